package com.valdanix.saige.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

/**
 * Cuts frames out of the stream: skips bytes before 0x5B, waits for the closing 0x5D, undoes the
 * escaping (0x5C b => b ^ 0x50) and passes on the header and body without the markers.
 */
public class Decoder extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        int start = in.indexOf(in.readerIndex(), in.writerIndex(), (byte) 0x5B);
        if (start < 0) {
            in.skipBytes(in.readableBytes());
            return;
        }
        in.readerIndex(start);
        int end = in.indexOf(start + 1, in.writerIndex(), (byte) 0x5D);
        if (end < 0) {
            return;
        }
        ByteBuf frame = Unpooled.buffer(end - start);
        for (int i = start + 1; i < end; i++) {
            byte b = in.getByte(i);
            frame.writeByte(b == (byte) 0x5C ? in.getByte(++i) ^ 0x50 : b);
        }
        in.readerIndex(end + 1);
        out.add(frame);
    }
}
