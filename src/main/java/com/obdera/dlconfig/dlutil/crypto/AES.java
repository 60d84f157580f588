package com.obdera.dlconfig.dlutil.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES/ECB/PKCS5Padding with a 128-bit key made from the key text (its MD5). Text is carried as
 * Base64.
 */
public class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static SecretKeySpec key(String key) {
        return new SecretKeySpec(MD5.digest(key), "AES");
    }

    /**
     * Encrypts content (UTF-8) and returns Base64 text.
     */
    public static String encrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(key));
        return new String(Base64.encodeBase64(cipher.doFinal(content.getBytes(UTF_8))), UTF_8);
    }

    /**
     * Decrypts Base64 text made by encrypt; throws when the key or the text does not fit.
     */
    public static String decrypt(String key, String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(key));
        return new String(cipher.doFinal(Base64.decodeBase64(content.trim().getBytes(UTF_8))), UTF_8);
    }

    /**
     * Decrypts the encrypted file (raw cipher bytes) into target from its start, truncating what
     * was there. True when the whole file decrypted.
     */
    public static boolean decryptFile(File encryptFile, RandomAccessFile target, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(key));
        InputStream in = new CipherInputStream(new FileInputStream(encryptFile), cipher);
        try {
            target.setLength(0);
            target.seek(0);
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                target.write(buffer, 0, len);
            }
            return true;
        } finally {
            in.close();
        }
    }
}
