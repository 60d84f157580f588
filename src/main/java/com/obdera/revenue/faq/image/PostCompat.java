package com.obdera.revenue.faq.image;

import android.view.View;

/**
 * Posts work to the next animation frame of a view.
 */
public class PostCompat {

	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
