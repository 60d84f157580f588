/*
 * Computes MD5 over a string's UTF-8 bytes and renders the 16-byte digest as 32 hex characters;
 * digest and toHex are package-private so AES can use the raw bytes.
 */
package com.obdera.dlconfig.dlutil.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（UTF-8）
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 32位小写十六进制MD5；null 按 "" 计算
     */
    public static String getMD5(String str) {
        return toHex(digest(str));
    }

    /**
     * 32位大写十六进制MD5（与 ASP 的 MD5 写法一致）
     */
    public static String getMD5Asp(String str) {
        return getMD5(str).toUpperCase();
    }

    static byte[] digest(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest((str == null ? "" : str).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this checked exception is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift undoes sign extension: byte 0xAB gives 0xA and then 0xB,
            // written as "ab".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
