/*
 * Turns a URI string into a file name by hashing its bytes with MD5 and writing the resulting
 * number in base 36.
 */
package com.obdera.framework.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates MD5 hash names for files
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    private static final String HASH_ALGORITHM = "MD5";
    private static final int RADIX = 10 + 26; //0-9 a-z

    private byte[] getMD5(byte[] data) {
        byte[] bytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM);
            md.update(data);
            bytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            L.e(e);
        }
        return bytes;
    }

    @Override
    public String generate(String imageUri) {
        byte[] md5 = getMD5(imageUri.getBytes());
        BigInteger bi = new BigInteger(md5);
        // BigInteger reads the digest as signed, so abs removes any minus sign; digits then come
        // only from 0-9 and a-z.
        return bi.abs().toString(RADIX);
    }
}
