/*
 * Abstract RelativeLayout base whose three constructors each call init, which stores the context
 * and then calls initData before initViews. Because of that order, subclasses can prepare
 * layoutParams in initData and use it while building their views.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 所有布局的基类
 */
public abstract class BaseRelative extends RelativeLayout {

    protected RelativeLayout.LayoutParams layoutParams;
    protected Context context;

    public BaseRelative(Context context) {
        super(context);
        init(context);
    }

    public BaseRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRelative(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside the superclass constructor chain, so a subclass's own field initializers have
     * not executed yet when initData and initViews run.
     */
    private void init(Context context) {
        this.context = context;
        initData();
        initViews(context);
    }

    protected void initData() {
    }

    protected abstract void initViews(Context context);

    /**
     * 创建参数
     */
    protected void createLayoutParams(int x, int y, int rule) {
        layoutParams = new RelativeLayout.LayoutParams(x, y);
        layoutParams.addRule(rule);
    }

    /**
     * 设置点击监听器
     */
    protected void setListener(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                // Each view gets the context itself as its listener, so the context must implement
                // View.OnClickListener or the cast throws ClassCastException; null or empty
                // varargs do nothing.
                view.setOnClickListener((View.OnClickListener) context);
            }
        }
    }


    /*****************
     * 以下方法都需要对应的布局实现相应的接口*************************
     */
    public void setLoadImage(int drawable) {

    }

    public void setPullLoadEnable(boolean enable) {

    }

    public void setPullRefreshEnable(boolean enable) {

    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

    }
}
