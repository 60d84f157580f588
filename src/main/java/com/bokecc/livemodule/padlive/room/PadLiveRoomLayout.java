/*
 * Runs the overlay controls of a pad live room. It inflates the layout, wires the buttons for
 * video/document switching, line choice, the RTC panel, screen cut, back and skill, and passes the
 * resulting actions to a LiveRoomStatusListener and to PracticeManager's event callback. Play
 * status from the live SDK fades the menus in on PLAYING and out on PREPARING. After a fade-in, a
 * 5000 ms timer fades them out again, and the barrage and RTC controls restart or cancel that
 * timer. The click handlers and setters share cutScreenFlag and videoDocMode.
 */
package com.bokecc.livemodule.padlive.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import com.obdera.live.component.popup.lines.LiveLine;
import app.live.callback.PracticeManager;
import lib.live.core.room.LiveEventListener;
import com.obdera.live.component.popup.lines.LiveLinesPopup;
import app.control.TouchGestureDetector;
import app.helper.OrientationUtil;

import com.bokecc.livemodule.padlive.chat.barrage.view.PadSendBarrageEmojiView;
import com.bokecc.livemodule.padlive.chat.barrage.view.SendBarrageEmojiCallBack;
import com.bokecc.livemodule.padlive.morefunction.rtc.PadRTCControlLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.live.component.base.view.BaseRelativeLayout;

import java.util.ArrayList;

/**
 * Overlay controls for the pad live room. init() must run before any setter, since the setters use
 * views found there; init() also registers this layout as the event listener in
 * PracticeManager.
 */
public class PadLiveRoomLayout extends BaseRelativeLayout implements LiveEventListener {

    public static final String TAG = PadLiveRoomLayout.class.getSimpleName();

    private PadRTCControlLayout rtcControlLayout;
    private PadSendBarrageEmojiView barrageEmojiView;
    private RelativeLayout pcPortraitLayout;
    private RelativeLayout portraitOptionLayout;
    private RelativeLayout portraitBottomLayout;
    private ImageView videoCutView;
    private ImageView fullVideoCutView;
    private ImageView circuitCutView;
    private ImageView fullCircuitCutView;
    private ImageView skillView;
    private ImageView rtcCutView;
    private ImageView fullRtcCutView;
    private ImageView portraitCutView;
    private int cutScreenFlag;                          // 类型：0、2 小屏  1、3 全屏
    private TextView portraitTitleView;
    private TextView fullTitleView;
    /**
     * Rebuilt in place by setLineCount. Each new popup created in showLineMenu gets this same list
     * instance.
     */
    private ArrayList<LiveLine> lineItems = new ArrayList<>();
    private int lineCount;
    private LiveLinesPopup lineSelectPopup;
    /**
     * True while video has focus. The video cut buttons flip it, onSwitchVideoDoc and
     * setVideoDocSwitchStatus set it, and the RTC selection listener reads it.
     */
    private boolean videoDocMode = true;
    private LiveRoomStatusListener liveRoomStatusListener;
    private TouchGestureDetector touchHandler;
    /**
     * Written on the UI thread by onPlayStatusChanged. It gates the portrait layout change in
     * setCutScreenFlag.
     */
    private boolean isPlaying = false;
    private FrameLayout backLayout;

    public PadLiveRoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showRoomTitle(String name) {

    }

    @Override
    public void showRoomUserNum(int numberOfPeople) {

    }

    /**
     * Lets the barrage input pause the auto-hide timer while in use and restart it afterwards. Its
     * show/hide toggles are stored in PracticeManager, not in this view.
     */
    private void initBarrageCallback() {
        barrageEmojiView.setOnISendBarrageEmojiViewCallBack(new SendBarrageEmojiCallBack() {
            @Override
            public void startHandlerHideMenuMessage() {
                scheduleHideMenu();
            }

            @Override
            public void stopHandlerHideMenuMessage() {
                cancelHideMenu();
            }

            @Override
            public void hideBarrage() {
                PracticeManager.getInstance().setBarrageShow(false);
            }

            @Override
            public void showBarrage() {
                PracticeManager.getInstance().setBarrageShow(true);
            }
        });
    }

    /**
     * Builds lineCount entries whose text is the formatted 1-based index, with only the first one
     * selected. For example, a count of 3 gives items numbered 1, 2 and 3 with item 1 selected,
     * and a count of 0 or less leaves the list empty.
     */
    private void initLineItems() {
        if (lineItems != null) {
            lineItems.clear();
        }

        for (int i = 0; i < lineCount; i++) {
            LiveLine lineItem = new LiveLine();
            lineItem.setText(String.format(context.getString(StringIds.live_line_item), i + 1));
            if (i == 0) {
                lineItem.setSelected(true);
            } else {
                lineItem.setSelected(false);
            }
            lineItems.add(lineItem);
        }
    }

    private void registerLiveListener() {
        // 填充业务回调
        PracticeManager.getInstance().setLiveEventListener(this);
    }

    /**
     * Both RTC buttons share onRtcCutClick. Afterwards only the small-screen button is hidden;
     * setRtcShowStatus later controls that one and never the full-screen one.
     */
    private void bindRtcCutListeners() {
        rtcCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PadLiveRoomLayout.this.onRtcCutClick(v);
            }
        });

        fullRtcCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PadLiveRoomLayout.this.onRtcCutClick(v);
            }
        });

        setRtcShowStatus(false);
    }

    /**
     * Runs only when PracticeManager reports live mode 1. It fades the option bar from alpha 0 to
     * 1 over 500 ms. The bottom bar joins the fade only for full-screen flags 1 or 3 with barrage
     * enabled. When the fade ends, the 5000 ms hide timer starts, so the menus stay for about 5.5
     * s in total.
     */
    private void showOptionsAnimated() {
        if (1 != PracticeManager.getInstance().getLiveMode()) {
            return;
        }
        // 显示操作界面
        portraitOptionLayout.setVisibility(View.VISIBLE);

        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(portraitOptionLayout, "alpha", 0f, 1f);
        ObjectAnimator animatorBottom = null;
        if (cutScreenFlag == 1 || cutScreenFlag == 3) {
            // 显示底部布局
            if (PracticeManager.getInstance().isBarrageEnabled()) {
                portraitBottomLayout.setVisibility(View.VISIBLE);
                animatorBottom = ObjectAnimator.ofFloat(portraitBottomLayout, "alpha", 0f, 1f);
            }
        }
        AnimatorSet animatorSetTop = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSetTop.play(animatorTop);
        if (animatorBottom != null) {
            builder.with(animatorBottom);
        }
        animatorSetTop.setDuration(500);
        animatorSetTop.start();
        animatorSetTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scheduleHideMenu();
            }
        });
    }

    @Override
    public void onBarrageStatus(boolean status) {
        // 弹幕开启状态展示
        barrageEmojiView.setBarrageOn(status);
    }

    @Override
    public void onKickOut() {
        if (liveRoomStatusListener != null) {
            liveRoomStatusListener.kickOut();
        }
    }

    /**
     * A repeated value is ignored. The stored mode changes only when a listener exists, so with no
     * listener a later call with the same value still goes through.
     */
    @Override
    public void onSwitchVideoDoc(boolean videoFocus) {
        if (videoDocMode == videoFocus) {
            return;
        }

        if (liveRoomStatusListener != null) {
            videoDocMode = videoFocus;
            liveRoomStatusListener.switchVideoDoc(videoFocus);
        }
    }

    /**
     * The flag is stored first so that handleBackClick and the exit callbacks see it. Flags 0 and
     * 2 apply the portrait layout only while playing, and values other than 0 to 3 are just
     * stored.
     */
    public void setCutScreenFlag(int cutScreenFlag) {
        this.cutScreenFlag = cutScreenFlag;

        switch (cutScreenFlag) {
            case 0:
            case 2:
                if (isPlaying) {
                    setPortraitLayout();
                }
                break;
            case 1:
            case 3:
                setFullScreenLayout();
                break;
        }
    }

    public void setHandleTouchEvent(TouchGestureDetector handler) {
        this.touchHandler = handler;
    }

    /**
     * Besides this visibility setter, skill clicks go only to the listener's clickSkillView.
     */
    public void setIsShowSkillView(boolean show) {
        skillView.setVisibility(show ? VISIBLE : GONE);
    }
    public void setLiveRoomStatusListener(LiveRoomStatusListener listener) {
        liveRoomStatusListener = listener;
    }

    public void setRtcShowStatus(boolean isShow) {
        rtcCutView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setVideoDocShowStatus(boolean isShow) {
        videoCutView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Records a mode change made elsewhere without calling the listener, so the next cut-button
     * click toggles from the right state.
     */
    public void setVideoDocSwitchStatus(boolean videoDocMode) {
        this.videoDocMode = videoDocMode;
    }

    /**
     * Every call replaces any pending copy of the runnable, so the hide comes 5000 ms after the
     * latest call; cancelHideMenu removes the pending copy.
     */
    private void scheduleHideMenu() {
        this.removeCallbacks(hideMenuRunnable);
        this.postDelayed(hideMenuRunnable, 5000);
    }

    private void cancelHideMenu() {
        this.removeCallbacks(hideMenuRunnable);
    }

    /**
     * Any flag other than 0 or 2 counts as full screen and asks the listener to exit. For example,
     * flag 3 calls onCutScreenExit(3). Flags 0 and 2 ask to go full screen and also report
     * onEventFullScreen.
     */
    private void handleBackClick() {
        if (cutScreenFlag != 0 && cutScreenFlag != 2) {
            if (liveRoomStatusListener != null) {
                liveRoomStatusListener.onCutScreenExit(cutScreenFlag);
            }
        } else {
            if (liveRoomStatusListener != null) {
                liveRoomStatusListener.onCutScreenFull(cutScreenFlag);
            }
            if (PracticeManager.getInstance().getEventCallback() != null) {
                PracticeManager.getInstance().getEventCallback().onEventFullScreen();
            }
        }
    }

    public void hideRtcControl() {
        if (rtcControlLayout.getVisibility() == VISIBLE) {
            rtcControlLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows the zoom-out icon and the bottom bar and hides the option bar. The barrage input is
     * visible only when PracticeManager has barrage enabled.
     */
    public void setFullScreenLayout() {
        portraitCutView.setVisibility(VISIBLE);
        portraitCutView.setImageResource(DrawableRes2.pad_zhibo_zoomout);
        portraitBottomLayout.setVisibility(VISIBLE);
        portraitOptionLayout.setVisibility(GONE);
        if (!PracticeManager.getInstance().isBarrageEnabled())
            barrageEmojiView.setVisibility(GONE);
        else
            barrageEmojiView.setVisibility(VISIBLE);
    }

    /**
     * The reverse of setFullScreenLayout: zoom-in icon, option bar shown, bottom bar hidden,
     * followed by the portrait event.
     */
    public void setPortraitLayout() {
        portraitCutView.setVisibility(VISIBLE);
        portraitCutView.setImageResource(DrawableRes2.pad_zhibo_zoomin);
        portraitBottomLayout.setVisibility(GONE);
        portraitOptionLayout.setVisibility(VISIBLE);
        if (PracticeManager.getInstance().getEventCallback() != null) {
            PracticeManager.getInstance().getEventCallback().onEventPortraitScreen();
        }
    }

    /**
     * Called through the LiveEventListener interface. The list is rebuilt at once, so a popup
     * opened later shows the new count.
     */
    @Override
    public void setLineCount(int count) {
        this.lineCount = count;
        initLineItems();
    }

    /**
     * A new popup is built on every call and anchored to whichever line button was clicked.
     */
    private void showLineMenu(View view) {
        lineSelectPopup = new LiveLinesPopup(context);
        lineSelectPopup.setLines(this.lineItems);
        lineSelectPopup.showAt(view);
    }

    /**
     * Inflates into this view and must run before any setter or callback that touches the views.
     * The listener registration comes last, so SDK callbacks only arrive once every view field is
     * assigned.
     */
    @Override
    public void init() {
        LayoutInflater.from(context).inflate(LayoutRes2.pad_live_room_layout, this, true);
        pcPortraitLayout = findViewById(IdRes2.rl_pc_portrait_layout);
        barrageEmojiView = findViewById(IdRes2.live_send_barrage_emoji_view);
        portraitOptionLayout = findViewById(IdRes2.portrait_option_layout);
        videoCutView = findViewById(IdRes2.pad_iv_video_cut);
        fullVideoCutView = findViewById(IdRes2.pad_full_iv_video_cut);
        portraitTitleView = findViewById(IdRes2.tv_portrait_live_title);
        fullTitleView = findViewById(IdRes2.tv_full_live_title);

        // The room name is applied only when room info exists and the name is non-empty; otherwise
        // the layout's own text stays.
        if (DWLive.getInstance().getRoomInfo() != null && !TextUtils.isEmpty(DWLive.getInstance().getRoomInfo().getName())) {
            portraitTitleView.setText(DWLive.getInstance().getRoomInfo().getName());
            fullTitleView.setText(DWLive.getInstance().getRoomInfo().getName());
        }

        portraitCutView = findViewById(IdRes2.pad_iv_portrait_cut);
        circuitCutView = findViewById(IdRes2.pad_iv_circuit_cut);
        fullCircuitCutView = findViewById(IdRes2.pad_full_iv_circuit_cut);
        rtcCutView = findViewById(IdRes2.pad_iv_rtc_cut);
        fullRtcCutView = findViewById(IdRes2.pad_full_iv_rtc_cut);
        portraitBottomLayout = findViewById(IdRes2.rl_portrait_live_bottom_layout);
        backLayout = findViewById(IdRes2.back_layout);
        rtcControlLayout = findViewById(IdRes2.rtc_layout);
        skillView = findViewById(IdRes2.iv_new_live_seckill);
        // When RTC is chosen with video focus while the document has focus, this switches back to
        // video through onSwitchVideoDoc. That path still updates videoDocMode only if a listener
        // is set.
        rtcControlLayout.setLiveRTCPrepareListener(new PadRTCControlLayout.LiveRTCPrepareListener() {
            @Override
            public void onRtcModeSelected(boolean videoFocus) {
                if (videoFocus && !videoDocMode) {
                    onSwitchVideoDoc(true);
                }
            }
        });
        initBarrageCallback();
        // The switch-enabled flag controls only the small-screen video cut button here.
        if (PracticeManager.getInstance().isVideoDocSwitchEnabled()) {
            videoCutView.setVisibility(VISIBLE);
        } else {
            videoCutView.setVisibility(GONE);
        }

        // The empty listener makes the view clickable, so it keeps receiving the rest of each
        // touch sequence after the down event.
        pcPortraitLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each event is passed to the gesture detector first. Returning false lets the view's own
        // click handling still run.
        pcPortraitLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchHandler != null) {
                    touchHandler.onTouch(view, motionEvent);
                }
                return false;
            }
        });
        videoCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeManager holder = PracticeManager.getInstance();
                // While RTC is connected, switching is refused with a toast and videoDocMode stays
                // unchanged.
                if (holder != null && holder.isRtcConnected()) {
                    showToast(context.getString(StringIds.live_rtc_connect_video_cut));
                } else {
                    // 视频外部处理
                    if (liveRoomStatusListener != null) {
                        // The mode flips only when a listener exists and before the listener is
                        // told. The reported event follows the new value: true reports
                        // onEventSwitchVideo, false reports onEventSwitchDoc.
                        videoDocMode = !videoDocMode;
                        // 切换视频
                        liveRoomStatusListener.switchVideoDoc(videoDocMode);
                        if (PracticeManager.getInstance().getEventCallback() != null) {
                            if (videoDocMode) {
                                PracticeManager.getInstance().getEventCallback().onEventSwitchVideo();
                            } else {
                                PracticeManager.getInstance().getEventCallback().onEventSwitchDoc();
                            }
                        }
                    }
                }
            }
        });

        // Same logic as the small-screen video cut button; changes to one should be mirrored in
        // the other.
        fullVideoCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeManager holder = PracticeManager.getInstance();
                if (holder != null && holder.isRtcConnected()) {
                    showToast(context.getString(StringIds.live_rtc_connect_video_cut));
                } else {
                    // 视频外部处理
                    if (liveRoomStatusListener != null) {
                        videoDocMode = !videoDocMode;
                        // 切换视频
                        liveRoomStatusListener.switchVideoDoc(videoDocMode);
                        if (PracticeManager.getInstance().getEventCallback() != null) {
                            if (videoDocMode) {
                                PracticeManager.getInstance().getEventCallback().onEventSwitchVideo();
                            } else {
                                PracticeManager.getInstance().getEventCallback().onEventSwitchDoc();
                            }
                        }
                    }
                }
            }
        });

        // An open RTC panel makes the first click only close it. Otherwise a connected RTC blocks
        // line switching with a toast, and if not connected the switch-line event fires before the
        // popup opens.
        circuitCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rtcControlLayout.getVisibility() == VISIBLE) {
                    rtcControlLayout.setVisibility(GONE);
                } else {
                    if (PracticeManager.getInstance().isRtcConnected()) {
                        showToast(context.getString(StringIds.live_rtc_connect_line_cut));
                    } else {
                        if (PracticeManager.getInstance().getEventCallback() != null) {
                            PracticeManager.getInstance().getEventCallback().onEventSwitchLine();
                        }
                        showLineMenu(view);
                    }
                }
            }
        });

        // Mirrors the small-screen line button, with the popup anchored to this full-screen view.
        fullCircuitCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rtcControlLayout.getVisibility() == VISIBLE) {
                    rtcControlLayout.setVisibility(GONE);
                } else {
                    if (PracticeManager.getInstance().isRtcConnected()) {
                        showToast(context.getString(StringIds.live_rtc_connect_line_cut));
                    } else {
                        if (PracticeManager.getInstance().getEventCallback() != null) {
                            PracticeManager.getInstance().getEventCallback().onEventSwitchLine();
                        }
                        showLineMenu(view);
                    }
                }
            }
        });

        portraitCutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackClick();
            }
        });

        // Always asks to exit with the current flag, whereas the portrait cut button decides
        // between exit and full screen from the flag.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveRoomStatusListener != null) {
                    liveRoomStatusListener.onCutScreenExit(cutScreenFlag);
                }
            }
        });

        skillView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveRoomStatusListener != null) {
                    liveRoomStatusListener.clickSkillView();
                }
            }
        });

        // The barrage view's own leave-full-screen action takes the same exit path as the back
        // area.
        barrageEmojiView.setOnOutScreenFullListener(new PadSendBarrageEmojiView.OutScreenFullListener() {
            @Override
            public void onOutScreenFull() {
                if (liveRoomStatusListener != null) {
                    liveRoomStatusListener.onCutScreenExit(cutScreenFlag);
                }
            }
        });

        bindRtcCutListeners();
        registerLiveListener();
    }

    /**
     * Hides both bars immediately. The emoji panel is closed only when the device is not in
     * portrait orientation.
     */
    public void hidePortraitOptions() {
        portraitBottomLayout.setVisibility(GONE);
        portraitOptionLayout.setVisibility(GONE);

        if (!OrientationUtil.isPortrait(context)) {
            barrageEmojiView.hideEmojiPanel();
        }
    }

    /**
     * Fades both the bottom bar and the option bar from 1 to 0 over 500 ms, then sets them GONE.
     * Their alpha stays 0 afterwards, which is why showOptionsAnimated starts its fade from 0.
     */
    public void initHandler() {
        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(portraitBottomLayout, "alpha", 1f, 0f);
        ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(portraitOptionLayout, "alpha", 1f, 0f);

        AnimatorSet animatorSetTop = new AnimatorSet();
        AnimatorSet.Builder builder = animatorSetTop.play(animatorBottom);
        builder.with(animatorTop);
        animatorSetTop.setDuration(500);
        animatorSetTop.start();
        animatorSetTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hidePortraitOptions();
            }
        });
    }

    /**
     * Toggles the RTC panel. Closing it restarts the hide timer; opening it, which is allowed only
     * after RTC has started, cancels the timer so the menus stay while the panel is open.
     */
    private void onRtcCutClick(View v) {
        if (rtcControlLayout.getVisibility() == VISIBLE) {
            hideRtcControl();
            scheduleHideMenu();
        } else {
            if (PracticeManager.getInstance().isRtcStarted()) {
                rtcControlLayout.setVisibility(VISIBLE);
                cancelHideMenu();
                if (PracticeManager.getInstance().getEventCallback() != null) {
                    PracticeManager.getInstance().getEventCallback().onEventRtcMicrophone();
                }
            } else {
                showToast(context.getString(StringIds.live_rtc_not_start));
            }
        }
    }

    /**
     * Runs on the view's message queue after the 5000 ms delay and starts the fade-out. The final
     * removal clears any copy posted while this one was queued.
     */
    private Runnable hideMenuRunnable = new Runnable() {
        @Override
        public void run() {
            // 隐藏顶部以及底部
            initHandler();
            animDone = true;
            cancelHideMenu();
        }
    };

    private boolean animDone;

    /**
     * The work moves onto the UI thread because it changes views and animations. PREPARING fades
     * the menus out, PLAYING fades them in, and any other status changes nothing.
     */
    @Override
    public void onPlayStatusChanged(final DWLive.PlayStatus status) {
        Logger.d(TAG, "onLiveStatus " + status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (status) {
                    case PREPARING:
                        isPlaying = false;
                        initHandler();
                        break;
                    case PLAYING:
                        isPlaying = true;
                        showOptionsAnimated();
                        break;
                }
            }
        });
    }

    /**
     * Implemented by the host. Both cut callbacks receive the current flag: 0 or 2 means small
     * screen and 1 or 3 means full screen.
     */
    public interface LiveRoomStatusListener {
        void onCutScreenFull(int cutScreenFlag);

        void onCutScreenExit(int cutScreenFlag);

        void switchVideoDoc(boolean videoFocus);

        void clickSkillView();

        void kickOut();
    }
}
