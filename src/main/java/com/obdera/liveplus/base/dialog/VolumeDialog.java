/*
 * Popup that shows the current volume as a percentage in text and on a bar, placed at the same top
 * offset as BrightnessDialog.
 */
package com.obdera.liveplus.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;

public class VolumeDialog extends BasePlayerDialog {
    private static final String TAG = "VolumeDialog";
    protected TextView mDialogVolumeTextView;
    protected ProgressBar mDialogVolumeProgressBar;
    protected ImageView mDialogVolumeImageView;

    public VolumeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.live_replayer_dialog_volume, null);
        mDialogVolumeImageView = (ImageView) mRootView.findViewById(R.id.volume_image_tip);
        mDialogVolumeTextView = (TextView) mRootView.findViewById(R.id.tv_volume);
        mDialogVolumeProgressBar = (ProgressBar) mRootView.findViewById(R.id.volume_progressbar);
    }

    @Override
    public void show(Object... args) {
        if (args == null) {
            return;
        }

        // Unlike BrightnessDialog, the popup is shown even when fewer than two values are passed,
        // just without updating the text and bar.
        if (!isShowing())
            showAtLocation(getContentView(), Gravity.TOP, 0, DensityUtil.dp2px(getContentView().getContext(), BrightnessDialog.POPUP_MARGIN_TOP));

        if (args.length > 1) {
            int mOriginVolume = (int) args[0];
            int maxVolume = (int) args[1];
            // args[0] is the current and args[1] the maximum volume; integer math truncates, e.g.
            // 7 of 15 gives 700 / 15 = 46, and a maximum of zero throws.
            int volumePercent = mOriginVolume * 100 / maxVolume;
            // Caps the value at 100, so 16 of 15 shows 100 instead of 106.
            volumePercent = volumePercent > 100 ? 100 : volumePercent;
            mDialogVolumeTextView.setText(volumePercent + "");
            mDialogVolumeProgressBar.setProgress(volumePercent);
        }
    }
}
