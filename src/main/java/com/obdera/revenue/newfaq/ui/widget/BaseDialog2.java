/*
 * Abstract dialog base whose onCreate calls initContentView and then setupWindow, both before the
 * Dialog's own onCreate. Subclasses therefore set their content layout and window attributes each
 * time the dialog is created.
 */
package com.obdera.revenue.newfaq.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 描述：自定义Dialog的基类（注意，实际用的是Dialog的原生方法）
 */

@Deprecated
public abstract class BaseDialog2 extends Dialog implements DialogInterface{

    public BaseDialog2(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initContentView();
        setupWindow();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局（包含确定控件是哪个）
     */
    public abstract void initContentView();

    /**
     * 设置Window参数
     */
    public abstract void setupWindow();
}
