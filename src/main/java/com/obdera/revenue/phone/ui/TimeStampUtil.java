/*
 * Builds compact local-time strings of year, month, day, hour and minute with no separators, for
 * now and for thirty minutes ahead. Both methods read the default Calendar and pad each field
 * after the year to two digits.
 */
package com.obdera.revenue.phone.ui;

import java.util.Calendar;

public class TimeStampUtil {

    /**
     * 获取当前日期和时间的长字符串
     */
    public static String currentTimestamp() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the usual 1 to 12.
        int month = now.get(Calendar.MONTH) + 1;
        int date = now.get(Calendar.DATE);
        // HOUR_OF_DAY is the 24-hour clock, so 3 p.m. gives 15.
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        String timestamp = "";
        timestamp += year;
        // Padding keeps each field two digits wide, so 9:07 appends "0907" rather than "97", and a
        // four-digit year yields twelve characters.
        if (month < 10) {
            timestamp += "0" + month;
        } else {
            timestamp += month;
        }
        if (date < 10) {
            timestamp += "0" + date;
        } else {
            timestamp += date;
        }
        if (hour < 10) {
            timestamp += "0" + hour;
        } else {
            timestamp += hour;
        }
        if (minute < 10) {
            timestamp += "0" + minute;
        } else {
            timestamp += minute;
        }
        return timestamp;
    }

    /**
     * 获取距离当前半小时后的日期和时间的长字符串
     */
    public static String timestampAfterHalfHour() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        int date = now.get(Calendar.DATE);
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Adds 30 minutes with carry. For example, minute 45 becomes 15 of the next hour, and past
        // 23 the hour wraps to 0 and the date moves to the next calendar day.
        int minute = now.get(Calendar.MINUTE) + 30;
        if (minute >= 60) {
            minute -= 60;
            hour++;
            if (hour > 23) {
                hour = 0;
                // Adding to DATE through Calendar carries into month and year, so the last day of
                // a month becomes the 1st of the next; the three fields are read again because the
                // values taken earlier are stale.
                now.add(Calendar.DATE, 1);
                year = now.get(Calendar.YEAR);
                month = now.get(Calendar.MONTH) + 1;
                date = now.get(Calendar.DATE);
            }
        }
        String timestamp = "";
        timestamp += year;
        if (month < 10) {
            timestamp += "0" + month;
        } else {
            timestamp += month;
        }
        if (date < 10) {
            timestamp += "0" + date;
        } else {
            timestamp += date;
        }
        if (hour < 10) {
            timestamp += "0" + hour;
        } else {
            timestamp += hour;
        }
        if (minute < 10) {
            timestamp += "0" + minute;
        } else {
            timestamp += minute;
        }
        return timestamp;
    }
}
