/*
 * Static byte helpers for writing a short as two big-endian bytes, hex-encoding an array and
 * copying a slice out of an array.
 */
package com.obdera.liveplus.gift.util;

public class ByteUtils {

    /**
     * Writes the high byte first, so 0x1234 puts 0x12 at offset and 0x34 at offset + 1; offset + 1
     * must be inside the array.
     */
    public static void Word2Byte(byte[] Bytes, int offset, short src) {
        Bytes[offset] = (byte) (src >> 8 & 255);
        Bytes[offset + 1] = (byte) (src >> 0 & 255);
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            //得到无符号整型
            if ((bytes[i] & 0xFF) < 16) {
                buffer.append("0");
            }
            // Lowercase hex of the unsigned value, so byte -1 gives ff and byte 10 gives 0a after
            // the padding zero.
            buffer.append(Long.toString(bytes[i] & 0xFF, 16));
        }
        return buffer.toString();
    }

    public static byte[] subByte(byte[] input, int startIndex, int length) {
        int len_input = input.length;
        //检测剪切数据信息是否越界
        if (startIndex < 0 || startIndex + length > len_input) {
            return null;
        }
        //数据剪切长度设置
        if (length < 0) {
            // The range check runs first, so a negative length means up to the end: an input of
            // length 10 with start 4 gives 6 bytes.
            length = input.length - startIndex;
        }
        byte[] output = new byte[length];
        for (int i = 0; i < length; i++) {
            output[i] = input[startIndex + i];
        }
        return output;
    }
}
