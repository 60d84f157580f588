/*
 * Converts between byte arrays and hex text, two characters per byte, high nibble first.
 */
package com.obdera.dlnet.doorman;

/**
 * Bytes to lower-case hex text and back.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String bytes2Hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift drops the sign bits: byte -1 (0xff) shifted gives -1, and &
            // 0x0f turns it into 15, which gives 'f'.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Upper- or lower-case hex of even length.
     */
    public static byte[] hex2Bytes(String hex) {
        // An odd trailing character is ignored; a non-hex pair throws NumberFormatException.
        int len = hex.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            // "ff" parses to 255, and the cast turns it into byte -1.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
