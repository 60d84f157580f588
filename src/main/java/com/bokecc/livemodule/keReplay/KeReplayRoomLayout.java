/*
 * Builds the replay room's control overlay: init inflates the layout, binds its views and wires
 * click handlers that flip local state (playing, orientation, video/doc, follow) and report each
 * change to a ReplayFunctionListener and to PracticeManager's ControlListener. Screen-lock state
 * is kept in the PracticeManager singleton rather than only in this view. Showing the option bar
 * posts a task that hides it five seconds later. Views are bound only in init, so the public
 * setters check for null views and do nothing until then.
 */
package com.bokecc.livemodule.keReplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.ControlListener;
import app.control.TouchGestureDetector;
import app.res.DrawableRes2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.config.StateConstants;
import app.live.module.util.ImageLoader;
import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.obdera.live.component.base.view.BaseRelativeLayout;
import com.obdera.live.component.popup.speed.ReplaySpeedPopup;
import com.obdera.live.component.popup.speed.SpeedItem;

import java.util.ArrayList;

/**
 * 直播回放主页面
 */

public class KeReplayRoomLayout extends BaseRelativeLayout {

    /**
     * Starts true, so the first tap on the play button reports false (paused) and turns chat off.
     */
    private boolean playing = true;
    /**
     * Holds StateConstants.valueOne or valueTwo, and valueTwo is treated as landscape everywhere
     * it is read.
     */
    private int orientation = StateConstants.valueOne;
    /**
     * Only a cached copy: initViews pushes its starting false into PracticeManager, and the lock
     * click re-reads the shared value before flipping it.
     */
    private boolean locked;
    private boolean controlsHidden;// 隐藏标签
    /**
     * Flipped by the switch button and overwritten by setVideoDocSwitchStatus, so a caller can
     * resync it with the real video/doc layout.
     */
    private boolean videoDocShown = true;
    private ArrayList<SpeedItem> speedItems;
    private boolean followed;

    private ConstraintLayout roomLayout;
    private ConstraintLayout portraitOptionLayout;
    private ImageView closeView;
    private ConstraintLayout topLayout;
    private ConstraintLayout bottomLayout;

    private TextView titleView;
    private TextView onlineCountView;
    private ImageView shareView;
    private ImageView lockView;
    private ImageView playView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView speedView;
    private SeekBar progressBar;
    private ImageView fullScreenView;
    private ImageView switchView;
    private ImageView teacherAvatarView;
    private ImageView addFunctionView;

    private ReplaySpeedPopup speedPopup;
    private ReplayFunctionListener functionListener;
    private TouchGestureDetector touchListener;

    public KeReplayRoomLayout(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public KeReplayRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        roomLayout = findViewById(IdRes2.ke_cl_replay_room_layout);
        portraitOptionLayout = findViewById(IdRes2.ke_portrait_option_layout);
        closeView = findViewById(IdRes2.ke_replay_close);
        topLayout = findViewById(IdRes2.ke_replay_top_layout);
        bottomLayout = findViewById(IdRes2.ke_replay_bottom_layout);
        titleView = findViewById(IdRes2.ke_replay_title);
        onlineCountView = findViewById(IdRes2.ke_replay_online_count);
        shareView = findViewById(IdRes2.ke_replay_share);
        lockView = findViewById(IdRes2.ke_replay_lock);
        playView = findViewById(IdRes2.ke_replay_on_off_iv);
        startTimeView = findViewById(IdRes2.ke_replay_start_time);
        endTimeView = findViewById(IdRes2.ke_replay_end_time);
        speedView = findViewById(IdRes2.ke_replay_speed);
        progressBar = findViewById(IdRes2.ke_replay_progressbar);
        fullScreenView = findViewById(IdRes2.ke_replay_full_screen);
        switchView = findViewById(IdRes2.ke_replay_switch);
        teacherAvatarView = findViewById(IdRes2.ke_iv_add_avatar);
        addFunctionView = findViewById(IdRes2.ke_iv_add_function);
        // Seeds the shared lock flag with false at startup, so a lock left on from earlier is
        // cleared when this layout binds its views.
        PracticeManager.getInstance().setScreenLocked(locked);
        initSpeedItems();
    }

    private void toggleOrientation() {
        // If orientation holds neither constant, no branch runs, isLandscape comes out false and
        // switchToPortrait then resets it to valueOne.
        if (orientation == StateConstants.valueTwo) {
            orientation = StateConstants.valueOne;
        } else if (orientation == StateConstants.valueOne) {
            orientation = StateConstants.valueTwo;
        }
        boolean isLandscape = orientation == StateConstants.valueTwo;
        // The listener hears the new orientation before the views are rearranged for it.
        if (functionListener != null) {
            functionListener.onOrientationChanged(isLandscape);
        }

        if (isLandscape) {
            switchToLandscape();
        } else {
            switchToPortrait();
        }

        ControlListener mControlListener = PracticeManager.getInstance().getControlListener();
        if (mControlListener != null) {
            // Votes are enabled only in landscape. From portrait (valueOne) a toggle gives
            // valueTwo and passes true.
            mControlListener.setVoteEnabled(isLandscape);
        }
    }

    private void initListeners() {
        // The empty click listener makes roomLayout clickable. A clickable view accepts
        // ACTION_DOWN, so the touch listener below keeps getting the MOVE and UP events of the
        // same gesture.
        roomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        roomLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    touchListener.onTouch(v, event);
                }
                // Returning false lets the event go on to the view's own handling after the
                // gesture detector has seen it.
                return false;
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionListener != null) {
                    functionListener.onShareClick();
                }
            }
        });
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button selection and chat both follow the new play state. Chat is enabled only
                // while playing.
                playing = !playing;
                playView.setSelected(playing);
                if (functionListener != null) {
                    functionListener.onPlayToggled(playing);
                }
                ControlListener mControlListener = PracticeManager.getInstance().getControlListener();
                if (mControlListener != null) {
                    mControlListener.setChatEnabled(playing);
                }
            }
        });
        speedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens first, then the ControlListener is told to exit its current
                // event.
                showSpeedPopup();
                ControlListener mControlListener = PracticeManager.getInstance().getControlListener();
                if (mControlListener != null) {
                    mControlListener.onEventExit();
                }
            }
        });
        // 设置锁屏
        lockView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared flag instead of the local field, so a lock changed elsewhere
                // through PracticeManager is honoured. If it was false, it becomes true and the
                // bars and close button are hidden.
                locked = PracticeManager.getInstance().isScreenLocked();
                PracticeManager.getInstance().setScreenLocked(!locked);
                if (PracticeManager.getInstance().isScreenLocked()) {
                    lockView.setImageResource(DrawableRes2.ke_live_lock);
                    topLayout.setVisibility(GONE);
                    bottomLayout.setVisibility(GONE);
                    closeView.setVisibility(GONE);
                } else {
                    lockView.setImageResource(DrawableRes2.ke_live_unlock);
                    topLayout.setVisibility(VISIBLE);
                    bottomLayout.setVisibility(VISIBLE);
                    closeView.setVisibility(VISIBLE);
                    // Unlocking also shows the option bar and restarts its five-second hide timer.
                    showControls();
                }
            }
        });
        // 设置切换文档
        switchView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips only when a listener is set, so without one a tap changes
                // nothing. Question input is enabled only while videoDocShown is true.
                if (functionListener != null) {
                    videoDocShown = !videoDocShown;
                    functionListener.switchVideoDoc(videoDocShown);
                    ControlListener mControlListener = PracticeManager.getInstance().getControlListener();
                    if (mControlListener != null) {
                        mControlListener.setQuestionEnabled(videoDocShown);
                    }
                }
            }
        });
        // 切换横竖屏
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
            }
        });
        addFunctionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                followed = !followed;
                // setFollowState updates the icon before the listener hears the new value.
                setFollowState(followed);
                if (functionListener != null) {
                    functionListener.onFollowToggled(followed);
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionListener != null) {
                    functionListener.closeRoom();
                }
            }
        });
    }

    private void initSpeedItems() {
        // Rebuilt on each call. Seven speeds from 0.8 to 2.0 are listed, and 1.0 is the only item
        // marked selected.
        speedItems = new ArrayList<>();
        SpeedItem speed0_8 = new SpeedItem();
        speed0_8.setSpeed(0.8f);
        speed0_8.setSelected(false);
        speedItems.add(speed0_8);

        SpeedItem speed1_0 = new SpeedItem();
        speed1_0.setSpeed(1.0f);
        speed1_0.setSelected(true);
        speedItems.add(speed1_0);

        SpeedItem speed1_2 = new SpeedItem();
        speed1_2.setSpeed(1.2f);
        speed1_2.setSelected(false);
        speedItems.add(speed1_2);

        SpeedItem speed1_3 = new SpeedItem();
        speed1_3.setSpeed(1.3f);
        speed1_3.setSelected(false);
        speedItems.add(speed1_3);

        SpeedItem speed1_5 = new SpeedItem();
        speed1_5.setSpeed(1.5f);
        speed1_5.setSelected(false);
        speedItems.add(speed1_5);

        SpeedItem speed1_8 = new SpeedItem();
        speed1_8.setSpeed(1.8f);
        speed1_8.setSelected(false);
        speedItems.add(speed1_8);

        SpeedItem speed2 = new SpeedItem();
        speed2.setSpeed(2.0f);
        speed2.setSelected(false);
        speedItems.add(speed2);
    }

    private void showSpeedPopup() {
        // The popup is created once and reused. Its speed list, size and select listener are set
        // again on every show.
        if (speedPopup == null) {
            speedPopup = new ReplaySpeedPopup(context);
        }
        speedPopup.setSpeeds(speedItems);
        // Passes true only in landscape so the popup can size itself for that orientation.
        speedPopup.updateSize(orientation == StateConstants.valueTwo);
        speedPopup.setOnSpeedSelectListener(new ReplaySpeedPopup.OnSpeedSelectListener() {
            @Override
            public void onSpeedSelected(float speed) {
                // The speed goes straight to the replay player before the listener is told. This
                // view does not change speedView, so the label changes only if setReplaySpeed is
                // called.
                DWLiveReplay.getInstance().setSpeed(speed);
                if (functionListener != null) {
                    functionListener.onSpeedSelected(speed);
                }
                if (speedPopup != null) {
                    speedPopup.dismiss();
                }
            }
        });
        speedPopup.showAt(roomLayout);
    }

    // 切换到竖屏显示
    public void switchToPortrait() {
        // Sets orientation itself, so calling this from outside keeps toggleOrientation in step.
        orientation = StateConstants.valueOne;
        // Portrait hides the lock, avatar and follow controls and shows the full-screen button.
        // switchToLandscape does the reverse.
        if (lockView != null) {
            lockView.setVisibility(GONE);
        }
        if (fullScreenView != null) {
            fullScreenView.setVisibility(VISIBLE);
        }
        if (teacherAvatarView != null) {
            teacherAvatarView.setVisibility(GONE);
        }
        if (addFunctionView != null) {
            addFunctionView.setVisibility(GONE);
        }
        showControls();
    }

    // 展示竖屏下菜单
    public void showControls() {
        if (portraitOptionLayout != null) {
            portraitOptionLayout.setVisibility(VISIBLE);
        }
        // Each show restarts the hide countdown.
        scheduleHideControls();
    }

    @Override
    public void init() {
        // Order matters: views must be inflated before initViews looks them up, and bound before
        // initListeners attaches handlers to them.
        LayoutInflater.from(context).inflate(LayoutRes2.ke_replay_room_layout, this);
        initViews();
        initListeners();
    }

    public void scheduleHideControls() {
        // Removing first keeps only one hide task pending. A show at 0 s and another at 3 s hides
        // the bar at 8 s, not at 5 s.
        removeCallbacks(hideControlsTask);
        postDelayed(hideControlsTask, 5000);
    }

    public void cancelHideControls() {
        removeCallbacks(hideControlsTask);
    }

    // 切换到横屏显示
    public void switchToLandscape() {
        orientation = StateConstants.valueTwo;
        if (lockView != null) {
            lockView.setVisibility(VISIBLE);
        }
        if (fullScreenView != null) {
            fullScreenView.setVisibility(GONE);
        }
        if (teacherAvatarView != null) {
            teacherAvatarView.setVisibility(VISIBLE);
        }
        if (addFunctionView != null) {
            addFunctionView.setVisibility(VISIBLE);
        }
        showControls();
    }

    // 隐藏菜单
    public void hideControls() {
        if (portraitOptionLayout != null) {
            portraitOptionLayout.setVisibility(GONE);
        }
        // Removes any pending hide task, so a later timer cannot act after the bar has already
        // been hidden by hand.
        cancelHideControls();
    }

    /**
     * Fires 5000 ms after scheduleHideControls, hides the option bar and sets controlsHidden.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
            controlsHidden = true;
        }
    };

    public TextView getEndTimeView() {
        return endTimeView;
    }

    public ImageView getPlayView() {
        return playView;
    }

    public SeekBar getSeekBar() {
        return progressBar;
    }

    public TextView getStartTimeView() {
        return startTimeView;
    }

    /**
     * Stores the flag so the next follow tap flips from this value. The icon shows the added or
     * add drawable to match.
     */
    public void setFollowState(boolean followed) {
        this.followed = followed;
        if (addFunctionView != null) {
            if (followed) {
                addFunctionView.setImageResource(DrawableRes2.ke_live_added);
            } else {
                addFunctionView.setImageResource(DrawableRes2.ke_live_add);
            }
        }
    }

    /**
     * The detector gets every touch on roomLayout, but the event is still passed on afterwards.
     */
    public void setHandleTouchEvent(TouchGestureDetector touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * The count is turned into a string and put into the ke_live_replay_count format, so 120 fills
     * the format's placeholder with "120".
     */
    public void setReplayCount(int count) {
        if (onlineCountView != null) {
            onlineCountView.setText(String.format(context.getString(StringIds.ke_live_replay_count),
                    String.valueOf(count)));
        }
    }

    public void setReplayEndTime(String time) {
        // Null or empty times are ignored and the previous text stays. setReplayStartTime and
        // setReplayTitle do the same.
        if (endTimeView != null && !TextUtils.isEmpty(time)) {
            endTimeView.setText(time);
        }
    }

    public void setReplayLiveFunctionListener(ReplayFunctionListener listener) {
        this.functionListener = listener;
    }

    public void setReplaySpeed(float speed) {
        // The float is put into the ke_replay_speed format string, and how many decimals show
        // depends on that format.
        if (speedView != null) {
            speedView.setText(String.format(context.getString(StringIds.ke_replay_speed),
                    speed));
        }
    }

    public void setReplayStartTime(String time) {
        if (startTimeView != null && !TextUtils.isEmpty(time)) {
            startTimeView.setText(time);
        }
    }

    public void setReplayTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setShareShow(boolean showShare) {
        if (shareView != null) {
            // Uses GONE rather than INVISIBLE, so a hidden share button takes no layout space.
            // setShowDocSwitch works the same way.
            shareView.setVisibility(showShare ? VISIBLE : GONE);
        }
    }

    public void setShowDocSwitch(boolean showDocSwitch) {
        if (switchView != null) {
            switchView.setVisibility(showDocSwitch ? VISIBLE : GONE);
        }
    }

    public void setTeacherHeader(String url) {
        if (teacherAvatarView != null && !TextUtils.isEmpty(url)) {
            // Nothing loads for an empty url. Otherwise the url goes to ImageLoader together with
            // the ke_live_header drawable.
            ImageLoader.displayImage(teacherAvatarView, url, DrawableRes2.ke_live_header);
        }
    }

    public void setVideoDocSwitchStatus(boolean videoDocShown) {
        // Only the flag is updated: no listener or ControlListener is called, so the next switch
        // tap flips from this value.
        this.videoDocShown = videoDocShown;
    }

    /**
     * Callbacks for the overlay's user actions. Each one is called only when a listener has been
     * set through setReplayLiveFunctionListener.
     */
    public interface ReplayFunctionListener {

        void closeRoom();

        void onFollowToggled(boolean isFollowed);

        void onOrientationChanged(boolean isLandscape);

        void onPlayToggled(boolean isPlay);

        void onShareClick();

        void onSpeedSelected(float speed);

        /**
         * Receives the new videoDocShown value after the toggle.
         */
        void switchVideoDoc(boolean showVisible);
    }
}
