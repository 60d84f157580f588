/*
 * Signs request text by MD5: each method calls MD5.getMD5 once and then returns its hex digest as
 * is, cut to its middle, or in uppercase.
 */
package com.obdera.framework.crypto;

import com.obdera.dlconfig.dlutil.crypto.MD5;

/**
 * 请求签名：MD5 摘要
 */
public class SignUtil {

    /**
     * 32位小写MD5
     */
    public static String sign(String str) {
        return MD5.getMD5(str);
    }

    /**
     * 指定长度的MD5：16 为32位MD5的中间16位，其余长度为32位
     */
    public static String sign(String str, int length) {
        String md5 = MD5.getMD5(str);
        // substring(8, 24) keeps hex digits 9 through 24 of the digest.
        return length == 16 ? md5.substring(8, 24) : md5;
    }

    /**
     * 32位大写MD5
     */
    public static String getMD5ofStr(String str) {
        return MD5.getMD5(str).toUpperCase();
    }
}
