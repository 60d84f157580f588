package app.core.log.util;

import android.util.Log;

public class LogUtils {

    /** The throwable's stack trace as text, its causes included. */
    public static String stackTraceOf(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
