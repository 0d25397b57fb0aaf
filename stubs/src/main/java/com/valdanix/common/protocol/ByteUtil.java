package com.valdanix.common.protocol;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HexFormat;

/**
 * Stand-in for the maker's common protocol library, which cannot be had: byte and string helpers.
 */
public class ByteUtil {

    public static final String CHARSET_NAME_ASCII = "US-ASCII";

    private static final HexFormat HEX = HexFormat.of().withUpperCase();

    /** "8A01" gives {0x8A, 0x01}; null or "" gives null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        return HEX.parseHex(hex);
    }

    public static String bytesToHexString(byte[] bytes) {
        return HEX.formatHex(bytes);
    }

    /** Two upper-case digits. */
    public static String byteToHexString(byte b) {
        return HEX.toHexDigits(b);
    }

    /** Exactly length bytes: cut, or padded with zeros. */
    public static byte[] string2Bytes(String str, String charsetName, int length) {
        return Arrays.copyOf(str.getBytes(Charset.forName(charsetName)), length);
    }

    public static String getAsciiString(byte[] bytes) {
        return getAsciiString(bytes, CHARSET_NAME_ASCII);
    }

    /** The text without the zero bytes that pad it at the end. */
    public static String getAsciiString(byte[] bytes, String charsetName) {
        int len = bytes.length;
        while (len > 0 && bytes[len - 1] == 0) {
            len--;
        }
        return new String(bytes, 0, len, Charset.forName(charsetName));
    }

    public static byte[] getBytes(String str) {
        return str.getBytes(Charset.forName(CHARSET_NAME_ASCII));
    }
}
