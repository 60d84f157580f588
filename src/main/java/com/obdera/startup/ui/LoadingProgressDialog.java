/*
 * Builds a small dialog in code: a horizontal row holding a ProgressBar spinner and then a
 * TextView, padded on every side. The caller fills the text through setLoadingText, which works
 * any time after construction because the TextView exists from then on.
 */
package com.obdera.startup.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" dialog of app.dialog.LoadingDialog: a spinner with a line of text.
 */
public class LoadingProgressDialog extends Dialog {

    private final TextView loadingText;

    public LoadingProgressDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels and truncated: at density 2.0 this is 32, and at 1.5 it is 24.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        loadingText.setPadding(padding, 0, 0, 0);
        layout.addView(loadingText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
