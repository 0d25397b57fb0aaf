package com.valdanix.saige.das.util;

import com.valdanix.common.protocol.packet.AbstractPacket;

public class CommonUtils {

    /**
     * A new packet for the message code: "80" gives Packet0x80. Throws when no packet has that
     * code.
     */
    public static AbstractPacket getPacketInstance(String msgCode) throws ReflectiveOperationException {
        return (AbstractPacket) Class.forName("com.valdanix.saige.protocol.packet.Packet0x" + msgCode)
                .getDeclaredConstructor().newInstance();
    }
}
