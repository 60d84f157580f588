/*
 * Bottom-anchored dialog that shows a DatePickerHolder view. onCreate builds the holder, installs
 * its view, styles the window and makes cancel dismiss, and setOnConfirmListener later hooks the
 * holder's confirm view so it reports the picked DateResult.
 */
package com.obdera.revenue.phone.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.revenue.app.ui.views.LoadingDialog;
import com.obdera.revenue.phone.ui.widget.picker.DatePickerHolder;

public class BottomDialog extends LoadingDialog {
	private Context context;
	DatePickerHolder dialogView;

	public BottomDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * dialogView is assigned only in onCreate, so call this after the dialog has been created;
	 * with a null listener, confirm still dismisses.
	 */
	public void setOnConfirmListener(
			final ResultCallback<DatePickerHolder.DateResult> listener) {
		dialogView.getConfirmView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onResult(dialogView.getResult());
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogView = new DatePickerHolder(getContext());
		this.setContentView(dialogView.getView());
		applyWindowStyle(this);
		dialogView.getCancelView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		int winWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		setAttributes(winWidth, Gravity.BOTTOM);
	}

	private void applyWindowStyle(Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Without the dim flag, the screen behind the dialog is not darkened.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(2131100286);

		int winWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		// Width spans the full display in pixels and height comes from a dimension resource, so
		// the sheet fills the bottom edge at a fixed height.
		int mDialogHeight = context.getResources().getDimensionPixelOffset(
				2131165333);
		lp.width = winWidth;
		lp.height = mDialogHeight;
		window.setAttributes(lp);
	}

	public static class ResultCallback<T> {
		// Callers are expected to override this.
		public void onResult(T result) {
			throw null;
		}
	}

}
