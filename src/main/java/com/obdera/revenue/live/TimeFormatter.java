package com.obdera.revenue.live;

import java.util.Locale;

/**
 * Formats a play position in ms as HH:mm:ss.
 */
public class TimeFormatter {

    public static String format(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static String formatTime(int milliseconds) {
        return format(milliseconds);
    }
}
