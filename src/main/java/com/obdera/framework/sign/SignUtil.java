package com.obdera.framework.sign;

/**
 * 签名，同 com.obdera.framework.crypto.SignUtil
 */
public class SignUtil {

    public static String sign(String str) {
        return com.obdera.framework.crypto.SignUtil.sign(str);
    }
}
