/*
 * Seek overlay for dragging through playback. It takes an anchor view, a seek bar, a jump in
 * milliseconds, the current position and the duration. The first call centres the popup over the
 * anchor. Every call shows the signed jump in seconds, the target time over the total, the target
 * as a percentage, and a forward or backward icon.
 */
package com.obdera.live.component.base.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.color.DrawableRes2;
import app.color.IdRes2;
import app.color.LayoutIds;
import app.color.StringIds;
import app.helper.TimeUtil2;

public class DurationDialog extends BasePlayerDialog {
    private ProgressBar progressBar;
    private TextView currentTimeText;
    private TextView durationText;
    private TextView deltaText;
    private ImageView tipImage;

    public DurationDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        contentView = inflater.inflate(LayoutIds.player_dialog_progress, null);
        progressBar = (ProgressBar) contentView.findViewById(IdRes2.duration_progressbar);
        currentTimeText = (TextView) contentView.findViewById(IdRes2.tv_current);
        durationText = (TextView) contentView.findViewById(IdRes2.tv_duration);
        deltaText = (TextView) contentView.findViewById(IdRes2.tv_delta);
        tipImage = (ImageView) contentView.findViewById(IdRes2.duration_image_tip);
    }

    public void showDuration(Object... args) {
        if (args == null) {
            return;
        }
        // args:anchor, seekBar, delta, currentPosition, duration
        View anchorView = (View) args[0];
        if (anchorView == null) {
            return;
        }
        int delta = (int) args[2];
        SeekBar seekBar = (SeekBar) args[1];
        int currentPosition = (int) args[3];
        int duration = (int) args[4];

        int toastLocation[] = new int[2];

        int toastWidth = getWidth();
        int toastHeight = getHeight();

        if (anchorView != null) {
            // Fills toastLocation with the anchor's top-left corner in screen coordinates.
            anchorView.getLocationOnScreen(toastLocation);

            int displayWidth = anchorView.getWidth();
            int displayHeight = anchorView.getHeight();

            if (!isShowing()) {
                // Example: an anchor at (0, 100) sized 1080x600 with a 400x200 popup gives x = 0 +
                // 540 - 200 = 340 and y = 100 + 300 - 100 = 300.
                showAtLocation(anchorView, Gravity.NO_GRAVITY, toastLocation[0] +
                        displayWidth /2 - toastWidth / 2, toastLocation[1] +
                        displayHeight / 2 - toastHeight / 2);
            }
        } else {
            if (!isShowing()) {
                showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
            }
        }
        // Integer division truncates toward zero, so 15500 shows "+15" and -2500 shows "-2". Zero
        // shows "0" with no sign.
        deltaText.setText(((delta > 0) ? "+" : "") + delta / (1000) +
                anchorView.getContext().getResources().getString(StringIds.live_progress_second));
        // Example: a position of 60000 plus a delta of 15000 gives a target of 75000.
        int targetPosition = currentPosition + delta;
        currentTimeText.setText(TimeUtil2.formatClock(targetPosition) + "/");
        durationText.setText(TimeUtil2.formatClock(duration));
        // Example: 75000 * 100 / 300000 = 25. A zero duration shows 0 instead of dividing by zero.
        progressBar.setProgress(duration > 0 ? targetPosition * 100 / duration : 0);
        // A zero delta gets the backward icon.
        if (delta > 0) {
            tipImage.setBackgroundResource(DrawableRes2.live_replayer_forward_icon);
        } else {
            tipImage.setBackgroundResource(DrawableRes2.live_replayer_backward_icon);
        }
    }
}
