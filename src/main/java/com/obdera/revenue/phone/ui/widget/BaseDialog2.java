/*
 * Abstract dialog whose onCreate runs the subclass's setContainerView and then initView before
 * Dialog's own onCreate, so subclasses set their content and bind their views in those two hooks
 * instead of overriding onCreate.
 */
package com.obdera.revenue.phone.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialog2 extends Dialog implements DialogInterface {

	public BaseDialog2(Context context) {
		super(context);
	}

	public BaseDialog2(Context context, int theme) {
		super(context, theme);
	}

	// The third argument is accepted but not used.
	public BaseDialog2(Context context, int theme, int reserved) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContainerView();
		this.initView();
		super.onCreate(savedInstanceState);
	}

	public abstract void setContainerView();

	public abstract void initView();
}
