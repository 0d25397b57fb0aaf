/*
 * Packet "80" that decodes its first body field into SimId and packs nothing.
 */
package com.valdanix.saige.protocol.packet;

public class Packet0x80 extends BasePacket {
    public Packet0x80() {
        super("80");
    }

    @Override
    public void unpackC(String[] strs) {
        super.put("SimId", strs[0]);
    }

    @Override
    public PacketResult packC() {
        return null;
    }
}
