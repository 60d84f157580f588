/*
 * Second entry point whose isEmpty goes through StringUtil to dlconfig.
 */
package com.obdera.framework.utils;

/**
 * 字符串工具类，同 StringUtil
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }
}
