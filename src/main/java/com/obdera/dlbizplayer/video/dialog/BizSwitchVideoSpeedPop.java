/*
 * Popup offering a fixed set of playback speeds, each one a TextView child of a single constraint
 * layout, shown at the top right of an anchor view. Showing it asks the listener for the current
 * speed and highlights that option. A tap maps the view id to a speed, tells the listener, moves
 * the highlight and dismisses the popup. A listener must be set for taps and highlighting to do
 * anything. setModeWindow has an effect only after initView.
 */
package com.obdera.dlbizplayer.video.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdera.dlbizplayer.R;
import com.obdera.dlconfig.util.utils.ScreenUtils;
import com.obdera.dlplayer.base.video.dialog.BasePop;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerConstant;

public class BizSwitchVideoSpeedPop extends BasePop implements View.OnClickListener {

    private View speedPop;
    /**
     * Supplies the current speed and receives changes; while it is null, taps do nothing and no
     * option is highlighted.
     */
    public IChangeSpeedListener changeSpeedListener;
    private ConstraintLayout mClSpeedParent;
    private final Context mContext;
    /**
     * Child count of the speed layout, read again each time listeners are attached or colours are
     * reset.
     */
    private int count;

    public BizSwitchVideoSpeedPop(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public void setModeWindow(int currentMode) {
        if (mClSpeedParent != null && mContext != null) {
            configTvPadding(currentMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW);
        }
    }

    @Override
    public void initView(Context context) {
        speedPop = LayoutInflater.from(context).inflate(R.layout.biz_switch_video_speed_layout, null, false);
        setContentView(speedPop);
        mClSpeedParent = speedPop.findViewById(R.id.cl_speed_parent);
        setListener();
    }

    private void setListener() {
        speedPop.setOnClickListener(view -> dismiss());

        count = mClSpeedParent.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                // Only TextView children act as speed options; other children get no click
                // handler.
                if (mClSpeedParent.getChildAt(i) instanceof TextView) {
                    mClSpeedParent.getChildAt(i).setOnClickListener(this);
                }
            }
        }

    }

    @Override
    public void setPopConfig(Context context, boolean enableLight) {
        super.setPopConfig(context, enableLight);
        // The popup is made non-focusable, so it does not take input focus from the window beneath
        // it.
        setFocusable(false);
    }

    /**
     * The single-argument show is empty, so the popup can only be displayed through the
     * two-argument overload.
     */
    @Override
    public void show(View mLocationView) {

    }

    public void show(View mLocationView, boolean isDlna) {
        // A speed of 0 makes configCurrentSpeed ask the listener for its current speed before
        // highlighting.
        configCurrentSpeed(0);
        // In DLNA mode the popup sits flush with the top of the screen; otherwise it is pushed
        // down by the status bar height.
        showAtLocation(mLocationView, Gravity.TOP | Gravity.RIGHT, 0, isDlna ? 0 : ScreenUtils.getStatusBarHeight(mContext));
    }

    @Override
    public void onClick(View v) {
        if (changeSpeedListener == null) {
            return;
        }
        float speed = getSpeed(v);
        changeSpeedListener.onChangeSpeed(speed);
        // The tapped speed is highlighted directly, without asking the listener again.
        configCurrentSpeed(speed);
        if (isShowing()) {
            dismiss();
        }
    }

    private float getSpeed(View view) {
        int id = view.getId();
        float speed;

        // Any id that is not listed here, including the 1.0 option, maps to 1.0.
        if (id == R.id.smart_video_speed_0x8) { // 0.8
            speed = 0.8f;
        } else if (id == R.id.smart_video_speed_1x2) { // 1.2
            speed = 1.2f;
        } else if (id == R.id.smart_video_speed_1x3) { // 1.3
            speed = 1.3f;
        } else if (id == R.id.smart_video_speed_1x5) { // 1.5
            speed = 1.5f;
        } else if (id == R.id.smart_video_speed_1x8) { // 1.8
            speed = 1.8f;
        } else if (id == R.id.smart_video_speed_2x0) { // 2.0
            speed = 2.0f;
        } else { // 1.0
            speed = 1.0f;
        }
        return speed;
    }

    private void configCurrentSpeed(float speed) {
        // All options are reset to white first, so with no listener no option stays highlighted.
        resetAllChildTextColor();
        if (changeSpeedListener == null || mContext == null) {
            return;
        }
        if (speed == 0) {
            speed = changeSpeedListener.getCurrentSpeed();
        }
        int defaultId;
        // Speeds are compared exactly, so a current speed of 1.25, for example, matches no option
        // and highlights 1.0.
        if (speed == 0.8f) {
            defaultId = R.id.smart_video_speed_0x8; // 0.8
        } else if (speed == 1.2f) {
            defaultId = R.id.smart_video_speed_1x2; // 1.2
        } else if (speed == 1.3f) {
            defaultId = R.id.smart_video_speed_1x3; // 1.3
        } else if (speed == 1.5f) {
            defaultId = R.id.smart_video_speed_1x5; // 1.5
        } else if (speed == 1.8f) {
            defaultId = R.id.smart_video_speed_1x8; // 1.8
        } else if (speed == 2.0f) {
            defaultId = R.id.smart_video_speed_2x0; // 2.0
        } else {
            defaultId = R.id.smart_video_speed_1x0; // 1.0
        }
        if (speedPop.findViewById(defaultId) instanceof TextView) {
            ((TextView) speedPop.findViewById(defaultId)).setTextColor(mContext.getResources().getColor(R.color.player_main_color));
        }
    }

    private void configTvPadding(boolean isFullScreen) {
        int childCount = mClSpeedParent.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (mClSpeedParent.getChildAt(i) instanceof TextView) {
                    TextView tv = ((TextView) mClSpeedParent.getChildAt(i));
                    // Top and bottom padding become 18 dp in full-window mode and 12 dp otherwise,
                    // converted to pixels; left and right padding are set to zero.
                    tv.setPadding(0, PlayerUtil.dp2px(mContext, isFullScreen ? 18.0f : 12.0f),
                            0, PlayerUtil.dp2px(mContext, isFullScreen ? 18.0f : 12.0f));
                }
            }
        }
    }

    private void resetAllChildTextColor() {
        if (mClSpeedParent == null) {
            return;
        }
        count = mClSpeedParent.getChildCount();
        if (count > 0 && mContext != null) {
            for (int i = 0; i < count; i++) {
                if (mClSpeedParent.getChildAt(i) instanceof TextView) {
                    ((TextView) mClSpeedParent.getChildAt(i)).setTextColor(mContext.getResources().getColor(R.color.player_white_ffffff));
                }
            }
        }
    }

    public void setChangeSpeedListener(IChangeSpeedListener changeSpeedListener) {
        this.changeSpeedListener = changeSpeedListener;
    }

    /**
     * Once the listener is dropped, later taps and highlight calls do nothing.
     */
    public void release() {
        if (changeSpeedListener != null) {
            changeSpeedListener = null;
        }
    }

    public interface IChangeSpeedListener {

        float getCurrentSpeed();

        void onChangeSpeed(float speed);
    }
}
