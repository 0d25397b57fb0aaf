/*
 * Frames messages in big-endian order. encode has the subclass write the body through onEncodeMsg,
 * builds a 12-byte PacketHeader with the message code, centre and seat ids fixed at "1", the next
 * running number and the body length, then wraps header and body in 0x5B and 0x5D and escapes the
 * bytes between them. decode reads a header and then MsgLen body bytes into a MsgWrap for
 * onDecodeMsg.
 */
package com.valdanix.saige.protocol;

import com.valdanix.das.msg.IMsg;
import com.valdanix.saige.common.RunningNumberFactory;
import com.valdanix.saige.protocol.packet.PacketHeader;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public abstract class FrameCodec {

    final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;

    /**
     * Any exception from framing or from onDecodeMsg is printed and yields null, so callers must
     * handle a null result.
     */
    protected List<IMsg> decode(ChannelHandlerContext ctx, ByteBuffer buf) {
        try {
            buf.order(ORDER);
            MsgWrap msgWrap = matchedFrame(buf);
            if (msgWrap == null) {
                return null;
            } else {
                return this.onDecodeMsg(ctx, msgWrap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected ByteBuffer encode(IMsg msg) {
        //消息内容
        ByteBuffer buffer = ByteBuffer.allocate(2048).order(ORDER);
        // Writing more than 2048 body bytes throws BufferOverflowException; the position reached
        // afterwards is taken as the body length.
        this.onEncodeMsg(buffer, msg);
        int bodyLen = buffer.position();
        byte[] bodyBytes = new byte[bodyLen];
        buffer.flip();
        buffer.get(bodyBytes);
        //消息总长度
        int allLen = bodyLen + 17 + 3;

        buffer = ByteBuffer.allocate(allLen).order(ORDER);
        //组织消息头
        PacketHeader header = new PacketHeader();
        header.put("MsgCode", msg.getMsgCode());
        header.put("CenterId", "1");
        header.put("SeatId", "1");
        header.put("RunningNo", Integer.toString(RunningNumberFactory.getInstance().getRunningNumber()));
        // writeByte keeps only the low 8 bits, so a 300-byte body is announced in the header as
        // 44.
        header.put("MsgLen", bodyLen);
        header.pack();

        //begin code
        buffer.put((byte) 0x5B);
        //消息头
        buffer.put(header.getMessageBody());
        //消息内容
        buffer.put(bodyBytes);
        //end code
        buffer.put((byte) 0x5D);
        //转义
        buffer = escape(buffer);
        return buffer;
    }

    protected abstract List<IMsg> onDecodeMsg(ChannelHandlerContext ctx, MsgWrap wrap);

    protected abstract void onEncodeMsg(ByteBuffer buffer, IMsg msg);

    /**
     * The first 12 bytes from the current position are read as the header, so buf must already be
     * unescaped and start at the header; too few bytes make readBytes throw, which decode turns
     * into null.
     */
    private MsgWrap matchedFrame(ByteBuffer buf) {
        ByteBuf nBuf = Unpooled.wrappedBuffer(buf);
        MsgWrap wrap = new MsgWrap();

        //先读取12个字节的消息头
        byte[] temp = new byte[12];
        nBuf.readBytes(temp);
        wrap.header.unpack(temp);
        //根据消息头中获取的消息体长度，截取消息体
        int msgBodyLen = (Integer) wrap.header.get("MsgLen");
        temp = new byte[msgBodyLen];
        nBuf.readBytes(temp);
        wrap.content = ByteBuffer.allocate(msgBodyLen).order(ORDER);
        wrap.content.put(temp);
        wrap.content.flip();
        return wrap;
    }

    /**
     * 数据包传输转义
     * 0x5B/0x5C/0x5D => 0x5C (byte ^ 0x50)
     */
    private ByteBuffer escape(ByteBuffer sourceBuffer) {
        // The source's position is taken as the frame length, so it must sit at the end of the
        // written data.
        int readableLen = sourceBuffer.position();
        byte[] sourceBytes = new byte[readableLen];
        sourceBuffer.flip();
        sourceBuffer.get(sourceBytes);
        ByteBuf tempBuf = Unpooled.buffer(readableLen * 2);
        for (int i = 0; i < sourceBytes.length; i++) {
            // 不转义 包起始符 和结束符
            if (i == 0 || i == sourceBytes.length - 1) {
                tempBuf.writeByte(sourceBytes[i]);
                continue;
            }
            // Each inner 0x5B, 0x5C or 0x5D becomes 0x5C followed by the byte XOR 0x50, so 0x5B
            // becomes 5C 0B and 0x5D becomes 5C 0D.
            if (sourceBytes[i] == (byte) 0x5B || sourceBytes[i] == (byte) 0x5C || sourceBytes[i] == (byte) 0x5D) {
                //sourceBytes[i] ^ 0x50转义
                byte tempByte = (byte) (sourceBytes[i] ^ 0x50);
                tempBuf.writeBytes(new byte[]{(byte) 0x5C, tempByte});
            } else {
                tempBuf.writeByte(sourceBytes[i]);
            }
        }

        ByteBuffer resultBuffer = ByteBuffer.allocate(tempBuf.readableBytes()).order(ORDER);
        // The result is left with its position at the end, so a reader must flip or rewind it
        // first.
        tempBuf.readBytes(resultBuffer);
        return resultBuffer;

    }

    /**
     * 消息封装
     */
    protected class MsgWrap {
        private PacketHeader header = new PacketHeader();
        private ByteBuffer content;

        public PacketHeader getHeader() {
            return header;
        }

        public void setHeader(PacketHeader header) {
            this.header = header;
        }

        public ByteBuffer getContent() {
            return content;
        }

        public void setContent(ByteBuffer content) {
            this.content = content;
        }
    }
}
