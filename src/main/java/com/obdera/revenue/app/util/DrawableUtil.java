/*
 * Builds a state list that shows pushedDrawable only while pressed and enabled, and normalDrawable
 * otherwise; the first matching state wins, so the empty catch-all set must stay last.
 */
package com.obdera.revenue.app.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
	public static StateListDrawable createStateDrawable(Drawable normalDrawable, Drawable pushedDrawable) {

		StateListDrawable drawable = new StateListDrawable();

		drawable.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pushedDrawable);

		drawable.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);

		drawable.addState(new int[] {}, normalDrawable);

		return drawable;
	}
}
