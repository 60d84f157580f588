/*
 * Thin wrappers over Context and ContextCompat resource lookups.
 */
package com.obdera.liveplus.gift.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Reads colours and (formatted) strings from resources.
 */
public class ResourceUtil {

    /**
     * ContextCompat reads the colour in the same way on old and new API levels.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(Context context, int stringRes) {
        return context.getString(stringRes);
    }

    /**
     * The arguments fill the resource's format placeholders in the String.format way.
     */
    public static String getString(Context context, int stringRes, Object... formatArgs) {
        return context.getString(stringRes, formatArgs);
    }
}
