package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

public class DoubleSpeedDialog extends BasePlayerDialog {

    private static final String TAG = "DoubleSpeedDialog";

    public DoubleSpeedDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mRootView = inflater.inflate(R.layout.dlplayer_dialog_double_dialog, null);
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

        // args[0] must be a View; the popup anchors to it, 25dp from the top, carries no data,
        // and is shown only when not already showing.
        View parent = (View) args[0];
        if (parent == null) {
            DLCorePlayer.w(TAG, "show parent is null, return!");
            return;
        }

        if (parent != null) {

            if (!isShowing())
                showAtLocation(parent, Gravity.TOP, 0, PlayerUtil.dp2px(getContentView().getContext(),25));

        }
    }
}
