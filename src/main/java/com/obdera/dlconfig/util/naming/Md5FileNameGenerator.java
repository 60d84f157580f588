/*
 * Names files by hashing the key's default-charset bytes with MD5 and printing the hash's absolute
 * value in base 36, so names contain only digits and lowercase letters.
 */
package com.obdera.dlconfig.util.naming;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5文件名生成器
 */
public class Md5FileNameGenerator implements FileNameGenerator {

    private static final String HASH_ALGORITHM = "MD5";
    private static final int    RADIX          = 10 + 26;    // 10 digits + 26
    // letters

    private byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e("Md5FileNameGenerator", e.toString());
        }
        return hash;
    }

    @Override
    public String generate(String key) {
        byte[] md5 = getMD5(key.getBytes());
        // The digest bytes are read as a signed two's-complement number, and abs() drops the sign
        // so no name starts with a minus.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(RADIX);
    }
}
