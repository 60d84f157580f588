/*
 * Shows a popup centred over an anchor view, with a progress bar for the volume and an icon that
 * follows whether the level went up or down. The caller supplies the level, the bar's maximum and
 * the anchor. The level is shown as given, on the supplied maximum, not converted to a percent.
 */
package com.obdera.revenue.newplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdera.dlplayer.base.video.dialog.BasePlayerDialog;
import com.obdera.player.DLCorePlayer;

/**
 * 调节音量的dialog
 */
public class VolumeDialog2 extends BasePlayerDialog {
    private ImageView ivIcon;
    private ProgressBar pb;
    private static final String TAG = VolumeDialog2.class.getSimpleName();
    /**
     * Level from the last call that changed the icon; it starts at 0.
     */
    private int lastProgress;

    public VolumeDialog2(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(2131558988, null);
        pb = mRootView.findViewById(2131361978);
        ivIcon = mRootView.findViewById(2131362156);
    }

    @Override
    public void show(Object... objects) {
        // There is no try/catch here, so a wrong argument type or a short array throws to the
        // caller.
        if (objects == null) {
            DLCorePlayer.w(TAG, "show args is null, return!");
            return;
        }
        int percent = (int) objects[0];
        int max = (int) objects[1];
        // The maximum is set even when the anchor check below returns early. The progress is set
        // only after that check passes.
        pb.setMax(max);
        View anchor = (View) objects[2];//anchor 锚点
        if (anchor == null) {
            DLCorePlayer.w(TAG, "show parent is null, return!");
            return;
        }
        int[] location = new int[2];

        int dialogW = getWidth();
        int dialogH = getHeight();

        anchor.getLocationOnScreen(location);
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchorW / 2 - dialogW / 2, location[1] + anchorH / 2 - dialogH / 2);
        }
        pb.setProgress(percent);
        if (lastProgress == percent) {
            return;
        }
        // 音量增大显示喇叭图标，减小显示静音图标
        if (percent == 100 || percent == 0) {
            ivIcon.setImageResource(percent != 0 ? 2131230886 : 2131230885);
            lastProgress = percent;
        } else {
            ivIcon.setImageResource(lastProgress > percent ? 2131230885 : 2131230886);
            lastProgress = percent;
        }

    }
}
