/*
 * Overlay of controls drawn above the live video. init, the base class hook, inflates the bars,
 * wires the buttons and starts the auto-hide countdown. The rtc, full-screen and switch buttons
 * restart that countdown through scheduleHide, and toggleControls flips the bars on a tap. Three
 * flags carry state between calls: fullScreen decides what the full-screen button does, videoMain
 * records whether video or document holds the large area, and controlsShown tracks the bars.
 * Outward events go through a single LiveRoomStatusListener, and raw touches go to an optional
 * TouchGestureDetector.
 */
package com.bokecc.livemodule.live.room;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.control.TouchGestureDetector;
import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.revenue.R;

/**
 * 直播间视频上的操作层：标题、关闭、全屏、视频/文档切换。点击视频区域显示或隐藏操作栏，5 秒后自动隐藏。
 */
public class LiveRoomLayout extends BaseRelativeLayout {

    /**
     * 操作层的事件
     */
    public interface LiveRoomStatusListener {
        /**
         * 进入全屏
         */
        void fullScreen();

        void closeRoom();

        void clickSkillView();

        void kickOut();

        void switchVideoDoc(boolean isVideo);
    }

    /**
     * Held in a field so scheduleHide can cancel this same instance before posting it again.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showControls(false);
        }
    };

    private View topLayout;
    private View bottomLayout;
    private TextView titleView;
    private ImageView switchView;
    private ImageView fullScreenView;
    private ImageView rtcView;
    private LiveRoomStatusListener listener;
    private TouchGestureDetector touchHandler;
    /**
     * Set only by the full-screen button and cleared only by quitFullScreen.
     */
    private boolean fullScreen;
    /**
     * Starts true: video holds the large area until a switch or setVideoDocSwitchStatus changes
     * it.
     */
    private boolean videoMain = true;
    /**
     * Starts true, so the first tap on the video hides the bars.
     */
    private boolean controlsShown = true;

    public LiveRoomLayout(Context context) {
        super(context);
    }

    public LiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Uses the base class's context field, so that field must already be set when init runs.
        LayoutInflater.from(context).inflate(R.layout.live_room_layout, this, true);
        topLayout = findViewById(R.id.live_room_top_layout);
        bottomLayout = findViewById(R.id.live_room_bottom_layout);
        titleView = (TextView) findViewById(R.id.live_room_title);
        switchView = (ImageView) findViewById(R.id.live_room_switch);
        fullScreenView = (ImageView) findViewById(R.id.live_room_full_screen);
        rtcView = (ImageView) findViewById(R.id.live_room_rtc);
        rtcView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 申请连麦（音视频），老师同意后进入连麦
                DWLive.getInstance().startRtcConnect();
                scheduleHide();
            }
        });
        findViewById(R.id.live_room_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.closeRoom();
                }
            }
        });
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press enters full screen and notifies the host. A press while in full
                // screen calls closeRoom instead of leaving full screen. With no listener set,
                // nothing changes and fullScreen stays false.
                if (!fullScreen && listener != null) {
                    fullScreen = true;
                    listener.fullScreen();
                } else if (fullScreen && listener != null) {
                    listener.closeRoom();
                }
                scheduleHide();
            }
        });
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 连麦时不能切换
                if (PracticeManager.getInstance().isRtcConnected()) {
                    showToast(context.getString(R.string.live_rtc_connect_video_cut));
                    return;
                }
                // videoMain flips before the listener is told, so the flag holds the new
                // arrangement even if no listener is set.
                videoMain = !videoMain;
                if (listener != null) {
                    listener.switchVideoDoc(videoMain);
                }
                scheduleHide();
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a gesture detector the touch is reported as unhandled and falls through
                // to normal view handling.
                if (touchHandler != null) {
                    return touchHandler.onTouch(v, event);
                }
                return false;
            }
        });
        // The title is filled from whatever room info DWLive already has; refreshTitle can run
        // again once the info arrives.
        refreshTitle();
        // The bars start visible and hide after 5 seconds unless a button press restarts the
        // countdown.
        scheduleHide();
    }

    public void setLiveRoomStatusListener(LiveRoomStatusListener listener) {
        this.listener = listener;
    }

    public void setHandleTouchEvent(TouchGestureDetector touchHandler) {
        this.touchHandler = touchHandler;
    }

    /**
     * 是否显示视频/文档切换按钮
     */
    public void setVideoDocShowStatus(boolean show) {
        switchView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 大屏当前是否为视频（否则为文档），只记下不通知
     */
    public void setVideoDocSwitchStatus(boolean isVideoMain) {
        videoMain = isVideoMain;
    }

    /**
     * 是否显示连麦按钮
     */
    public void setRtcShowStatus(boolean show) {
        rtcView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 刷新直播间标题
     */
    public void refreshTitle() {
        // titleView is null before init, and a missing or empty room name leaves the previous
        // title in place.
        if (titleView != null && DWLive.getInstance().getRoomInfo() != null
                && !TextUtils.isEmpty(DWLive.getInstance().getRoomInfo().getName())) {
            titleView.setText(DWLive.getInstance().getRoomInfo().getName());
        }
    }

    /**
     * 退出全屏
     */
    public void quitFullScreen() {
        fullScreen = false;
        // The bars are forced visible on leaving full screen, then hidden again after the usual
        // delay.
        showControls(true);
        scheduleHide();
    }

    /**
     * 点击视频区域：显示或隐藏操作栏
     */
    public void toggleControls() {
        // When a tap hides the bars, the pending timer is left alone; if it fires later, it only
        // hides them again.
        showControls(!controlsShown);
        if (controlsShown) {
            scheduleHide();
        }
    }

    private void showControls(boolean show) {
        controlsShown = show;
        topLayout.setVisibility(show ? VISIBLE : GONE);
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
    }

    private void scheduleHide() {
        // Removing first restarts the countdown rather than stacking runs: a press 3 seconds after
        // scheduling pushes hiding to 8 seconds after that schedule.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }
}
