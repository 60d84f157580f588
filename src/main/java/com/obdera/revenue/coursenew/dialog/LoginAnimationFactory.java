/*
 * Makes the view visible and starts the tip animation on it with a linear interpolator, so the
 * animation runs at a constant rate of change.
 */
package com.obdera.revenue.coursenew.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.obdera.revenue.R;

public class LoginAnimationFactory {

	public static void rotate(Context ctx, View view) {
		// 加载动画
		Animation operatingAnim = AnimationUtils.loadAnimation(ctx,
				R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		view.setVisibility(View.VISIBLE);
		view.startAnimation(operatingAnim);

	}
}
