/*
 * Builds the back button in code: an image at the left of the bar, centred vertically. A caller
 * passes a HeadLayoutListener to setHeadLayoutOnClickListener, and taps on that image go to its
 * onBackClick.
 */
package com.obdera.revenue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdera.revenue.R;

/**
 * Title bar of the ZSGXBaseActivity screens: a layout that holds it under HEAD_LAYOUT_ID gets its
 * back button wired to the activity.
 */
public class HeadLayout extends RelativeLayout {

    public static final int HEAD_LAYOUT_ID = R.id.head_layout;

    private final ImageView backView;

    public HeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.navigationbar_back_selector);
        // Wrap width with full bar height makes the tappable area as tall as the bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_VERTICAL);
        addView(backView, params);
    }

    public void setHeadLayoutOnClickListener(final HeadLayoutListener listener) {
        // Each call replaces the previous click listener; the given listener is captured and
        // called on every tap, so it must not be null.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick();
            }
        });
    }

    /**
     * The title bar's buttons.
     */
    public interface HeadLayoutListener {
        void onBackClick();

        void onHomeClick();

        void onAskClick();

        void onMyQueryClick();

        void onPointsDetailClick();

        void onRuleClick();
    }
}
