/*
 * Base for packets whose bodies are ASCII text: unpack turns a parenthesised, comma-separated body
 * into fields for the subclass's unpackC, and pack wraps the bytes returned by packC in
 * parentheses when they are marked IS_SMS. Helpers split and join semicolon-separated UTF-8 item
 * lists, join business data types with "|" and check field counts.
 */
package com.valdanix.saige.protocol.packet;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.valdanix.common.protocol.BusinessDataEnum;
import com.valdanix.common.protocol.ByteUtil;
import com.valdanix.common.protocol.packet.AbstractPacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasePacket extends AbstractPacket {

    /**
     * 分割符
     */
    protected static final String SPLIT_STR = ";";

    private static final String BUSINESS_DATA_TYPE_JOINER = "|";

    private final Logger logger = LoggerFactory.getLogger(BasePacket.class);


    public BasePacket(String packetId) {
        super(packetId);
    }

    public BasePacket() {
        super(null);
    }

    public byte[] pack() {
        PacketResult packetResult = packC();
        // With no result the message body is left unset and an empty array is returned.
        if (packetResult == null) {
            return new byte[0];
        }

        ByteBuf buf = Unpooled.buffer();
        // Only IS_SMS writes anything; for IS_COMMON or any other type the message body becomes an
        // empty array.
        switch (packetResult.getType()) {
            case PacketResult.IS_SMS:
                buf.writeBytes("(".getBytes());
                buf.writeBytes(packetResult.getBuf());
                buf.writeBytes(")".getBytes());
                break;
            default:
                break;
        }
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        super.setMessageBody(bytes);
        return bytes;
    }

    @Override
    public void unpack(byte[] bytes) {
        super.unpack(bytes);
        String[] results = new String[]{};
        String source = ByteUtil.getAsciiString(bytes);
        // Example: "(A,B)" gives ["A","B"] and "AB" gives ["AB"]; split drops trailing empties, so
        // "(A,)" gives ["A"], while "()" gives one empty string.
        if (!source.matches("\\(.*\\)")) {
            results = new String[]{source};
        } else {
            String subStr = source.substring(1, source.length() - 1);
            results = subStr.split(",");
        }
        unpackC(results);
    }

    public abstract void unpackC(String[] strs);

    public abstract PacketResult packC();

    protected List<String> unpackDataItemList(byte[] bytes) {
        String string = ByteUtil.getAsciiString(bytes, "UTF-8");
        // Items are trimmed and empties dropped, so "a; ;b" gives [a, b]; empty strings written by
        // packDataItemList do not survive a round trip.
        return Splitter.on(SPLIT_STR).omitEmptyStrings().trimResults().splitToList(string);
    }

    protected byte[] packDataItemList(List<String> dataList) {
        String content = Joiner.on(SPLIT_STR).skipNulls().join(dataList);
        return content.getBytes(Charset.forName("UTF-8"));
    }

    protected String getBusinessDataType(Set<BusinessDataEnum> enumSet) {
        // Each enum contributes its toString, in the set's iteration order.
        String content = Joiner.on(BUSINESS_DATA_TYPE_JOINER).skipNulls().join(enumSet);
        return content;
    }

    protected boolean checkSize(List<String> paramList, int size, byte[] sources) {
        // A null or empty list always fails, so a size of 0 can never pass; each failure logs the
        // packet id and the raw bytes in hex.
        if (CollectionUtils.isEmpty(paramList) || paramList.size() != size) {
            logger.error("invalid packet[{}] content [{}]", getPacketId(), ByteUtil.bytesToHexString(sources));
            return false;
        }
        return true;
    }

    protected class PacketResult {
        final public static int IS_SMS = 1;
        final public static int IS_COMMON = 0;
        private ByteBuf buf;
        /**
         * The default is always replaced by the constructor's argument.
         */
        private Integer type = IS_COMMON;

        public PacketResult(ByteBuf buf, Integer type) {
            this.buf = buf;
            this.type = type;
        }

        public ByteBuf getBuf() {
            return buf;
        }

        public void setBuf(ByteBuf buf) {
            this.buf = buf;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
