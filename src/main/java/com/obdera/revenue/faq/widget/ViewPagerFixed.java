package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obdera.baseui.picture.imagewidget.view.ImageViewPager;

/**
 * The pager of the picture viewer: ImageViewPager, which survives multi-touch on zoomed pages.
 */
public class ViewPagerFixed extends ImageViewPager {

	public ViewPagerFixed(Context context) {
		super(context);
	}

	public ViewPagerFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
