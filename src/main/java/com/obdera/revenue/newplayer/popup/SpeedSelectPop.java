/*
 * Popup listing playback speeds as TextViews in a LinearLayout. Tapping an entry locks the speed
 * through SpeedChangeListener, applies it, recolors the entries and closes the popup. show
 * highlights the speed the listener reports before displaying. configCurrentSpeed and onClick each
 * map the same view ids to speeds, so the two tables must change together. setListener caches
 * childCount during initView, and the color reset reuses that count.
 */
package com.obdera.revenue.newplayer.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.obdera.dlplayer.base.video.dialog.BasePop;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.liveplus.liveplus_gift_library.R;
import com.obdera.revenue.display.ScreenMetrics;

public class SpeedSelectPop extends BasePop implements View.OnClickListener {
    private View popView;
    private LinearLayout speedContainer;
    private int childCount;

    private SpeedChangeListener speedListener;

    /**
     * getCurrentSpeed feeds the starting highlight. setSpeedLocked and then onChangeSpeed are
     * called, in that order, on each tap.
     */
    public interface SpeedChangeListener {
        void setSpeedLocked(boolean isTemporary);

        float getCurrentSpeed(); // 当前速度倍数

        void onChangeSpeed(float speed); // 更换速度倍数
    }

    public SpeedSelectPop(Context context) {
        super(context);
        // The width is a third of the larger screen side, so it is the same in portrait and
        // landscape; 2400 by 1080 gives 800.
        int height = Math.max(ScreenMetrics.getScreenHeight(BaseVolleyApplication.appContext), ScreenMetrics.getScreenWidth(BaseVolleyApplication.appContext));
        setWidth(height / 3);
    }

    public void setSpeedListener(SpeedChangeListener speedListener) {
        this.speedListener = speedListener;
    }

    @Override
    public void initView(Context context) {
        popView = LayoutInflater.from(mContext).inflate(2131558997, null, false);
        // 设置弹出窗体的视图
        setContentView(popView);
        speedContainer = popView.findViewById(2131362820);
        setListener();
    }

    /**
     * A speed of 0 means use the listener's current speed. Exact float comparison picks the id for
     * 0.8, 1.2, 1.3, 1.5, 1.8 or 2. Every other value, 1 included, highlights the default 1x
     * entry.
     */
    private void configCurrentSpeed(float speed) {
        resetAllChildTextColor(); // 不管最终执行不执行成功，都要先重置一遍
        if (speedListener == null || mContext == null) {
            return;
        }
        if (speed == 0) {
            speed = speedListener.getCurrentSpeed();
        }
        @IdRes int id;
        if (speed == 0.8f) {
            id = 2131363452;
        } else if (speed == 1.2f) {
            id = 2131363454;
        } else if (speed == 1.3f) {
            id = 2131363455;
        } else if (speed == 1.5f) {
            id = 2131363456;
        } else if (speed == 1.8f) {
            id = 2131363457;
        } else if (speed == 2f) {
            id = 2131363458;
        } else {
            id = 2131363453;
        }
        // If the id is not found or is not a TextView, every entry keeps the reset color.
        if (!(popView.findViewById(id) instanceof TextView)) {
            return;
        }
        ((TextView) popView.findViewById(id)).setTextColor(mContext.getResources().getColor(2131100035));
    }


    /**
     * 重置所有子类TextView的文字颜色
     */
    private void resetAllChildTextColor() {
        if (speedContainer == null) {
            return;
        }
        // childCount is the value cached by setListener, so before initView this returns without
        // changing anything.
        if (childCount <= 0 || mContext == null) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (!(speedContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            ((TextView) speedContainer.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        }
    }

    private void setListener() {
        // Tapping the root view outside any speed entry closes the popup.
        popView.setOnClickListener(view -> dismiss());
        childCount = speedContainer.getChildCount();
        if (childCount <= 0) {
            return;
        }
        // Only TextView children become clickable; any other child is skipped.
        for (int i = 0; i < childCount; i++) {
            if (!(speedContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            speedContainer.getChildAt(i).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        if (speedListener == null) {
            return;
        }
        float speed;
        int id = v.getId();
        if (id == 2131363452) { // 0.8 倍文字
            speed = 0.8f;
        } else if (id == 2131363454) { // 1.2 文字
            speed = 1.2f;
        } else if (id == 2131363455) {
            speed = 1.3f;
        } else if (id == 2131363456) { // 1.5 文字
            speed = 1.5f;
        } else if (id == 2131363457) { // 1.8 文字
            speed = 1.8f;
        } else if (id == 2131363458) { // 2.0 文字
            speed = 2f;
        } else { // 默认为1倍速
            speed = 1f;
        }
        // The speed is locked with true before the new speed is applied. The explicit speed is
        // then passed to configCurrentSpeed, so the listener is not asked again.
        speedListener.setSpeedLocked(true);
        speedListener.onChangeSpeed(speed); // 调整速度
        configCurrentSpeed(speed); // 处理文字显示选中与否的颜色
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void show(View view) {
        // Passing 0 makes configCurrentSpeed read the listener's current speed, so the right entry
        // is lit before the popup appears.
        configCurrentSpeed(0f);
        super.show(view);
    }
}
