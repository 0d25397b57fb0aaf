/*
 * Round-trips five header fields through pack and unpack. MsgLen goes in as an Integer and the
 * other fields as strings, so unpack must give back the same types for the maps to be equal.
 */
package com.valdanix.saige.protocol.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class PacketHeaderTest {

    @Test
    void unpackReadsWhatPackWrote() {
        PacketHeader header = new PacketHeader();
        Map<String, Object> values = Map.of("MsgCode", "F0", "CenterId", "12", "SeatId", "3",
                "RunningNo", "98765", "MsgLen", 200);
        values.forEach(header::put);
        PacketHeader read = new PacketHeader();
        read.unpack(header.pack());
        assertEquals(values, read.getParamMap());
    }
}
