/*
 * Popup that shows the current brightness as a number and a progress bar. It is placed near the
 * top of the screen on the first show and refreshed on each later call.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

public class BrightnessDialog extends BasePlayerDialog {

    private static final String TAG = "BrightnessDialog";

    private TextView mDialogBrightnessTextView;
    private ProgressBar mDialogBrightnessProgressBar;

    public BrightnessDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.dlplayer_dialog_brightness, null);
        mDialogBrightnessTextView = (TextView) mRootView.findViewById(R.id.dlplayer_dialog_brightness_value);
        mDialogBrightnessProgressBar = (ProgressBar) mRootView.findViewById(R.id.dlplayer_dialog_brightness_progress);
    }

    /**
     * 准备显示数据
     */
    @Override
    public void show(Object... args) {
        if (args == null) {
            DLCorePlayer.w(TAG, "show args is null, return!");
            return;
        }

        // args[0] is the brightness and args[1] its maximum, both boxed Integers. Only the display
        // call below is inside the try, so a wrong type or fewer than two entries throws.
        int brightness = (int) args[0];
        int brightnessMax = (int) args[1];

        // The maximum is set before the progress so that a value above the old maximum is not
        // clamped.
        mDialogBrightnessProgressBar.setMax(brightnessMax);

        if (!isShowing())
            try {
                View anchor = getContentView();
                // Before the first show the content view is not attached to a window. When its
                // context is an Activity, the decor view serves as the anchor, and the popup sits
                // 25, via dp2px, below the top.
                if (anchor.getContext() instanceof Activity)
                    anchor = ((Activity) anchor.getContext()).getWindow().getDecorView();
                showAtLocation(anchor, Gravity.TOP, 0, PlayerUtil.dp2px(getContentView().getContext(),25));
            } catch (Exception e) {
                e.printStackTrace();
            }

        mDialogBrightnessTextView.setText(brightness + "");
        mDialogBrightnessProgressBar.setProgress(brightness);
    }
}
