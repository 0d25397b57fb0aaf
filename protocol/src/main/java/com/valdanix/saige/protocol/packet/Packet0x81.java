/*
 * Packet "81" that decodes its first body field into SimId and packs nothing.
 */
package com.valdanix.saige.protocol.packet;

public class Packet0x81 extends BasePacket {
    public Packet0x81() {
        super("81");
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
