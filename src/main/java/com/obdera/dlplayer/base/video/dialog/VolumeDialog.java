/*
 * Popup that shows the volume as a percentage, both as a number and as a progress bar. It is
 * placed near the top on the first show and refreshed on each call.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

public class VolumeDialog extends BasePlayerDialog {
    private static final String TAG = "VolumeDialog";

    private TextView mDialogVolumeTextView;
    private ProgressBar mDialogVolumeProgressBar;

    public VolumeDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.dlplayer_dialog_volume, null);
        ImageView dialogIcon = (ImageView) mRootView.findViewById(R.id.dlplayer_dialog_volume);
        mDialogVolumeTextView = (TextView) mRootView.findViewById(R.id.dlplayer_dialog_volume_value);
        mDialogVolumeProgressBar = (ProgressBar) mRootView.findViewById(R.id.dlplayer_dialog_volume_progressbar);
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

        // The popup anchors to its own content view, 25 (via dp2px) below the top.
        if (!isShowing())
            showAtLocation(getContentView(), Gravity.TOP, 0, PlayerUtil.dp2px(getContentView().getContext(),25));

        // args[0] is the volume and args[1] its maximum, both boxed Integers.
        int volumnProgress = (int) args[0];
        int volumnMaxProgress = (int) args[1];

        // Integer division truncates, so volume 7 of maximum 15 gives 700 / 15 = 46. A maximum of
        // 0 leaves the result at 0, and any result above 100 is capped at 100.
        int persent = 0;
        if (volumnMaxProgress != 0)
            persent = 100 * volumnProgress / volumnMaxProgress;
        if (persent > 100) persent = 100;

        mDialogVolumeTextView.setText(persent + "");
        mDialogVolumeProgressBar.setProgress(persent);
    }

}
