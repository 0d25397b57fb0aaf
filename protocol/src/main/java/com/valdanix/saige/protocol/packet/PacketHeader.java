/*
 * Packs and unpacks the fixed 12-byte frame header: a 1-byte message code from a hex string, ASCII
 * fields of 2, 3 and 5 bytes for centre id, seat id and running number, and a 1-byte body length.
 * unpack reads the same fields in the same order.
 */
package com.valdanix.saige.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class PacketHeader extends BasePacket {

    public PacketHeader() {
        super("header");
    }

    @Override
    public byte[] pack() {
        //12个字节
        byte[] result = new byte[12];
        ByteBuf buf = Unpooled.wrappedBuffer(result);
        // wrappedBuffer starts with its writer index at capacity; resetting it to 0 lets the
        // writes fill result in place.
        buf.resetWriterIndex();

        //组装消息类型 1 消息类型（1字节无符号整数）
        buf.writeBytes(ByteUtil.hexStringToBytes((String) super.get("MsgCode")));
        //组装中心号码 2
        buf.writeBytes(ByteUtil.string2Bytes((String) super.get("CenterId"), ByteUtil.CHARSET_NAME_ASCII, 2));
        //组装席位号代码 3
        buf.writeBytes(ByteUtil.string2Bytes((String) super.get("SeatId"), ByteUtil.CHARSET_NAME_ASCII, 3));
        //组装流水号 5
        buf.writeBytes(ByteUtil.string2Bytes((String) super.get("RunningNo"), ByteUtil.CHARSET_NAME_ASCII, 5));
        //组装消息体长度 1
        buf.writeByte((Integer) super.get("MsgLen"));
        super.setMessageBody(result);
        return result;
    }

    @Override
    public void unpack(byte[] bytes) {
        ByteBuf buf = Unpooled.wrappedBuffer(bytes);
        super.put("MsgCode", ByteUtil.byteToHexString(buf.readByte()));
        byte[] temp = new byte[2];
        buf.readBytes(temp);
        super.put("CenterId", ByteUtil.getAsciiString(temp));
        temp = new byte[3];
        buf.readBytes(temp);
        super.put("SeatId", ByteUtil.getAsciiString(temp));
        temp = new byte[5];
        buf.readBytes(temp);
        super.put("RunningNo", ByteUtil.getAsciiString(temp));
        // Read as unsigned, so lengths run from 0 to 255 and are stored as an Integer, which
        // FrameCodec casts back.
        super.put("MsgLen", (int) buf.readUnsignedByte());

    }

    @Override
    public void unpackC(String[] strs) {
        return;
    }

    @Override
    public PacketResult packC() {
        return null;
    }

}
