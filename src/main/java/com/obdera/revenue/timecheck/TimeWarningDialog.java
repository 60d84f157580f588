/*
 * Builds the clock warning dialog in code: a vertical card with a title, a message, a divider and
 * a row of two equal buttons split by a thin line. The ignore button dismisses it on its own. The
 * settings button does nothing until setSettingClickListener gives it a listener, as TimeChecker
 * does. The content layout is made in a field initializer, and the constructor uses its button
 * fields, so those fields must exist once DialogLayout2 is built.
 */
package com.obdera.revenue.timecheck;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.views.LoadingDialog;
import com.obdera.startup.ui.BaseLinearLayout;

public class TimeWarningDialog extends LoadingDialog {

	/**
	 * Field initializers run after super(context) returns, so getContext() already works here and
	 * the layout exists before the constructor body uses it.
	 */
	private DialogLayout2 contentLayout = new DialogLayout2(getContext());

	public TimeWarningDialog(Context context) {
		super(context);

		setContentView(contentLayout);
		// Width is three quarters of the screen width in integer math, so 1080 px gives 810, and
		// the dialog is centered.
		setAttributes(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 3 / 4, Gravity.CENTER);

		// ignoreView is set only in initViews, so it must have run while DialogLayout2 was built.
		// The view fields have no initializers, so values set during the superclass constructor
		// are not reset afterwards.
		contentLayout.ignoreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}
	
	/**
	 * Replaces any earlier listener on the settings button; the dialog does not dismiss itself on
	 * that click, so a listener that should close it calls dismiss, as TimeChecker's does.
	 */
	public void setSettingClickListener(View.OnClickListener listener){
		contentLayout.settingView.setOnClickListener(listener);
	}

	/**
	 * An inner, non-static class, so each instance is tied to its TimeWarningDialog.
	 */
	public class DialogLayout2 extends BaseLinearLayout {
		public TextView titleView;
		public TextView messageView;
		public TextView ignoreView;
		public TextView settingView;

		public DialogLayout2(Context context) {
			super(context);
		}

		private void initMessage(Context context) {
			messageView = new TextView(context);
			messageView.setGravity(Gravity.CENTER);
			messageView.setTextColor(Color.BLACK);
			messageView.setText("您的当前手机时间与实际时间不符，可能会影响您正常使用，建议修改为正确的系统时间.");
			// Padding and margins are all run through getIntForScalX, as the other rows do.
			messageView.setPadding(0, getIntForScalX(15), 0, getIntForScalX(15));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = getIntForScalX(25);
			params.rightMargin = getIntForScalX(25);
			messageView.setLayoutParams(params);
			addView(messageView);
		}

		private void initBottomLayout(Context context) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			ignoreView = new TextView(context);
			ignoreView.setGravity(Gravity.CENTER);
			ignoreView.setTextColor(Color.parseColor("#80c000"));
			ignoreView.setText("忽略");
			ignoreView.setPadding(0, getIntForScalX(12), 0, getIntForScalX(12));

			// Both buttons use MATCH_PARENT with weight 1, so the row's width is shared equally
			// between them around the divider.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, 1.0f);
			ignoreView.setLayoutParams(params);

			settingView = new TextView(context);
			settingView.setGravity(Gravity.CENTER);
			settingView.setTextColor(Color.parseColor("#80c000"));
			settingView.setText("去设置");
			settingView.setPadding(0, getIntForScalX(12), 0, getIntForScalX(12));
			
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, 1.0f);
			settingView.setLayoutParams(params2);

			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#DEDEDE"));
			// A vertical divider, 1 px wide and getIntForScalX(50) tall, between the two buttons.
			line.setLayoutParams(new LinearLayout.LayoutParams(1, getIntForScalX(50)));

			// The add order puts ignore on the left, the divider in the middle and settings on the
			// right.
			layout.addView(ignoreView);
			layout.addView(line);
			layout.addView(settingView);
			addView(layout);
		}

		private void initLine(Context context) {
			View line2 = new View(context);
			line2.setBackgroundColor(Color.parseColor("#C8C8C8"));
			// A full-width horizontal line, 1 px tall, that separates the message from the button
			// row.
			line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			addView(line2);
		}

		private void initTitle(Context context) {
			titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.BLACK);
			titleView.setText("警告");
			titleView.setPadding(0, getIntForScalX(10), 0, getIntForScalX(10));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = getIntForScalX(20);
			params.rightMargin = getIntForScalX(20);

			titleView.setLayoutParams(params);
			addView(titleView);
		}

		/**
		 * Each init method appends its view to the end of this vertical layout, so the call order
		 * sets the order from top to bottom.
		 */
		@Override
		protected void initViews(Context context) {
			super.initViews(context);
			setOrientation(LinearLayout.VERTICAL);
			setBackgroundResource(R.drawable.alertdialog_bg);
			initTitle(context);
			initMessage(context);
			initLine(context);
			initBottomLayout(context);
		}

	}

}
