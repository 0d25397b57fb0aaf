/*
 * Checks that MsgResolver.msgToBuf wraps a message with no body in a marked frame, and that its
 * header reads back the code, centre and seat 1, length 0 and a running number that differs
 * between calls once Decoder strips the markers.
 */
package com.valdanix.saige.das;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.valdanix.saige.protocol.Decoder;
import com.valdanix.saige.protocol.packet.PacketHeader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MsgResolverTest {

    @Test
    void msgToBufGivesAFrameThatDecodesToTheSameHeader() {
        ByteBuffer buf = new MsgResolver().msgToBuf(() -> "5B");
        buf.flip();
        assertEquals(0x5B, buf.get(0));
        // A 0x5C right after the opening marker is an escape byte, so the first header byte was
        // sent escaped, and decodeHeader runs Decoder to undo it before MsgCode can read back as
        // "5B".
        assertEquals(0x5C, buf.get(1));
        assertEquals(0x5D, buf.get(buf.limit() - 1));
        Map<String, Object> first = decodeHeader(buf);
        assertEquals("5B", first.get("MsgCode"));
        assertEquals("1", first.get("CenterId"));
        assertEquals("1", first.get("SeatId"));
        assertEquals(0, first.get("MsgLen"));
        assertNotEquals(first.get("RunningNo"), decodeHeader(new MsgResolver().msgToBuf(() -> "5B").flip()).get("RunningNo"));
    }

    /**
     * Decoder removes both markers and undoes escaping, so PacketHeader.unpack gets only the raw
     * header and body bytes.
     */
    private static Map<String, Object> decodeHeader(ByteBuffer frame) {
        EmbeddedChannel channel = new EmbeddedChannel(new Decoder());
        channel.writeInbound(Unpooled.wrappedBuffer(frame));
        ByteBuf decoded = channel.readInbound();
        PacketHeader header = new PacketHeader();
        header.unpack(ByteBufUtil.getBytes(decoded));
        return header.getParamMap();
    }
}
