/*
 * Packet "00" whose body is built directly in pack, bypassing packC: the first byte decoded from
 * the NetMode hex string followed by every byte of SimId, so NetMode "02" with SimId "1234" gives
 * 02 12 34. Decoding stores no fields.
 */
package com.valdanix.saige.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Packet0x00 extends BasePacket {
    public Packet0x00() {
        super("00");
    }

    @Override
    public byte[] pack() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(ByteUtil.hexStringToBytes((String) super.get("NetMode"))[0]);
        buf.writeBytes(ByteUtil.hexStringToBytes((String) super.get("SimId")));
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        super.setMessageBody(bytes);
        return bytes;
    }

    @Override
    public void unpack(byte[] bytes) {
        super.unpack(bytes);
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
