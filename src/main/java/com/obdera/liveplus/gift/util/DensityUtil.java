package com.obdera.liveplus.gift.util;

import android.content.Context;

/**
 * dp to px conversion.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
