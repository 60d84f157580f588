/*
 * Hashes UTF-8 text with MD5 and writes the 16-byte result as 32 hex characters.
 */
package com.pritaren.liveplus.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 digest as lower-case hex.
 */
public class Md5Utils {

    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as "ff"
                // rather than as a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null text, returns "" instead of throwing.
            return "";
        }
    }
}
