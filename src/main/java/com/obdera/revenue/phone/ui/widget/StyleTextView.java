/*
 * TextView subclass whose two XML constructors both read an indicator color and a line width from
 * its StyleTextView styleable attributes.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdera.revenue.R;

public class StyleTextView extends TextView {
	public StyleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public StyleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);
		// When the XML leaves these unset, the defaults are #99ccff and 0.6; recycle then hands
		// the TypedArray back to the framework pool.
		int indicatorColor = ta.getColor(0, Color.parseColor("#99ccff"));
		float indicatorLineWidth = ta.getFloat(1, 0.6f);
		ta.recycle();
	}
}
