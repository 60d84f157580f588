/*
 * Animation listener that makes the target view VISIBLE when the animation ends; it ignores start
 * and repeat events.
 */
package com.obdera.revenue.course.player.listener;

import android.view.View;
import android.view.animation.Animation;

public class ShowAnimationListener implements Animation.AnimationListener {
	// 处理显示动画
	private View target;

	public ShowAnimationListener(View target) {
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.target.setVisibility(View.VISIBLE);
	}

}
