/*
 * Abstract Dialog base whose onCreate calls the subclass hooks setContainerView and then initView,
 * both before super.onCreate.
 */
package com.obdera.revenue.syllabus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Dialog基类
 * 
 */
public abstract class BaseDialog extends Dialog implements DialogInterface {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The third argument is ignored, so this behaves the same as the two-argument constructor.
	 */
	public BaseDialog(Context context, int theme, int reserved) {
		super(context, theme);
	}

	public BaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化自定义属性
		setContainerView();
		// initView runs after setContainerView, so it can rely on whatever content
		// setContainerView installed.
		initView();

		super.onCreate(savedInstanceState);
	}

	public abstract void initView();

	/**
	 * 设置此Dialog的容器视图
	 */
	public abstract void setContainerView();

}
