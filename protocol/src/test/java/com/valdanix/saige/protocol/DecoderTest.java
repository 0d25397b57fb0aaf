/*
 * Feeds Decoder a stream split across two writes and checks each frame it cuts out, with the
 * markers removed and the escapes undone.
 */
package com.valdanix.saige.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import org.junit.jupiter.api.Test;

class DecoderTest {

    @Test
    void cutsUnescapedFramesOutOfTheStream() {
        EmbeddedChannel channel = new EmbeddedChannel(new Decoder());
        // The leading 0x01 and the stray 0x5D are dropped. The frame that starts at 0x5B is cut
        // off right after an escape byte, so it waits for the next write to bring its end.
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[]{0x01, 0x5D, 0x5B, 0x10, 0x5C}));
        assertNull(channel.readInbound());
        channel.writeInbound(Unpooled.wrappedBuffer(new byte[]{0x0B, 0x5C, 0x0C, 0x5C, 0x0D, 0x20, 0x5D, 0x5B, 0x30, 0x5D}));
        // 0x5C 0x0B, 0x5C 0x0C and 0x5C 0x0D each XOR with 0x50 back to 0x5B, 0x5C and 0x5D.
        assertArrayEquals(new byte[]{0x10, 0x5B, 0x5C, 0x5D, 0x20}, read(channel));
        assertArrayEquals(new byte[]{0x30}, read(channel));
        assertNull(channel.readInbound());
    }

    private static byte[] read(EmbeddedChannel channel) {
        ByteBuf frame = channel.readInbound();
        byte[] bytes = ByteBufUtil.getBytes(frame);
        frame.release();
        return bytes;
    }
}
