/*
 * Reads widthPixels and heightPixels from the context's display metrics, so the values follow that
 * context's current configuration.
 */
package com.obdera.liveplus.utils;

import android.content.Context;

/**
 * Screen size in px.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
