/*
 * Tells whether the caller runs on the main thread by comparing Loopers.
 */
package app.core.ui.kit.util;

import android.os.Looper;

public class ThreadUtil {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
