/*
 * Loads a rotation animation resource, forces linear timing and starts it on a view, making the
 * view visible first.
 */
package com.obdera.liveplus.gift.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.liveplus.liveplus_gift_library.R;

public class AnimationFactory {

    /**
     * 使用旋转动画显示加载
     *
     * @param context
     * @param view    需要显示动画的view
     */
    public static void rotate(Context context, View view){
        // A null context or view makes the call a no-op.
        if(context==null||view==null)return;
        Animation loading_circle= AnimationUtils.loadAnimation(context,R.anim.rotate_loading_circle);
        // Linear interpolation keeps the spin at constant speed, replacing any interpolator set by
        // the resource.
        LinearInterpolator lin =new LinearInterpolator();
        loading_circle.setInterpolator(lin);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(loading_circle);
    }
}
