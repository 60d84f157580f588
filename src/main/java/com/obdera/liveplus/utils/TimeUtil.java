package com.obdera.liveplus.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * Formats a duration as HH:mm:ss; using GMT+0 stops the local zone offset shifting the hours,
     * and durations past 24 hours wrap to zero.
     */
    public static String DataFormat(long milliseconds) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        time.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        return time.format(milliseconds);
    }

    public static String getFillZero(long value) {
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }


    /**
     * Minutes are not capped at 60: 125000 ms gives 125 s, then "02:05", and 3720000 ms gives
     * "62:00".
     */
    public static String getFormatTime(long singleTime) {
        Long psec = singleTime / 1000;

        Long minutes = psec / 60;
        Long seconds = psec % 60;
        return getFillZero(minutes) + ":" + getFillZero(seconds);
    }
}
