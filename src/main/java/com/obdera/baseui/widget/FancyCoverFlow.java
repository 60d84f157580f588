package com.obdera.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Cover-flow gallery whose items (wrapped by BaseCoverFlowAdapter) may show a reflection below
 * them: whether they do, the gap above the reflection (pixels) and its height as a share of the
 * item's height.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private boolean reflectionEnabled;
    private int reflectionGap = 20;
    private float reflectionRatio = 0.4f;

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReflectionEnabled() {
        return reflectionEnabled;
    }

    public int getReflectionGap() {
        return reflectionGap;
    }

    public float getReflectionRatio() {
        return reflectionRatio;
    }
}
