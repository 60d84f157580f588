/*
 * Message view that inflates view_common_msg into itself at full width and wrapped height,
 * centered horizontally. It exposes the message and detail TextViews to subclasses.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.revenue.R;

public class LoadingView extends BaseRelative {
    protected TextView messageView;
    protected TextView detailView;
    private View rootView;
    private TextView titleView;
    private LinearLayout imageContainer;
    private LinearLayout textContainer;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initData() {
        super.initData();
        // initData runs before initViews in BaseRelative.init, so layoutParams is ready when
        // initViews applies it to the inflated root.
        createLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_HORIZONTAL);
    }

    @Override
    protected void initViews(Context context) {
        rootView = View.inflate(context, R.layout.view_common_msg, null);
        rootView.setLayoutParams(layoutParams);
        this.addView(rootView);
        // The lookups run on this layout only after the root is added, because the root is
        // inflated without a parent.
        bindViews();
    }

    private void bindViews() {
        imageContainer = (LinearLayout) findViewById(R.id.img_container);
        textContainer = (LinearLayout) findViewById(R.id.content_message);
        messageView = (TextView) findViewById(R.id.text_msg);
        titleView = (TextView) findViewById(R.id.text_msg_title);
        detailView=(TextView)findViewById(R.id.text_msg_detail);
    }
}
