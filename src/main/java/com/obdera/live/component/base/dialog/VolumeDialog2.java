/*
 * Volume overlay with an icon, a text label and a progress bar. Each showVolume call shows the
 * popup near the top of the screen if it is hidden. It then converts the given volume and maximum
 * into a percentage, capped at 100, for both the label and the bar.
 */
package com.obdera.live.component.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.DensityUtil2;

public class VolumeDialog2 extends BasePlayerDialog {
    protected ProgressBar progressBar;
    protected TextView volumeText;
    protected ImageView volumeImage;

    public VolumeDialog2(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        contentView = inflater.inflate(LayoutIds.live_replayer_dialog_volume, null);
        volumeImage = (ImageView) contentView.findViewById(IdRes2.volume_image_tip);
        volumeText = (TextView) contentView.findViewById(IdRes2.tv_volume);
        progressBar = (ProgressBar) contentView.findViewById(IdRes2.volume_progressbar);
    }

    public void showVolume(Object... args) {
        if (args == null) {
            return;
        }
        int progress = 0;
        int size = 0;
        // args:progress, maxprogerss
        if (!isShowing()) {
            // Shown before the argument check, so a call with fewer than two arguments still opens
            // the popup without updating its values.
            showAtLocation(getContentView(), Gravity.TOP, 0, DensityUtil2.dp2px(getContentView().getContext(), 25f));
        }
        if (args.length > 1) {
            progress = (int) args[0];
            size = (int) args[1];
            // Integer percent: 7 of 15 gives 700 / 15 = 46. A maximum of 0 throws
            // ArithmeticException.
            progress = progress * 100 / size;
            // A volume above the maximum would otherwise give more than 100.
            if (progress > 100) {
                progress = 100;
            }
            volumeText.setText(progress + "");
            progressBar.setProgress(progress);
        }
    }

}
