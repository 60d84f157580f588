/*
 * Shows a centered dialog, three quarters of the display wide, built in code from an inner layout
 * holding a title, a thin rule and a row of two buttons. onCreate creates the ExitView and sets it
 * as content, so every setter and listener method here does nothing until the dialog has been
 * created. Callers therefore set texts and click handlers after creation. The dialog reaches into
 * ExitView's public TextView fields directly.
 */
package com.obdera.revenue.hlsplayer.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.framework.dialog.BaseDialog;
import com.obdera.framework.utils.StringUtil;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.startup.ui.BaseLinearLayout;

public class CustomDialog extends BaseDialog {

	private ExitView exitView;

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Attaches the handler to the cancel view, which is the left button of the bottom row; it is
	 * ignored while exitView is still null.
	 */
	public void cancle(View.OnClickListener onClickListener) {
		if (exitView != null) {
			exitView.cancel.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Reapplies the sizing from onCreate: three quarters of the display width, so 1080 px gives
	 * 810, with centered gravity, through BaseDialog.setAttributes.
	 */
	public void changeAttributes() {
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		int width = d.getWidth();
		setAttributes(width * 3 / 4, Gravity.CENTER);
	}

	public void confirm(View.OnClickListener onClickListener) {
		if (exitView != null) {
			exitView.ok.setOnClickListener(onClickListener);
		}
	}

	public ExitView getExitView() {
		return exitView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is built here, so exitView is null before the dialog's first creation.
		exitView = new ExitView(getContext());
		setContentView(this.exitView);
		WindowManager m = getWindow().getWindowManager();
		Display d = m.getDefaultDisplay();
		int width = d.getWidth();
		setAttributes(width * 3 / 4, Gravity.CENTER);
	}

	/**
	 * Changes the ok view, which initBottomLayout places after the divider, on the right of the
	 * row; text that StringUtil.isNotNull rejects leaves the current label.
	 */
	public void setLeftText(String text) {
		if (this.exitView != null && StringUtil.isNotNull(text)) {
			this.exitView.ok.setText(text);
		}
	}

	public void setLeftTextColor(int color) {
		if (this.exitView != null) {
			this.exitView.ok.setTextColor(color);
		}
	}

	/**
	 * Changes the cancel view, which sits on the left of the button row.
	 */
	public void setRightText(String text) {
		if (this.exitView != null && StringUtil.isNotNull(text)) {
			this.exitView.cancel.setText(text);
		}
	}

	public void setRightTextColor(int color) {
		if (this.exitView != null) {
			this.exitView.cancel.setTextColor(color);
		}
	}

	public void setTitle(String text) {
		if (this.exitView != null && StringUtil.isNotNull(text)) {
			this.exitView.title.setText(text);
		}
	}

	/**
	 * Non-static inner layout whose public fields are filled by its init methods and stay null
	 * until initViews has run.
	 */
	public class ExitView extends BaseLinearLayout {

		public TextView cancel;
		public TextView ok;
		public TextView title;

		public ExitView(Context context) {
			super(context);
		}

		private void initLine(Context context) {
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#C8C8C8"));
			// A 1 px tall, full-width rule between the title and the buttons.
			LinearLayout.LayoutParams linePar = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(linePar);
			addView(line);
		}

		private void initTitle(Context context) {
			title = new TextView(context);
			title.setGravity(Gravity.CENTER);
			title.setTextColor(Color.parseColor("#222222"));
			title.setText("您需要购买课程后才能使用");
			TextPaint tp = title.getPaint();
			tp.setFakeBoldText(true);
			// Vertical padding and side margins go through getIntForScalX rather than raw pixel
			// values.
			title.setPadding(0, getIntForScalX(50), 0,
					getIntForScalX(50));
			LayoutParams titlePar = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			titlePar.leftMargin = getIntForScalX(25);
			titlePar.rightMargin = getIntForScalX(25);
			title.setLayoutParams(titlePar);
			addView(title);
		}

		protected void initBottomLayout(Context context) {
			LinearLayout bottomLin = new LinearLayout(context);
			bottomLin.setOrientation(LinearLayout.HORIZONTAL);
			this.ok = new TextView(context);
			this.ok.setGravity(Gravity.CENTER);
			this.ok.setTextColor(Color.parseColor("#07BDC7"));
			this.ok.setText("立即购买");
			this.ok.setPadding(0, getIntForScalX(23), 0,
					getIntForScalX(23));
			// Both buttons get weight 1.0, so they share the row's width equally around the 1 px
			// vertical divider.
			LinearLayout.LayoutParams okPar = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			this.ok.setLayoutParams(okPar);
			this.cancel = new TextView(context);
			this.cancel.setGravity(Gravity.CENTER);
			this.cancel.setTextColor(Color.parseColor("#222222"));
			this.cancel.setText("取消");
			this.cancel.setPadding(0, getIntForScalX(23), 0,
					getIntForScalX(23));
			LinearLayout.LayoutParams cancelPar = new LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			this.cancel.setLayoutParams(cancelPar);
			View verticallineView = new View(context);
			verticallineView.setBackgroundColor(Color.parseColor("#DEDEDE"));
			verticallineView.setLayoutParams(new LinearLayout.LayoutParams(1,
					getIntForScalX(70)));
			// The order of adding sets left-to-right placement: cancel, divider, then ok.
			bottomLin.addView(cancel);
			bottomLin.addView(verticallineView);
			bottomLin.addView(ok);
			addView(bottomLin);
		}

		@Override
		protected void initViews(Context context) {
			super.initViews(context);
			// Children stack vertically in call order: title, horizontal rule, button row.
			setOrientation(VERTICAL);
			setBackgroundResource(R.drawable.bg_bought);
			initTitle(context);
			initLine(context);
			initBottomLayout(context);
		}
	}
}
