/*
 * Adds the on-screen controls of a video player to the player view controller. It inflates the
 * overlay layouts into the media view, wires their clicks, the seek bar and touch gestures, and
 * leaves the concrete look to subclasses through abstract show, dismiss and layout hooks. A weakly
 * referenced Handler drives the timed work: each progress message refreshes the bars, time labels,
 * net speed, buffering flag and end-of-video countdown, then schedules the next one a second
 * later, while a separate delayed message hides the controls. setStateAndMode is the hub: it
 * cancels every pending message, restarts only those the new state needs, and hands the redraw to
 * changeUiWithStateAndMode. Gestures run as begin, change and end calls: begin snapshots a value,
 * change previews it through a dialog hook, and end commits it. After release the handler is gone,
 * so sendMsg and removeMsg do nothing and the refresh loop stops.
 */
package com.obdera.dlplayer.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.ToastUtil;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.video.dialog.IVideoDefinitionListener;
import com.obdera.dlplayer.base.video.dialog.VideoDefinitionPop;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.HandleTouchEvent;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.widget.dialog.BaseDialog;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * desc   :视频播放器帮助类
 */
public abstract class BaseVideoPlayerViewHelp extends BaseVideoPlayerViewController implements HandleTouchEvent
        .GestureEvent, SeekBar.OnSeekBarChangeListener, View.OnClickListener, IVideoDefinitionListener {
    public static final String TAG = "BaseVideoPlayerViewHelp";
    /**
     * Message codes handled by ViewHandler. sendMsg cancels any pending message with the same code
     * before posting, so at most one of each is queued at a time.
     */
    private static final int MSG_UPDATE_PROGRESS = 2000;
    /**
     * Delay between progress refreshes. updateProgressAndText posts itself again with this delay,
     * so labels, net speed and the countdown advance about once per second while the loop runs.
     */
    private static final long MSG_UPDATE_PROGRESS_TIME = 1000;

    /**
     * Controls hide by themselves this long after playback enters the playing state, or after a
     * seek-bar drag ends while playing.
     */
    protected static final long MSG_DISMISS_CONTROL_VIEW_TIME = 10000;
    protected static final int MSG_DISMISS_CONTROL_VIEW = 2001;

    /**
     * Each handling of this message takes one off the countdown shown in playSoonContainer.
     */
    private static final int MSG_SOON_PLAY = 2002;

    /**
     * Resolution of both bars: 0 is the start and 1000 the full duration, so position 30000 ms in
     * a 120000 ms video shows as 250.
     */
    protected final int progressMax = 1000;
    /**
     * Remaining whole seconds at or below which the next-video prompt may appear. With 9500 ms
     * left, 9500 / 1000 = 9 qualifies; with 800 ms left the result is 0 and it does not.
     */
    protected final int soonPlayTime = 10;

    /**
     * Position read just before each seekTo moves playback, so other code can tell where the seek
     * started.
     */
    public int seekToBeforePosition;

    protected ImageView ivStartCenter, ivStartBottom, ivNextMedia, ivFullScreen, ivLock, ivCapture;
    protected TextView nextMediaTitle, soonTime, tvPosition, tvNowTime, tvDuration, tvCenterTitle, tvCenterRecord,
            tvErrorRestart, tvNetSpeed, tvCenterEvaluate, tvHint;
    protected ProgressBar progressBar;
    protected SeekBar seekBar;
    protected ImageView imgFastForward, imgGoBack, ivPlaySoonClose, ivPlayerBattery, ivSwitchAudio,
            ivReplaySupplementary, imgOpenPip;
    protected RelativeLayout centerEvaluateLayout;
    protected TextView centerWifiOnce, centerWifiAlways, loadingSpeed;
    protected LinearLayout guideLayout;
    protected TextView videoDefinition;
    private TextView tvPlayerVideoGuideProgress;
    private ProgressBar proLoading;
    protected View mErrorBackView, backView, playSoonContainer;
    protected View controlContainer, centerRecordContainer, centerWifiContainer, errorContainer,
            centerEvaluateContainer, guideContainer;
    protected List<View> changeViews;
    protected ViewHandler mHandler;
    private final BaseDialog.Builder mDialog = BaseDialog.Builder.getInstance(getContext());
    /**
     * isShowPlaySoon is recomputed on every progress tick by setShowPlaySoon. isShowPlaySoonClose
     * is set when the user closes the prompt and keeps it hidden while it stays set.
     */
    protected boolean isShowPlaySoon = false, isShowPlaySoonClose = false;
    /**
     * Number shown in the countdown text. updatePlaySoonTime lowers it by one per countdown
     * message and never below 0.
     */
    protected int soonRunTime = 10;
    /**
     * tempPosition, tempBrightness (0 to 255) and tempVolume are captured when a gesture begins
     * and are the bases its percent is added to. oldTempPosition is the position seen at the
     * previous progress tick, used to detect stalled playback.
     */
    private int tempPosition, tempBrightness, oldTempPosition, tempVolume;
    public VideoDefinitionPop videoDefinitionPop;
    private HandleTouchEvent handleTouchEvent;
    protected boolean isBuffering;
    private boolean isShowVideoGuideProgress;
    /**
     * Received-bytes reading from the previous tick. 0 means no baseline yet, so the first tick
     * only records it.
     */
    private int lastNetSpeed = 0;
    protected boolean isHandToolBarAnim = true;
    protected int horizontalNotchMargin = 0;

    /**
     * 是否允许手势操作非全屏模式
     */
    private boolean isTinyGesture = false;

    /**
     * 重试按钮
     */
    public interface OnButtonClickListener {
        /**
         * Called by the error view's retry button in place of the built-in retryPlay when a
         * listener is registered.
         */
        void onRetryClick();
    }

    private OnButtonClickListener mOnButtonClickListener;

    public BaseVideoPlayerViewHelp(Context context) {
        this(context, null);

    }

    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoPlayerViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initHelpView runs inside the constructor after this class's field initializers, so
        // mDialog already exists. Subclass fields are not yet assigned when the abstract hooks
        // getLayoutId and getCenterRecordLayout are called from it.
        initHelpView(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initHelpView(Context context) {
        // The handler and touch helper are created first because the touch listener set below and
        // every later sendMsg depend on them.
        mHandler = new ViewHandler(this);
        handleTouchEvent = new HandleTouchEvent(this);

        /*播放即将结束*/
        playSoonContainer = View.inflate(context, R.layout.dlplayer_video_play_soon_layout, null);
        // Countdown strip: full width, 40 dp tall, pinned to the bottom with 14 dp margins at the
        // bottom and both sides.
        FrameLayout.LayoutParams mSoonContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, PlayerUtil.dp2px(context, 40));
        mSoonContainerParams.gravity = Gravity.BOTTOM;
        mSoonContainerParams.bottomMargin = PlayerUtil.dp2px(context, 14);
        mSoonContainerParams.leftMargin = PlayerUtil.dp2px(context, 14);
        mSoonContainerParams.rightMargin = PlayerUtil.dp2px(context, 14);

        mMediaView.addView(playSoonContainer, mSoonContainerParams);
        playSoonContainer.setVisibility(GONE);
        // These lookups search this view's hierarchy, so they only find ids after the inflated
        // container has been attached.
        nextMediaTitle = findViewById(R.id.dlplayer_video_soon_title);
        soonTime = findViewById(R.id.dlplayer_video_soon_time);
        ivPlaySoonClose = findViewById(R.id.dlplayer_video_soon_close);
        // Sets the initial countdown text from soonRunTime before any countdown tick arrives.
        soonTime.setText(String.format(getResources().getString(R.string.dlplayer_video_play_soon_time), soonRunTime));

        //播放过程公用的一些View
        controlContainer = View.inflate(context, getLayoutId(), null);
        FrameLayout.LayoutParams conLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMediaView.addView(controlContainer, conLayoutParams);

        // Every touch on the media view goes to HandleTouchEvent, built with this view as its
        // GestureEvent callback. Its return value tells the system whether the event was consumed.
        mMediaView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent.handleEvent(v, event);
            }
        });

        //中间开始记录播放的View
        centerRecordContainer = View.inflate(context, getCenterRecordLayout(), null);
        ViewGroup.LayoutParams recLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMediaView.addView(centerRecordContainer, recLayoutParams);

        //提示wifi播放
        centerWifiContainer = View.inflate(context, R.layout.dlplayer_video_center_wifi_layout, null);
        ViewGroup.LayoutParams wifiLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMediaView.addView(centerWifiContainer, wifiLayoutParams);
        centerWifiContainer.setVisibility(GONE);

        //播放结束，总体评价
        centerEvaluateContainer = View.inflate(context, R.layout.dlplayer_video_center_evaluate_layout, null);
        ViewGroup.LayoutParams evaluateLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMediaView.addView(centerEvaluateContainer, evaluateLayoutParams);

        //新手引导
        guideContainer = View.inflate(context, R.layout.dlplayer_video_guide_layout, null);
        ViewGroup.LayoutParams guideLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mMediaView.addView(guideContainer, guideLayoutParam);
        guideContainer.setVisibility(GONE);

        errorContainer = findViewById(R.id.dlplayer_video_error_container);
        ivStartBottom = findViewById(R.id.dlplayer_video_bottom_start);
        ivNextMedia = findViewById(R.id.dlplayer_video_next);
        ivFullScreen = findViewById(R.id.dlplayer_video_screen_switch);
        seekBar = findViewById(R.id.dlplayer_video_seekbar);
        progressBar = findViewById(R.id.dlplayer_video_second_progressbar);
        tvPosition = findViewById(R.id.dlplayer_video_position);
        tvNowTime = findViewById(R.id.dlplayer_now_time);
        tvDuration = findViewById(R.id.dlplayer_video_duration);
        videoDefinition = findViewById(R.id.dlplayer_video_definition);
        imgFastForward = findViewById(R.id.dlplayer_video_fast_forward);
        imgGoBack = findViewById(R.id.dlplayer_video_go_back);
        ivStartCenter = findViewById(R.id.dlplayer_video_center_start);
        tvCenterTitle = findViewById(R.id.dlplayer_video_center_title);
        tvCenterRecord = findViewById(R.id.dlplayer_video_center_record);
        tvCenterEvaluate = findViewById(R.id.dlplayer_video_evaluate);
        centerEvaluateLayout = findViewById(R.id.dlplayer_video_evaluate_layout);
        centerWifiOnce = findViewById(R.id.dlplayer_video_wifi_once);
        centerWifiAlways = findViewById(R.id.dlplayer_video_center_wifi_always);
        ivLock = findViewById(R.id.dlplayer_video_lock);
        ivCapture = findViewById(R.id.dlplayer_video_capture);
        ivReplaySupplementary = findViewById(R.id.replay_supplementary);
        guideLayout = findViewById(R.id.dlplayer_video_guide_layout);
        ivPlayerBattery = findViewById(R.id.dlplayer_battery);
        mErrorBackView = findViewById(R.id.dlplayer_video_error_back);
        tvErrorRestart = findViewById(R.id.dlplayer_video_error_restart);
        backView = findViewById(R.id.dlplayer_video_top_back);
        tvNetSpeed = findViewById(R.id.dlplayer_video_netspeed);
        loadingSpeed = findViewById(R.id.dlplayer_video_loading_value);
        ivSwitchAudio = findViewById(R.id.dlplayer_video_top_switch_audio);
        tvPlayerVideoGuideProgress = findViewById(R.id.dlplayer_video_guide_progress);
        tvHint = findViewById(R.id.dlplayer_tv_hint);
        proLoading = findViewById(R.id.dlplayer_pro_loading);

        imgOpenPip = findViewById(R.id.dlplayer_open_pip);
        // Both bars use progressMax as their maximum, so progress and buffer values computed
        // against 1000 map directly onto them.
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(progressMax);
        }
        if (progressBar != null) {
            progressBar.setMax(progressMax);
        }

        //清晰度Pop
        videoDefinitionPop = new VideoDefinitionPop(getContext());
        videoDefinitionPop.setVideoDefinitionListener(this);
        videoDefinitionPop.setView(videoDefinition);

        //设置监听器
        setClick(mMediaView, ivStartCenter, ivStartBottom, ivNextMedia, ivLock, ivFullScreen, backView,
                mErrorBackView, tvErrorRestart, tvCenterEvaluate, ivCapture, ivSwitchAudio, centerWifiOnce,
                centerWifiAlways, ivPlaySoonClose, guideLayout, centerEvaluateLayout, videoDefinition, imgOpenPip,
                ivReplaySupplementary);

        oldTempPosition = 0;

        seekToBeforePosition = 0;
        // A default item lets configInitPlayerView and bottomLandScape run before
        // setPlayerViewItem supplies a real one.
        playerViewItem = new PlayerViewItem();
    }

    /**
     * Dialog hooks for gestures. Their boolean results gate the actual change: onGestureEnd seeks
     * only if dismissProgressDialog returns true, and brightness or volume change only when the
     * matching show method returns true.
     */
    protected abstract boolean showProgressDialog(int progress, int oldPosition, int duration);

    protected abstract boolean dismissProgressDialog();

    protected abstract boolean showVolumeDialog(int volumePercent, int maxVolume);

    protected abstract boolean dismissVolumeDialog();

    protected abstract boolean showBrightnessDialog(int brightnessPercent, int maxBrightness);

    protected abstract boolean dismissBrightnessDialog();

    protected abstract boolean showDoubleSpeedDialog();

    protected abstract boolean dismissDoubleSpeedDialog();

    protected abstract void showContainer();

    protected abstract int getLayoutId();

    /**
     * Called by setStateAndMode after messages are rescheduled and before any auto-hide, to redraw
     * the controls for the given state and window mode.
     */
    protected abstract void changeUiWithStateAndMode(int status, int ScreenMode);

    public abstract int getCenterRecordLayout();

    /*根据状态播放器状态和播放模式改变UI*/
    @Override
    public void setStateAndMode(int status, int screenMode) {
        // Cancels all three pending messages first, so nothing scheduled for the old state fires
        // later. It then restarts only what the new state needs: playing gets the 10 s auto-hide,
        // a countdown tick if the prompt is up, and an immediate refresh; paused gets only the
        // refresh. Error, idle and preparing force the controls hidden; preparing shows buffering
        // and error clears it.
        super.setStateAndMode(status, screenMode);
        DLCorePlayer.i(TAG, "setStateAndMode status:" + status + " isShowControlView：" + isShowControlView + " " +
                "isPortrait:" + PlayerUtil.isPortrait(getContext()) + " playerWindowMode: " + playerWindowMode);
        removeMsg(MSG_DISMISS_CONTROL_VIEW);
        removeMsg(MSG_UPDATE_PROGRESS);
        removeMsg(MSG_SOON_PLAY);
        switch (status) {
            case PlayerConstant.PlayerStatus.STATE_ERROR:
                onBuffering(false);
                isShowControlView = false;
                break;
            case PlayerConstant.PlayerStatus.STATE_IDLE:
                isShowControlView = false;
                break;
            case PlayerConstant.PlayerStatus.STATE_PLAYING:
                sendMsg(MSG_DISMISS_CONTROL_VIEW, MSG_DISMISS_CONTROL_VIEW_TIME);
                if (isShowPlaySoon) {
                    sendMsg(MSG_SOON_PLAY, 0);
                }
                sendMsg(MSG_UPDATE_PROGRESS, 0);
                break;
            case PlayerConstant.PlayerStatus.STATE_PREPARING:
                onBuffering(true);
                isShowControlView = false;
                break;
            case PlayerConstant.PlayerStatus.STATE_PAUSED:
                sendMsg(MSG_UPDATE_PROGRESS, 0);
                break;
            case PlayerConstant.PlayerStatus.STATE_COMPLETED:
                onBuffering(false);
                break;
        }
        DLCorePlayer.i(TAG, "setStateAndMode changeUiWithStateAndMode isShowControlView: " + isShowControlView + " " +
                "playerWindowMode: " + playerWindowMode);
        changeUiWithStateAndMode(status, screenMode);
        // In playing, paused or completed state with isShowControlView false, the controls are
        // actually hidden after the subclass redraw. Example: a single tap that flips the flag off
        // while playing ends here.
        if ((status == PlayerConstant.PlayerStatus.STATE_PLAYING || status == PlayerConstant.PlayerStatus.STATE_PAUSED || status == PlayerConstant.PlayerStatus.STATE_COMPLETED) & !isShowControlView) {
            dismissControlView(status, screenMode, false);
            DLCorePlayer.d(TAG, "setStateAndMode dismissControlView isShowControlView: " + isShowControlView + " "
                    + "playerWindowMode: " + playerWindowMode);
        }

    }

    /**
     * Entry used by the auto-hide message, bottomLandScape and the guide flow. It clears the flag,
     * then hides the controls using the current state and window mode.
     */
    public void dismissControlView(boolean isImmediately) {
        isShowControlView = false;
        DLCorePlayer.i(TAG, "dismissControlView isShowControlView: " + isShowControlView + " playerWindowMode: " +
                playerWindowMode + " immediately: " + isImmediately);
        dismissControlView(playerState, playerWindowMode, isImmediately);
    }

    protected abstract void dismissControlView(int status, int mode, boolean immediately);

    @Override
    public abstract void onBuffering(boolean buffering);


    /**
     * 改变缓冲进度和UI
     *
     * @param percent 当前缓冲比例 按1计算，值为0-1
     */
    @Override
    public void onBufferingUpdate(BasePlayerListener listener, float percent) {
        // The buffer percent in 0..1 is scaled to the 0..1000 bars. Example: 0.35 becomes
        // secondary progress 350.
        super.onBufferingUpdate(listener, percent);
        if (seekBar != null) {
            seekBar.setSecondaryProgress((int) (percent * progressMax));
        }
        if (progressBar != null) {
            progressBar.setSecondaryProgress((int) (percent * progressMax));
        }
    }


    public void setErrorMsg(CharSequence errorMsg) {
        // Empty or null text keeps the previous message. The error container is shown either way
        // through showChangeViews, which first hides the other switchable views.
        if (!TextUtils.isEmpty(errorMsg)) {
            TextView errorTxt = findViewById(R.id.dlplayer_video_error_msg);
            if (errorTxt != null) {
                errorTxt.setText(errorMsg);
            }
        }
        showChangeViews(errorContainer);
    }

    public void setErrorMsg(@StringRes int errorId) {
        TextView errorTxt = findViewById(R.id.dlplayer_video_error_msg);
        if (errorTxt != null) {
            errorTxt.setText(errorId);
        }
        showChangeViews(errorContainer);
    }

    /**
     * 拖动播放位置
     */
    @Override
    public void seekTo(int milliseconds) {
        // seekToBeforePosition is read before super.seekTo moves playback. Setting oldTempPosition
        // to the target and isBuffering to true means the next playing tick reports buffering if
        // the position still equals the target.
        seekToBeforePosition = getPosition();
        super.seekTo(milliseconds);
        oldTempPosition = milliseconds;
        isBuffering = true;
    }

    /**
     * 隐藏所有可切换的View，再显示传入的View
     */
    protected void showChangeViews(View... views) {
        // changeViews must be assigned before this is called, because a null list fails in this
        // loop. Null entries are skipped, and a null varargs array leaves every switchable view
        // hidden.
        for (View view : changeViews) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    public void bottomLandScape() {
        // Landscape bottom bar: next is always shown. Capture, supplementary replay and definition
        // follow the item flags and are hidden when no item is set.
        ivNextMedia.setVisibility(VISIBLE);
        if (playerViewItem != null && playerViewItem.isShowCapture()) {
            ivCapture.setVisibility(VISIBLE);
        } else {
            ivCapture.setVisibility(GONE);
        }
        if (playerViewItem != null && playerViewItem.isShowReplaySupplementary()) {
            ivReplaySupplementary.setVisibility(VISIBLE);
        } else {
            ivReplaySupplementary.setVisibility(GONE);
        }
        if (playerViewItem != null && playerViewItem.isShowDefinition()) {
            videoDefinition.setVisibility(VISIBLE);
        } else {
            videoDefinition.setVisibility(GONE);
        }
        // The guide overlay appears while the guide setting is still on, unless gestures are
        // intercepted. The guide-progress text is hidden only after
        // setShowVideoGuideProgress(true), and the controls are dismissed immediately.
        if (PlayerSetting.getInstance().getVideoShowGuide()) {
            if (isIntercept) {
                return;
            }
            if (isShowVideoGuideProgress && tvPlayerVideoGuideProgress != null) {
                tvPlayerVideoGuideProgress.setVisibility(GONE);
            }
            guideContainer.setVisibility(VISIBLE);
            dismissControlView(true);
        }
    }

    public void bottomPortrait() {
        // Portrait hides the landscape-only buttons and the guide. It also closes the shared
        // dialog, and closes the definition popup if it is showing.
        ivNextMedia.setVisibility(GONE);
        ivCapture.setVisibility(GONE);
        ivReplaySupplementary.setVisibility(GONE);
        imgFastForward.setVisibility(GONE);
        imgGoBack.setVisibility(GONE);
        guideContainer.setVisibility(GONE);
        videoDefinition.setVisibility(GONE);
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (videoDefinitionPop != null && videoDefinitionPop.isShowing()) {
            videoDefinitionPop.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves every view passed to setClick, so the action is chosen by view id.
        int id = v.getId();
        if (id == R.id.dlplayer_video_error_restart) {
            // Retry first resets the state to idle. A registered OnButtonClickListener then
            // replaces the built-in retryPlay, and the record container is hidden either way.
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onRetryClick();
            } else {
                retryPlay();
            }
            centerRecordContainer.setVisibility(GONE);

        } else if (id == R.id.dlplayer_video_bottom_start || id == R.id.dlplayer_video_center_start) {
            // Either play button calls setShowLastRecord(false), toggles playback through
            // clickPlay, and hides the record container.
            setShowLastRecord(false);
            clickPlay();
            centerRecordContainer.setVisibility(GONE);

        } else if (id == R.id.dlplayer_video_next) {
            // On the last item only a centered toast appears and nothing else happens.
            if (isLastPlayerItem) {
                ToastUtil.showAtCenter(getContext(), R.string.dlplayer_video_is_last);
                return;
            }
            playNextMediaFile();

        } else if (id == R.id.dlplayer_video_lock) {
            clickLockScreen();

        } else if (id == R.id.dlplayer_video_screen_switch) {
            switchWindowMode(0, true);

        } else if (id == R.id.dlplayer_video_wifi_once) {
            // "Once" prepares the media without saving anything. "Always" first stores the
            // allowance in PlayerSetting. Both hide the wifi prompt and report the choice to
            // behaviorListener, if one is set.
            preparedMedia();
            centerWifiContainer.setVisibility(GONE);
            if (behaviorListener != null) {
                behaviorListener.tipsAlways4G(false);
            }

        } else if (id == R.id.dlplayer_video_center_wifi_always) {
            PlayerSetting.getInstance().saveAllowNotWifiPlay(true);
            centerWifiContainer.setVisibility(GONE);
            preparedMedia();
            if (behaviorListener != null) {
                behaviorListener.tipsAlways4G(true);
            }

        } else if (id == R.id.dlplayer_video_soon_close) {
            // Closing the countdown cancels its pending tick and sets the flag that makes
            // setShowPlaySoon keep the prompt off.
            removeMsg(MSG_SOON_PLAY);
            isShowPlaySoonClose = true;

        } else if (id == R.id.dlplayer_video_guide_layout) {
            // Tapping the guide turns the guide setting off for good and marks the controls
            // hidden, so the next single tap shows them.
            guideContainer.setVisibility(GONE);
            PlayerSetting.getInstance().saveVideoShowGuide(false);
            isHandToolBarAnim = true;
            isShowControlView = false;

        } else if (id == R.id.dlplayer_video_evaluate_layout) {
            centerEvaluateContainer.setVisibility(GONE);

        } else if (id == R.id.dlplayer_video_definition) {
            // Opening the popup posts the hide message with no delay, so the controls are
            // dismissed right away.
            if (videoDefinitionPop != null) {
                videoDefinitionPop.show(videoDefinition);
                removeMsg(MSG_DISMISS_CONTROL_VIEW);
                sendMsg(MSG_DISMISS_CONTROL_VIEW, 0);
            }

        } else if (id == R.id.dlplayer_video_top_back) {
            onBack();
        } else if (id == R.id.dlplayer_video_error_back) {
            // The error-screen back button sets tiny-window mode before onBack runs, so onBack
            // sees that mode.
            playerWindowMode = PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW;
            onBack();
        } else if (id == R.id.replay_supplementary) {
            replaySupplementary();
        }
    }

    /**
     * Definition choices are ignored at this level and do nothing unless overridden.
     */
    @Override
    public void onSDVideoClick() {

    }

    @Override
    public void onHDVideoClick() {

    }

    @Override
    public void onFHDVideoClick() {

    }

    private void clickLockScreen() {
        // Toggling the lock redraws through setStateAndMode with the same state. While locked,
        // isResponseGesture blocks every gesture except the single tap.
        isLockScreen = !isLockScreen;
        setStateAndMode(playerState, playerWindowMode);
    }


    @Override
    public void onGestureBegin(int type) {
        // Snapshots the starting value for the gesture type. Type 1 takes the playback position,
        // only when isReadyTouch. Type 2 takes the window brightness scaled to 0..255. Type 3
        // takes the music stream volume. onGestureChange adds the gesture percent to these.
        DLCorePlayer.i(TAG, "onGestureBegin type: " + type);
        if (!isResponseGesture()) {
            return;
        }
        if (type == 1 & isReadyTouch()) {
            tempPosition = getPosition();
        }
        if (type == 2) {
            WindowManager.LayoutParams lp = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();
            // A window brightness of -1 (follow the system) becomes -255. Any negative value
            // therefore falls back to the system brightness setting, or to 0 if that setting is
            // missing.
            tempBrightness = (int) (lp.screenBrightness * 255);
            if (tempBrightness < 0) {
                try {
                    tempBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System
                            .SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    tempBrightness = 0;
                }
            }
        }
        if (type == 3) {
            if (mAudioManager != null) {
                tempVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public void onGestureChange(int type, float percent) {
        if (!isResponseGesture()) {
            return;
        }
        // Each helper checks the type itself, so at most one of the three acts per call.
        gestureChangeProgress(type, percent);
        gestureChangeBrightness(type, percent);
        gestureChangeVolume(type, percent);
    }

    @Override
    public void onGestureEnd(int type, float percent) {
        // Intercepted gestures end with nothing done, not even a tap. Single taps (type 6) are
        // handled before isResponseGesture, so they toggle the controls even when locked or
        // outside full window. Double taps and the rest need isResponseGesture.
        if (isIntercept) {
            return;
        }

        if (type == 6) {
            singleClick();
        }

        if (!isResponseGesture()) {
            return;
        }

        if (type == 5) {
            doubleClick();
        }

        if (type == 1 & isReadyTouch()) {
            int duration = getDuration();
            if (duration <= 0) {
                return;
            }
            // The seek is committed only when the subclass reports the progress dialog dismissed.
            // Example: start 60000 ms, duration 600000, percent 0.2 gives 60000 + 30000 = 90000.
            // The result is clamped to 0..duration, sought, and the snapshot reset to 0.
            if (dismissProgressDialog()) {
                tempPosition += (int) (percent * duration / 4);
                if (tempPosition > duration) {
                    tempPosition = duration;
                }
                if (tempPosition < 0) {
                    tempPosition = 0;
                }
                seekTo(tempPosition);
                tempPosition = 0;
            } else {
                return;
            }
        }
        if (type == 2) {
            dismissBrightnessDialog();
        }
        if (type == 3) {
            dismissVolumeDialog();
        }
        // The double-speed dialog is dismissed only when isReadyTouch holds at gesture end.
        if (isReadyTouch() & type == 4) {
            dismissDoubleSpeedDialog();
        }

    }

    private void singleClick() {
        // Taps toggle the controls only in states that show them. isHandToolBarAnim is set to true
        // before the redraw.
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING || playerState == PlayerConstant.PlayerStatus.STATE_PAUSED || playerState == PlayerConstant.PlayerStatus.STATE_COMPLETED) {
            isShowControlView = !isShowControlView;
            isHandToolBarAnim = true;
            setStateAndMode(playerState, playerWindowMode);
        }
    }

    private void doubleClick() {
        // A double tap toggles playback through clickPlay, and only while playing or paused.
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING || playerState == PlayerConstant.PlayerStatus.STATE_PAUSED) {
            clickPlay();
        }
    }

    private boolean isResponseGesture() {
        // Outside full window, gestures respond only after setTinyGesture(true). In any mode, lock
        // or intercept turns them off.
        if (!isTinyGesture & playerWindowMode != PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) return false;
        return !isLockScreen && !isIntercept;
    }

    private void gestureChangeProgress(int type, float percent) {
        if ((type == 1) & isReadyTouch()) {
            int duration = getDuration();
            if (duration <= 1) {
                return;
            }
            // The gesture maps percent to a quarter of the duration: 600000 ms at percent -0.3
            // gives -45000. The offset is clamped so tempPosition plus it stays within
            // 0..duration; with tempPosition 20000 it becomes -20000.
            int newPosition = (int) (duration * percent / 4);

            if (newPosition < -tempPosition) {
                newPosition = -tempPosition;
            }
            if (newPosition > (duration - tempPosition)) {
                newPosition = duration - tempPosition;
            }
            showProgressDialog(newPosition, tempPosition, duration);
        } else if ((type == 4) & isReadyTouch() && getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING
                && PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW == playerWindowMode) {
            // Type 4 opens the double-speed dialog only while playing in full window.
            showDoubleSpeedDialog();
        }
    }

    private void gestureChangeBrightness(int type, float percent) {
        if (type == 2) {
            Activity activity = PlayerUtil.getActivity(getContext());
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Example: start 128, percent 0.2 gives 128 + 51 = 179, then 179 / 255 ≈ 0.70, so the
            // dialog gets 70 of 100. The value is written to this activity's window attributes
            // only if showBrightnessDialog returns true. The system setting is not changed.
            int brightness = tempBrightness + (int) (255 * percent);
            if (brightness < 0) {
                brightness = 0;
            }
            if (brightness > 255) {
                brightness = 255;
            }
            float result = brightness / 255f;
            if (showBrightnessDialog((int) (result * 100), 100)) {
                lp.screenBrightness = result;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(lp);
            }
        }
    }

    private void gestureChangeVolume(int type, float percent) {
        if (type == 3) {
            if (mAudioManager != null) {
                int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: max 15, start 5, percent 0.4 gives 5 + 6 = 11, clamped to 0..15. It is
                // applied with no flags only if showVolumeDialog returns true, so the subclass
                // dialog is the only volume display.
                int volume = tempVolume + (int) (maxVolume * percent);
                if (volume < 0) {
                    volume = 0;
                }
                if (volume > maxVolume) {
                    volume = maxVolume;
                }
                if (showVolumeDialog(volume, maxVolume)) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                }
            }
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label follows the thumb using whole milliseconds per step. Example: duration 125500
        // gives 125500 / 1000 = 125 (integer), so progress 500 shows 62500 ms. Durations of 1 or
        // less leave the label unchanged.
        int duration = getDuration();
        if (duration > 1) {
            int positionNew = (int) (seekBar.getProgress() * (duration / 1000));
            if (tvPosition != null) {
                tvPosition.setText(PlayerUtil.stringForTime(positionNew));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pausing the refresh and auto-hide during a drag keeps the tick from moving the thumb
        // under the finger and the controls from disappearing mid-drag.
        removeMsg(MSG_UPDATE_PROGRESS);
        removeMsg(MSG_DISMISS_CONTROL_VIEW);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = getDuration();
        if (duration > 1) {
            // The seek uses the same step arithmetic as onProgressChanged, then the refresh
            // restarts. Auto-hide restarts only while playing, so controls stay up when paused.
            seekTo((int) (seekBar.getProgress() * (duration / 1000)));
        }
        sendMsg(MSG_UPDATE_PROGRESS, 0);
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
            sendMsg(MSG_DISMISS_CONTROL_VIEW, MSG_DISMISS_CONTROL_VIEW_TIME);
        }
    }


    public void reset() {
        // reset clears every pending message and closes the dialog and popup but keeps the
        // handler, so sendMsg works again afterwards.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (videoDefinitionPop != null) {
            videoDefinitionPop.dismiss();
        }
    }

    @Override
    public void release() {
        super.release();
        DLCorePlayer.i(TAG, "release");
        // After this, removeMsg and sendMsg do nothing, so the refresh loop cannot restart. The
        // handler's weak reference is also cleared, so a message already being delivered is
        // ignored.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.releaseHandler();
            mHandler = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.release();
        }

        if (videoDefinitionPop != null) {
            videoDefinitionPop.dismiss();
            videoDefinitionPop = null;
        }
    }

    protected void updateProgressAndText() {
        // With no player this returns before posting the next tick, so the refresh loop stops
        // until MSG_UPDATE_PROGRESS is sent again.
        if (mBasePlayer == null) {
            DLCorePlayer.w(TAG, "updateProgressAndText mBasePlayer is null !");
            return;
        }

        int position = getPosition();
        int duration = getDuration();
        if (position < 0) {
            position = 0;
        }
        // A duration of 0 or less becomes 1 to avoid division by zero. The ratio is capped at
        // 1000, so position 5000 over duration 1 still shows a full bar.
        if (duration <= 0) {
            duration = 1;
        }
        long pos = position * 1000L / duration;
        setProgressBar((int) (pos > 1000 ? 1000 : pos), seekBar, progressBar);
        if (tvPosition != null) {
            tvPosition.setText(PlayerUtil.stringForTime(Math.min(position, duration)));
        }
        if (tvDuration != null) {
            tvDuration.setText(PlayerUtil.stringForTime(duration));
        }

        // For non-local sources net speed is recomputed and written to tvNetSpeed, which is kept
        // hidden. loadingSpeed shows the subclass buffering message when it is non-empty,
        // otherwise the speed.
        if (!isLocalMediaSource()) {
            getSystemPlayerNetSpeed();
            if (tvNetSpeed != null) {
                tvNetSpeed.setText(PlayerUtil.convertNetSpeed(netSpeed));
                tvNetSpeed.setVisibility(GONE);
            }
        }

        if (loadingSpeed != null) {
            if (TextUtils.isEmpty(showBufferingMsg())) {
                loadingSpeed.setText(PlayerUtil.convertNetSpeed(netSpeed));
            } else {
                loadingSpeed.setText(showBufferingMsg());
            }
        }

        // The next tick is scheduled here, so the loop continues once per second for as long as
        // mBasePlayer is set.
        sendMsg(MSG_UPDATE_PROGRESS, MSG_UPDATE_PROGRESS_TIME);

        //设置页显示播放即将结束
        setShowPlaySoon(duration, position);
        if (isShowPlaySoon) {
            if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
                sendMsg(MSG_SOON_PLAY, 0);
            }
            playSoonContainer.setVisibility(View.VISIBLE);
            if (getNextMediaFile() != null) {
                nextMediaTitle.setText(getNextMediaFile().getPlayTitle());
            }
        } else {
            playSoonContainer.setVisibility(View.GONE);
        }

        //设置页显示定时停止播放
        showTimerIsCLoseToast(duration, position);

        // Stall detection while playing: a position equal to the previous tick's value, for
        // example 42000 twice in a row, counts as buffering. The current position then becomes the
        // reference, and the item's stored position is updated only for positive values.
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
            isBuffering = position == oldTempPosition;
            if (isBuffering) {
                onBuffering(true);
            } else {
                onBuffering(false);
            }
            oldTempPosition = position;

            if (isPlaying()) {
                if (mPlayerItem != null) {
                    if (position > 0) {
                        mPlayerItem.setPosition(position);
                    }
                }
            }
        }

        // Wall-clock label, using the time_format pattern with Locale.CHINA and rebuilt on every
        // tick.
        if (tvNowTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat(getResources().getString(R.string.time_format), Locale
                    .CHINA);
            Date curDate = new Date(System.currentTimeMillis());
            tvNowTime.setText(formatter.format(curDate));
        }
    }

    /**
     * Guard that stops showTimerIsCLoseToast from repeating its toast on every tick.
     */
    private boolean isshowedTimerToast = false;

    private void showTimerIsCLoseToast(int duration, int position) {
        int timerType = getTimerType();
        long timerTime = getRemaining();
        // Types 1 and 2 toast when the video has 1 to 10 seconds left and getRemaining() is 1, and
        // clear the guard outside that window so it can fire again. Types 30, 60 and 90 toast once
        // when getRemaining() is 10 or less; that branch never clears the guard. Other types do
        // nothing.
        switch (timerType) {
            case 1:
            case 2:
                long videoTime = (duration - position) / 1000;
                if (videoTime >= 1 && videoTime <= 10 && timerTime == 1) {
                    if (!isshowedTimerToast) {
                        MyToast.show(getContext(), R.string.dlplayer_video_timer_tips_text);
                    }
                    isshowedTimerToast = true;
                } else {
                    isshowedTimerToast = false;
                }
                break;

            case 30:
            case 60:
            case 90:
                if (timerTime <= 10 && !isshowedTimerToast) {
                    MyToast.show(getContext(), R.string.dlplayer_video_timer_tips_text);
                    isshowedTimerToast = true;
                }
                break;

        }
    }

    private void setShowPlaySoon(int duration, int position) {
        // Remaining whole seconds come from integer division. The prompt needs 1 to 10 seconds
        // left, full window, an item that is not the last, and no close by the user. On Android
        // 8.0 and later it is also suppressed while picture-in-picture is active.
        long surplusTime = (duration - position) / 1000;
        if (surplusTime >= 1 && surplusTime <= soonPlayTime && playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW
                && !isLastPlayerItem//最后一个视频不展示
                && !isShowPlaySoonClose) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 小窗显示时不显示倒计时的文字提示
                isShowPlaySoon = !PIPManager.getInstance().isPictureInPictureMode();
            } else {
                isShowPlaySoon = true;
            }
        } else {
            isShowPlaySoon = false;
        }
    }

    public void updatePlaySoonTime() {
        // Decrements with a floor of 0: 1 becomes 0, and 0 stays 0.
        soonRunTime = soonRunTime - 1 <= 0 ? 0 : soonRunTime - 1;
        soonTime.setText(String.format(getResources().getString(R.string.dlplayer_video_play_soon_time), soonRunTime));
    }

    protected void removeMsg(int msg) {
        if (mHandler != null) {
            mHandler.removeMessages(msg);
        }
    }

    /**
     * Removing first keeps a single pending copy per code, so repeated calls restart the delay
     * instead of stacking. A delay of 0 or less posts at once, and a null handler makes the call
     * do nothing.
     */
    protected void sendMsg(int msg, long delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(msg);
            if (delayMillis > 0) {
                mHandler.sendEmptyMessageDelayed(msg, delayMillis);
            } else {
                mHandler.sendEmptyMessage(msg);
            }
        }
    }

    private void getSystemPlayerNetSpeed() {
        // Only for the system or Exo player types: speed is the difference between this
        // received-bytes reading and the previous one, about one tick apart, and the first call
        // only sets the baseline. For other players netSpeed is zeroed when not playing and
        // otherwise left unchanged.
        if (PlayerSetting.getInstance().isSystemPlayer() || PlayerSetting.getInstance().getVideoPlayerType() == PlayerConstant.PlayerType.VideoPlayer.PLAYER_EXO_VIDEO) {
            if (lastNetSpeed > 0) {
                netSpeed = PlayerUtil.getUidRxBytes(getContext()) - lastNetSpeed;
            }
            lastNetSpeed = PlayerUtil.getUidRxBytes(getContext());
        } else if (playerState != PlayerConstant.PlayerStatus.STATE_PLAYING) {
            netSpeed = 0;
        }
    }

    /*设置ProgressBar*/
    private void setProgressBar(int percentage, ProgressBar... progressBars) {
        // Writes the same value to each bar and skips nulls, so layouts without one of the bars
        // still work.
        for (ProgressBar progressBar : progressBars) {
            if (progressBar != null) {
                progressBar.setProgress(percentage);
            }
        }
    }

    private static class ViewHandler extends Handler {
        /**
         * The weak reference lets the view be collected while messages are still queued.
         * releaseHandler clears it so later messages are dropped.
         */
        WeakReference<BaseVideoPlayerViewHelp> reference;

        ViewHandler(BaseVideoPlayerViewHelp help) {
            reference = new WeakReference<>(help);
        }

        private void releaseHandler() {
            if (reference != null) {
                reference.clear();
                reference = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after release, or after the view has been collected, are
            // ignored.
            if (reference != null && reference.get() != null) {
                BaseVideoPlayerViewHelp help = reference.get();
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS:
                        help.updateProgressAndText();
                        break;

                    case MSG_SOON_PLAY:
                        help.updatePlaySoonTime();
                        break;

                    case MSG_DISMISS_CONTROL_VIEW:
                        // Auto-hide goes through dismissControlView(false), so the controls are
                        // not hidden immediately.
                        help.dismissControlView(false);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    protected void setClick(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Text shown in loadingSpeed in place of the net speed whenever it is non-empty.
     */
    public abstract String showBufferingMsg();

    protected void configPipBtn() {
        // Requires the item's pip flag, the view, and API 26 or later. The button is visible only
        // when the screen is unlocked and the controls are shown; non-RelativeLayout params stop
        // here, before any repositioning.
        if (playerViewItem == null || !playerViewItem.isShowPip() || imgOpenPip == null || Build.VERSION.SDK_INT <
                26) return;
        imgOpenPip.setVisibility(!isLockScreen && isShowControlView ? VISIBLE : GONE);

        if (!(imgOpenPip.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        RelativeLayout.LayoutParams pipLp = (RelativeLayout.LayoutParams) imgOpenPip.getLayoutParams();
        // Full window: aligned with the top of the go-back button, with the right margin from an
        // Integer tag if one is set (otherwise dp_20) and a top margin of dp_50. Other modes:
        // centered and right-aligned with a dp_10 margin.
        if (isModeFullWindow()) {
            pipLp.addRule(RelativeLayout.ALIGN_TOP, R.id.dlplayer_video_go_back);
            pipLp.removeRule(RelativeLayout.ALIGN_PARENT_END);
            pipLp.rightMargin = imgOpenPip.getTag() instanceof Integer ? (int) imgOpenPip.getTag() : getResources()
            .getDimensionPixelSize(R.dimen.dp_20);
            pipLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_50);
        } else {
            pipLp.removeRule(RelativeLayout.ALIGN_TOP);
            pipLp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
            pipLp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
            pipLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            pipLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        imgOpenPip.setLayoutParams(pipLp);
    }

    /**
     * 配置播放器
     */
    public void configInitPlayerView() {
        if (playerViewItem == null) {
            return;
        }
        // Orientation is read from the configuration. Capture, supplementary replay and lock need
        // landscape, visible controls and their item flag.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (ivCapture != null) {
            if (playerViewItem.isShowCapture() && !isPortrait && isShowControlView) {
                ivCapture.setVisibility(VISIBLE);
            } else {
                ivCapture.setVisibility(GONE);
            }
        }

        if (ivReplaySupplementary != null) {
            if (playerViewItem.isShowReplaySupplementary() && !isPortrait && isShowControlView) {
                ivReplaySupplementary.setVisibility(VISIBLE);
            } else {
                ivReplaySupplementary.setVisibility(GONE);
            }
        }

        if (ivLock != null && playerViewItem != null) {
            if (playerViewItem.isShowLock() && !isPortrait && isShowControlView) {
                ivLock.setVisibility(VISIBLE);
            } else {
                ivLock.setVisibility(GONE);
            }
        }

        // Next is only ever made visible here, never hidden. bottomPortrait is what hides it.
        if (ivNextMedia != null && playerViewItem.isShowNext() && !isPortrait) {
            ivNextMedia.setVisibility(VISIBLE);
        }

        // Left untouched in idle. Otherwise fast-forward and go-back show if the item flag is on,
        // the screen is landscape, or the controls are visible, so only portrait with hidden
        // controls and the flag off hides them.
        if (imgFastForward != null && getPlayStatus() != PlayerConstant.PlayerStatus.STATE_IDLE) {
            imgFastForward.setVisibility(playerViewItem.isShowProgressOperation() || !isPortrait || isShowControlView
                    ? VISIBLE : GONE);
        }
        if (imgGoBack != null && getPlayStatus() != PlayerConstant.PlayerStatus.STATE_IDLE) {
            imgGoBack.setVisibility(playerViewItem.isShowProgressOperation() || !isPortrait || isShowControlView ?
                    VISIBLE : GONE);
        }

        if (ivReplaySupplementary != null && getPlayStatus() != PlayerConstant.PlayerStatus.STATE_IDLE) {
            ivReplaySupplementary.setVisibility(playerViewItem.isShowReplaySupplementary() && !isPortrait &&
                    isShowControlView ? VISIBLE : GONE);
        }
        // The picture-in-picture button is placed last, using the current lock and control flags.
        configPipBtn();
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem item) {
        // A null item is ignored and the previous one kept. A real item immediately reapplies
        // every visibility rule.
        if (item != null) {
            playerViewItem = item;
            configInitPlayerView();
        }
    }

    /**
     * 设置错误页重试按钮
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    public int getTouchType(){
        // Returns -1 when no touch helper exists, otherwise the helper's current type.
        return handleTouchEvent == null ? -1 : handleTouchEvent.getType();
    }
    /**
     * 滑动是否激活
     */
    public boolean isInterceptGesture() {
        return isIntercept;
    }

    public void setInterceptGesture(boolean isIntercept) {
        // Turning interception on also unlocks the screen. Turning it off leaves the lock as it
        // was.
        this.isIntercept = isIntercept;
        if (isIntercept) {
            isLockScreen = false;
        }
    }

    /**
     * 设置加载动画
     */
    public void setLoadingStyle(boolean isSmall) {
        if (loadingSpeed != null && proLoading != null && proLoading.getLayoutParams() instanceof LinearLayout
                .LayoutParams) {
            // Small style uses 8 sp text and a 20 dp spinner; otherwise 14 sp and 35 dp. Skipped
            // unless the spinner has LinearLayout params.
            loadingSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSmall ? 8 : 14);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) proLoading.getLayoutParams();
            layoutParams.width = PlayerUtil.dp2px(getContext(), isSmall ? 20 : 35);
            layoutParams.height = PlayerUtil.dp2px(getContext(), isSmall ? 20 : 35);
            proLoading.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否显示新手引导进度
     */
    public void setShowVideoGuideProgress(boolean showVideoGuideProgress) {
        isShowVideoGuideProgress = showVideoGuideProgress;
    }

    public void showControlView() {
        // Acts only in playing, paused or completed state. In other states the call only logs.
        if (playerState == PlayerConstant.PlayerStatus.STATE_PLAYING || playerState == PlayerConstant.PlayerStatus.STATE_PAUSED
                || playerState == PlayerConstant.PlayerStatus.STATE_COMPLETED) {
            isShowControlView = true;
            setStateAndMode(playerState, playerWindowMode);
        }
        DLCorePlayer.i(TAG, "showControlView isShowControlView: " + isShowControlView + "playerWindowMode: " +
                playerWindowMode);
    }

    public void setTinyGesture(boolean tinyGesture) {
        this.isTinyGesture = tinyGesture;
    }

    @Override
    public void onBatterStateChanged(int state) {
        super.onBatterStateChanged(state);
        // Each listed state code selects one battery drawable. Other codes leave the icon
        // unchanged, and ivPlayerBattery must exist.
        switch (state) {
            case 80:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_charging);
                break;
            case 82:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_10);
                break;
            case 83:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_20);
                break;
            case 84:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_40);
                break;
            case 85:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_60);
                break;
            case 86:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_80);
                break;
            case 87:
                ivPlayerBattery.setImageResource(R.drawable.dlplayer_battery_100);
                break;
            default:
                break;
        }
    }

    public void switchToAudioDialog() {

        // mDialog is one builder instance shared with bottomPortrait, reset and release, and each
        // call reconfigures it. Confirm dismisses it, saves the checkbox state, reports the timer
        // type and remaining time to mIVideo, then releases the builder. Cancel only dismisses it.
        mDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_switch_audio_title));
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                PlayerSetting.getInstance().saveSwitchAudioStatus(mDialog.create().getCheckStatus());
                if (mIVideo != null) {
                    mIVideo.onSwitchToAudio(getTimerType(), getRemaining());
                }
                mDialog.release();
            }
        });
        mDialog.setNegativeButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setNegativeButtonColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));
        mDialog.isShowSwitchCheck(true);
        mDialog.create().show();
    }
}
