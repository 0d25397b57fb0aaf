/*
 * Packet "FF" whose body is the bytes decoded from the SimId hex string; decoding stores no
 * fields.
 */
package com.valdanix.saige.protocol.packet;

import com.valdanix.common.protocol.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

//[MsgCode 0xFF][Var SIMID cstring]
//{输入列表}（SIMID表示完整的SIM卡号，作为终端唯一标识）
public class Packet0xFF extends BasePacket {

    public Packet0xFF() {
        super("FF");
    }

    @Override
    public byte[] pack() {
        ByteBuf buf = Unpooled.buffer();
        byte[] tempBytes = ByteUtil.hexStringToBytes((String) super.get("SimId"));
        // A null or empty decoding returns an empty array without setting the message body.
        if (tempBytes == null || tempBytes.length <= 0) {
            return new byte[0];
        }
        buf.writeBytes(tempBytes);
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
        ByteBuf buf = Unpooled.buffer();
        byte[] tempBytes = ByteUtil.hexStringToBytes((String) super.get("SimId"));
        // pack does not call this method; here the same empty check yields null, and otherwise the
        // bytes are marked IS_COMMON, for which BasePacket.pack would write nothing.
        if (tempBytes == null || tempBytes.length <= 0) {
            return null;
        }
        buf.writeBytes(tempBytes);
        return new PacketResult(buf, PacketResult.IS_COMMON);
    }
}
