package com.obdera.revenue.phone.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 欢迎引导页面adapter
 */
public class GuidePageAdapter extends PagerAdapter {
	/**
	 * Each page is the view itself, so isViewFromObject compares by identity. A view must not
	 * already have a parent when it is added.
	 */
	private List<View> pageViews;

	public GuidePageAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pageViews.get(arg1));
		return pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
