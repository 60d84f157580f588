/*
 * Builds new 200 ms scale animations around the view centre for showing and closing popups.
 */
package com.obdera.liveplus.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The default popup animations: grow from the centre when shown, shrink to it when closed.
 */
public class PopupAnimUtil {
    private static final long DURATION = 200;

    public static Animation getDefScaleEnterAnim() {
        // Pivot values of 0.5 relative to the view put the scale centre in its middle.
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation getDefScaleExitAnim() {
        Animation animation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        // Fill-after keeps the content shrunk after the animation ends, until the popup is
        // actually removed.
        animation.setFillAfter(true);
        return animation;
    }
}
