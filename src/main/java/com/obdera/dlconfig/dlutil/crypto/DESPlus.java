/*
 * Builds one DES encrypt cipher and one decrypt cipher per instance from the same fixed key, then
 * passes each whole byte array through doFinal.
 */
package com.obdera.dlconfig.dlutil.crypto;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding with the default key, the first 8 bytes of the key text.
 */
public class DESPlus {

    private static final String DEFAULT_KEY = "national";

    private final Cipher encryptCipher;
    private final Cipher decryptCipher;

    public DESPlus() throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] text = DEFAULT_KEY.getBytes(Charset.forName("UTF-8"));
        // Key text longer than 8 bytes is cut; shorter text leaves the remaining key bytes 0.
        System.arraycopy(text, 0, keyBytes, 0, Math.min(text.length, keyBytes.length));
        SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
        encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * PKCS5 padding rounds the output up to the next multiple of 8: 5 bytes become 8, and 8 bytes
     * become 16.
     */
    public byte[] encrypt(byte[] data) throws Exception {
        return encryptCipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return decryptCipher.doFinal(data);
    }
}
