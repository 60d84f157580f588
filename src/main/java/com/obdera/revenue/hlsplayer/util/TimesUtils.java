/*
 * Time helpers for the player: unit conversions, a relative "time ago" label, day-of-year lookups,
 * local midnight, and whole-day counts from a fixed reference day. The day counts are computed in
 * local time by adding the zone and DST offsets before dividing by a day.
 */
package com.obdera.revenue.hlsplayer.util;

import java.util.Calendar;
import java.util.Date;

public class TimesUtils {
    private static final long MILLIS_OF_1_MINUTE = 60 * 1000;
    private static final long MILLIS_OF_1_HOUR = MILLIS_OF_1_MINUTE * 60;
    private static final long MILLIS_OF_1_DAY = MILLIS_OF_1_HOUR * 24;
    /**
     * Months and years are fixed at 30 and 360 days for the "ago" label, not calendar lengths.
     */
    private static final long MILLIS_OF_1_MONTH = MILLIS_OF_1_DAY * 30;
    private static final long MILLIS_OF_1_YEAR = MILLIS_OF_1_DAY * 360;
    /**
     * Computed in int arithmetic; 86,400,000 fits in an int, so nothing overflows before the value
     * is widened to long.
     */
    public static long DAY_MILLIS = 1 * 60 * 60 * 1000 * 24;

    /**
     * Adding the zone and DST offsets turns UTC millis into local wall-clock millis, so dividing
     * by DAY_MILLIS counts local days.
     */
    private static long localMillis(Calendar calendar) {
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }

    /**
     * 把毫秒转换为秒
     * 
     * @param ms 毫秒
     * @return 秒
     */
    public static int msTos(int ms) {
        // Integer division truncates: 1999 ms gives 1 s, and negative values round toward zero.
        return ms / 1000;
    }

    /**
     * 把秒转换为毫秒
     * 
     * @param s 秒
     * @return 毫秒
     */
    public static int sToms(int s) {
        // Overflows int for s above 2,147,483.
        return s * 1000;
    }

    /**
     * 获取与当前时间的时间差描述
     */
    public static String getShiCha(long subTime) {
        long timeCurrent = System.currentTimeMillis();

        return getShiCha(timeCurrent, subTime);
    }

    public static String getShiCha(long currentTime, long passTime) {
        // Absolute difference, so a future time gets the same label as a past one. Each bucket
        // divides by its unit and truncates: 90 minutes gives "1小时前", 45 days "1月前", 400 days
        // "1年前".
        long timeDifference = Math.abs(currentTime - passTime);
        if (timeDifference < MILLIS_OF_1_MINUTE) {
            return "刚刚";
        } else if (timeDifference < MILLIS_OF_1_HOUR) {
            return String.format("%d分钟前", timeDifference / MILLIS_OF_1_MINUTE);
        } else if (timeDifference < MILLIS_OF_1_DAY) {
            return String.format("%d小时前", timeDifference / MILLIS_OF_1_HOUR);
        } else if (timeDifference < MILLIS_OF_1_MONTH) {
            return String.format("%d天前", timeDifference / MILLIS_OF_1_DAY);
        } else if (timeDifference < MILLIS_OF_1_YEAR) {
            return String.format("%d月前", timeDifference / MILLIS_OF_1_MONTH);
        } else {
            return String.format("%d年前", timeDifference / MILLIS_OF_1_YEAR);
        }
    }

    /**
     * 获取今天距离2020年时间天数
     */
    public static int getBetweendFor2020() {
        Calendar cal2020 = Calendar.getInstance();
        // Month 0 is January, and day 0 rolls back under the lenient Calendar to the last day of
        // the year before. Hour, minute and second stay those of now, so both calendars share a
        // time of day.
        cal2020.set(2020, 0, 0);
        Calendar finish = Calendar.getInstance();
        long between = (localMillis(finish) - localMillis(cal2020))
                / DAY_MILLIS;

        return (int) between;
    }

    /**
     * 今天零点
     */
    public static long getTodayZero() {

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(new Date());
        // The millisecond field is not reset, so the result can be up to 999 ms after local
        // midnight.
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);

        return tomorrow.getTimeInMillis();
    }

    public static int getDay(long time) {
    	
        Calendar cal = Calendar.getInstance();
        Date date = new Date(time);
        cal.setTime(date);
        // Day of year in the default time zone, from 1 to 366; it carries no year.
        return cal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取今天是第几天
     */
    public static int getToday() {
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 给定一个时间戳，求它距离2020年的天数。
     * 
     * @param times
     *            时间戳
     */
    public static int getBetweendFor2020(long times) {
        Calendar cal2020 = Calendar.getInstance();
        // Same day-0 reference as the no-argument version, but set to midnight with milliseconds
        // cleared, so the result is whole local days since then, truncated. Example: a timestamp
        // at noon one day after the reference gives 1.
        cal2020.set(2020, 0, 0, 0, 0, 0);
        cal2020.set(Calendar.MILLISECOND, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(times);
        long between = (localMillis(cal2) - localMillis(cal2020))
                / DAY_MILLIS;

        return (int) between;
    }
}
