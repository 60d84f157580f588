/*
 * Each method forwards unchanged to the method of the same name in the dlconfig StringUtil. Empty
 * checks, null handling, vid formatting and url building therefore all follow that class.
 */
package com.obdera.framework.utils;

import java.util.Map;

/**
 * 字符串工具类，同 com.obdera.dlconfig.util.utils.StringUtil
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return com.obdera.dlconfig.util.utils.StringUtil.isEmpty(str);
    }

    public static boolean isNotNull(String str) {
        return com.obdera.dlconfig.util.utils.StringUtil.isNotNull(str);
    }

    public static String stringNotNil(String str) {
        return com.obdera.dlconfig.util.utils.StringUtil.stringNotNil(str);
    }

    public static String formatVid(String vid) {
        return com.obdera.dlconfig.util.utils.StringUtil.formatVid(vid);
    }

    public static String getRequestUrl(String url, Map<String, String> params) {
        return com.obdera.dlconfig.util.utils.StringUtil.getRequestUrl(url, params);
    }
}
