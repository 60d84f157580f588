/*
 * Brightness overlay with a text label and a progress bar. Each showBrightness call sets the bar's
 * maximum, shows the popup near the top of the screen if it is hidden, and displays the raw
 * progress value.
 */
package com.obdera.live.component.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.DensityUtil2;

public class BrightnessDialog2 extends BasePlayerDialog {
    protected ProgressBar progressBar;
    protected TextView textView;

    public BrightnessDialog2(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        contentView = inflater.inflate(LayoutIds.live_replayer_dialog_brightness, null);
        textView = (TextView) contentView.findViewById(IdRes2.tv_brightness);
        progressBar = (ProgressBar) contentView.findViewById(IdRes2.brightness_progressbar);
    }

    /**
     * Expects at least an Integer progress and an Integer maximum, in that order. With fewer than
     * two arguments it does nothing, and non-Integer elements fail at the cast.
     */
    public void showBrightness(Object... args) {
        if (args == null) {
            return;
        }
        int progress = 0;
        int size = 0;
        // args:progress, maxprogerss
        if (args.length > 1) {
            progress = (int) args[0];
            size = (int) args[1];
            progressBar.setMax(size);
            if (!isShowing()) {
                // Shown only on the first call, centred horizontally 25dp below the top. Later
                // calls only update the values.
                showAtLocation(getContentView(), Gravity.TOP, 0, DensityUtil2.dp2px(getContentView().getContext(), 25f));
            }
            // The raw value is shown, not a percentage: progress 7 of maximum 15 displays "7".
            textView.setText(progress + "");
            progressBar.setProgress(progress);
        }
    }

}
