/*
 * Generates random AES passwords and encrypts or decrypts Base64 text with AES/CBC/PKCS5Padding.
 * The IV and the strings that passwords are cut from come from keyPart. encrypt and decrypt share
 * the IV and key handling, so text decrypts only with the password it was encrypted with. Both log
 * and return null on any failure.
 */
package com.obdera.dlnet.doorman;

import android.text.TextUtils;

import com.obdera.dlconfig.util.utils.BaseConfig;

import java.security.SecureRandom;
import java.util.Properties;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * AES加解密工具类
 */
public class AESUtil {
    private static final String CHARSET = "UTF-8";
    private static final String IV = "";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding"; // 默认的加密算法

    private static final String KEY_ALGORITHM = "AES";
    private static final String AESKEY_PRE = "";
    private static final String AESKEY_SUF = "";

    /**
     * 随机生成密码
     */
    public static String createPasswordOr() {
        Random random = new SecureRandom();
        // pre is 0..15 and suf is 0..14, and they pick 4 chars from the prefix and 5 from the
        // suffix, so both strings need at least 19 chars or substring throws.
        int pre = random.nextInt(16);
        int suf = random.nextInt(15);
        int havePassWord = random.nextInt(90) + 10;
        int aucmarks = random.nextInt(90) + 10;
        // Each term is 10..99, so the sum is 20..198. For example, 45 and 67 give 112 and the
        // digits 4567112, while a sum below 100 has one digit fewer and gets the pad appended.
        int aucpricent = havePassWord + aucmarks;
        String value = "";
        if (aucpricent >= 100) {
            value = value + havePassWord + aucmarks + aucpricent;
        } else {
            value = value + havePassWord + aucmarks + aucpricent + keyPart("", "DOORMAN_AES_KEY_PAD");
        }
        // getCharset masks the digits, so 4567112 becomes 1032447. With the 4 and 5 outer chars,
        // the three-digit-sum case yields 16 chars, which is an AES-128 key length when each char
        // is one byte.
        value = keyPart(AESKEY_PRE, "DOORMAN_AES_KEY_PRE").substring(pre, pre + 4) + getCharset(value)
                + keyPart(AESKEY_SUF, "DOORMAN_AES_KEY_SUF").substring(suf, suf + 5);
        return value;
    }

    /**
     * 解密
     *
     * @param content 待解密内容
     * @param key     解密密钥
     * @return 解密后的字符串
     */
    public static String decrypt(String content, String key) {
        try {
            // 默认的加密算法
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // CBC needs a 16-byte IV; any other length makes init throw, which ends in the null
            // return.
            IvParameterSpec iv = new IvParameterSpec(keyPart(IV, "DOORMAN_AES_IV").getBytes());
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(key), iv);
            byte[] result = cipher.doFinal(Base64.decodeBase64(content.getBytes()));
            return new String(result, CHARSET);
        } catch (Exception ex) {
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * 加密
     *
     * @param content 带加密内容
     * @param key     加密密钥
     * @return 加密后的字符串
     */
    public static String encrypt(String content, String key) {
        try {
            // 默认的加密算法
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            byte[] byteContent = content.getBytes(CHARSET);
            IvParameterSpec iv = new IvParameterSpec(keyPart(IV, "DOORMAN_AES_IV").getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(key), iv);
            byte[] result = cipher.doFinal(byteContent);
            return new String(Base64.encodeBase64(result));
        } catch (Exception ex) {
            Logger.getLogger(AESUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Null or empty input is returned as is. Each char is XORed with 5, cut to one byte and
     * decoded with the platform charset, so for ASCII input applying it twice restores the
     * original.
     */
    public static String getCharset(String t) {
        if (TextUtils.isEmpty(t)) return t;

        char[] cs = t.toCharArray();
        byte[] target = new byte[cs.length];
        for (int i = 0; i < target.length; i++) {
            int temp = 0X00005;
            target[i] = (byte) (cs[i] ^ temp);
        }
        return new String(target);
    }

    /**
     * The key material this source leaves empty comes from the config file (BaseConfig, the
     * properties asset shared with the back end) under the given name; "" when it has none.
     */
    private static String keyPart(String literal, String name) {
        if (!TextUtils.isEmpty(literal)) {
            return literal;
        }
        Properties config = BaseConfig.getInstance().getConfig();
        String value = config == null ? null : config.getProperty(name);
        return value == null ? "" : value;
    }

    /**
     * 生成密钥
     */
    private static SecretKeySpec getSecretKey(String key) throws Exception {
        SecretKeySpec originalKey = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
        return new SecretKeySpec(originalKey.getEncoded(), KEY_ALGORITHM);
    }
}
