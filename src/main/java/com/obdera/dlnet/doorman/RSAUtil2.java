/*
 * Creates RSA key pairs and encrypts or decrypts data with RSA/ECB/PKCS1Padding. createKeys
 * returns both keys as hex text from HexUtil. getPublicKey and getPrivateKey rebuild the keys from
 * that text in X.509 and PKCS#8 form. The byte-level encrypt splits its input into chunks and
 * concatenates one cipher block per chunk; decrypt accepts at most one block. encryptString and
 * decryptString wrap these with Base64 text and return null on any failure instead of throwing.
 */
package com.obdera.dlnet.doorman;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;

public class RSAUtil2 {

    public final static String RSA_ALGORITHM = "RSA";
    private static String ALGORITHM = "RSA/ECB/PKCS1Padding";
    // RSA最大加密明文大小
    private static final int MAX_ENCRYPT_BLOCK = 117;

    // RSA最大解密密文大小
    private static final int MAX_DECRYPT_BLOCK = 128;

    // 秘钥长度
    private static int KEYSIZE = 1024;
    /**
     * The map keys "publicKey" and "privateKey" are the names main reads back; each value is the
     * encoded key bytes turned to text by HexUtil.bytes2Hex.
     */
    public static Map<String, String> createKeys() throws Exception {
        SecureRandom sr = new SecureRandom();
        // 获得用于产生公开密钥和私有密钥对的密钥对生成器
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        // 初始化密钥对生成器
        kpg.initialize(KEYSIZE, sr);
        KeyPair keyPair = kpg.generateKeyPair();
        Key publicKey = keyPair.getPublic();
        Key privateKey = keyPair.getPrivate();
        Map<String, String> map = new HashMap<>();
        map.put("publicKey", HexUtil.bytes2Hex(publicKey.getEncoded()));
        map.put("privateKey", HexUtil.bytes2Hex(privateKey.getEncoded()));
        return map;
    }

    /**
     * RSA加密
     *
     * @param key
     *            密钥
     * @param plainTextData
     *            明文数据
     * @throws Exception
     *             加密过程中的异常信息
     */
    public static byte[] encrypt(Key key, byte[] plainTextData) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] output;
        int inputLen = plainTextData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(plainTextData, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(plainTextData, offSet, inputLen
                        - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count rather than from the output length, so
            // it always advances by exactly MAX_ENCRYPT_BLOCK bytes of plaintext.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        output = out.toByteArray();
        out.close();
        return output;
    }



    /**
     * RSA解密
     *
     * @param key
     *            密钥
     * @param cipherData
     *            密文数据
     * @return 明文
     * @throws Exception
     *             解密过程中的异常信息
     */
    public static byte[] decrypt(Key key, byte[] cipherData) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        int inputLen = cipherData.length;
        // Input longer than 128 bytes is rejected before any decryption, so only a single cipher
        // block is handled here.
        if (inputLen > MAX_DECRYPT_BLOCK) {
            throw new Exception("加密结果超过" + MAX_DECRYPT_BLOCK + "位");
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] output = cipher.doFinal(cipherData, 0, inputLen);
            out.write(output, 0, output.length);
            output = out.toByteArray();
            out.close();
            return output;
        }

    }

    public static RSAPrivateKey getPrivateKey(String privateKey) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(HexUtil.hex2Bytes(privateKey));
        return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
    }

    /**
     * Unlike getPrivateKey, this catches every exception and returns null, so a bad hex string or
     * key spec shows up as a null key.
     */
    public static RSAPublicKey getPublicKey(String publicKey)  {
        RSAPublicKey key=null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(HexUtil.hex2Bytes(publicKey));

            key= (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * Demonstrates a round trip in both directions: public-key encryption with private-key
     * decryption, then private-key encryption with public-key decryption.
     */
    public static void main(String[] args) throws Exception {
        RSAUtil2 rsaUtil = new RSAUtil2();
        Map<String, String>  map=createKeys();
        String publicKeyStr = map.get("publicKey");
        String privateKeyStr = map.get("privateKey");
        System.out.println("publicKeyStr="+publicKeyStr);
        System.out.println("privateKeyStr="+privateKeyStr);



        RSAPublicKey publicKey= getPublicKey(publicKeyStr);

        String encoded = encryptString("demo_123456_text",publicKey);
        System.out.println("加密后数据：" + encoded);

        RSAPrivateKey privateKey = getPrivateKey(privateKeyStr);

        String decoded = decryptString(encoded, privateKey);

        System.out.println("解密后数据:" + decoded);


        String privateEncoded = encryptString("demo_123456_text",privateKey);

        System.out.println("加密后数据：" + privateEncoded);

        String publicDecoded = decryptString(privateEncoded,publicKey);
        System.out.println("解密后数据:" + publicDecoded);


    }

    public static String encryptString(String content, Key pulbickey) {
        String result = null;
        // A null key or null content returns null without trying to encrypt; an empty string still
        // goes through encrypt.
        if (pulbickey == null || content == null) {
            return result;
        }
        byte[] contentByte = content.getBytes();
        try {
            byte[] cipherByte = encrypt(pulbickey,contentByte);
            // A failure inside encrypt is printed and leaves result null.
            result = new String(Base64.encodeBase64(cipherByte));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String decryptString(String content, Key privateKey) {
        String result = null;
        // Empty content is rejected here as well as null, so it returns null.
        if (privateKey == null || TextUtils.isEmpty(content)) {
            return result;
        }
        try {
            byte[] contentByte = Base64.decodeBase64(content.getBytes());

            byte[] resultByte = decrypt(privateKey,contentByte);
            result = new String(resultByte);
        } catch (Exception e) {
            e.printStackTrace();
            // The message of the wrapped cause is preferred when there is one, and the method
            // still returns null after printing it.
            String cause = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            System.out.println(String.format("\"%s\" Decryption failed. Cause: %s", content, cause));
        }
        return result;
    }
}
