/*
 * Formats millisecond counts as clock or duration text, padding each field to two digits.
 */
package app.helper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil2 {
    public static String formatClock(long systemTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // With GMT+0 the count reads as elapsed time, for example 3723000 gives 01:02:03.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));

        return format.format(systemTime);
    }

    public static String padTwoDigits(long value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    public static String formatDuration(long systemTime) {
        // For example, 125000 ms becomes 125 s and gives 02:05; minutes are not capped, so 6000000
        // gives 100:00.
        systemTime /= 1000;
        return padTwoDigits(systemTime / 60) + ":" + padTwoDigits(systemTime % 60);
    }
}
