/*
 * Formats dates with Locale.CHINA patterns and parses deadline text by trying three patterns,
 * longest first, for checkTime.
 */
package com.obdera.dlconfig.util.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 按 yyyy-MM-dd HH:mm:ss 格式化
     */
    public static String getString(Date date) {
        return getString(date, DEFAULT_PATTERN);
    }

    public static String getString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new formatter per call, so threads never share a SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 截止时间（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）是否还没到；无法解析时为false
     */
    public static boolean checkTime(String endDate) {
        Date end = parse(endDate);
        return end != null && new Date().before(end);
    }

    static Date parse(String text) {
        if (StringUtil.isEmpty(text)) {
            return null;
        }
        // Day-only text fails the first two patterns and is read by the third as midnight; the
        // first pattern that parses wins.
        String[] patterns = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over.
                format.setLenient(false);
                return format.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
