package com.obdera.framework.utils;

/**
 * 时长工具类（秒 与 HH:mm:ss 互转）
 */
public class TimeUtil {

    public static int getSecond(String time) {
        return com.obdera.dlconfig.util.utils.TimeUtil.getSecond(time);
    }

    public static String getString(int seconds) {
        return com.obdera.dlconfig.util.utils.TimeUtil.getString(seconds);
    }
}
