/*
 * Popup shown while seeking: it centers itself over an anchor view and shows the signed jump in
 * seconds, the target time over the total, a percentage bar and a forward or backward icon.
 */
package com.obdera.liveplus.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.TimeUtil;

public class ProgressDialog extends BasePlayerDialog {
    private static final String TAG = "ProgressDialog";
    private TextView positionDialogTv;
    private TextView durationDialogTv;
    private TextView deltaDialogTv;
    private ProgressBar mDialogProgressBar;
    private ImageView forwardBackwardIcon;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.player_dialog_progress, null);
        mDialogProgressBar = (ProgressBar) mRootView.findViewById(R.id.duration_progressbar);
        positionDialogTv = (TextView) mRootView.findViewById(R.id.tv_current);
        durationDialogTv = (TextView) mRootView.findViewById(R.id.tv_duration);
        deltaDialogTv = (TextView) mRootView.findViewById(R.id.tv_delta);
        forwardBackwardIcon = (ImageView) mRootView.findViewById(R.id.duration_image_tip);
    }


    @Override
    public void show(Object... args) {
        if (args == null) {
            return;
        }

        // args holds, in order, the anchor View, a SeekBar, the seek delta, the current position
        // and the duration; the last three must be Integer values.
        View view = (View) args[0];
        if (view == null) {
            return;
        }

        int seekBarProgress = (int) args[2];
        SeekBar seekBar = (SeekBar) args[1];
        int mCurrent = (int) args[3];
        int mDuration = (int) args[4];

        int[] mPos = new int[2];

        int holderW = getWidth();
        int holderH = getHeight();

        // The target position is the current position plus the delta, e.g. 60000 + 15000 = 75000.
        int ferPosSeekBar = mCurrent + seekBarProgress;
        if (view != null) {
            view.getLocationOnScreen(mPos);
            int holderSrcW = view.getWidth();
            int holderSrcH = view.getHeight();
            // Centers the popup over the anchor: an anchor at x=0 that is 1080 wide with a
            // 300-wide popup gives x = 0 + 540 - 150 = 390.
            if (!isShowing())
                showAtLocation(view, Gravity.NO_GRAVITY, mPos[0] + holderSrcW / 2 - holderW / 2, mPos[1] + holderSrcH / 2 - holderH / 2);
        } else {
            if (!isShowing())
                showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
        }
        // The delta is divided by 1000 with integer division, so 15000 shows "+15", -3500 shows
        // "-3", and zero shows "0" with no sign.
        deltaDialogTv.setText((seekBarProgress > 0 ? "+" : "") + seekBarProgress / 1000 + view.getContext().getResources().getString(R.string.live_progress_second));
        positionDialogTv.setText(TimeUtil.DataFormat(ferPosSeekBar) + "/");
        durationDialogTv.setText(TimeUtil.DataFormat(mDuration));
        // Percentage of the duration, e.g. 75000 * 100 / 120000 = 62; the duration must be
        // nonzero.
        mDialogProgressBar.setProgress(ferPosSeekBar * 100 / mDuration);
        // A zero delta gets the backward icon.
        if (seekBarProgress > 0) {
            forwardBackwardIcon.setBackgroundResource(R.drawable.live_replayer_forward_icon);
        } else {
            forwardBackwardIcon.setBackgroundResource(R.drawable.live_replayer_backward_icon);
        }

    }
}
