/*
 * Builds an audio player's control screen on top of the base controller view and routes the
 * buttons, seek bar and cover gestures to the shared DLAudioManager singleton. A ViewHandler sends
 * a progress tick about once a second while the player is playing or paused. Each tick refreshes
 * the seek bar, the time labels, the buffering indicator, the network-speed estimate and the
 * sleep-timer toast, then schedules the next tick. One BaseDialog.Builder serves the Wi-Fi,
 * switch-to-video, end-of-playback, soft-decode and error prompts, and each setup method rewrites
 * it before dialogShow displays it. Subclasses supply the layouts, the gesture overlays and the
 * guide through abstract methods. prepare() sets isPrepare, which gates the timer dialog, the
 * timer tab text and the deferred timer setup in initTimerValue.
 */
package com.obdera.dlplayer.base;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.ToastUtil;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.base.audio.dialog.AudioPop;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.HandleTouchEvent;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlplayer.widget.dialog.BaseDialog;
import com.obdera.dlplayer.widget.dialog.BottomTimerDialog;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Implements the gesture, seek-bar and click callbacks itself, so this one object receives every
 * kind of user input on the control layer.
 */
public abstract class BaseAudioPlayerViewHelp extends BaseAudioPlayerViewController implements HandleTouchEvent.GestureEvent
        , SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private static final String TAG = "BaseAudioPlayerViewHelp";
    /**
     * Rewind and fast-forward step, in milliseconds: 15 seconds.
     */
    public static final int BACK_FORWARD_PROGRESS_TIME = 15 * 1000;
    private Window mWindow;
    /**
     * 进度条最大值
     */
    protected final int progressMax = 1000;
    /**
     * Message id for the self-repeating progress tick handled by ViewHandler.
     */
    private static final int MSG_UPDATE_PROGRESS = 2000;
    /**
     * Delay in milliseconds between progress ticks.
     */
    private static final long MSG_UPDATE_PROGRESS_TIME = 1000;
    /**
     * Message id that hides the first-run guide.
     */
    private static final int MSG_GUIDE_SHOW = 2001;
    /**
     * The guide stays on screen for 3000 ms before MSG_GUIDE_SHOW hides it.
     */
    private static final long MSG_GUIDE_SHOW_TIME = 3000;

    private HandleTouchEvent handleTouchEvent;

    /**
     * Set to null in release(); sendMsg and removeMsg check for null, so tick requests made after
     * release do nothing.
     */
    protected ViewHandler mHandler;
    /**
     * One shared builder for every dialog here. Each setup method overwrites its title, buttons,
     * colours and checkbox, so only the last configured prompt can be shown.
     */
    private BaseDialog.Builder mDialog;
    protected Button tabTimer;
    public Button tabSpeed;
    /**
     * Cumulative received-byte count from the previous tick; netSpeed is the difference between
     * two ticks.
     */
    private int lastNetSpeed = 0;

    protected ImageView startCenterIv, nextMediaIv, preMediaIv, coverImageView, backTimeIv,
            forwardTimeIv, switchVideoIv;
    protected SeekBar seekBar;
    protected TextView positionTv, durationTv, titleTv, downloadStatusTv;
    protected View backView, childrenLayout;
    public ViewGroup mPlayerAudioBottom;
    public View controlContainer;
    public LinearLayout coverLayout;
    public View layoutCenter;
    public AudioPop pop;
    /**
     * tempPosition, tempVolume and tempBrightness are snapshots taken in onGestureBegin, and drag
     * deltas are applied to them. oldTempPosition is the position seen on the previous tick and is
     * used to detect stalled playback.
     */
    private int tempPosition, oldTempPosition, tempVolume, tempBrightness;
    public abstract int getChildrenLayoutId();
    /**
     * Flipped on every speed-tab click; true means the speed popup should be open.
     */
    private boolean speedFlag = false;
    private BottomTimerDialog timerDialog;
    /**
     * Set only by prepare(). Until then the timer tab shows a toast instead of a dialog,
     * timerCallBack leaves the tab text alone, and initTimerValue keeps polling.
     */
    private boolean isPrepare = false;
    /**
     * Makes the sleep-timer warning toast appear once per warning window instead of on every tick.
     */
    private boolean isshowedTimerToast = false;
    /**
     * True while the position has not moved between ticks or right after a seek.
     */
    private boolean isBuffering;
    public BaseAudioPlayerViewHelp(Context context) {
        this(context, null);
    }

    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initHelpView runs inside this constructor, before any subclass constructor body or field
     * initializer. Subclass versions of getLayoutId and getChildrenLayoutId therefore must not
     * depend on subclass instance fields.
     */
    public BaseAudioPlayerViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHelpView(context);

    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initHelpView(Context context) {
        // The handler is created first so state changes that arrive during setup can already queue
        // ticks.
        mHandler = new ViewHandler(this);
        handleTouchEvent = new HandleTouchEvent(this);
        // The layout is inflated without a parent and then added full-size to mMediaView from the
        // superclass. The findViewById calls below search this view's descendants, so they must
        // come after the addView.
        controlContainer = View.inflate(context, getLayoutId(), null);
        mMediaView.addView(controlContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));

        layoutCenter = findViewById(R.id.dlplayer_audio_center_layout);
        coverImageView = findViewById(R.id.dlplayer_audio_cover);
        coverLayout = findViewById(R.id.dlplayer_audio_cover_layout);
        // Raw touches on the cover go to HandleTouchEvent, which turns them into onGestureBegin,
        // onGestureChange and onGestureEnd calls with a type code.
        coverLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleTouchEvent.handleEvent(v, event);
            }
        });

        // The popup has to exist before setClick, because its forward and back buttons are
        // registered as click targets below.
        pop = new AudioPop(context);
        startCenterIv = findViewById(R.id.dlplayer_audio_start);
        nextMediaIv = findViewById(R.id.dlplayer_audio_next);
        preMediaIv = findViewById(R.id.dlplayer_audio_pre);
        seekBar = findViewById(R.id.dlplayer_audio_seekbar);
        titleTv = findViewById(R.id.dlplayer_audio_title);
        positionTv = findViewById(R.id.dlplayer_audio_position);
        durationTv = findViewById(R.id.dlplayer_audio_duration);
        backView = findViewById(R.id.dlplayer_audio_title_back);
        backTimeIv = findViewById(R.id.dlplayer_audio_progress_back);
        forwardTimeIv = findViewById(R.id.dlplayer_audio_forward);
        switchVideoIv = findViewById(R.id.dlplayer_audio_title_switch_video);
        downloadStatusTv = findViewById(R.id.dlplayer_audio_download_status);

        mPlayerAudioBottom = findViewById(R.id.dlplayer_audio_bottom);
        // The subclass's bottom-bar layout is placed in mPlayerAudioBottom. The speed and timer
        // tabs are looked up inside it rather than in the whole view.
        childrenLayout = View.inflate(context, getChildrenLayoutId(), null);
        mPlayerAudioBottom.addView(childrenLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabSpeed = childrenLayout.findViewById(R.id.dlplayer_audio_tab_speed);
        tabTimer = childrenLayout.findViewById(R.id.dlplayer_audio_tab_timer);

        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            // Sets the maximum to 1000 so every progress value in this class is a per-mille of the
            // duration.
            seekBar.setMax(progressMax);
        }
        // Puts the title in the selected state, which a marquee-ellipsized TextView needs before
        // it will scroll.
        titleTv.setSelected(true);
        // Every one of these views reports to onClick below; setClick skips any view that is null.
        setClick(startCenterIv, nextMediaIv, preMediaIv, backView, backTimeIv, forwardTimeIv,
                pop.audioPopForward, pop.audioPopBack, switchVideoIv, coverLayout, tabSpeed, tabTimer);

        mDialog = BaseDialog.Builder.getInstance(getContext());


        oldTempPosition = 0;

    }

    /**
     * Registers this object as the click listener on each view that is not null, so layouts that
     * leave out some controls are tolerated.
     */
    public void setClick(View...views){
        for (View view : views) {
            if(null != view){
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 更新视图
     *
     * @param state
     * @param mode
     */
    @Override
    public void setStateAndMode(int state, int mode) {
        // Any pending tick is removed first and only the playing and paused states restart it.
        // That keeps at most one tick chain running, and error, completed and other states stop
        // progress updates.
        super.setStateAndMode(state, mode);
        DLCorePlayer.i(TAG, "setStateAndMode status:" + state);
        removeMsg(MSG_UPDATE_PROGRESS);
        switch (state) {
            case PlayerConstant.PlayerStatus.STATE_ERROR:
            case PlayerConstant.PlayerStatus.STATE_COMPLETED:
                onBuffering(false);
                break;
            case PlayerConstant.PlayerStatus.STATE_PREPARING:
                onBuffering(true);
                break;
            case PlayerConstant.PlayerStatus.STATE_PLAYING:
                // Playing starts with the buffering indicator on; the next tick turns it off once
                // the position moves.
                onBuffering(true);
                sendMsg(MSG_UPDATE_PROGRESS, 0);
                break;
            case PlayerConstant.PlayerStatus.STATE_PAUSED:
                sendMsg(MSG_UPDATE_PROGRESS, 0);
                break;

        }

        // Runs after the tick and buffering handling so the subclass sees the state already
        // applied.
        changeUiWithStateAndMode(state,mode);

    }

    /**
     * 更新视图
     *
     * @param status
     * @param mode
     */
    protected abstract void changeUiWithStateAndMode(int status, int mode);


    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The audio service is stopped only when nothing is playing, so playback can go on after
        // this view is released.
        super.release();
        DLCorePlayer.i(TAG, "release");
        if (DLAudioManager.getInstance().getPlayStatus() != PlayerConstant.PlayerStatus.STATE_PLAYING) {
            stopAudioService();
        }

        if (mHandler != null) {
            // Pending ticks and guide messages are dropped and the weak reference is cleared, so a
            // message already in dispatch finds no view and returns.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.releaseHandler();
            mHandler = null;
        }
        if (mWindow != null) {
            mWindow = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.release();
        }
    }

    /**
     * 停止播放器服务
     */
    public void stopAudioService() {

        removeFloatView();
        DLAudioManager.getInstance().stopAudioService(getContext());

    }

    @Override
    public void onPrepared(BasePlayerListener listener) {
        // After the base class handles preparation, the title label is filled from the current
        // item's play title.
        super.onPrepared(listener);
        if (mPlayerItem != null && titleTv != null) {
            titleTv.setText(mPlayerItem.getPlayTitle());
        }
    }

    /**
     * 非Wifi显示
     *
     * @return
     */
    @Override
    public boolean showWifiDialog() {
        if (PlayerUtil.isWifiConnected(getContext()) || PlayerSetting.getInstance().isAllowNotWifiPlay()) {
            return false;
        }

        // Posted so the dialog is configured and shown on the UI thread after the current work,
        // even when this is called from a player callback.
        post(new Runnable() {
            @Override
            public void run() {
                if (mDialog == null) {
                    return;
                }
                mDialog.setTitle(getResources().getString(R.string.dlplayer_video_not_wifi));
                mDialog.setNegativeButton(getResources().getString(R.string.dlplayer_video_wifi_always), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        PlayerSetting.getInstance().saveAllowNotWifiPlay(true);
                        DLAudioManager.getInstance().preparedMedia();
                        if (behaviorListener != null) {
                            behaviorListener.tipsAlways4G(true);
                        }
                    }
                });
                mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_video_wifi_once), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        DLAudioManager.getInstance().preparedMedia();
                        if (behaviorListener != null) {
                            behaviorListener.tipsAlways4G(false);
                        }
                    }
                });
                mDialog.setNegativeButtonColor(getResources().getColor(R.color.dlplayer_font_color_222222));
                mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));
                mDialog.isNegativeBtnShow(true);
                mDialog.isShowSwitchCheck(false);
                dialogShow();
            }
        });
        return true;
    }

    /**
     * Dismisses the shared dialog only when the dialog returned by create() is showing.
     */
    public void dismissWifiDialog() {
        if (mDialog != null) {
            if (mDialog.create().isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Stores the timer type and remaining time, then waits for the player to be prepared. Ticks
     * from playerTimerManager.startTime(1, SECONDS) pass the filter only once isPrepare is true.
     * At most 300 ticks are taken, about five minutes at one per second. The first tick that
     * passes applies initTimer on the main thread.
     */
    public void initTimerValue(final int timerType, final long remaining) {
        setTimerType(timerType);
        setRemaining(remaining);
        if (playerTimerManager != null) {
            playerTimerManager.startTime(1, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .take(300)//最多初始化5分钟
                    .filter(new Predicate<Object>() {
                        @Override
                        public boolean test(Object o) throws Exception {
                            // Reads isPrepare on the io scheduler; ticks that arrive before
                            // prepare() are dropped instead of queued.
                            return isPrepare;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {

                        private Disposable disposable = null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            this.disposable = d;


                        }

                        @Override
                        public void onNext(Object aLong) {

                            // Runs for the first tick that passes, and the subscription is
                            // disposed right after so the timer is applied only once.
                            initTimer(timerType, remaining);

                            RxJavaUtils.disposable(this.disposable);
                        }

                        @Override
                        public void onError(Throwable e) {
                            RxJavaUtils.disposable(this.disposable);

                        }

                        @Override
                        public void onComplete() {
                            RxJavaUtils.disposable(this.disposable);
                        }
                    });

        }
    }


    /**
     * Hides the switch-to-video icon and clears the guide flag so onWindowFocusChanged no longer
     * shows the guide.
     */
    public void hideToVideo() {
        switchVideoIv.setVisibility(View.GONE);
        PlayerSetting.getInstance().saveAudioShowGuide(false);
    }

    @Override
    public void onClick(View v) {
        // The whole dispatch is wrapped so that any exception from a handler is printed and not
        // passed back to the view system.
        try {
            int id = v.getId();

            if (id == R.id.dlplayer_audio_start) {
                // In the paused and playing states, clickPlay is called. Any other state, such as
                // idle, error or completed, goes through retryPlay.
                if (DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PAUSED
                        || DLAudioManager.getInstance().getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING) {
                    DLAudioManager.getInstance().clickPlay();
                }else{
                    DLAudioManager.getInstance().retryPlay();
                }

            } else if (id == R.id.dlplayer_audio_title_switch_video) {
                // The saved flag comes from the checkbox in switchToVideoDialog. When it is set,
                // the switch happens at once and the current item, timer type and remaining time
                // are passed on. Otherwise the confirmation is shown.
                if (PlayerSetting.getInstance().getSwitchVideoStatus()) {
                    stopAudioService();
                    if (DLAudioManager.getInstance().mAudioListener != null) {
                        DLAudioManager.getInstance().mAudioListener.switchVideo(
                                DLAudioManager.getInstance().getPlayerItem(),getTimerType(),getRemaining());

                    }
                } else {
                    switchToVideoDialog();
                    dialogShow();

                }

            } else if (id == R.id.dlplayer_audio_next) {
                DLAudioManager.getInstance().playNextMediaFile();
                // The seek bar and both labels are reset to zero at once, so the old track's
                // progress does not remain until the next tick.
                seekBar.setProgress(0);
                positionTv.setText(PlayerUtil.stringForTime(0));
                durationTv.setText(PlayerUtil.stringForTime(0));
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.onSwitchAudio("dlplayer_audio_next",
                            DLAudioManager.getInstance().getPlayerItem());
                }

            } else if (id == R.id.dlplayer_audio_pre) {
                DLAudioManager.getInstance().playPreMediaFile();
                seekBar.setProgress(0);
                positionTv.setText(PlayerUtil.stringForTime(0));
                durationTv.setText(PlayerUtil.stringForTime(0));
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.onSwitchAudio("dlplayer_audio_pre",
                            DLAudioManager.getInstance().getPlayerItem());
                }
            } else if (id == R.id.dlplayer_audio_progress_back) {
                // Rewinds 15 s and clamps at the start. A position of 10,000 ms is at most 15,000,
                // so it seeks to 0; 40,000 seeks to 25,000.
                roateAnim(backTimeIv, 360, 0);
                int currentPosition = DLAudioManager.getInstance().getPosition();
                if (currentPosition <= BACK_FORWARD_PROGRESS_TIME) {
                    DLAudioManager.getInstance().seekTo(0);
                } else {
                    DLAudioManager.getInstance().seekTo(currentPosition - BACK_FORWARD_PROGRESS_TIME);
                }
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.onSwitchAudio("dlplayer_audio_progress_back",
                            DLAudioManager.getInstance().getPlayerItem());
                }

            } else if (id == R.id.dlplayer_audio_forward) {
                roateAnim(forwardTimeIv, 0,360);
                int currentPosition = DLAudioManager.getInstance().getPosition();
                int duration = DLAudioManager.getInstance().getDuration();
                // Fast-forwards 15 s and clamps at the end. With a duration of 200,000, a position
                // of 190,000 is at least 185,000, so it seeks to 200,000; 100,000 seeks to
                // 115,000.
                if (currentPosition >= duration - BACK_FORWARD_PROGRESS_TIME) {
                    DLAudioManager.getInstance().seekTo(duration);
                } else {
                    DLAudioManager.getInstance().seekTo(currentPosition + BACK_FORWARD_PROGRESS_TIME);
                }
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.onSwitchAudio("dlplayer_audio_forward",
                            DLAudioManager.getInstance().getPlayerItem());
                }

            }else if (id == R.id.dlplayer_audio_tab_speed) {

                speedTabHandle();

            }else if (id == R.id.dlplayer_audio_pop_back) {

                speedBackHandle();

            }else if (id == R.id.dlplayer_audio_pop_forward) {

                speedForwardHandle();

            }else if (id == R.id.dlplayer_audio_title_back) {

                onBack();

            }else if (id == R.id.dlplayer_audio_tab_timer) {
                // Before prepare() the timer cannot be set, and only a toast is shown.
                if(!isPrepare){
                    MyToast.show(getContext(), R.string.dlplayer_audio_timer_error);
                    return;
                }
                // The dialog is built once and reused. Its default option is set here from the
                // current timer type, and timerCallBack later resets it to 0 when the countdown
                // ends.
                if(timerDialog == null){

                    timerDialog = new BottomTimerDialog(getContext(), R.style.CustomBottomDialog);
                    timerDialog.setDefaultOption(getTimerType());

                    timerDialog.setMultiChoiceClickListener(new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                            // which is the timer type code. Analytics fire only when it differs
                            // from the current type. Passing -1 makes initTimer use the full
                            // default length, so type 30 gives 1800 seconds.
                            if(isChecked){
                                if (which != getTimerType()) {
                                    //埋点记录一次设置
                                    if (behaviorListener != null) {
                                        behaviorListener.setTimer(which);
                                    }
                                }
                                initTimer(which, -1);

                            }
                            if (timerDialog != null && timerDialog.isShowing()) {
                                timerDialog.dismiss();
                            }

                        }
                    });

                }

                if (!timerDialog.isShowing()) {
                    timerDialog.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Rotates the view from start to end degrees over 1000 ms. Going from 360 to 0 spins the
     * rewind icon the opposite way to the forward icon's 0 to 360.
     */
    public static void roateAnim(View view, float start,float end) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation",start, end);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    private void dialogShow() {
        // Shows the shared dialog only when the host activity is not finishing and the app is in
        // the foreground. A failure from show() is printed and not thrown.
        if (mDialog != null && !PlayerUtil.getActivity(getContext()).isFinishing() && PlayerUtil.isRunningForeground(getContext())) {
            try {
                mDialog.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换到视频对话框
     */
    public void switchToVideoDialog() {

        if(mDialog == null){
            return;
        }
        mDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_switch_video_title));
        mDialog.setCancelable(false);

        mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (mDialog.create().getCheckStatus()) {
                    PlayerSetting.getInstance().saveSwitchVideoStatus(true);
                } else {
                    PlayerSetting.getInstance().saveSwitchVideoStatus(false);
                }

                stopAudioService();
                if (DLAudioManager.getInstance().mAudioListener != null) {
                    DLAudioManager.getInstance().mAudioListener.switchVideo(
                            DLAudioManager.getInstance().getPlayerItem(),getTimerType(),getRemaining());
                    mDialog.release();

                }
            }
        });

        mDialog.setNegativeButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setNegativeButtonColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));
        mDialog.isShowSwitchCheck(true);
        mDialog.isNegativeBtnShow(true);

    }



    /**
     * Configures the shared dialog with one confirm button and shows it.
     */
    public void audioPlayEndDialog() {
        if(mDialog == null){
            return;
        }
        mDialog.setTitle(getResources().getString(R.string.dlplayer_audio_is_end));
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.isNegativeBtnShow(false);
        mDialog.isShowSwitchCheck(false);
        mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));

        dialogShow();

    }

    public void dismissAudioPlayEndDialog() {
        // Dismisses the shared builder's dialog, whichever prompt it currently holds.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 软解提示对话框
     */
    public void dialogBuilder() {
        if(mDialog == null){
            return;
        }
        mDialog.setTitle(getResources().getString(R.string.dlplayer_audio_dialog_notice));
        mDialog.setCancelable(false);
        mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_audio_dialog_confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                DLAudioManager.getInstance().setSoftPlayer();
                speedFloatShow();
            }
        });
        mDialog.setNegativeButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                if (pop != null && pop.isShowing()) {
                    pop.dismiss();
                }
                speedFlag = !speedFlag;
                speedFloatHide();

            }
        });

        mDialog.setNegativeButtonColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));
        mDialog.isNegativeBtnShow(true);
        mDialog.isShowSwitchCheck(false);


    }


    /**
     * 播放失败对话框
     *
     * @param error
     */
    private void showErrorDialog(final String error) {

        if (mDialog == null) {
            return;
        }
        mDialog.setTitle(error);
        // An empty message falls back to the generic audio error title.
        if (TextUtils.isEmpty(error)) {
            mDialog.setTitle(getResources().getString(R.string.dlplayer_dialog_audio_error_title));
        }

        mDialog.setCancelable(false);

        // The retry button dismisses the dialog and restarts playback through retryPlay; any
        // exception is printed.
        mDialog.setPositiveButton(getResources().getString(R.string.dlplayer_video_error_restart), new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    DLAudioManager.getInstance().retryPlay();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mDialog.setNegativeButton(getResources().getString(R.string.dlplayer_audio_dialog_cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mDialog.setNegativeButtonColor(getResources().getColor(R.color.dlplayer_font_color_222222));
        mDialog.setPositiveButtonColor(getResources().getColor(R.color.dlplayer_main_color));
        mDialog.isNegativeBtnShow(true);
        mDialog.isShowSwitchCheck(false);
        try {
            dialogShow();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Updates only the position label while the bar moves; the seek happens in
     * onStopTrackingTouch. The duration is divided by 1000 first in integer math. For example,
     * 95,500 ms gives 95 ms per step, and progress 500 shows 47,500 ms. Durations of 1 ms or less
     * are skipped.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = DLAudioManager.getInstance().getDuration();
        if (duration > 1) {
            int position = ((seekBar.getProgress()) * (duration / progressMax));
            if (positionTv != null) {
                positionTv.setText(PlayerUtil.stringForTime(position));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the ticks during a drag so a tick does not move the thumb back under the user's
        // finger.
        removeMsg(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Uses the same per-step arithmetic as onProgressChanged, then restarts the tick at once
        // whether or not a seek was made.
        int duration = DLAudioManager.getInstance().getDuration();
        if (duration > 1) {
            int position = ((seekBar.getProgress()) * (duration / progressMax));
            DLAudioManager.getInstance().seekTo(position);
        }
        sendMsg(MSG_UPDATE_PROGRESS, 0);
    }

    /**
     * 更新进度
     */
    protected void updateProgressAndText() {

        int position = DLAudioManager.getInstance().getPosition();
        int duration = DLAudioManager.getInstance().getDuration();
        if (position < 0) {
            position = 0;
        }
        // A duration of zero or less becomes 1 so the division below cannot fail; the per-mille
        // result is then clamped to 1000.
        if (duration <= 0) {
            duration = 1;
        }
        long pos = position * 1000L / duration;
        // Any value outside 0..1000, for example when the position runs past the reported
        // duration, puts the bar at full.
        setProgressBar((int) ((pos < 0 || pos > 1000) ? 1000 : pos), seekBar);

        showTimerIsCLoseToast(duration, position);

        if (positionTv != null) {
            positionTv.setText(PlayerUtil.stringForTime(position));
        }
        if (durationTv != null) {
            durationTv.setText(PlayerUtil.stringForTime(duration));
        }
        // Network speed is only measured for sources that are not local.
        if (!isLocalMediaSource()) {
            getSystemPlayerNetSpeed();
        }
        sendMsg(MSG_UPDATE_PROGRESS, MSG_UPDATE_PROGRESS_TIME);
        if (DLAudioManager.getInstance().mAudioListener != null) {

            DLAudioManager.getInstance().mAudioListener.updateProgress(position);

        }

        // While playing, an unchanged position since the last tick is treated as buffering.
        // Because seekTo stores its target in oldTempPosition, a tick that still reads the seek
        // target keeps the indicator on.
        if(playerState == PlayerConstant.PlayerStatus.STATE_PLAYING){
            isBuffering = position == oldTempPosition;
            if(isBuffering){
                onBuffering(true);
            }else{
                onBuffering(false);
            }
            oldTempPosition = position;

        }



    }

    /**
     * Types 1 and 2 warn when 1 to 10 whole seconds of the track remain and remaining equals 1.
     * For example, duration 180,000 and position 172,500 give 7 s. Leaving that window clears the
     * flag so a later window can warn again. Types 30, 60 and 90 warn once remaining is at most
     * 10; that branch only sets the flag, and only the first branch's else clears it.
     */
    private void showTimerIsCLoseToast(int duration,int position) {
        int timerType = DLAudioManager.getInstance().getTimerType();
        long remaining = DLAudioManager.getInstance().getRemaining();

        if (timerType == 1 || timerType == 2) {

            int remainSecond = (duration - position) / 1000;
            if (remainSecond >= 1 && remainSecond <= 10 && remaining == 1) {

                if (!isshowedTimerToast) {
                    MyToast.show(getContext(), R.string.dlplayer_audio_timer_tips_text);
                }
                isshowedTimerToast = true;
            } else {
                isshowedTimerToast = false;
            }

        } else if (timerType == 30 || timerType == 60 || timerType == 90){
            if (remaining <= 10) {
                if(!isshowedTimerToast){
                    MyToast.show(getContext(), R.string.dlplayer_audio_timer_tips_text);
                    isshowedTimerToast = true;
                }

            }

        }
    }

    /**
     * 进度条
     *
     * @param progress
     * @param seekBars
     */
    private void setProgressBar(int progress, ProgressBar... seekBars) {
        for (ProgressBar seekBar : seekBars) {
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
        }
    }

    /**
     * 播放中缓冲进度条
     *
     * @param percent
     */
    public void bufferUpdate(float percent) {

        if (seekBar != null) {
            seekBar.setSecondaryProgress((int) (percent * progressMax));
        }
    }


    // 手势类型：1 调节进度，2 调节亮度，3 调节音量，5 双击，6 单击
    @Override
    public void onGestureBegin(int type) {
        DLCorePlayer.i(TAG, "onGestureBegin type: " + type);
        if (type == 1 & isReadyTouch()) {
            tempPosition = DLAudioManager.getInstance().getPosition();
        }
        if (type == 2) {
            tempBrightness = (int) (PlayerUtil.getActivity(getContext()).getWindow().getAttributes().screenBrightness * 255);
            if (tempBrightness < 0) {
                try {
                    tempBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    tempBrightness = 0;
                }
            }
        }
        if (type == 3) {
            tempVolume = DLAudioManager.getInstance().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void onGestureChange(int type, float deltaEvent) {

        gestureChangeProgress(type, deltaEvent);

        // 上下滑动调节系统屏幕亮度
        gestureChangeBrightness(type, deltaEvent);

        // 上下滑动调节系统音量
        gestureChangeVolume(type, deltaEvent);

    }

    @Override
    public void onGestureEnd(int type, float deltaEvent) {


        if (type == 6) {
            singleClick();
        }
        if(type == 5){
            doubleClick();
        }

        if (type == 1 & isReadyTouch()) {
            int duration = DLAudioManager.getInstance().getDuration();
            if (duration <= 0) {
                return;
            }

            if (!dismissProgressDialog()) {
                return;
            }

            tempPosition += (int) (deltaEvent * duration);
            if (tempPosition > duration) {
                tempPosition = duration;
            }
            if (tempPosition < 0) {
                tempPosition = 0;
            }

            DLAudioManager.getInstance().seekTo(tempPosition);
            // Reset so the next drag starts from a fresh snapshot in onGestureBegin.
            tempPosition = 0;

        }
        if (type == 2) {
            dismissBrightnessDialog();
        }
        if (type == 3) {
            dismissVolumeDialog();
        }

    }

    protected abstract boolean dismissProgressDialog();

    protected abstract boolean dismissVolumeDialog();

    protected abstract boolean dismissBrightnessDialog();

    /**
     * In idle or error a tap calls clickPlay. In playing, paused or completed it re-applies the
     * current state, which restarts the tick and refreshes the subclass UI.
     */
    private void singleClick(){
        switch (playerState){
            case PlayerConstant.PlayerStatus.STATE_IDLE:
            case PlayerConstant.PlayerStatus.STATE_ERROR:
                clickPlay();
                break;
            case PlayerConstant.PlayerStatus.STATE_PLAYING:
            case PlayerConstant.PlayerStatus.STATE_PAUSED:
            case PlayerConstant.PlayerStatus.STATE_COMPLETED:
                setStateAndMode(playerState, playerWindowMode);

                break;
            default:

                break;
        }

    }

    /**
     * A double tap always calls clickPlay, whatever the state.
     */
    private void doubleClick(){

        clickPlay();

    }

    /**
     * 亮度变化
     *
     * @param type
     * @param deltaEvent
     */
    private void gestureChangeBrightness(int type, float deltaEvent) {
        if (type == 2) {

            WindowManager.LayoutParams attr = PlayerUtil.getActivity(getContext()).getWindow().getAttributes();

            int maxBright = 255;
            int maxPercent = 100;
            int mDstBrightness = tempBrightness + (int) (deltaEvent * maxBright);
            if (mDstBrightness < 0) {
                mDstBrightness = 0;
            }
            if (mDstBrightness > maxBright) {
                mDstBrightness = maxBright;
            }

            float size = mDstBrightness / (float) maxBright;
            int percent = (int) (maxPercent * size);
            if (showBrightnessDialog(percent, maxPercent)) {
                attr.screenBrightness = size;
                PlayerUtil.getActivity(getContext()).getWindow().setAttributes(attr);
            }

        }
    }


    /**
     * 调整音量
     * @param type
     * @param deltaEvent
     */
    private void gestureChangeVolume(int type, float deltaEvent) {
        if (type == 3) {
            int streamMaxVolume = DLAudioManager.getInstance().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int mDstVolume = tempVolume + (int) (streamMaxVolume * deltaEvent);
            if (mDstVolume < 0) {
                mDstVolume = 0;
            }
            if (mDstVolume > streamMaxVolume) {
                mDstVolume = streamMaxVolume;
            }
            if (showVolumeDialog(mDstVolume, streamMaxVolume)) {
                DLAudioManager.getInstance().setStreamVolume(AudioManager.STREAM_MUSIC, mDstVolume, 0);
            }

        }
    }

    /**
     * 进度调整
     *
     * @param type
     * @param deltaEvent
     */
    private void gestureChangeProgress(int type, float deltaEvent) {
        if (type == 1 & isReadyTouch()) {
            int duration = DLAudioManager.getInstance().getDuration();
            if (duration <= 1) {
                return;
            }
            long deltaProgress = (long) (deltaEvent * duration);
            if (deltaProgress < -tempPosition) {
                deltaProgress = -tempPosition;
            }
            if (deltaProgress > duration - tempPosition) {
                deltaProgress = duration - tempPosition;
            }
            showProgressDialog((int) deltaProgress, tempPosition, duration);
        }
    }


    protected abstract boolean showBrightnessDialog(int newBright, int maxBright);

    @Override
    public abstract void onBuffering(boolean status);

    protected abstract boolean showProgressDialog(int deltaProgress, int position, int duration);

    protected abstract boolean showVolumeDialog(int newVolume, int maxVolume);

    /**
     * Records the target as the last seen position and marks buffering, so the indicator stays on
     * until playback moves past the target.
     */
    @Override
    public void seekTo(int time) {
        super.seekTo(time);
        this.oldTempPosition = time;
        this.isBuffering = true;
    }

    /**
     * 获取当前播放音频的网速
     */
    private void getSystemPlayerNetSpeed() {
        if (mBasePlayer != null && PlayerSetting.getInstance().isSystemPlayer()) {
            if (lastNetSpeed > 0) {
                netSpeed = PlayerUtil.getUidRxBytes(getContext()) - lastNetSpeed;
            }
            lastNetSpeed = PlayerUtil.getUidRxBytes(getContext());
        } else if (playerState != PlayerConstant.PlayerStatus.STATE_PLAYING) {
            netSpeed = 0;
        }

    }

    protected abstract int getLayoutId();

    @Override
    public void showErrorMsg(final String message) {
        // Posted so the error dialog is built on the UI thread even when the error comes from a
        // player callback.
        post(new Runnable() {
            @Override
            public void run() {
                showErrorDialog(message);
            }
        });

    }

    /**
     * An empty title keeps the text already shown.
     */
    public void setTitleText(String title) {
        if (titleTv == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    /**
     * Removes pending messages with this id; does nothing after release.
     */
    private void removeMsg(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    /**
     * Removes any pending copy first, so each message id has at most one pending message. A delay
     * of 0 or less sends at once.
     */
    private void sendMsg(int what, long delay) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            if (delay > 0) {
                mHandler.sendEmptyMessageDelayed(what, delay);
            } else {
                mHandler.sendEmptyMessage(what);
            }
        }
    }

    /**
     * Reads the item at once but updates the title and download label in a posted runnable. A
     * pager audio player never shows the download label, whether the item is local or not.
     * isPrepare is set before initTimer so the timer tab text and the timer dialog work from here
     * on.
     */
    public void prepare() {
        final PlayerItem playerItem =
                DLAudioManager.getInstance().getPlayerItem();
        post(new Runnable() {
            @Override
            public void run() {
                if (DLAudioManager.getInstance() != null
                        && playerItem != null && titleTv != null) {
                    titleTv.setText(TextUtils.isEmpty(playerItem.getPlayTitle()) ? "" : playerItem.getPlayTitle());
                    if (playerViewItem == null) {
                        showDownLoadStatus(playerItem.isLocal());
                    } else {
                        if (playerViewItem.isPagerAudioPlayer()) {
                            showDownLoadStatus(false);
                        } else {
                            showDownLoadStatus(playerItem.isLocal());
                        }
                    }

                }

            }
        });

        if (DLAudioManager.getInstance().mAudioListener != null&&playerItem != null) {
            DLAudioManager.getInstance().mAudioListener.onPrepare();
            DLAudioManager.getInstance().mAudioListener.onCreatePlayer(playerItem);
        }
        showLoadingView(false);

        isPrepare = true;
        initTimer(DLAudioManager.getInstance().getTimerType(), DLAudioManager.getInstance().getRemaining());


    }


    /**
     * Swaps the seek-bar thumb between an animated loading drawable and the normal thumb. The new
     * drawable takes the current thumb's bounds so it keeps the same size and place.
     * SeekBar.getThumb needs API 16, so the method returns early on older versions.
     */
    public void showLoadingView(boolean show) {
        if (seekBar == null)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }

        final Rect bound = seekBar.getThumb().getBounds();

        if (show) {

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_loading);
            if (null != drawable) {
                drawable.setBounds(bound);
            }

            // 通过 post 更换 thumb
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setThumb(drawable);
                    seekBar.getThumb().setColorFilter(ContextCompat.getColor(getContext(), R.color.dlplayer_thumb_bg_color), PorterDuff.Mode.SRC_ATOP);
                    // Starts the loading drawable's animation only if it is not already running.
                    Animatable animatable = (Animatable) drawable;
                    if (null != animatable && !animatable.isRunning()) {
                        animatable.start();
                    }
                }
            });

        } else {

            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_seek_thumb);
            if (null != drawable) {
                drawable.setBounds(bound);
            }

            // 通过 post 更换 thumb
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setThumb(drawable);
                }
            });

        }

    }

    /**
     * remaining is in seconds and is shown as minutes and seconds; for example, 605 gives 10 and
     * 5. When it reaches 0, the tab text goes back to the plain label and the dialog's default
     * option is reset to 0. Before prepare(), only the value is stored.
     */
    @Override
    public void timerCallBack(long remaining) {

        super.timerCallBack(remaining);
        setRemaining(remaining);
        if (tabTimer != null) {
            if (!isPrepare) {
                return;
            }
            String timerTxt = getResources().getString(R.string.dlplayer_audio_tab_timer);
            if (remaining > 0) {
                timerTxt = String.format(getResources().getString(R.string.dlplayer_video_timer_format),
                        remaining / 60, remaining % 60);

            } else {
                if (timerDialog != null) {
                    timerDialog.setDefaultOption(0);
                }
            }
            tabTimer.setText(timerTxt);
        }
    }

    /**
     * Maps a timer type to tab text and a remaining value. Types 1 and 2 store 1 and 2. Types 30,
     * 60 and 90 are minutes: they use remaining unless it is -1, otherwise type × 60 seconds, so
     * (60, -1) gives 3600, shown as 60 and 0. Type 0 keeps -1, and unknown types store 0 with the
     * plain label.
     */
    private void initTimer(int timerType, long remaining) {

        String timerTxt = getResources().getString(R.string.dlplayer_audio_tab_timer);
        long time = -1;
        switch (timerType) {
            case 0:
                timerTxt = getResources().getString(R.string.dlplayer_audio_tab_timer);

                break;
            case 1:
                timerTxt = getResources().getString(R.string.dlplayer_video_timer_play_one);
                time = 1;
                break;
            case 2:
                timerTxt = getResources().getString(R.string.dlplayer_video_timer_play_two);
                time = 2;
                break;
            case 30:
                time = remaining != -1 ? remaining : 30 * 60;

                timerTxt = String.format(getResources().getString(R.string.dlplayer_video_timer_format),
                        time / 60, time % 60);
                break;
            case 60:
                time = remaining != -1 ? remaining : 60 * 60;

                timerTxt = String.format(getResources().getString(R.string.dlplayer_video_timer_format),
                        time / 60, time % 60);
                break;
            case 90:
                time = remaining != -1 ? remaining : 90 * 60;

                timerTxt = String.format(getResources().getString(R.string.dlplayer_video_timer_format),
                        time / 60, time % 60);
                break;
            default:
                time = 0;
        }

        if (tabTimer != null) {
            tabTimer.setText(timerTxt);
        }

        setTimerType(timerType);
        setRemaining(time);
        // DLAudioManager receives the remaining argument as passed, not the computed time, so -1
        // reaches it when a fresh default length was chosen.
        DLAudioManager.getInstance().setTimerValue(timerType, remaining);


    }

    /**
     * 速度切换弹框
     */
    protected void speedTabHandle() {

        // Android 6.0 以下且使用系统播放器时，提示切换软解
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && PlayerUtil.isSystemPlayer(DLAudioManager.getInstance().getPlayType())) {
            //弹出软解对话框
            dialogBuilder();
            dialogShow();

        }
        speedTabShow();
        if (DLAudioManager.getInstance().mAudioListener != null) {
            DLAudioManager.getInstance().mAudioListener.onSwitchSpeed("dlplayer_click_speed_tab", DLAudioManager.getInstance().getSpeed());
        }

    }

    /**
     * 显示速度
     */
    private void speedFloatShow(){
        pop.showUp(tabSpeed);
        Drawable top_span_press_icon = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_tab_spees_press);
        if(top_span_press_icon != null){
            top_span_press_icon.setBounds(0, 0, top_span_press_icon.getMinimumWidth(),
                    top_span_press_icon.getMinimumHeight());
        }

        tabSpeed.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_main_color));
        tabSpeed.setCompoundDrawables(null, top_span_press_icon, null, null);

        pop.audioPopSpeed.setText(String.format("%.1f", DLAudioManager.getInstance().getSpeed()));

    }

    /**
     * 隐藏速度
     */
    protected void speedFloatHide(){
        pop.dismiss();
        Drawable top_span_normal_icon = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_tab_speed_normal);
        if(top_span_normal_icon != null){
            top_span_normal_icon.setBounds(0, 0, top_span_normal_icon.getMinimumWidth(),
                    top_span_normal_icon.getMinimumHeight());
        }

        tabSpeed.setTextColor(ContextCompat.getColor(getContext(), R.color.dlplayer_font_color_999999));
        tabSpeed.setCompoundDrawables(null, top_span_normal_icon, null, null);

    }

    /**
     * Opens or closes the popup according to the flipped speedFlag; does nothing if the popup was
     * never created.
     */
    private void speedTabShow(){
        if(pop == null){
            return;
        }
        speedFlag = !speedFlag;
        if(speedFlag){
            speedFloatShow();
        }else{
            speedFloatHide();
        }
    }

    /**
     * Taps less than 300 ms apart only show a toast. Otherwise the speed moves up to the next step
     * on the ladder 0.8, 1.0, 1.2 … 2.4, 2.5: for example, 1.3 goes to 1.4 and 2.45 goes to 2.5.
     * At exactly 2.5 only the too-fast toast is shown.
     */
    private void speedForwardHandle() {

        if (ButtonUtil.isFrequentClick(300)) {
            ToastUtil.showAtCenter(getContext(), getResources().getString(R.string.player_request_hiht));
            return;
        }
        float currentSpeed = DLAudioManager.getInstance().getSpeed();

        if (currentSpeed == 2.5f) {
            if (getContext() != null) {
                ToastUtil.showAtCenter(getContext(), getResources().getString(R.string.dlplayer_toast_speed_fast));
            }
            return;
        }

        float speed = 0.8f;
        if (currentSpeed < 0.8f) {
            speed = 0.8f;
        } else if (0.8f <= currentSpeed && currentSpeed < 1) {
            speed = 1.0f;
        } else if (1.0f <= currentSpeed && currentSpeed < 1.2f) {
            speed = 1.2f;
        } else if (1.2f <= currentSpeed && currentSpeed < 1.4f) {
            speed = 1.4f;
        } else if (1.4f <= currentSpeed && currentSpeed < 1.6f) {
            speed = 1.6f;
        } else if (1.6f <= currentSpeed && currentSpeed < 1.8f) {
            speed = 1.8f;
        } else if (1.8f <= currentSpeed && currentSpeed < 2.0f) {
            speed = 2.0f;
        } else if (2.0f <= currentSpeed && currentSpeed < 2.2f) {
            speed = 2.2f;
        } else if (2.2f <= currentSpeed && currentSpeed < 2.4f) {
            speed = 2.4f;
        } else {
            speed = 2.5f;
        }
        DLAudioManager.getInstance().setSpeed(speed);
        pop.audioPopSpeed.setText(String.format("%.1f", speed));
        tabSpeed.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), speed));

        if (DLAudioManager.getInstance().mAudioListener != null) {
            DLAudioManager.getInstance().mAudioListener.onSwitchSpeed("dlplayer_property_player_speed_up", DLAudioManager.getInstance().getSpeed());
        }

    }

    /**
     * Moves down the same ladder. Anything at or below 1.0 goes to 0.8, 1.3 goes to 1.2, 2.5 goes
     * to 2.4, and anything above 2.5 goes to 2.5. At exactly 0.8 only the too-slow toast is shown.
     * This direction also saves the new speed with saveSpeed.
     */
    private void speedBackHandle() {
        if (ButtonUtil.isFrequentClick(300)) {
            ToastUtil.showAtCenter(getContext(), getResources().getString(R.string.player_request_hiht));
            return;
        }
        float currentSpeed = DLAudioManager.getInstance().getSpeed();
        if (currentSpeed == 0.8f) {
            if (getContext() != null) {
                ToastUtil.showAtCenter(getContext(), getResources().getString(R.string.dlplayer_toast_speed_low));
            }
            return;
        }

        float speed = 0.8f;
        if (currentSpeed <= 1.0f) {
            speed = 0.8f;
        } else if (1.0f < currentSpeed && currentSpeed <= 1.2f) {
            speed = 1.0f;
        } else if (1.2f < currentSpeed && currentSpeed <= 1.4f) {
            speed = 1.2f;
        } else if (1.4f < currentSpeed && currentSpeed <= 1.6f) {
            speed = 1.4f;
        } else if (1.6f < currentSpeed && currentSpeed <= 1.8f) {
            speed = 1.6f;
        } else if (1.8f < currentSpeed && currentSpeed <= 2.0f) {
            speed = 1.8f;
        } else if (2.0f < currentSpeed && currentSpeed <= 2.2f) {
            speed = 2.0f;
        } else if (2.2f < currentSpeed && currentSpeed <= 2.4f) {
            speed = 2.2f;
        } else if (2.4f < currentSpeed && currentSpeed <= 2.5f) {
            speed = 2.4f;
        } else {
            speed = 2.5f;
        }
        DLAudioManager.getInstance().setSpeed(speed);
        PlayerSetting.getInstance().saveSpeed(speed);

        pop.audioPopSpeed.setText(String.format("%.1f", speed));
        tabSpeed.setText(String.format(getResources().getString(R.string.dlplayer_audio_tab_speed), speed));

        if (DLAudioManager.getInstance().mAudioListener != null) {
            DLAudioManager.getInstance().mAudioListener.onSwitchSpeed("dlplayer_property_player_speed_down", DLAudioManager.getInstance().getSpeed());
        }

    }

    /**
     * INVISIBLE is used for hiding, so the label keeps its space in the layout.
     */
    public void showDownLoadStatus(boolean isShow) {

        if (isShow) {
            downloadStatusTv.setVisibility(View.VISIBLE);
        } else {
            downloadStatusTv.setVisibility(View.INVISIBLE);
        }

    }

    protected abstract void hideAudioGuide();

    protected abstract void showAudioGuide();

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // While the guide flag is set, the first focus change shows the guide, schedules
        // MSG_GUIDE_SHOW to hide it 3000 ms later, and clears the flag so this happens only once.
        if (PlayerSetting.getInstance().getAudioShowGuide()) {
            //第一次显示伪对话框,3s后消失
            sendMsg(MSG_GUIDE_SHOW, MSG_GUIDE_SHOW_TIME);
            showAudioGuide();
            PlayerSetting.getInstance().saveAudioShowGuide(false);
        }
    }

    /**
     * A static class holding a weak reference, so queued messages do not keep the view alive.
     * releaseHandler clears the reference, and later messages then return without doing anything.
     */
    private static class ViewHandler extends Handler {

        WeakReference<BaseAudioPlayerViewHelp> reference;


        ViewHandler(BaseAudioPlayerViewHelp audioPlayerView) {
            this.reference = new WeakReference<>(audioPlayerView);
        }

        /**
         * 释放 Handler 相关对象
         */
        private void releaseHandler() {

            if (null != reference) {
                reference.clear();
                reference = null;
            }

        }

        @Override
        public void handleMessage(Message msg) {

            // Returns without acting once the reference has been cleared by releaseHandler or the
            // view has been collected.
            if (null == reference || null == reference.get()) {
                return;
            }

            BaseAudioPlayerViewHelp audioPlayerView = reference.get();
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    audioPlayerView.updateProgressAndText();

                    break;

                case MSG_GUIDE_SHOW:
                    audioPlayerView.hideAudioGuide();
                    break;

                default:
                    break;
            }
        }
    }

}
