/*
 * Builds eight 500 ms slide animations once and plays them on three views that registerListener
 * supplies later, so registerListener must run before any show or hide call, or the view fields
 * are still null. Title moves vertically above its place, control moves vertically below its
 * place, and tools moves sideways by 80 px as a toolbar or 300 px as a list. The list and toolbar
 * animations both act on the same tools view.
 */
package com.obdera.revenue.course.player.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.obdera.revenue.course.player.listener.HideAnimationListener;
import com.obdera.revenue.course.player.listener.ShowAnimationListener;

//统一管理动画
public class Animation {
	/**
	 * Each animation object is reused on every call, so its listener, bound in registerListener,
	 * stays fixed to one view.
	 */
	private TranslateAnimation showTop, hideTop, showRight, hideRight,
			showControl, hideControl, showList, hideList;
	private static final int DURATION = 500;
	private View title;
	private View tools;
	private View control;

	public Animation() {
		if (showTop == null) {//上边框显示
			// TranslateAnimation takes fromX, toX, fromY, toY in pixels: this one starts 80 px
			// above the view's place and ends at offset 0.
			showTop = new TranslateAnimation(0.0f, 0.0f, -80f, 0.0f);
			showTop.setDuration(DURATION);
		}
		if (hideTop == null) {//上边框隐藏
			hideTop = new TranslateAnimation(0.0f, 0.0f, 0.0f, -80f);
			hideTop.setDuration(DURATION);
		}
		if (showRight == null) {//右边工具栏显示
			showRight = new TranslateAnimation(80f, 0.0f, 0.0f, 0.0f);
			showRight.setDuration(DURATION);
		}
		if (hideRight == null) {//右边工具栏隐藏
			hideRight = new TranslateAnimation(0.0f, 80f, 0.0f, 0.0f);
			hideRight.setDuration(DURATION);
		}
		if (showControl == null) {//底部工具栏显示
			showControl = new TranslateAnimation(0.0f, 0.0f, 80f, 0.0f);
			showControl.setDuration(DURATION);
		}
		if (hideControl == null) {//底部工具栏隐藏
			hideControl = new TranslateAnimation(0.0f, 0.0f, 0.0f, 80f);
			hideControl.setDuration(DURATION);
		}
		if (showList == null) {//列表显示
			showList = new TranslateAnimation(300f, 0.0f, 0.0f, 0.0f);
			showList.setDuration(DURATION);
		}
		if (hideList == null) {//列表隐藏
			hideList = new TranslateAnimation(0.0f, 300f, 0.0f, 0.0f);
			hideList.setDuration(DURATION);
		}
	}

	/**
	 * 隐藏所有动画
	 */
	public void hide() {
		// All three animations start together; nothing waits for one to finish before the next
		// begins.
		control.startAnimation(hideControl);
		title.startAnimation(hideTop);
		tools.startAnimation(hideRight);
	}

	/**
	 * 隐藏列表
	 */
	public void hideList() {
		// Uses the tools view, not a separate list view, so the list and the side toolbar cannot
		// be animated independently.
		tools.startAnimation(hideList);
	}

	/**
	 * 隐藏工具动画
	 */
	public void hideTools() {
		tools.startAnimation(hideRight);
	}

	/**
	 * 注册需要动画控制的控件 及 动画监听 对应顺序 标题控件、侧边工具控件、底部工具
	 */
	public void registerListener(View vTitle, View vTools, View vControl) {
		title = vTitle;
		tools = vTools;
		control = vControl;
		// Listeners are built here with the views just passed in; calling registerListener again
		// replaces every listener with ones bound to the new views.
		hideRight.setAnimationListener(new HideAnimationListener(tools));
		showRight.setAnimationListener(new ShowAnimationListener(tools));

		hideTop.setAnimationListener(new HideAnimationListener(title));
		showTop.setAnimationListener(new ShowAnimationListener(title));

		hideControl.setAnimationListener(new HideAnimationListener(control));
		showControl.setAnimationListener(new ShowAnimationListener(control));

		// hideList and hideRight are both bound to the tools view.
		hideList.setAnimationListener(new HideAnimationListener(tools));
		showList.setAnimationListener(new ShowAnimationListener(tools));
	}

	/**
	 * 显示所有动画
	 */
	public void show() {
		control.startAnimation(showControl);
		title.startAnimation(showTop);
		tools.startAnimation(showRight);
	}

	/**
	 * 显示列表
	 */
	public void showList() {
		tools.startAnimation(showList);
	}

	/**
	 * 显示工具动画
	 */
	public void showTools() {
		tools.startAnimation(showRight);
	}
}
