/*
 * Converts between epoch milliseconds, "yyyy-MM-dd HH:mm:ss" strings and display formats, formats
 * second counts as clock text, and tests whether a timestamp string is under 14 days old. Parsing
 * and formatting use the device's default time zone and locale. Each method builds its own
 * SimpleDateFormat, so no formatter instance is shared between calls or threads.
 */
package com.obdera.liveplus.gift.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateTimeUtil {
    /**
     * Pads only values below 10 with one zero, so 7 gives 07 while 125 stays 125.
     */
    private static String asTwoDigit(long num) {
        StringBuffer sb = new StringBuffer();
        if (num < 10) {
            sb.append("0");
        }
        sb.append(num);
        return sb.toString();
    }

    //String yyyy-MM-dd HH:mm:ss
    public static boolean checkTimeNew(String currentTime) {
        // Empty or unparsable input counts as expired and returns false.
        if (TextUtils.isEmpty(currentTime)) {
            return false;
        }
        try {
            //"yyyy-MM-dd HH:mm:ss后面两个H是对时间的小时格式，h则是对上下午的小时描述格式"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date startDate = sdf.parse(currentTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Adding 14 to the day can pass the end of the month; the default lenient calendar
            // rolls it into the next month instead of failing, so day 25 plus 14 becomes day 39,
            // which is carried forward.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 14);
            Date dateNow = new Date();
            // True while the current moment is still before the parsed time plus 14 days.
            return dateNow.before(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

    }

    public static String formatSecondsToTime(long seconds) {

        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed 01:02:05; 125 seconds has no
        // hours and prints 02:05.
        long hours = seconds / 3600;
        long remainingminutes = seconds % 3600;
        long minutes = remainingminutes / 60;
        seconds = remainingminutes % 60;
        if (hours == 0L) {
            return asTwoDigit(minutes) + ":" + asTwoDigit(seconds);
        } else {
            return asTwoDigit(hours) + ":" + asTwoDigit(minutes) + ":" + asTwoDigit(seconds);
        }
    }
    public static String getCHS_YYYY_MM(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy年MM月");
        return myFmt.format(date);
    }

    public static String getHH_MM(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat myFmt = new SimpleDateFormat("HH:mm");
        return myFmt.format(date);
    }

    public static long getMillisecondsWithYYYY_MM_DD_HH_MM_SS(String date) {
        if (TextUtils.isEmpty(date)) {
            // 0 is returned for empty or unparsable input and also for the epoch itself, so a
            // caller cannot use it alone to detect failure.
            return 0;
        }
        //"yyyy-MM-dd HH:mm:ss后面两个H是对时间的小时格式，h则是对上下午的小时描述格式"
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Current wall-clock time in epoch milliseconds.
     */
    public static long getTimeStamp() {
        return new Date().getTime();
    }

    public static String getYYYY_MM_DD(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        return myFmt.format(date);
    }

    public static String getYYYY_MM_DD_HH_MM(long milliseconds) {
        Date date = new Date(milliseconds);
        //"yyyy-MM-dd HH:mm:ss后面两个H是对时间的小时格式，h则是对上下午的小时描述格式"
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return myFmt.format(date);
    }

    public static String getYYYY_MM_DD_HH_MM_SS(long milliseconds) {

        Date date = new Date(milliseconds);
        //"yyyy-MM-dd HH:mm:ss后面两个H是对时间的小时格式，h则是对上下午的小时描述格式"
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return myFmt.format(date);
    }
}
