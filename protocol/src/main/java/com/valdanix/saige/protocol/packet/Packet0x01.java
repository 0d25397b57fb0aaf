/*
 * Packet whose pack writes the bytes decoded from the SimId hex string as the whole body, so
 * "1380" gives 13 80. It has no id-setting constructor and uses BasePacket's null id; decoding
 * stores no fields.
 */
package com.valdanix.saige.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Packet0x01 extends BasePacket {

    @Override
    public byte[] pack() {
        ByteBuf buf = Unpooled.buffer();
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
