/*
 * Packet "F0" that decodes its first body field into SimId and packs nothing.
 */
package com.valdanix.saige.protocol.packet;

public class Packet0xF0 extends BasePacket {
    public Packet0xF0() {
        super("F0");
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
