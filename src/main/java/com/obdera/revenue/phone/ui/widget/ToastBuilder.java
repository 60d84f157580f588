/*
 * Chained setters store icon, text and message values, and buildToast turns them into a short
 * Toast placed by gravity, centered by default, whose view comes from createView. show builds and
 * shows it in one step. Subclasses override createView to fill their layout from these fields.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.revenue.view.BaseInjectableView;

public class ToastBuilder extends BaseInjectableView {
	protected Context context;
	protected CharSequence message;
	protected int iconRes = 0, textRes = 0, secondaryTextRes = 0,
			backgroundRes = 0, gravity = Gravity.CENTER;
	private String tag = "ToastManager";

	public ToastBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Setters return ToastBuilder, so a chain yields the base type, but buildToast still calls the
	 * subclass's createView.
	 */
	public ToastBuilder setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public ToastBuilder setTextRes(int textRes) {
		this.textRes = textRes;
		return this;
	}

	public ToastBuilder setSecondaryTextRes(int secondaryTextRes) {
		this.secondaryTextRes = secondaryTextRes;
		return this;
	}

	@Override
	protected boolean shouldSetContentView() {
		return false;
	}

	public ToastBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public Toast buildToast() {
		Toast toast;
		toast = new Toast(context);

		toast.setGravity(gravity, 0, 0);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setView(createView(context));
		return toast;
	}

	public void show() {
		// A NullPointerException while building, such as one from an unbound view, is logged and
		// the toast is not shown.
		try {
			buildToast().show();
		} catch (NullPointerException e) {
			Logger.e(tag, e.toString());
			e.printStackTrace();
		}
	}

}
