/*
 * Wraps android.util.Log at debug, info and warn levels, prefixing each message with "imageload-"
 * under the caller's tag.
 */
package app.imageload;

import android.util.Log;

public class ImageLog {
    private static final String SPLITLINE = "imageload-";

    public static void debug(String tag, String message) {
        Log.d(tag, SPLITLINE + message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, SPLITLINE + message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, SPLITLINE + message);
    }
}
