/*
 * Converts between bytes and Base64 text with commons-codec, returning null for null input in both
 * directions.
 */
package com.obdera.dlconfig.util.utils;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.Charset;

/**
 * Base64 (standard alphabet, no line breaks).
 */
public class Base64Utils {

    public static String getBASE64(byte[] data) {
        // Every 3 bytes become 4 chars, so 5 bytes encode to 8 chars ending in one '='.
        return data == null ? null : new String(Base64.encodeBase64(data), Charset.forName("UTF-8"));
    }

    public static byte[] getFromBASE64(String text) {
        return text == null ? null : Base64.decodeBase64(text.getBytes(Charset.forName("UTF-8")));
    }
}
