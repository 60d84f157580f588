/*
 * Animation listener that, once the animation ends, detaches it from the target view and hides the
 * view as INVISIBLE, so the view keeps its layout space.
 */
package com.obdera.revenue.course.player.listener;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener implements Animation.AnimationListener {
	// 处理隐藏动画
	private View target;

	public HideAnimationListener(View target) {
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
		// Clearing the animation first stops the finished animation from still being drawn over
		// the now hidden view.
		this.target.clearAnimation();
		this.target.setVisibility(View.INVISIBLE);
	}
}
