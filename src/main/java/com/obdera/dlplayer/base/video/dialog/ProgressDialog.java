/*
 * Popup shown while seeking. On first show it centers itself over a parent view, and it displays
 * the seek delta in seconds, the target time over the total duration, and a percentage bar; it can
 * also move an external SeekBar. Every exception in show is caught and printed.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

public class ProgressDialog extends BasePlayerDialog {
    private static final String TAG = "ProgressDialog";
    private ProgressBar mDialogProgressBar;
    private TextView positionDialogTv;
    private TextView durationDialogTv;
    private TextView deltaDialogTv;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.dlplayer_dialog_progress, null);
        mDialogProgressBar = (ProgressBar) mRootView.findViewById(R.id.dlplayer_dialog_progress_progressbar);
        positionDialogTv = (TextView) mRootView.findViewById(R.id.dlplayer_dialog_progress_position);
        durationDialogTv = (TextView) mRootView.findViewById(R.id.dlplayer_dialog_progress_duration);
        deltaDialogTv = (TextView) mRootView.findViewById(R.id.dlplayer_dialog_progress_delta);
    }

    @Override
    public void show(Object... args) {
        try {
            if (args == null) {
                DLCorePlayer.w(TAG, "show args is null, return!");
                return;
            }

            // Expected args, in order: the parent View, an optional SeekBar, then delta, position
            // and duration as Integers in milliseconds. These are widened to double for the
            // arithmetic below.
            View parent = (View) args[0];
            if (parent == null) {
                DLCorePlayer.w(TAG, "show parent is null, return!");
                return;
            }

            SeekBar seekBar = (SeekBar) args[1];
            double deltaTime = (int) args[2];
            double position = (int) args[3];
            double duration = (int) args[4];

            int[] location = new int[2];
            // 控件的宽度
            int mWidth=getWidth();
            // 控件的高度
            int mHeight=getHeight();

            if (parent != null) {
                parent.getLocationOnScreen(location);
                int width = parent.getWidth();
                int height = parent.getHeight();
                // Centers over the parent using the popup size fixed at construction. For example,
                // a 400x200 popup over a 1920x1080 parent at (0,100) goes to (760, 540).
                if (!isShowing())
                    showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + width / 2 - mWidth / 2, location[1] + height / 2 - mHeight / 2);
            } else {
                if (!isShowing())
                    showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
            }

            // A positive delta gets a plus sign and a negative one keeps its minus, so 5000 gives
            // "+5.0" and -3000 gives "-3.0", each followed by the seconds label.
            deltaDialogTv.setText(((deltaTime > 0) ? "+" : "") + (deltaTime / 1000.0) + parent.getContext().getResources().getString(R.string.dlplayer_dialog_progress_second));
            positionDialogTv.setText(PlayerUtil.stringForTime((int) (position + deltaTime)) + "/");
            durationDialogTv.setText(PlayerUtil.stringForTime((int) duration));
            // The bar uses a 0–100 scale and the SeekBar a 0–1000 scale. For example, position
            // 60000, delta 5000 and duration 130000 give 50 and 500.
            mDialogProgressBar.setProgress((int) (100.0 * (position + deltaTime) / duration));
            if (seekBar == null) return;
            seekBar.setProgress((int) ((position + deltaTime) * 1000.0 / duration));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
