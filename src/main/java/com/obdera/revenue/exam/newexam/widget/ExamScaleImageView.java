/*
 * WebView that tells one registered ScaleChangeListener whenever its zoom may have changed: on
 * each finger lift in onTouchEvent and before each zoomIn or zoomOut. It also stores a Handler
 * supplied by the caller and returns it from getHandler. All three constructors apply the same
 * settings: they turn off saved form data, saved passwords and zoom support, and they turn on
 * overview mode. A host that wants zoom must therefore re-enable it after construction.
 */
package com.obdera.revenue.exam.newexam.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

@SuppressWarnings("deprecation")
public class ExamScaleImageView extends WebView {
	private ScaleChangeListener scaleChangedListener;
	private Handler handler;

	public ExamScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
	}

	public ExamScaleImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
	}

	public ExamScaleImageView(Context context) {
		super(context);
		WebSettings webSettings = getSettings();
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
	}

	/**
	 * Returns the injected handler in place of the one View would give, or null before setHandler.
	 * Anything that posts through this view's getHandler() reaches the injected handler.
	 */
	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP, the last finger lifting, notifies the listener; every other action goes
		// straight to the WebView.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (scaleChangedListener != null) {
				this.scaleChangedListener.onScaleChanged();
			}
			break;
		}
		super.onTouchEvent(event);
		// The event is always reported as consumed, whatever the WebView returns, so this view
		// keeps receiving the rest of each gesture.
		return true;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setScaleChangedListener(ScaleChangeListener scaleChangedListener) {
		this.scaleChangedListener = scaleChangedListener;
	}

	@Override
	public boolean zoomIn() {
		// The listener runs before the zoom is applied; the return value is WebView's own, true
		// when it zoomed.
		if (scaleChangedListener != null) {
			this.scaleChangedListener.onScaleChanged();
		}
		return super.zoomIn();
	}

	@Override
	public boolean zoomOut() {
		// Same order as zoomIn: notify first, then zoom out.
		if (scaleChangedListener != null) {
			this.scaleChangedListener.onScaleChanged();
		}
		return super.zoomOut();
	}

	public interface ScaleChangeListener {

		public void onScaleChanged();

	}

}
