/*
 * Shows toasts by resource id or text, short, long or centred, but only when called on the main
 * thread. Each public method either delegates to a duration-taking show overload or builds its own
 * centred toast, and all of them check isMainThread first.
 */
package com.obdera.liveplus.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    /**
     * A thread without a looper returns null here, so it is treated as not main.
     */
    private static boolean isMainThread() {
        Looper looper = Looper.myLooper();
        return looper != null && looper == Looper.getMainLooper();
    }

    public static void show(final Context ctx, final int resId) {
        show(ctx, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(final Context ctx, final int resId) {
        show(ctx, resId, Toast.LENGTH_LONG);
    }

    public static void show(final Context ctx, final CharSequence text) {
        show(ctx, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(final Context ctx, final CharSequence text) {
        show(ctx, text, Toast.LENGTH_LONG);
    }

    public static void show(final Context ctx, final int resId, final int duration) {
        // Calls from any other thread are dropped silently rather than posted to the main thread.
        if (isMainThread()) {
            Toast.makeText(ctx, resId, duration).show();
        }
    }

    public static void show(final Context ctx, final CharSequence text, final int duration) {
        if (isMainThread()) {
            Toast.makeText(ctx, text, duration).show();
        }
    }

    /**
     * Simply a long toast of the given text, with no debug-only condition.
     */
    public static void showDebugHint(final Context ctx, final String text) {
        show(ctx, text, Toast.LENGTH_LONG);
    }

    /**
     * Centres the toast with zero offsets instead of the default bottom position.
     */
    public static void showAtCenter(final Context ctx, final CharSequence text) {
        if (isMainThread()) {
            Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    public static void showAtCenter(final Context ctx, final int resId) {
        if (isMainThread()) {
            Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
