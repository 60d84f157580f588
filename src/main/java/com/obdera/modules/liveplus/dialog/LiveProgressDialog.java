/*
 * Popup that previews a seek gesture over a player. initView inflates the layout and caches its
 * views, and show uses them, so initView must run first. On each call, show places the popup over
 * the centre of the anchor view if the popup is not already showing. It then refreshes the offset
 * label, target time, duration, percentage bar and arrow icon.
 */
package com.obdera.modules.liveplus.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.drawableres.DrawableRes2;
import app.drawableres.LiveLayoutIds;
import app.drawableres.StringIds;
import app.drawableres.ViewIds;

import com.obdera.liveplus.base.dialog.BasePlayerDialog;
import com.pritaren.liveplus.util.DateTimeUtil;

public class LiveProgressDialog extends BasePlayerDialog {
    private static final String TAG = "ProgressDialog";
    private ProgressBar mDialogProgressBar;
    private TextView positionDialogTv;
    private TextView durationDialogTv;
    private TextView deltaDialogTv;
    private ImageView forwardBackwardIcon;


    public LiveProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // 设置视图
        mRootView = inflater.inflate(LiveLayoutIds.player_dialog_progress, null);
        mDialogProgressBar = (ProgressBar) mRootView.findViewById(ViewIds.duration_progressbar); // 快进条
        positionDialogTv = (TextView) mRootView.findViewById(ViewIds.tv_current); // 当前位置/总长度
        durationDialogTv = (TextView) mRootView.findViewById(ViewIds.tv_duration); // 总长度
        deltaDialogTv = (TextView) mRootView.findViewById(ViewIds.tv_delta); // 变化值
        forwardBackwardIcon = (ImageView) mRootView.findViewById(ViewIds.duration_image_tip); // 箭头
    }

    @Override
    public void show(Object... args) {
        if (args == null) {
            return;
        }
        // Expected arguments: [0] anchor View, [1] SeekBar, [2] offset in seconds, [3] current
        // position, [4] duration, both in seconds. Fewer than five arguments throws
        // ArrayIndexOutOfBoundsException, and a null Integer throws on unboxing.
        View view = (View) args[0];
        if(view == null) {
            return;
        }
        int deltaX = (Integer) args[2];
        SeekBar seekBar = (SeekBar) args[1];
        int currentPosition = (Integer) args[3];
        int duration = (Integer) args[4];

        //到达指定的位置
        int[] location = new int[2];
        int width = getWidth();
        int height = getHeight();
        if (view != null) {
            view.getLocationOnScreen(location);
            int w = view.getWidth();
            int h = view.getHeight();
            if (!isShowing()) {
                // Centres the popup on the anchor: an anchor at x 0 with width 1080 and a popup
                // 400 wide gives x = 0 + 540 - 200 = 340. Later calls skip this and only update
                // the text.
                showAtLocation(view, Gravity.NO_GRAVITY, location[0] + w / 2 - width / 2,
                        location[1] + h / 2 - height / 2);
            }
        } else {//直接到达屏幕中间
            if (!isShowing()) {
                showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
            }
        }

        // Only positive offsets need an explicit "+", since negative numbers already print their
        // "-"; an offset of 0 prints "0".
        deltaDialogTv.setText((deltaX > 0 ? "+" : "") + deltaX + view.getContext().getResources().getString(StringIds.progress_second));

        positionDialogTv.setText(DateTimeUtil.formatSecondsToTime(currentPosition + deltaX) + "/");
        durationDialogTv.setText(DateTimeUtil.formatSecondsToTime(duration));
        // Integer percentage of the target time: current 30 and offset 15 in a duration of 90
        // gives 45 * 100 / 90 = 50. A duration of 0 gives 0 to avoid dividing by zero.
        mDialogProgressBar.setProgress(duration > 0 ? (currentPosition + deltaX) * 100/duration : 0);
        //根据快进和快退箭头的变化不同不同
        if (deltaX > 0){
            forwardBackwardIcon.setBackgroundResource(DrawableRes2.new_live_replayer_forward_icon);
        }else {
            forwardBackwardIcon.setBackgroundResource(DrawableRes2.new_live_replayer_backward_icon);
        }
    }

}
