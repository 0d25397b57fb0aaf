/*
 * Packet "10" that packs its ShortType bytes marked IS_SMS, so BasePacket.pack wraps them in
 * parentheses.
 */
package com.valdanix.saige.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

public class Packet0x10 extends BasePacket {
    public Packet0x10() {
        super("10");
    }

    @Override
    public void unpackC(String[] strs) {
        // Needs at least two comma-separated fields, otherwise indexing strs throws.
        super.put("ShortType", strs[0]);
        super.put("StaticChars", strs[1]);
    }

    @Override
    public PacketResult packC() {
        ByteBuf buf = Unpooled.buffer();
        buf.writeBytes(ByteUtil.getBytes((String)super.get("ShortType")));
        return new PacketResult(buf, PacketResult.IS_SMS);
    }
}
