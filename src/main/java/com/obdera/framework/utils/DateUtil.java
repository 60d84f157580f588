/*
 * Formats dates by delegating to the dlconfig DateUtil, either with its default pattern or with
 * "yyyy-MM-dd". The result of checkTime is entirely up to that class.
 */
package com.obdera.framework.utils;

import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式化
     */
    public static String getString(Date date) {
        return com.obdera.dlconfig.util.utils.DateUtil.getString(date);
    }

    /**
     * 按 yyyy-MM-dd 格式化
     */
    public static String getDateString(Date date) {
        return com.obdera.dlconfig.util.utils.DateUtil.getString(date, "yyyy-MM-dd");
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        // Reads the clock at call time, so two calls can return different text.
        return getString(new Date());
    }

    public static boolean checkTime(String endDate) {
        return com.obdera.dlconfig.util.utils.DateUtil.checkTime(endDate);
    }
}
