/*
 * A dialog using the LoadingDialogStyle theme whose window subclasses can size and place through
 * the setAttributes overloads.
 */
package com.obdera.revenue.app.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.dlbizplayer.R;

/**
 * 正在载入的对话框（半透明）
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialogStyle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Set the dialog to fill up the width of the screen.
	 */
	protected void setAttributes() {
		// Takes the display's full pixel width, so the dialog spans the screen, then centres it;
		// outside-touch cancelling is left on.
		int width = this.getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		setAttributes(width, Gravity.CENTER);
	}

	/**
	 * Same as the three-argument overload with cancelOnTouchOutside fixed to true.
	 */
	protected void setAttributes(int width, int gravity) {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.gravity = gravity;
		// Alpha 1.0 keeps the dialog itself fully opaque, while dimAmount 0.5 darkens whatever
		// lies behind it by half.
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
	}

	protected void setAttributes(int width, int gravity, boolean cancelOnTouchOutside) {
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = width;
		lp.gravity = gravity;
		lp.alpha = 1.0f;
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
		this.setCanceledOnTouchOutside(cancelOnTouchOutside);
	}
}
