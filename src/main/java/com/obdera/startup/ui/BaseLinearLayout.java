package com.obdera.startup.ui;

import android.content.Context;
import android.widget.LinearLayout;

import com.obdera.framework.utils.UiUtil;

/**
 * Base of the LinearLayouts the app builds in code: the constructor calls initViews, and sizes are
 * given in design pixels scaled by UiUtil's screen factors.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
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
