/*
 * Builds the video player's control layer over the base player view, and chooses which overlay
 * views (bars, cover, loading, end notice, lock, capture, seek and picture-in-picture buttons)
 * appear for each player status and window mode. Construction registers the switchable views in
 * changeViews, then creates the top bar, the settings popup, the vibrator, the notch margin and
 * the buffering-hint counters. Gesture hooks from the base class open lazily created volume,
 * brightness, progress and double-speed dialogs and close them again. The double-speed pair saves
 * the current speed and restores it, with mIsVibrator tracking whether a session is open. Progress
 * ticks drive a limited buffering hint, a detected notch moves the toolbars in full window, and
 * release() dismisses and drops every dialog and the popup.
 */
package com.obdera.dlplayer.base.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.smarx.notchlib.utils.ScreenUtil;

import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.ToastUtil;
import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.video.dialog.BrightnessDialog;
import com.obdera.dlplayer.base.video.dialog.DoubleSpeedDialog;
import com.obdera.dlplayer.base.video.dialog.ProgressDialog;
import com.obdera.dlplayer.base.video.dialog.VolumeDialog;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.AnimUtils;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 基础播放器
 */
public class VideoPlayerView extends BaseVideoPlayerViewHelp implements IVideoTopBarListener, IVideoSettingListener,
        VideoTopBar.IInterceptListener {

    /**
     * Storage read and write permissions, requested before a screenshot only when the context is
     * an Activity.
     */
    public final String[] REQUEST_SD_RW = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Assigned in every constructor; the three-argument one sets it before initView, whose top
     * bar, vibrator and notch steps all read it.
     */
    public Context mContext;
    protected ViewGroup topContainer, bottomContainer;
    private ImageView coverImageView;
    private ViewGroup loadingContainer;
    public TextView playEndLayout;
    public VideoTopBar mVideoTopBar;
    /**
     * True while no double-speed session is open. showDoubleSpeedDialog proceeds only when it is
     * true and then clears it; dismissDoubleSpeedDialog restores the saved speed only when it is
     * false and then sets it back to true.
     */
    private boolean mIsVibrator;
    private Vibrator mVibrator;
    /**
     * Speed in effect when a double-speed press began, restored when that press ends.
     */
    private float tmpSpeed;

    //声音弹窗
    private VolumeDialog mVolumeDialog;
    //亮度弹窗
    private BrightnessDialog mBrightnessDialog;
    //更多btn弹窗
    public VideoSettingPop mVideoSettingPop;
    //进度弹窗
    private ProgressDialog mProgressDialog;

    private DoubleSpeedDialog mDoubleSpeedDialog;
    /**
     * hintMsgTime counts consecutive progress ticks while buffering is flagged, hintMsgDisplay
     * counts ticks the hint has been visible, and alreadyShowHintFrequency counts how often the
     * hint has appeared for the current item (capped at 2).
     */
    private int hintMsgTime, hintMsgDisplay, alreadyShowHintFrequency;
    private boolean isShowHintMsg;
    /**
     * Item seen by the previous onPrepared, compared with equals to tell when a different item
     * starts so the hint counters can be reset.
     */
    private PlayerItem lastPlayerItem;
    /**
     * Per-view switch for long-press double speed; the gesture works only when this and the global
     * PlayerSetting flag are both true.
     */
    private boolean isFastPlay = true;

    public VideoPlayerView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * changeViews is the set of overlay views passed around by showChangeViews; most entries are
     * fields of the base class, while ivLock and imgOpenPip are appended later by
     * configVariableView, depending on the view item.
     */
    protected void initView() {
        topContainer = (ViewGroup) findViewById(R.id.dlplayer_video_top_layout);
        bottomContainer = (ViewGroup) findViewById(R.id.dlplayer_video_bottom_layout);
        loadingContainer = (ViewGroup) findViewById(R.id.dlplayer_video_loading_container);
        coverImageView = (ImageView) findViewById(R.id.dlplayer_video_cover);
        playEndLayout = (TextView) findViewById(R.id.dlplayer_video_play_end);
        imgOpenPip = (ImageView) findViewById(R.id.dlplayer_open_pip);
        changeViews = new ArrayList<>();
        changeViews.add(topContainer);
        changeViews.add(bottomContainer);
        changeViews.add(loadingContainer);
        changeViews.add(errorContainer);
        changeViews.add(coverImageView);
        changeViews.add(playEndLayout);
        changeViews.add(centerRecordContainer);
        changeViews.add(centerEvaluateContainer);
        changeViews.add(centerWifiContainer);
        changeViews.add(ivCapture);
        changeViews.add(progressBar);
        changeViews.add(tvNetSpeed);
        changeViews.add(imgFastForward);
        changeViews.add(imgGoBack);
        changeViews.add(ivReplaySupplementary);
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
        initVideoTopBar();
        initVideoSettingView();
        initVibrator();
        initScreenNotchRect();
        // Counters start cleared, so the hint can appear at most twice for the first item.
        resetHintMsgText();
    }


    /**
     * Returning null makes TextUtils.isEmpty true in onBuffering, so while download playback is
     * active the loading view is hidden and the buffering state is ignored.
     */
    @Override
    public String showBufferingMsg() {
        return null;
    }

    @Override
    protected void showContainer() {
        showChangeViews(topContainer, bottomContainer);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can change which edge the notch sits on, so the toolbar padding is recomputed
        // after the base class handles the new configuration.
        onToolBarConfigurationChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Log flushing on detach is best effort; any exception is printed and swallowed so
            // detaching continues.
            app.log.TagLogger.flushTag("DL_Player");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In picture-in-picture the video fills its parent unless the orientation is portrait, the top
     * container is hidden and the controls are dismissed; this branch returns before the null
     * checks below.
     */
    public void onConfigurationChangedVideo(Configuration newConfig, View videoView, View topContainer) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
                ViewGroup.LayoutParams params = videoView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                videoView.setLayoutParams(params);
            }
            topContainer.setVisibility(GONE);
            dismissControlView(true);
            return;
        }

        if (newConfig == null || videoView == null || topContainer == null) {
            DLCorePlayer.w("BaseVideoPlayerViewHelp", "onConfigurationChangedVideo videoView null, return!");
            return;
        }

        // Portrait gives a 16:9 box from screen width with the top container shown; any other
        // orientation fills the parent and hides the top container.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        DLCorePlayer.i("BaseVideoPlayerViewHelp", "onConfigurationChangedVideo videoView  isPortrait: " + isPortrait + " playerWindowMode: " + playerWindowMode);
        if (isPortrait) {
            setTinyVideoParams(videoView);
            topContainer.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoView.setLayoutParams(params);
            topContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Interception blocks every id outside allowClickSet, including the ids that super.onClick
        // would otherwise handle.
        if (isInterceptClick(id)) {
            return;
        }

        if (id == R.id.dlplayer_video_capture) {
            // The permission prompt needs an Activity; with any other context the screenshot is
            // taken without asking.
            if (mContext != null && mContext instanceof Activity) {
                PermissionDialogs.requestPermissionsWithHint((Activity) mContext, new PermissionListener2() {
                    @Override
                    public void havePermission() {
                        screenShot();
                    }

                    @Override
                    public void requestPermissionFail() {
                        if (mContext != null) {
                            MyToast.show(mContext, R.string.dlplayer_request_storage_fail);
                        }
                    }
                }, mContext.getString(R.string.player_request_storage_hint), REQUEST_SD_RW);
            } else {
                screenShot();
            }
        } else if (id == R.id.dlplayer_open_pip) {
            // Picture-in-picture is attempted only on API 26 and above and only when not already
            // in that mode; if the manager reports the mode is not allowed, a toast is shown
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!PIPManager.getInstance().isPictureInPictureMode()) {
                    if (mContext != null) {
                        if (PIPManager.getInstance().getModeAllowed(mContext)) {
                            PIPManager.getInstance().enterPiPMode();
                        } else {
                            MyToast.show(mContext, mContext.getString(R.string.open_pip));
                        }
                    }
                }
            }
        }
        // Always reached for ids that pass interception, so the base class also sees capture and
        // picture-in-picture clicks.
        super.onClick(v);
    }


    @Override
    public boolean onTopMoreClick() {
        if (mVideoSettingPop != null && mVideoTopBar != null) {
            mVideoSettingPop.show(mVideoTopBar.titleTv);
            if (mVideoSettingPop.volumeProgress != null) {
                // The volume bar is read from the current AudioManager level each time the popup
                // opens, so it reflects volume changes made elsewhere.
                mVideoSettingPop.volumeProgress.setProgress(mVideoSettingPop.getVolume(mAudioManager));
            }
        }
        return false;
    }

    @Override
    public boolean onSwitchToAudioClick() {
        // With the switch-audio setting on, the change is handed straight to mIVideo with the
        // current timer type and remaining time; otherwise a dialog asks first.
        if (PlayerSetting.getInstance().getSwitchAudioStatus()) {
            if (mIVideo != null) {
                mIVideo.onSwitchToAudio(getTimerType(), getRemaining());
            }
        } else {
            switchToAudioDialog();
        }
        return true;
    }

    @Override
    public boolean onTimerSetCallback(int timerType) {
        // behaviorListener hears only real changes of timer type, but the timer value is reset
        // with -1 on every call, even when the type is unchanged.
        if (timerType != getTimerType()) {
            if (behaviorListener != null) {
                behaviorListener.setTimer(timerType);
            }
        }
        setTimerValue(timerType, -1L);
        return false;
    }

    @Override
    public boolean onSpeedSetCallback(float speed) {
        setSpeed(speed);
        return false;
    }

    @Override
    public boolean onAspectRatioSetCallback(int mode) {
        DLCorePlayer.d("BaseVideoPlayerViewHelp", "onAspectRatioSetCallback: " + mode);
        setAspectRatio(mode);
        return true;
    }


    @Override
    public boolean onSystemPlayerCallback() {
        // The system player is stored in PlayerSetting before rebuilding; the soft-player path
        // below rebuilds without changing that setting.
        PlayerSetting.getInstance().setSystemPlayer();
        setPlayer();
        return true;
    }

    @Override
    public boolean onSoftPlayerCallback() {
        setPlayer();
        return true;
    }

    /**
     * Refreshes the item list from the list manager, when one exists, before recreating the player
     * for the current item.
     */
    protected void setPlayer() {
        if (mPlayerListManager != null) {
            setPlayerItemList(mPlayerListManager.getPlayerItemList());
        }
        createPlayer(mPlayerItem, 2);
    }


    @Override
    protected boolean showVolumeDialog(int deltaY, int volume) {
        // Each gesture dialog is created on first use and reused until release() sets it back to
        // null.
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(getContext());
        }
        mVolumeDialog.show(deltaY, volume);
        return true;
    }

    @Override
    protected boolean showBrightnessDialog(int percent, int currentBrightness) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BrightnessDialog(getContext());
        }
        mBrightnessDialog.show(percent, currentBrightness);
        return true;
    }

    @Override
    protected boolean showProgressDialog(int deltaX, int currentPosition, int dragPosition) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.show(mMediaView, seekBar, deltaX, currentPosition, dragPosition);
        return true;
    }

    /**
     * Example: at speed 1.25 a long press stores 1.25, vibrates 30 ms, sets 2.0 and shows the
     * dialog; on release mIsVibrator is false, so 1.25 is restored. If the speed is already 2.0,
     * only a toast appears, and the later restore sets 2.0 again.
     */
    @Override
    protected boolean showDoubleSpeedDialog() {
        if (!isFastPlay || !PlayerSetting.getInstance().getFastPlay()) {
            return false;
        }

        // A session is already open, so repeated long-press callbacks do not save 2.0 over the
        // original speed.
        if (!mIsVibrator) {
            return false;
        }

        tmpSpeed = PlayerSetting.getInstance().getSpeed();
        // Exact float comparison works here because 2.0f is represented exactly.
        if (tmpSpeed == 2.0f) {
            ToastUtil.show(mContext, R.string.dlplayer_speed_play_msg);
        } else {
            if (mVibrator != null) {
                mVibrator.vibrate(30);
            }
            setSpeed(2.0f);
            if (mDoubleSpeedDialog == null) {
                mDoubleSpeedDialog = new DoubleSpeedDialog(getContext());
            }
            mDoubleSpeedDialog.show(mMediaView);
        }
        mIsVibrator = false;
        return true;
    }

    @Override
    protected boolean dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            try {
                mVolumeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected boolean dismissDoubleSpeedDialog() {
        // Uses the same gate as showDoubleSpeedDialog, so no restore happens when fast play is
        // off.
        if (!isFastPlay || !PlayerSetting.getInstance().getFastPlay()) {
            return false;
        }

        // mIsVibrator is false only after a session opened, so a dismiss without a matching show
        // never overwrites the speed with a stale tmpSpeed.
        if (!mIsVibrator) {
            setSpeed(tmpSpeed);
        }
        if (mDoubleSpeedDialog != null) {
            try {
                mDoubleSpeedDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Re-arms the gesture for the next long press.
        mIsVibrator = true;
        return true;
    }

    @Override
    protected boolean dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            try {
                mBrightnessDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Idle shows the cover and top bar, and preparing shows the loading view; both return before
     * updateImageView when the top bar does not exist yet. Playing, paused and completed reveal
     * controls only if they are already visible or playback has ended for good.
     */
    @Override
    protected void changeUiWithStateAndMode(int status, int mode) {
        DLCorePlayer.i("BaseVideoPlayerViewHelp", "changeUiWithStateAndMode isShowControlView: " + isShowControlView + " status：" + status + " mode：" + mode);
        boolean isCompleted = false;
        switch (status) {
            case PlayerConstant.PlayerStatus.STATE_IDLE:
                showChangeViews(coverImageView, topContainer);
                if (mVideoTopBar == null) {
                    return;
                }
                if (isModeFullWindow()) {
                    mVideoTopBar.landScapeView();
                } else {
                    portraitView();
                }
                break;
            case PlayerConstant.PlayerStatus.STATE_PREPARING:
                showChangeViews(loadingContainer);
                if (mVideoTopBar == null) {
                    return;
                }
                if (isModeFullWindow()) {
                    mVideoTopBar.landScapeView();
                } else {
                    portraitView();
                }
                break;
            case PlayerConstant.PlayerStatus.STATE_PLAYING:
            case PlayerConstant.PlayerStatus.STATE_PAUSED:
            case PlayerConstant.PlayerStatus.STATE_COMPLETED:
                // completed without continuing to the next item
                if (status == PlayerConstant.PlayerStatus.STATE_COMPLETED && (!PlayerSetting.getInstance().isContinuedPlay() || isLastPlayerItem)) {
                    // Completion is final when continued play is off or this is the last item; the
                    // controls and end notice are then shown even if they were hidden.
                    isCompleted = true;
                }
                if (isShowControlView || isCompleted) {
                    showPlayView(isCompleted);
                }
                break;
            default:
                break;
        }
        updateImageView(status, mode);
    }

    @Override
    protected void timerCallBack(long remaining) {
        super.timerCallBack(remaining);
        if (mVideoSettingPop != null && mVideoSettingPop.isShowing() && remaining > 0) {
            // remaining is split into quotient and remainder by 60; for example 125 gives 2 and 5
            // for the timer format string.
            String timer = String.format(getResources().getString(R.string.dlplayer_video_timer_format), remaining / 60, remaining % 60);
            mVideoSettingPop.setSelectedTimerBtnText(timer);
        } else if (remaining <= 0) {
            if (mVideoSettingPop != null) {
                mVideoSettingPop.recoverySelectedTimerBtnText();
                mVideoSettingPop.setDefaultTimer(0);
            }
            PlayerUtil.keepScreenOnOrOff(getContext(), false);
        }
    }

    protected void updateImageView(int status, int mode) {
        // In picture-in-picture showChangeViews gets no views and every icon update below is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            showChangeViews();
            return;
        }
        DLCorePlayer.i("BaseVideoPlayerViewHelp", "updateImageView status: " + status + " mode: " + mode);
        if (ivStartBottom != null) {
            ivStartBottom.setImageResource(status == PlayerConstant.PlayerStatus.STATE_PLAYING ? R.drawable.dlplayer_video_bottom_pause : R.drawable.dlplayer_video_bottom_start);
        }
        if (ivLock != null) {
            ivLock.setImageResource(isLockScreen ? R.drawable.dlplayer_video_lock_selector
                    : R.drawable.dlplayer_video_unlock_selector);
        }
        if (ivFullScreen != null && playerViewItem != null) {
            // The full-screen button is visible only when rotation is not banned and the view item
            // allows it; its icon still follows the window mode either way.
            if (!banRotate && playerViewItem.isFullScreen()) {
                ivFullScreen.setVisibility(VISIBLE);
            } else {
                ivFullScreen.setVisibility(GONE);
            }
            ivFullScreen.setImageResource(isModeFullWindow() ? R.drawable.dlplayer_video_fullscreen
                    : R.drawable.dlplayer_video_smallscreen);
        }
        if (ivCapture != null) {
            // Capture appears only in full window, when the item enables it, the screen is
            // unlocked and controls are visible.
            if (isModeFullWindow()) {
                if (playerViewItem != null && playerViewItem.isShowCapture()) {
                    ivCapture.setVisibility(!isLockScreen && isShowControlView ? VISIBLE : GONE);
                } else {
                    ivCapture.setVisibility(GONE);
                }
            } else {
                ivCapture.setVisibility(GONE);
            }
        }

        if (playerViewItem != null && imgFastForward != null) {
            // Outside full window the seek, replay and lock buttons keep their current visibility.
            if (isModeFullWindow()) {
                imgFastForward.setVisibility(playerViewItem.isShowProgressOperation() && !isLockScreen && isShowControlView ? VISIBLE : GONE);
            }
        }

        if (playerViewItem != null && imgGoBack != null) {
            if (isModeFullWindow()) {
                imgGoBack.setVisibility(playerViewItem.isShowProgressOperation() && !isLockScreen && isShowControlView ? VISIBLE : GONE);
            }
        }

        if (playerViewItem != null && ivReplaySupplementary != null) {
            if (isModeFullWindow()) {
                ivReplaySupplementary.setVisibility(playerViewItem.isShowReplaySupplementary() && !isLockScreen && isShowControlView ? VISIBLE : GONE);
            }
        }

        if (ivLock != null) {
            if (isModeFullWindow()) {
                ivLock.setVisibility(isShowControlView && playerViewItem != null && playerViewItem.isShowLock() ? VISIBLE : GONE);
            }
        }

        configPipBtn();

        if (ivNextMedia != null) {
            // When playerViewItem is null the else branch runs, so the button is kept and only
            // enabled or dimmed to 0.5 alpha depending on whether the current item is the last.
            if (playerViewItem != null && !playerViewItem.isShowNext()) {
                ivNextMedia.setVisibility(GONE);
            } else {
                if (isLastPlayerItem()) {
                    ivNextMedia.setEnabled(false);
                    ivNextMedia.setAlpha(0.5f);
                } else {
                    ivNextMedia.setEnabled(true);
                    ivNextMedia.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Adds the lock and picture-in-picture buttons to the switchable set only when the current
     * view item enables them.
     */
    private void configVariableView() {
        if (changeViews != null) {
            if (playerViewItem != null && playerViewItem.isShowLock()) {
                changeViews.add(ivLock);
            }
            if (playerViewItem != null && playerViewItem.isShowPip()) {
                changeViews.add(imgOpenPip);
            }
        }
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem viewItem) {
        // super runs first so playerViewItem holds the new item before configVariableView and the
        // top bar read it.
        super.setPlayerViewItem(viewItem);
        configVariableView();
        if (mVideoTopBar != null) {
            mVideoTopBar.setPlayerViewConfigItem(playerViewItem);
        }
    }

    @Override
    public boolean isIntercept() {
        return isIntercept;
    }

    /**
     * While intercepting, a non-empty allowClickSet acts as a whitelist of view ids; a null or
     * empty set blocks every click.
     */
    protected boolean isInterceptClick(@IdRes int id) {
        if (isIntercept) {
            if (allowClickSet != null && allowClickSet.size() > 0) {
                return !allowClickSet.contains(id);
            }
            return true;
        }
        return false;
    }

    protected void initVideoTopBar() {
        // The top bar lives inside controlContainer and reports clicks and interception back to
        // this view.
        mVideoTopBar = new VideoTopBar(mContext, controlContainer);
        mVideoTopBar.setVideoTopBarListener(this);
        mVideoTopBar.setPlayerViewConfigItem(playerViewItem);
        mVideoTopBar.setInterceptListener(this);
    }

    /**
     * Example: a screen 1080 px wide gives a height of 1080 * 9 / 16 = 607 px, as integer division
     * drops the half pixel.
     */
    public void setTinyVideoParams(View videoView) {
        if (videoView == null) {
            DLCorePlayer.w("BaseVideoPlayerViewHelp", "setVideoParams videoView null, return!");
            return;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoView.setLayoutParams(params);
    }


    public void setFastPlay(boolean fastPlay) {
        isFastPlay = fastPlay;
    }

    protected void initVideoSettingView() {
        mVideoSettingPop = new VideoSettingPop(getContext());
        mVideoSettingPop.setVideoSettingListener(this);
        // Closing the popup always hides the navigation bar again.
        mVideoSettingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mVideoSettingPop != null) {
                    try {
                        mVideoSettingPop.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PlayerUtil.setNavigationBarShow(getContext(), false);
            }
        });
        // fromUser is not checked, so the setProgress call in onTopMoreClick also passes through
        // setVolumeProgress.
        mVideoSettingPop.volumeProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mVideoSettingPop != null) {
                    mVideoSettingPop.setVolumeProgress(mAudioManager, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public int getCenterRecordLayout() {
        return R.layout.dlplayer_video_center_record_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlplayer_video_layout;
    }

    public void showControls() {
        if (bottomContainer != null) {
            bottomContainer.setVisibility(View.VISIBLE);
        }
        if (topContainer != null) {
            topContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each dialog and the popup is dismissed with exceptions swallowed, then set to null so
     * nothing holds the released window; gesture dialogs are created again on next use.
     */
    @Override
    public void release() {
        super.release();
        DLCorePlayer.i("BaseVideoPlayerViewHelp", "release");
        if (mProgressDialog != null) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgressDialog = null;
        }
        if (mVolumeDialog != null) {
            try {
                mVolumeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVolumeDialog = null;
        }
        if (mBrightnessDialog != null) {
            try {
                mBrightnessDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBrightnessDialog = null;
        }
        if (mVideoSettingPop != null) {
            try {
                mVideoSettingPop.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVideoSettingPop = null;
        }
        if (mDoubleSpeedDialog != null) {
            try {
                mDoubleSpeedDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDoubleSpeedDialog = null;
        }
    }

    @Override
    protected void dismissControlView(int status, int mode, boolean needToDelay) {
        // The navigation bar is hidden in full window even when the early return below is taken.
        if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
            PlayerUtil.setNavigationBarShow(getContext(), false);
        }
        // A hidden bottom bar means the controls are already dismissed; in lock mode the method
        // carries on so the lock icon is hidden too.
        if (!isLockScreen && isAlreadyDismissControlView()) {
            return;
        }

        bottomContainer.setVisibility(INVISIBLE);
        topContainer.setVisibility(INVISIBLE);
        // On completion the record container stays, so it can remain visible after playback ends.
        if (status != PlayerConstant.PlayerStatus.STATE_COMPLETED) {
            centerRecordContainer.setVisibility(INVISIBLE);
        }

        tvNetSpeed.setVisibility(INVISIBLE);
        ivLock.setVisibility(INVISIBLE);
        ivCapture.setVisibility(GONE);
        imgFastForward.setVisibility(GONE);
        imgGoBack.setVisibility(GONE);
        ivReplaySupplementary.setVisibility(GONE);
        if (imgOpenPip != null) {
            imgOpenPip.setVisibility(GONE);
        }
        // The thin progress bar replaces the bottom bar while the controls are hidden.
        progressBar.setVisibility(VISIBLE);
        // Without a delay the flag is set before animating, which also lets the next showPlayView
        // play its entry animation.
        if (!needToDelay) {
            isHandToolBarAnim = true;
            handToolBarAnim();
        }
    }

    /**
     * In full window a locked screen shows only the lock icon; otherwise the full set is shown,
     * with null standing in for options the view item disables. The end notice appears only when
     * completed and not intercepting. Portrait shows just the bars and the navigation bar, with a
     * zero top margin.
     */
    private void showPlayView(boolean isCompleted) {
        DLCorePlayer.i("BaseVideoPlayerViewHelp", "showPlayView isCompleted: " + isCompleted);
        if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
            if (mVideoTopBar != null) {
                mVideoTopBar.landScapeView();
            }
            if (isLockScreen) {
                DLCorePlayer.i("BaseVideoPlayerViewHelp", "showPlayView isLockScreen: ");
                PlayerUtil.setNavigationBarShow(getContext(), false);
                showChangeViews(ivLock);
            } else {
                DLCorePlayer.i("BaseVideoPlayerViewHelp", "showPlayView showChangeViews: ");
                showChangeViews(bottomContainer, topContainer, ivLock, ivCapture, imgFastForward, imgGoBack, isCompleted && !isIntercept ? playEndLayout : null
                        , playerViewItem != null && playerViewItem.isShowPip() ? imgOpenPip : null, playerViewItem != null && playerViewItem.isShowReplaySupplementary() ? ivReplaySupplementary : null);
                PlayerUtil.setNavigationBarShow(getContext(), false);
            }
            bottomLandScape();
        } else {
            DLCorePlayer.i("BaseVideoPlayerViewHelp", "showPlayView portraitView: ");
            portraitView();
            showChangeViews(bottomContainer, topContainer, isCompleted && !isIntercept ? playEndLayout : null);
            PlayerUtil.setNavigationBarShow(getContext(), true);
            bottomPortrait();
            if (topContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topContainer.getLayoutParams();
                layoutParams.topMargin = PlayerUtil.dp2px(getContext(), 0);
                topContainer.setLayoutParams(layoutParams);
            }
        }
        // Animates only if an immediate dismiss set isHandToolBarAnim; clearing it afterwards
        // means one dismiss allows at most one entry animation.
        handToolBarAnim();
        isHandToolBarAnim = false;
    }

    protected void portraitView() {

        if (mVideoTopBar != null) {
            mVideoTopBar.portraitView();
        }
        if (mVideoSettingPop != null && mVideoSettingPop.isShowing()) {
            mVideoSettingPop.dismiss();
        }
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    private boolean isAlreadyDismissControlView() {
        // Controls are treated as dismissed when the bottom bar is invisible or gone.
        return bottomContainer.getVisibility() == View.INVISIBLE || bottomContainer.getVisibility() == View.GONE;
    }

    private void initVibrator() {
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Starts armed so the first long press can open a double-speed session.
        mIsVibrator = true;
    }

    private void screenShot() {
        // Rapid repeated taps are dropped before any bitmap is grabbed.
        if (ButtonUtil.isFrequentClick()) {
            return;
        }
        // A frame can be captured only when the render view is a TextureView; otherwise nothing
        // happens.
        if (iRenderView != null && iRenderView.getView() instanceof TextureView) {
            if (mIVideo != null) {
                mIVideo.onScreenShot(PlayerUtil.takeScreenShot(getContext(),
                        ((TextureView) iRenderView).getBitmap()));
            }
        }
    }

    /**
     * Animations run only in full window, only when isHandToolBarAnim is set, and not for touch
     * type 5. The lock icon animates even when locked; every other control animates only when
     * unlocked.
     */
    protected void handToolBarAnim() {
        if (playerWindowMode != PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
            return;
        }
        if (!isHandToolBarAnim) {
            return;
        }
        if (5 == getTouchType()) {
            return;
        }
        if (playerViewItem != null && playerViewItem.isShowLock()) {
            AnimUtils.loadAnim(ivLock, mContext, "dlplayer_left");
        }

        if (isLockScreen) {
            return;
        }
        AnimUtils.loadAnim(topContainer, mContext, "dlplayer_top");
        AnimUtils.loadAnim(bottomContainer, mContext, "dlplayer_bottom");
        if (playerViewItem != null && playerViewItem.isShowCapture()) {
            AnimUtils.loadAnim(ivCapture, mContext, "dlplayer_left");
        }
        AnimUtils.loadAnim(imgGoBack, mContext, "dlplayer_right");
        AnimUtils.loadAnim(ivReplaySupplementary, mContext, "dlplayer_right");
        AnimUtils.loadAnim(imgFastForward, mContext, "dlplayer_right");
        if (playerViewItem != null && playerViewItem.isShowPip()) {
            AnimUtils.loadAnim(imgOpenPip, mContext, "dlplayer_right");
        }
    }

    public void setBanRotate(boolean banRotate) {
        this.banRotate = banRotate;
    }

    @Override
    public void onPrepared(BasePlayerListener basePlayer) {
        super.onPrepared(basePlayer);
        if (mPlayerItem != null && mVideoTopBar != null) {
            mVideoTopBar.setTitle(mPlayerItem.getPlayTitle());
            // The play-soon countdown restarts at 10 for each prepared item and its close state is
            // cleared.
            soonRunTime = 10;
            soonTime.setText(String.format(getResources().getString(R.string.dlplayer_video_play_soon_time), soonRunTime));
            isShowPlaySoonClose = false;
            mVideoTopBar.setPlayerItemConfig(mPlayerItem);
        }
        // The first preparation leaves lastPlayerItem null, so counters are reset only when a
        // later item differs by equals.
        if (lastPlayerItem != null && !lastPlayerItem.equals(getPlayerItem())) {
            resetHintMsgText();
        }
        lastPlayerItem = getPlayerItem();
    }


    @Override
    public void preparedMedia() {
        super.preparedMedia();
        // The address lookup runs only for an item with a non-empty play URL, passing whether the
        // item is local.
        if (getPlayerItem() != null && !TextUtils.isEmpty(getPlayerItem().getPlayUrl())) {
            PlayerUtil.getUserIp(getContext(), getPlayerItem().getPlayUrl(), getPlayerItem().isLocal());
        }
    }

    private void resetHintMsgText() {
        alreadyShowHintFrequency = 0;
        hintMsgDisplay = 0;
        hintMsgTime = 0;
        isShowHintMsg = false;
    }

    /**
     * Runs on each progress tick. Example: buffering flagged for 10 ticks in a row makes the hint
     * visible and raises the show count to 1; the display counter starts on that same tick, so the
     * hint hides after 3 ticks. After two showings it stays hidden until counters are reset.
     */
    private void configShowHintText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            return;
        }
        if (tvHint == null) {
            return;
        }

        // Download playback clears the counters and hides the hint, then the steps below still run
        // with zeroed counters.
        if (isDownPlaying()) {
            resetHintMsgText();
            tvHint.setVisibility(GONE);
        }

        if (alreadyShowHintFrequency >= 2) {
            if (tvHint.getVisibility() == VISIBLE) {
                tvHint.setVisibility(GONE);
            }
            hintMsgTime = 0;
            hintMsgDisplay = 0;
            return;
        }
        // Any tick without buffering breaks the run, so only 10 uninterrupted buffering ticks show
        // the hint.
        if (isShowHintMsg) {
            hintMsgTime++;
        } else {
            hintMsgTime = 0;
        }
        if (hintMsgTime >= 10) {
            tvHint.setVisibility(VISIBLE);
            alreadyShowHintFrequency++;
            hintMsgTime = 0;
        }
        if (tvHint.getVisibility() == VISIBLE) {
            hintMsgDisplay++;
        }
        if (hintMsgDisplay >= 3) {
            tvHint.setVisibility(GONE);
            hintMsgTime = 0;
            hintMsgDisplay = 0;
        }
    }

    @Override
    protected void updateProgressAndText() {
        super.updateProgressAndText();
        configShowHintText();
    }

    @Override
    public void onBuffering(boolean isShowMsg) {
        // With download playback and no buffering message the loading view is hidden and neither
        // the hint flag nor mIPlayerStateListener is updated.
        if (isDownPlaying() && TextUtils.isEmpty(showBufferingMsg())) {
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
            return;
        }

        // Stored for configShowHintText, which counts how long buffering lasts.
        isShowHintMsg = isShowMsg;
        if (loadingContainer != null) {
            loadingContainer.setVisibility(isShowMsg ? View.VISIBLE : View.GONE);
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onBuffering(isShowMsg);
        }
    }

    public void showLastRecord(PlayerItem playerItem) {
        if (playerItem == null) {
            DLCorePlayer.w("BaseVideoPlayerViewHelp", "showLastRecord is fail");
            return;
        }
        showChangeViews(centerRecordContainer, topContainer);
        tvCenterTitle.setText(playerItem.getPlayTitle());
        // Positions are in milliseconds and are divided by 1000 before formatting, so 125000
        // becomes 125 seconds; zero or negative hides the record text.
        if (playerItem.getPosition() <= 0) {
            tvCenterRecord.setVisibility(GONE);
        } else {
            tvCenterRecord.setText("上次学到:" + TimeUtil.getString(playerItem.getPosition() / 1000));
        }
    }

    public void showEvaluateLayout() {
        centerEvaluateContainer.setVisibility(VISIBLE);
    }

    /**
     * Bans rotation, enters window full screen, switches the popup to its full-screen layout and
     * stretches this view to fill its parent.
     */
    public void setFullWindow() {
        setBanRotate(true);
        enterWindowFullscreen();
        mVideoSettingPop.setPopConfig(getContext(), true);
        ViewGroup.LayoutParams info = getLayoutParams();
        info.width = ViewGroup.LayoutParams.MATCH_PARENT;
        info.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(info);
    }

    /**
     * Notch details need an Activity. Only the first notch rectangle is used: its bottom gives the
     * margin in portrait and its right edge in landscape, then the toolbars are re-laid
     * immediately.
     */
    private void initScreenNotchRect() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            NotchScreenManager.getInstance().setDisplayInNotch(activity);
            NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
                @Override
                public void onResult(INotchScreen.NotchScreenInfo notch) {
                    DLCorePlayer.i("BaseVideoPlayerViewHelp", "Is this screen notch? " + notch.hasNotch);
                    if (notch != null && notch.hasNotch) {
                        // only the first notch rect is taken into account
                        Iterator<Rect> iterator = notch.notchRects.iterator();
                        if (iterator.hasNext()) {
                            Rect rect = iterator.next();
                            if (rect != null) {
                                horizontalNotchMargin = ScreenUtil.isPortrait(mContext)
                                        ? rect.bottom : rect.right;
                                DLCorePlayer.i("BaseVideoPlayerViewHelp", "notch screen Rect =  " + rect.toShortString() + " horizontalNotchMargin: " + horizontalNotchMargin);
                                toolBarConfigurationChanged();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Nothing changes without a notch margin. With controls showing they are hidden first, and
     * toolbarTask posted to the message queue applies the new padding and shows them again.
     */
    protected void onToolBarConfigurationChanged() {
        if (horizontalNotchMargin > 0) {
            if (!isShowControlView) {
                toolBarConfigurationChanged();
            } else {
                super.dismissControlView(true);
                post(toolbarTask);
            }
        }
    }

    /**
     * A single reused task, so repeated posts run the same padding-then-show sequence.
     */
    private final Runnable toolbarTask = new Runnable() {
        @Override
        public void run() {
            toolBarConfigurationChanged();
            // Cancels any pending auto-dismiss so the re-shown controls stay for a full cycle.
            removeMsg(MSG_DISMISS_CONTROL_VIEW);
            showControlView();
        }
    };

    private void toolBarConfigurationChanged() {

        // The notch margin applies only in full window; other modes get zero padding.
        if (isModeFullWindow()) {
            changeToolBarLandscape();
        } else {
            recoveryToolBarPortrait();
        }
    }

    private void changeToolBarLandscape() {
        showToolBarWithMargin(horizontalNotchMargin);
    }


    private void recoveryToolBarPortrait() {
        showToolBarWithMargin(0);
    }


    /**
     * Both bars get the margin as left and right padding, and each side button is offset by
     * R.dimen.dp_25 plus the margin. For example, if that dimension is 50 px and the margin 80 px,
     * the lock icon's left margin becomes 130 px.
     */
    private void showToolBarWithMargin(int margin) {
        try {
            if (topContainer != null) {
                topContainer.setPadding(margin, 0, margin, 0);
            }
            if (bottomContainer != null) {
                bottomContainer.setPadding(margin, 0, margin, 0);
            }
            if (mContext == null) {
                return;
            }
            if (ivLock != null) {
                ViewGroup.LayoutParams layoutParams = ivLock.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25) + margin;
                    ivLock.setLayoutParams(marginLayoutParams);
                }
            }

            if (ivCapture != null) {
                ViewGroup.LayoutParams layoutParams = ivCapture.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25) + margin;
                    ivCapture.setLayoutParams(marginLayoutParams);
                }
            }

            if (imgFastForward != null) {
                ViewGroup.LayoutParams layoutParams = imgFastForward.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25) + margin;
                    imgFastForward.setLayoutParams(marginLayoutParams);
                }
            }

            if (imgGoBack != null) {
                ViewGroup.LayoutParams layoutParams = imgGoBack.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25) + margin;
                    imgGoBack.setLayoutParams(marginLayoutParams);
                }
            }

            if (ivReplaySupplementary != null) {
                ViewGroup.LayoutParams layoutParams = ivReplaySupplementary.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    marginLayoutParams.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dp_25) + margin;
                    ivReplaySupplementary.setLayoutParams(marginLayoutParams);
                }
            }

            if (imgOpenPip != null) {
                // The picture-in-picture button moves only in full window, and its computed right
                // margin is kept as the view's tag.
                if (playerWindowMode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
                    ViewGroup.LayoutParams layoutParams = imgOpenPip.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                        marginLayoutParams.rightMargin = margin + mContext.getResources().getDimensionPixelSize(R.dimen.dp_25);
                        imgOpenPip.setTag(marginLayoutParams.rightMargin);
                        imgOpenPip.setLayoutParams(marginLayoutParams);
                    }
                }
            }
        } catch (Exception e) {
            // A failure prints the stack trace and skips the remaining layout updates instead of
            // propagating.
            e.printStackTrace();
        }
    }


}
