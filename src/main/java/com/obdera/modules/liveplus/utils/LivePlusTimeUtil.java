/*
 * Time helpers. They format millisecond durations as HH:mm:ss, count local calendar days since the
 * start of 2020, return the day of the year, and parse colon-separated times into seconds.
 */
package com.obdera.modules.liveplus.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class LivePlusTimeUtil {

    /**
     * Milliseconds in one day: 24 × 3600 × 1000.
     */
    public static long DAY_MILLIS = 86400000;

    private static long localMillis(Calendar calendar) {
        // Shifts UTC millis by the zone and DST offsets to local wall-clock millis, so dividing by
        // a day counts local days.
        return calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
    }
    /**
     * 把毫秒转换成：1:20:30这里形式
     */
    public static String DataFormat(long time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // Formatting in GMT treats the value as a duration: 4830000 ms gives "01:20:30". Durations
        // of 24 hours or more wrap, because HH is an hour of day.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        return format.format(time);
    }

    /**
     * 获取当前时间自2020年初以来经过的天数
     * @return
     */
    public static int getBetweendFor2020() {
        Calendar calendarStart = Calendar.getInstance();
        // Lenient day 0 of January rolls back to 31 Dec 2019 and keeps the current time of day. So
        // the same time on 1 Jan 2020 gives 1.
        calendarStart.set(2020, 0, 0);
        Calendar calendarEnd = Calendar.getInstance();
        return (int) ((localMillis(calendarEnd) - localMillis(calendarStart)) / DAY_MILLIS);
    }

    /**
     * 获取自定义时间自2020年初以来经过的天数
     * @return
     */
    public static int getBetweendFor2020(long time) {
        Calendar calendarStart = Calendar.getInstance();
        // The start here is midnight of 31 Dec 2019. A time of noon on 1 Jan 2020 is 1.5 days
        // later, which truncates to 1.
        calendarStart.set(2020, 0, 0, 0, 0, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(time);
        return (int) ((localMillis(calendarEnd) - localMillis(calendarStart)) / DAY_MILLIS);
    }

    /**
     * 获取今天是今年的第几天
     * @return
     */
    public static int getToday() {
        // One-based: 1 January returns 1.
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 把 时:分:秒 或 分:秒 形式的时间转成秒数
     * @return
     */
    public static int getSecond(String time){
        String [] data = time.split(":");
        int hour = 0;
        int minute = 0;
        int second = 0;
        // "20:30" gives 20×60+30 = 1230 seconds.
        if(data.length == 2){
            minute = Integer.parseInt(data[0]);
            second = Integer.parseInt(data[1]);
        }else{
            // "1:20:30" gives 3600+1200+30 = 4830. A single part throws
            // ArrayIndexOutOfBoundsException, and parts beyond the third are ignored.
            hour = Integer.parseInt(data[0]);
            minute = Integer.parseInt(data[1]);
            second = Integer.parseInt(data[2]);
        }

        return (hour * 3600) + (minute * 60) + second;
    }
}
