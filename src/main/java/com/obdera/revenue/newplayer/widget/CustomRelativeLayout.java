/*
 * A RelativeLayout that drops the left, top and right system-window insets and passes only the
 * bottom inset on to RelativeLayout, in both the older fitSystemWindows path and the WindowInsets
 * path, so padding from insets can only lift content above the bottom system bar.
 */
package com.obdera.revenue.newplayer.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

public class CustomRelativeLayout extends RelativeLayout {

    public CustomRelativeLayout(Context context) {
        super(context);
    }

    public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // The rect is changed in place before super reads it, so the base layout fits padding to
        // the bottom inset alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // only the bottom system inset is kept
            rect.left = 0;
            rect.top = 0;
            rect.right = 0;
        }
        return super.fitSystemWindows(rect);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // WindowInsets cannot be changed, so replaceSystemWindowInsets returns a copy with
            // left, top and right set to 0 and that copy goes to super.
            insets = insets.replaceSystemWindowInsets(
                    0,
                    0, 0,
                    insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        }
        // Below KitKat the insets go back unchanged and super is never called, so no padding comes
        // from them.
        return insets;
    }
}
