package com.obdera.revenue.faq.image;

import android.os.Build;
import android.view.View;

/**
 * A collection of View.post utilities.
 */
public class ViewPostHelper {

	/**
	 * Posts the runnable on the next frame of the given view.
	 */
	public static void postOnNextFrame(View view, Runnable runnable) {
		// postOnAnimation needs API 16. Older devices wait 16 ms instead, about one frame at 60
		// fps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			PostCompat.postOnAnimation(view, runnable);
		} else {
			view.postDelayed(runnable, 16);
		}
	}
}
