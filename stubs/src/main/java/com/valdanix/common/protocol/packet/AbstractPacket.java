package com.valdanix.common.protocol.packet;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's common protocol library, which cannot be had: a packet's id, its named
 * values and its message body.
 */
public abstract class AbstractPacket {

    private final String packetId;
    private final Map<String, Object> paramMap = new HashMap<>();
    private byte[] messageBody;

    public AbstractPacket(String packetId) {
        this.packetId = packetId;
    }

    public String getPacketId() {
        return packetId;
    }

    public void put(String name, Object value) {
        paramMap.put(name, value);
    }

    public Object get(String name) {
        return paramMap.get(name);
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public byte[] getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(byte[] messageBody) {
        this.messageBody = messageBody;
    }

    public void unpack(byte[] bytes) {
        setMessageBody(bytes);
    }
}
