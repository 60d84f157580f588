/*
 * Speed switch popup built on BizSwitchVideoSpeedPop, with its speed TextViews in a
 * ConstraintLayout. A tap posts a BooleanValue(true) on the EventBus tag "allowSetTemporarySpeed".
 * The speed is applied through changeSpeedListener 300 ms later, and the entries are recolored and
 * the popup closed. EventBus registration happens in initView and unregistration in dismiss.
 * Display goes through show(View, boolean), which drops down under the anchor or pins to the top
 * right. setModeWindow changes entry padding for full-window mode.
 */
package com.obdera.revenue.newplayer.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlbizplayer.video.dialog.BizSwitchVideoSpeedPop;
import com.obdera.dlconfig.util.utils.ScreenUtils;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerConstant;
import com.obdera.revenue.newplayer.value.BooleanValue;

import org.simple.eventbus.EventBus;

public class VideoSpeedSwitchPop extends  BizSwitchVideoSpeedPop implements View.OnClickListener {
    private View popView;
    private ConstraintLayout speedContainer;
    private boolean dropDown;
    private int childCount;
    /**
     * Kept from the constructor; resources, dp conversion and status bar height all use it.
     */
    private final Context context;
    public VideoSpeedSwitchPop(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView(Context context) {
        popView = LayoutInflater.from(context).inflate(2131558992, null, false);
        setContentView(popView);
        speedContainer = popView.findViewById(2131362068);
        setListener();
        // Paired with the unregister call in dismiss.
        EventBus.getDefault().register(this);
    }

    @Override
    public void release() {
        // Clearing the listener makes later taps and highlight updates return early. The delayed
        // speed change checks the listener again before it runs.
        if (changeSpeedListener != null) {
            changeSpeedListener = null;
        }
    }

    /**
     * A speed of 0 means use the listener's current speed. Unlisted values, 1 included, fall to
     * the 1x entry's id.
     */
    private void configCurrentSpeed(float speed) {
        resetAllChildTextColor(); // 不管最终执行不执行成功，都要先重置一遍
        if (changeSpeedListener == null || context == null) {
            return;
        }
        if (speed == 0) {
            speed = changeSpeedListener.getCurrentSpeed();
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
        if (!(popView.findViewById(id) instanceof TextView)) {
            return;
        }
        ((TextView) popView.findViewById(id)).setTextColor(context.getResources().getColor(2131100165));
    }


    /**
     * 重置所有子类TextView的文字颜色
     */
    private void resetAllChildTextColor() {
        if (speedContainer == null) {
            return;
        }
        // The child count is re-read here on each reset, unlike the value cached in setListener.
        childCount = speedContainer.getChildCount();
        if (childCount <= 0 || context == null) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (!(speedContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            ((TextView) speedContainer.getChildAt(i)).setTextColor(context.getResources().getColor(2131100168));
        }
    }

    /**
     * Maps a tapped entry's id to its speed; any unlisted id, such as the 1x entry's, yields 1.
     */
    private float getSpeed(View v) {
        float speed;
        int id = v.getId();
        if (id == 2131363452) { // 0.8 倍文字
            speed = 0.8f;
        } else if (id == 2131363454) { // 1.2 文字
            speed = 1.2f;
        } else if (id == 2131363455) { // 1.3 文字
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
        return speed;
    }

    @Override
    public void onClick(View v) {
        if (changeSpeedListener == null) {
            return;
        }
        float speed = getSpeed(v);
        // The event is posted before the speed change is scheduled, and even when speedContainer
        // is null.
        EventBus.getDefault().post(new BooleanValue(true), "allowSetTemporarySpeed");
        if (speedContainer != null) {
            // The change runs 300 ms later through the container's handler. The listener is
            // re-checked because release may clear it in the meantime. With a null speedContainer
            // there is no change, no recolor and no dismiss.
            speedContainer.postDelayed(() -> {
                if (changeSpeedListener != null) {
                    changeSpeedListener.onChangeSpeed(speed);
                }
            }, 300); // 调整速度
            configCurrentSpeed(speed); // 处理文字显示选中与否的颜色
            if (isShowing()) {
                dismiss();
            }
        }
    }


    /**
     * Sets equal top and bottom padding on each TextView entry: 18 dp when shortWidth is true, 12
     * dp otherwise. speedContainer must be non-null.
     */
    private void configTvPadding(boolean shortWidth) {
        int count = speedContainer.getChildCount();
        if (count <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (!(speedContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            TextView child = (TextView) speedContainer.getChildAt(i);
            child.setPadding(0, PlayerUtil.dp2px(context, shortWidth ? 18 : 12), 0, PlayerUtil.dp2px(context, shortWidth ? 18 : 12));
        }
    }


    private void setListener() {
        popView.setOnClickListener(view -> dismiss());
        childCount = speedContainer.getChildCount();
        if (childCount <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (!(speedContainer.getChildAt(i) instanceof TextView)) {
                continue;
            }
            speedContainer.getChildAt(i).setOnClickListener(this);
        }
    }
    /**
     * This overload does nothing; show(View, boolean) is the one that displays the popup.
     */
    @Override
    public void show(View view) {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    // Named setDropDownShow: android.widget.PopupWindow (API 24+) has a final setDropDown(boolean).
    public void setDropDownShow(boolean dropDown) {
        this.dropDown = dropDown;
    }

    @Override
    public void setPopConfig(Context context, boolean fullScreen) {
        super.setPopConfig(context, fullScreen);
        // Applied after the base configuration, so the popup ends up non-focusable whatever super
        // set.
        this.setFocusable(false);

    }

    @Override
    public void show(View anchor, boolean isFull) {
        configCurrentSpeed(0f);
        // The dropDown flag set by setDropDownShow chooses placement. When true, the popup opens
        // below the anchor with no offset. Otherwise it goes to the top right, lowered by the
        // status bar height unless isFull.
        if (dropDown) {
            showAsDropDown(anchor, 0, 0);
        } else {
            showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, isFull ? 0 : ScreenUtils.getStatusBarHeight(context));
        }
    }

    @Override
    public void setModeWindow(int currentMode) {
        if (speedContainer == null || context == null) {
            return;
        }
        // Full-window mode gets 18 dp padding; any other mode gets 12 dp.
        configTvPadding(currentMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW);
    }
}
