/*
 * Popup that shows the current brightness as a number and a bar, placed near the top of the
 * screen.
 */
package com.obdera.liveplus.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;

public class BrightnessDialog extends BasePlayerDialog {
    private static final String TAG = "BrightnessDialog";

    protected TextView mDialogBrightnessTextView;
    protected ProgressBar mDialogBrightnessProgressBar;
    /**
     * Top offset in dp, also used by VolumeDialog so both popups sit at the same height.
     */
    public static final int POPUP_MARGIN_TOP = 25;

    public BrightnessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.live_replayer_dialog_brightness, null);
        mDialogBrightnessTextView = (TextView) mRootView.findViewById(R.id.tv_brightness);
        mDialogBrightnessProgressBar = (ProgressBar) mRootView.findViewById(R.id.brightness_progressbar);
    }

    @Override
    public void show(Object... args) {
        if (args == null) {
            return;
        }

        // Expects args[0] as the current and args[1] as the maximum brightness, both Integer; with
        // fewer than two values nothing is shown or updated.
        if (args.length > 1) {
            int mOriginBrightness = (int) args[0];
            int maxBrightness = (int) args[1];
            mDialogBrightnessProgressBar.setMax(maxBrightness);
            // Only the first call places the popup; later calls just refresh the text and bar.
            if (!isShowing())
                showAtLocation(getContentView(), Gravity.TOP, 0, DensityUtil.dp2px(getContentView().getContext(), POPUP_MARGIN_TOP));
            // Shows the raw value, not a percentage: 128 of 255 reads as 128, with the bar at 128
            // of 255.
            mDialogBrightnessTextView.setText(mOriginBrightness + "");
            mDialogBrightnessProgressBar.setProgress(mOriginBrightness);
        }

    }
}
