/*
 * Starts a resource-defined view animation with a linear interpolator replacing its own easing;
 * animateIn plays list_anim_from_bottom and animateOut plays list_anim_from_top.
 */
package com.obdera.revenue.app.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.revenue.R;

public class AnimationHelper {
    public static void animateIn(Context context, View view) {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.list_anim_from_bottom);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(operatingAnim);
    }

    public static void animateOut(Context context, View view) {
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.list_anim_from_top);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // Visibility is set to VISIBLE even when animating out, so hiding the view afterwards is
        // left to the caller.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(operatingAnim);
    }
}
