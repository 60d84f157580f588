package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives press feedback: the image is tinted gray by multiplication while a finger is down and the
 * tint is cleared on release or cancel.
 */
public class ColorFilterImageView extends ImageView implements View.OnTouchListener {

	public ColorFilterImageView(Context context) {
		this(context, null);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColorFilterImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.registerTouchListener();
	}

	private void registerTouchListener() {
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Color 0 is fully transparent, so this replaces the gray tint with one that changes
			// nothing.
			setColorFilter(0);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so normal click and long-click handling
		// still runs after the tint changes.
		return false;
	}
}
