/*
 * Starts the rotate_loading_circle animation on a view at constant speed, first making the view
 * visible.
 */
package com.obdera.liveplus.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.liveplus.livepluscomponent.R;

public class AnimationFactory {

    /**
     * 视图旋转动画
     *
     * @param context context
     * @param view    annimView
     */
    public static void rotate(Context context, View view) {
        // If either argument is null, this returns before the animation resource is loaded.
        if (context == null || view == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        //LinearInterpolator为匀速效果，Accelerateinterpolator为加速效果，Decelerateinterpolator为减速效果
        LinearInterpolator lin = new LinearInterpolator();
        // Replaces whatever interpolator the animation resource declares.
        animation.setInterpolator(lin);
        // The view is made visible before starting, so a hidden spinner shows.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
