/*
 * Formats a stored timestamp for display, showing a fixed label for today and a date for any other
 * day.
 */
package com.obdera.revenue.coursenew.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryUtil {

    /**
     * Today means the same year and day of year as the current clock, both read through Calendar
     * in the default time zone.
     */
    private static boolean IsToday(Date day) throws ParseException {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay!=0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and returns 今天 when that falls today, otherwise the date as
     * yyyy/MM/dd. If parsing fails, the result is today's date in that second format.
     */
    public static String timeToDay(String time){
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat ft =new SimpleDateFormat("yyyy/MM/dd");
        String his = ft.format(new Date());
        try {
            Date date = sdf.parse(time);
            if (IsToday(date)) {
                his = "今天";
            } else {
                his = ft.format(date);
            }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        return his;


    }
}
