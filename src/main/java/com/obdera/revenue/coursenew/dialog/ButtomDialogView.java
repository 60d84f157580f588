/*
 * Builds a dialog layout in code: a vertical LinearLayout holding a title, a divider, the body
 * text, another divider and a bottom row of two buttons. The constructor runs initView, which adds
 * the views in that order, so the order of its calls is the on-screen order. Public fields and
 * getters hand the views to ButtomDialog, which sets their text and listeners.
 */
package com.obdera.revenue.coursenew.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;

public class ButtomDialogView {

	private LinearLayout layout;
	public TextView uptitile;
	public TextView cancel_btn;
	public TextView ok_btn;
	public TextView body;
	/**
	 * Applied in raw pixels to all four sides of the title, not converted from dp.
	 */
	public int padding = 35;
	/**
	 * Body bottom padding, stored in pixels; starts as 50dp and is replaced by setBodyButtom.
	 */
	private int buttom = UiUtil.dip2px(50);

	@SuppressWarnings("deprecation")
	public ButtomDialogView(Context context) {
		layout = new LinearLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.FILL_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundResource(R.drawable.uktv_dialog_shape);
		layout.setLayoutParams(params);
		initView(context);
	}

	/**
	 * 主内容
	 * 
	 * @param context
	 */
	private void initBody(Context context) {
		body = new TextView(context);
		body.setGravity(Gravity.CENTER);
		body.setTextColor(Color.parseColor("#666666"));
		body.setTextSize(16);
		// Side and top padding are 15dp and 20dp converted to pixels; the bottom uses the current
		// buttom value, 50dp at construction.
		body.setPadding(UiUtil.dip2px(15), UiUtil.dip2px(20),
				UiUtil.dip2px(15), getBodyButtom());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		body.setLayoutParams(params);
		layout.addView(body);
	}

	private void initLine(Context context) {
		View line = new View(context);

		line.setBackgroundColor(Color.parseColor("#C8C8C8"));
		// A height of 1 pixel makes a thin full-width divider.
		LayoutParams lineparams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		line.setLayoutParams(lineparams);
		layout.addView(line);
	}

	/**
	 * 标题
	 * 
	 * @param context
	 */
	private void inituptitile(Context context) {
		uptitile = new TextView(context);
		uptitile.setGravity(Gravity.CENTER);
		uptitile.setTextColor(Color.BLACK);
		uptitile.setTextSize(17);
		uptitile.setPadding(padding, padding, padding, padding);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		uptitile.setLayoutParams(params);
		layout.addView(uptitile);

	}

	public TextView getBody() {
		return body;
	}
	
	public int getBodyButtom() {
		return buttom;
	}

	/**
	 * Scales a design value by UiUtil.SCALE_X and truncates; with a scale of 1.5, 15 becomes 22.
	 */
	public int getIntForScalX(int data) {
		return (int) (data * UiUtil.SCALE_X);
	}

	public int getIntForScalY(int data) {
		return (int) (data * UiUtil.SCALE_Y);
	}

	public View getView() {
		return layout;
	}

	public TextView getcancelBtn() {
		return cancel_btn;
	}

	public TextView getokBtn() {
		return ok_btn;
	}

	public TextView getuptitile() {
		return uptitile;
	}

	protected void initBottomLayout(Context context) {
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		cancel_btn = new TextView(context);
		cancel_btn.setGravity(Gravity.CENTER);
		cancel_btn.setTextColor(Color.parseColor("#07BDC7"));
		cancel_btn.setText("退出");
		cancel_btn.setTextSize(17);
		cancel_btn
				.setPadding(0, getIntForScalX(15), 0, getIntForScalX(15));
		// Weight 1 on both buttons splits the row width equally between them, with the 1-pixel
		// divider between.
		LayoutParams cancelparams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1);
		cancel_btn.setLayoutParams(cancelparams);

		ok_btn = new TextView(context);
		ok_btn.setGravity(Gravity.CENTER);
		ok_btn.setTextColor(Color.parseColor("#07BDC7"));
		ok_btn.setText("确定");
		ok_btn.setTextSize(17);
		ok_btn
				.setPadding(0, getIntForScalX(15), 0, getIntForScalX(15));
		LayoutParams okparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT,
				1);
		ok_btn.setLayoutParams(okparams);
		View vLine = new View(context);
		vLine.setBackgroundColor(Color.parseColor("#D0D0D0"));
		// The vertical divider is 1 pixel wide and 50 scaled by SCALE_X high.
		LayoutParams lineparams = new LayoutParams(1, getIntForScalX(50));
		vLine.setLayoutParams(lineparams);
		// Ok is added first, so it sits on the left and cancel on the right.
		bottomLayout.addView(ok_btn);
		bottomLayout.addView(vLine);
		bottomLayout.addView(cancel_btn);
		layout.addView(bottomLayout);
	}

	public void initView(Context context) {
		inituptitile(context);

		initLine(context);
		initBody(context);

		initLine(context);
		initBottomLayout(context);
	}
	
	/**
	 * Takes dp, converts to pixels and reapplies only the bottom padding, keeping the other sides;
	 * body exists once the constructor has run.
	 */
	public void setBodyButtom(int bottom) {
		this.buttom = UiUtil.dip2px(bottom);
		body.setPadding(body.getPaddingLeft(), body.getPaddingTop(),
				body.getPaddingRight(), this.buttom);
	}
}
