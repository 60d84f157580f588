package com.obdera.startup.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obdera.framework.utils.UiUtil;

/**
 * Base of the RelativeLayouts the app builds in code: the constructors call initViews, and sizes
 * are given in design pixels scaled by UiUtil's screen factors.
 */
public abstract class BaseRelativeLayout extends RelativeLayout {

    protected Context mContext;

    public BaseRelativeLayout(Context context) {
        super(context);
        mContext = context;
        initViews(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews(context);
    }

    /**
     * Builds the children. Runs from the constructor, before the subclass's field initializers.
     */
    protected void initViews(Context context) {
    }

    public int getIntForScalX(int data) {
        return (int) (data * UiUtil.SCALE_X);
    }

    public int getIntForScalY(int data) {
        return (int) (data * UiUtil.SCALE_Y);
    }
}
