/*
 * Checks that getPacketInstance maps a message code to its packet class, and that those packets
 * pack their named values and unpack frame bodies in the form each code expects.
 */
package com.valdanix.saige.das.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valdanix.common.protocol.packet.AbstractPacket;
import com.valdanix.saige.protocol.packet.BasePacket;

import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class CommonUtilsTest {

    /**
     * Names and values come in pairs, so an odd count runs past the array at i + 1. The cast also
     * needs every code used here to give a BasePacket.
     */
    private static BasePacket packet(String msgCode, String... namesAndValues) throws Exception {
        BasePacket packet = (BasePacket) CommonUtils.getPacketInstance(msgCode);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            packet.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return packet;
    }

    private static byte[] hex(String hex) {
        return HexFormat.of().parseHex(hex);
    }

    @Test
    void packetsPackAsTheirCodeSays() throws Exception {
        // Code 00 packs NetMode, then SimId, as hex digits, so "02" and "898601" become the four
        // bytes 02 89 86 01. Codes 01 and FF pack only SimId, an FF packet with no values packs to
        // nothing, and code 10 packs ShortType as text in parentheses.
        assertArrayEquals(hex("02898601"), packet("00", "NetMode", "02", "SimId", "898601").pack());
        assertArrayEquals(hex("8986"), packet("01", "SimId", "8986").pack());
        assertArrayEquals(hex("1234"), packet("FF", "SimId", "1234").pack());
        assertArrayEquals(new byte[0], packet("FF").pack());
        assertArrayEquals("(AB)".getBytes(), packet("10", "ShortType", "AB").pack());
    }

    @Test
    void packetsUnpackParenthesisedAndBareBodies() throws Exception {
        for (String code : new String[]{"80", "81", "F0"}) {
            AbstractPacket bracketed = CommonUtils.getPacketInstance(code);
            bracketed.unpack("(8986001)".getBytes());
            assertEquals("8986001", bracketed.get("SimId"));
            AbstractPacket bare = CommonUtils.getPacketInstance(code);
            bare.unpack("8986002".getBytes());
            assertEquals("8986002", bare.get("SimId"));
        }
        AbstractPacket sms = CommonUtils.getPacketInstance("10");
        sms.unpack("(T1,abc)".getBytes());
        assertEquals("T1", sms.get("ShortType"));
        assertEquals("abc", sms.get("StaticChars"));
        // Class.forName finds no Packet0x99 class, so the lookup throws ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> CommonUtils.getPacketInstance("99"));
    }
}
