/*
 * Loading indicator for a player: a LinearLayout that inflates its layout into itself and shows a
 * load-speed text. Every constructor runs init, so the text view is ready before any setLoadSpeed
 * call.
 */
package com.obdera.revenue.newliving.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 播放器加载状态显示控件
 */
public class DLPlayerLoadingView extends LinearLayout {

    private TextView loadSpeedView;

    public DLPlayerLoadingView(Context context) {
        super(context);
        init();
    }

    public DLPlayerLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DLPlayerLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with this view as root, so the layout's views become its children.
        inflate(getContext(), 2131558583, this);
        ProgressBar vodProgresBar = (ProgressBar) findViewById(2131363101);
        loadSpeedView = (TextView) findViewById(2131363726);
    }

    public void setLoadSpeed(String loadSpeed) {
        // Updates are dropped while the view is not VISIBLE, and the text shown before hiding
        // stays until the next visible update.
        if (getVisibility() == View.VISIBLE) {
            loadSpeedView.setText(loadSpeed);
        }
    }

}
