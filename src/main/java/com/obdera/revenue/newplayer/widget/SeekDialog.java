/*
 * Shows a popup centred over an anchor view while the user drags to seek. It gives the target
 * time, the total time and a direction icon, and moves a supplied SeekBar to match. Each call
 * takes, by position, the anchor, an optional SeekBar, the seek offset, the position before
 * seeking and the total length. The target is the start position plus the offset.
 */
package com.obdera.revenue.newplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.dlplayer.base.video.dialog.BasePlayerDialog;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

public class SeekDialog extends BasePlayerDialog {
    private ImageView ivIcon;
    private TextView tvPosition;
    private TextView tvTotal;
    private static final String TAG = SeekDialog.class.getSimpleName();
    /**
     * Kept so show can format the position text through a string resource; when it is null, that
     * text is left unchanged.
     */
    private Context context;

    public SeekDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(2131558989, null);
        tvPosition = mRootView.findViewById(2131362153);
        tvTotal = mRootView.findViewById(2131362152);
        ivIcon = mRootView.findViewById(2131363297);
    }

    @Override
    public void show(Object... objects) {
        try {


            if (objects == null) {
                DLCorePlayer.w(TAG, "show args is null, return!");
                return;
            }
            View anchor = (View) objects[0];
            if (anchor == null) {
                DLCorePlayer.w(TAG, "show parent is null, return!");
                return;
            }
            // The values arrive as boxed ints and are widened to double. Any other type throws,
            // and the catch below handles it.
            double seekDuration = (int) objects[2];
            SeekBar seekBar = (SeekBar) objects[1];

            //加上前一个duration
            double beforeDuration = (int) objects[3];
            double afterLength = (int) objects[4];
            int[] location = new int[2];

            int dialogW = getWidth();
            int dialogH = getHeight();

            anchor.getLocationOnScreen(location);
            int anchorW = anchor.getWidth();
            int anchorH = anchor.getHeight();
            if (!isShowing()) {
                // Placed only while hidden. Later drags update the texts, icon and bar in place.
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchorW / 2 - dialogW / 2, location[1] + anchorH / 2 - dialogH / 2);
            }
            // A positive offset picks one icon; a zero or negative offset picks the other.
            ivIcon.setImageResource(seekDuration > 0 ? 2131231531 : 2131231530);
            if (context != null) {
//            seek进度
                tvPosition.setText(context.getResources().getString(2131821410, PlayerUtil.stringForTime((int) (beforeDuration + seekDuration))));
            }
//        总时间长度
            tvTotal.setText(PlayerUtil.stringForTime((int) afterLength));
            if (seekBar != null) {
                //进度和总的比例，需要重新计算
                double progress = beforeDuration + seekDuration;
                progress = progress * 1000.0;
                // Progress is in thousandths of the total. A start of 30000, an offset of 15000
                // and a total of 90000 give 45000 * 1000 / 90000 = 500.
                progress = progress / afterLength;
                seekBar.setProgress((int) progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
