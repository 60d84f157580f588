/*
 * Converts dp to pixels using display density, falling back to the application context when given
 * null; truncation makes 3 dp at density 1.5 give 4.
 */
package com.obdera.revenue.app.util;

import android.content.Context;
import android.util.TypedValue;

import com.obdera.revenue.phone.ui.ModelApplication;

public class DisplayUtil {
    public static int dpToPx(Context context, float dpValue) {
        if (null == context) {
            context = ModelApplication.getAppContext();
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
