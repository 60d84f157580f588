/*
 * Builds the log line from Build's brand, model and release fields and the display metrics of the
 * context's resources.
 */
package com.obdera.dlconfig.util.entity;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * One-line description of the device for the start log.
 */
public class DeviceInfo {

    public static String print(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The screen part reads width x height @ density, e.g. 1080x1920@480dpi.
        return "DeviceInfo{brand=" + Build.BRAND
                + ", model=" + Build.MODEL
                + ", android=" + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + ", screen=" + dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi + "dpi}";
    }
}
