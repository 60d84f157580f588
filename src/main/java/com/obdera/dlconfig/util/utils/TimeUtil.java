/*
 * Converts between colon-separated durations and whole seconds. getTime is only another name for
 * getString.
 */
package com.obdera.dlconfig.util.utils;

import java.util.Locale;

/**
 * 时长工具类（秒 与 HH:mm:ss 互转）
 */
public class TimeUtil {

    /**
     * "HH:mm:ss"、"mm:ss" 或 "ss"（秒可带小数）转为秒；无法解析为0
     */
    public static int getSecond(String time) {
        if (StringUtil.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        double seconds = 0;
        try {
            for (String part : parts) {
                // Each part shifts the total by one base-60 place: "01:02:03.5" gives
                // ((1×60)+2)×60+3.5 = 3723.5, which is truncated to 3723.
                seconds = seconds * 60 + Double.parseDouble(part.trim());
            }
        } catch (NumberFormatException e) {
            // A single part that will not parse makes the whole result 0, not a partial sum.
            return 0;
        }
        return (int) seconds;
    }

    /**
     * 秒转为 "HH:mm:ss"
     */
    public static String getString(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 gives "01:02:05"; the hour field has no upper limit, so 360000 gives "100:00:00".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 秒转为 "HH:mm:ss"
     */
    public static String getTime(int seconds) {
        return getString(seconds);
    }
}
