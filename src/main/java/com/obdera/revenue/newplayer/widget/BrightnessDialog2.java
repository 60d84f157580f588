/*
 * Shows a small popup centred over an anchor view, with a progress bar for a brightness level, and
 * updates it on each call. The caller passes the current value, the maximum and the anchor. The
 * value becomes a 0–100 percent and the popup is placed only while hidden. An icon is swapped by
 * comparing the new percent with the one kept from the previous call.
 */
package com.obdera.revenue.newplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.obdera.dlplayer.base.video.dialog.BasePlayerDialog;
import com.obdera.player.DLCorePlayer;

public class BrightnessDialog2 extends BasePlayerDialog {
    private ImageView ivIcon;
    private ProgressBar pb;
    private static final String TAG = BrightnessDialog2.class.getSimpleName();
    /**
     * Percent from the last call that changed the icon. It starts at 0, so a first call at 0
     * percent returns early and leaves the inflated icon in place.
     */
    private int lastPercent;

    public BrightnessDialog2(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(2131558991, null);
        pb = mRootView.findViewById(2131362157);
        ivIcon = mRootView.findViewById(2131362156);
    }

    @Override
    public void show(Object... objects) {
        try {


            if (objects == null) {
                DLCorePlayer.w(TAG, "show args is null, return!");
                return;
            }
            // Arguments are positional: current value, maximum, then anchor view. A wrong type or
            // a short array throws, and the catch below handles it.
            int currValue = (int) objects[0];
            int max = (int) objects[1];
            int percent;
            if (max != 0) {
                // Integer division truncates, so 128 of 255 gives 12800 / 255 = 50. A zero maximum
                // gives 0 instead of dividing, and values above the maximum are capped at 100.
                percent = currValue * 100 / max;
            } else {
                percent = 0;
            }
            if (percent > 100) {
                percent = 100;
            }
            // The progress is set before the anchor check, so a null anchor still updates the bar.
            pb.setProgress(percent);

            View anchor = (View) objects[2];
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
                // Centres the popup on the anchor. An anchor at x 0 and 1080 wide with a 300 wide
                // popup gives x = 0 + 540 - 150 = 390. Later calls only update the contents.
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchorW / 2 - dialogW / 2, location[1] + anchorH / 2 - dialogH / 2);
            }
            if (percent == lastPercent) {
                return;
            }
            // 亮度增大与减小使用不同图标
            if (percent == 100 || percent == 0) {
                ivIcon.setImageResource(percent != 0 ? 2131230889 : 2131230888);
                lastPercent = percent;
            } else {
                // Below the last percent picks the icon used at 0; at or above it picks the icon
                // used at 100.
                ivIcon.setImageResource(lastPercent > percent ? 2131230888 : 2131230889);
                lastPercent = percent;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
