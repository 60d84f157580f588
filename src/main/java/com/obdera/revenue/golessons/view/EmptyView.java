/*
 * Centered vertical container that inflates its own empty-state layout when constructed and lets
 * callers replace the message shown in that layout's text view.
 */
package com.obdera.revenue.golessons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.revenue.R;

public class EmptyView extends LinearLayout {
    private TextView noDataText;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_view_empty, this, true);
        noDataText = (TextView) this.findViewById(R.id.tv_nodata);
    }

    public void setNoDataDesc(String text) {
        // The text view is null when the inflated layout has no view with that id, so the call
        // then does nothing.
        if (noDataText != null) {
            noDataText.setText(text);
        }
    }
}
