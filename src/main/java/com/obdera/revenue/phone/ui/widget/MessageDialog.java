/*
 * Builds the dialog body in code: a white vertical layout with the message centred above a "确定"
 * button that dismisses the dialog. All content is made in setContainerView, and initView has
 * nothing to set up.
 */
package com.obdera.revenue.phone.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with one "确定" button that closes the dialog.
 */
public class MessageDialog extends BaseDialog2 {

    private final String message;

    public MessageDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    public void setContainerView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and turned into pixels: at density 2.0 the 20 dp padding is 40 px
        // and the 270 dp minimum width is 540 px.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (270 * density));

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        // setTextSize without a unit is in sp.
        messageView.setTextSize(16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView okView = new TextView(context);
        okView.setText("确定");
        okView.setTextColor(Color.parseColor("#00A3FC"));
        okView.setTextSize(16);
        okView.setGravity(Gravity.CENTER);
        // The button gets half the message's vertical padding, so it sits lower and tighter under
        // the text.
        okView.setPadding(pad, pad / 2, pad, pad / 2);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(okView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void initView() {
    }
}
