/*
 * Static helpers that turn second or millisecond values into display strings, and parse one fixed
 * date-time pattern back to epoch milliseconds. Each formatter builds a new SimpleDateFormat per
 * call, so no formatter instance is shared. The epoch-based ones use the device's default time
 * zone, while getHH_MM_SS pins GMT+0 so that a millisecond duration reads as elapsed hours,
 * minutes and seconds.
 */
package com.pritaren.liveplus.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtil {

    /**
     * Pads only values below 10, so 5 gives "05" and 100 stays "100" rather than being cut to two
     * digits.
     */
    private static String asTwoDigit(long time) {
        StringBuffer timeTextBuffer = new StringBuffer();
        if (time < 10) {
            timeTextBuffer.append("0");
        }
        timeTextBuffer.append(time);
        return timeTextBuffer.toString();
    }

    /**
     * The hour field is dropped when it is zero: 3725 gives 1 h, 2 min, 5 s and "01:02:05", while
     * 125 gives "02:05".
     */
    public static String formatSecondsToTime(long seconds) {
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;

        return hour == 0
                ? asTwoDigit(minute) + ":" + asTwoDigit(second)
                : asTwoDigit(hour) + ":" + asTwoDigit(minute) + ":" + asTwoDigit(second);
    }

    public static String getCHS_YYYY_MM(long timeMillis) {
        Date d = new Date(timeMillis);
        return new SimpleDateFormat("yyyy年MM月").format(d);
    }

    public static String getHH_MM(long timeMillis) {
        Date d = new Date(timeMillis);
        return new SimpleDateFormat("HH:mm").format(d);
    }

    /**
     * The Long is formatted as milliseconds since the epoch in UTC, so 3,725,000 gives "01:02:05";
     * past 24 hours it wraps, and 90,000,000 gives "01:00:00".
     */
    public static String getHH_MM_SS(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return formatter.format(time);
    }

    /**
     * Returns 0 for a null or empty string and for text that does not match the pattern; parsing
     * uses the default time zone.
     */
    public static long getMillisecondsWithYYYY_MM_DD_HH_MM_SS(String timeString) {
        if (TextUtils.isEmpty(timeString)) {
            return 0;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long milliseconds = 0;
        try {
            Date date = sdf.parse(timeString);
            milliseconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    public static long getTimeStamp() {
        Date d = new Date();
        return d.getTime();
    }

    public static String getYYYY_MM_DD(long timeMillis) {
        Date d = new Date(timeMillis);
        return new SimpleDateFormat("yyyy-MM-dd").format(d);

    }

    public static String getYYYY_MM_DD_HH_MM(long timeMillis) {
        Date d = new Date(timeMillis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    public static String getYYYY_MM_DD_HH_MM_SS(long timeMillis) {
        Date d = new Date(timeMillis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

}
