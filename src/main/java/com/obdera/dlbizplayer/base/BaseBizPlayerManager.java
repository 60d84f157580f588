/*
 * Wraps a player controller with the app's playback rules: it resolves real play URLs, tracks
 * study records, drives handout (paper) and subtitle timing, and recovers from errors. The
 * controller reports lifecycle events through the IPlayerStateListener methods implemented here.
 * setPlayData normalises items and hands them to the controller. The createPlayer callback fetches
 * cover settings, then resolves the URL through PlayUrlFactory, and targetPlayUrlObserver writes
 * the result into the item and calls clickPlay. onPlay starts the record plus three timers
 * (position, subtitle, periodic upload). Errors flow from onPlayerError through the error strategy
 * into faultTolerant, which may re-resolve with another source type or switch decoder on retry.
 */
package com.obdera.dlbizplayer.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.log.Logger2;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.audio.BizAudioPlayerManager;
import com.obdera.dlbizplayer.client.BizVideoPlayerClient;
import com.obdera.dlbizplayer.entity.BaseBean;
import com.obdera.dlbizplayer.entity.VideoCoverBean;
import com.obdera.dlbizplayer.exception.ErrorMessageUtil;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategy;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.IGetHttpDnsListener;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlpaperlibrary.paper.DLPaperManager;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.base.BasePlayerController;
import com.obdera.dlplayer.base.BaseVideoPlayerViewHelp;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.IPlayerStateListener;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlplayurllibrary.playurl.PlayUrlBean;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlplayurllibrary.playurl.PlayUrlFactory;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.service.DLStudyRecordIntentService;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.player.PlayerConstant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc : 带业务逻辑的播放器，对播放器基本配置做封装，对播放异常，url获取、记录存储读取等进行业务处理 <>
 */

public abstract class BaseBizPlayerManager<T extends BasePlayerController> implements IPlayerStateListener {
    private static final String TAG = "BaseBizPlayerManager";
    /**
     * Study-record tracker, created lazily by configRecord on the first onPlay whose item has a
     * courseware type. It is set back to null on release, and for audio managers on
     * onSaveInstanceState, so every use checks it for null first.
     */
    protected IDLRecordListener mDlRecord;
    protected T mPlayerController;
    /**
     * Receives most lifecycle callbacks forwarded from this manager; onRelease clears it.
     */
    public IBizPlayerListener.ICurrentState mICurrentStateListener;
    private IBizPlayerListener mIBizPlayerListener;
    /**
     * Each listener gets the playback position once a second from the record timer, a load-failure
     * message on player errors, and onRelease when this manager is released.
     */
    protected List<DLPaperListener> mDLPaperListeners;
    protected DLPaperManager mDlPaperManager;
    /**
     * Set true once the player is prepared or has failed, and false on release.
     */
    protected boolean mIsInitPaper;
    /**
     * Written only by onPlayerStatus; this class itself checks the controller's playerState field
     * instead.
     */
    protected int mCurrentStatus = PlayerConstant.PlayerStatus.STATE_IDLE;
    protected boolean isPlayerPreparedSeekTo = false;
    /**
     * Set by disposeMediaPlayerError and cleared by createPlayer. While true, and if auto-change
     * is enabled in settings, onRetryPlay switches decoder instead of resolving the URL again.
     */
    private boolean isFromMediaPlayerError = false;
    /**
     * Copy of the list last passed to setPlayerItems; resetPlayerType replays it when the decoder
     * type changes.
     */
    private List<PlayerItem> tmpSetPlayerItems = new ArrayList<>();
    /**
     * Static, so isFrequent compares errors across every manager instance, not only this one.
     */
    private static int lastErrorExtra;
    private static long lastErrorTime;
    /**
     * Subtitle timer period in milliseconds; at 100 ms, onUpdateSrtTextPosition can fire up to ten
     * times per second while playing.
     */
    protected long mUpdateSrtTextPeriod = 100;
    /**
     * Passed to DLRecordStrategy.getRecord, so it only affects a record created after it is set;
     * configRecord keeps an existing record.
     */
    private boolean isIgnoreRecord = false;
    /**
     * Created lazily on the first player error in disposePlayerError. onPrepared also reads it to
     * decide whether to report the line's IP address.
     */
    protected PlayerErrorStrategy playerErrorStrategy = null;
    /**
     * Obtained in getPlayerRealUrl; releasing it in onSaveInstanceState and onRelease cancels a
     * pending URL lookup.
     */
    private PlayUrlFactory mPlayUrlFactory;
    /**
     * Supplies getHttpDns; with no listener set, lookups emit an empty string.
     */
    private IGetHttpDnsListener mListener;

    /**
     * Starts study tracking for the item now playing. configRecord must run first, because the
     * record, and with it every timer, exists only for items with a courseware type.
     */
    @Override public void onPlay(final int position, int duration, float playSpeed) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "onPlay: mDlPlayerView cannot be null");
            // With no controller, showErrorMsg inside throwBizException also returns early, so
            // this only produces log warnings.
            throwBizException(new DLBizPlayerException(1,
                    "BaseBizPlayerManager onPlay: !isPlayerControllerNotNull()"));
            return;
        }
        final PlayerItem playerItem = mPlayerController.getPlayerItem();
        if (playerItem == null) {
            throwBizException(
                    new DLBizPlayerException(1, "BaseBizPlayerManager onPlay: playerItem == null"));
            return;
        }
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onPlay(playerItem);
        }
        configRecord(playerItem);
        if (mDlRecord != null) {
            // The record item carries the device ID, and the start is stamped with the position,
            // duration and speed reported by the player.
            mDlRecord.onDisposeVideoStart(getRecordItem(playerItem, PhoneUtil.getDeviceUniqueID(mPlayerController.getContext())),
                    position, duration, playSpeed);
            // Each start method returns early while its own timer is still live, so a second
            // onPlay after a pause does not stack duplicate timers.
            startUpdateRecordInfo();
            startUpdateSrtText(mUpdateSrtTextPeriod);
            // Does nothing unless the controller has a timed-upload frequency above zero.
            startRecordSubmit();
        }
        refreshDebugWidgetInfo("onPlay: current play url -->" + playerItem.getPlayUrl());
    }

    @Override public void onPlayPause() {
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onPlayPause();
        }
        // Only the subtitle timer stops on pause. The one-second record timer keeps running but
        // reports positions to the record only while the controller is playing.
        disposableSrtTextTimer();
    }

    @Override public void onSeekComplete(int position, float speed) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (mDlRecord != null) {
            mDlRecord.onDisposeSeekComplete(position, speed);
        }
    }

    @Override public void onSpeedSet(int position, float speed) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "onPlay: mDlPlayerView cannot be null");
            return;
        }
        if (mDlRecord != null) {
            // The controller's current position is used here, not the position argument, which
            // this callback does not receive.
            mDlRecord.onDisposeSpeedSet(mPlayerController.getPosition(), speed);
        }
    }

    @Override public void onUserSeekTo() {
        if (mDlRecord != null) {
            // true marks the seek as user-initiated for the record.
            mDlRecord.onUserSeekTo(true);
        }
    }

    /**
     * Every non-paper exception is shown to the user as its message text. PaperException is only
     * logged, so handout failures never replace the player's error text.
     */
    protected void throwBizException(@NonNull Exception e) {
        Logger2.printWarn(TAG, "throwBizException: " + e.toString());
        if (e instanceof PaperException) {
            return;
        }
        showErrorMsg(e.getMessage());
    }

    /**
     * Retry has two paths. After a media decoder error with auto-change enabled, it moves to the
     * next decoder type. Otherwise it restarts URL resolution for the current item from its
     * original address.
     */
    @Override public void onRetryPlay() {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        if (isFromMediaPlayerError && DLPlayerSetting.getInstance().isAutoChangePlayer()) {
            autoChangePlayerType();
            return;
        }
        // Re-normalises the source type, so a retry begins again from the configured first line (1
        // or 4) unless the item is local or of source type 6 or 7.
        PlayerItem playerItem = checkIsAppointUrlType(mPlayerController.getPlayerItem());
        if (playerItem == null) {
            Logger2.printWarn(TAG, "retryPlay: playerItem == null");
            throwBizException(new DLBizPlayerException(1, "BaseBizPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // The saved last position from the record database overrides the item's position, so retry
        // resumes where the user last was.
        playerItem.setPosition(CommonRecordDBManager.getInstance()
                .getLastPlayPosition(playerItem.getUid(), playerItem.getCourseId(), playerItem.getVideoId()));
        mPlayerController.setPlayerItem(playerItem);
        // Resetting the play URL to the original address means resolution starts over rather than
        // reusing an address rewritten by an earlier attempt.
        playerItem.setPlayUrl(playerItem.getOrgPlayUrl());
        onGetTargetPlayUrl(playerItem);
    }

    @Override public void onNext() {
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onNext();
        }
    }

    @Override public void onPrev() {
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onPrev();
        }
    }

    /**
     * Pushes pending records through the listener. For audio managers it also ends and drops the
     * record, so the next onPlay builds a fresh one through configRecord.
     */
    @Override public void onSaveInstanceState() {
        Logger2.printDebug(TAG, "onSaveInstanceState: ");
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onUpload();
        }
        if (mDlRecord != null && this instanceof BizAudioPlayerManager) {
            mDlRecord.onDisposeEnd();
            mDlRecord = null;
        }
        if (mPlayUrlFactory != null) {
            mPlayUrlFactory.release();
            mPlayUrlFactory = null;
        }
    }

    /**
     * Order matters: the URL request, timers and cover request are cancelled first so none of
     * their callbacks reach a nulled controller. Records are uploaded before the controller is
     * released, because uploadStudyRecord reads the controller's item.
     */
    public void onRelease() {
        Logger2.printDebug(TAG, "onDestroy: ");
        // 释放播放url获取类，也就是取消网络请求等
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (updateRecordInfoDisposable != null && !updateRecordInfoDisposable.isDisposed()) {
            updateRecordInfoDisposable.dispose();
        }
        disposableSrtTextTimer();
        disposableRecordSubmit();
        RxJavaUtils.disposable(mCoverDisposable);
        // 释放播放
        if (isPlayerControllerNotNull()) {
            // With timed upload on, a video manager relies on the periodic timer and only an audio
            // manager uploads here. With it off, every manager uploads once at release.
            if (isOpenTimingUploadFrequency()) {
                if (this instanceof BizAudioPlayerManager) {
                    uploadStudyRecord();
                }
            } else {
                uploadStudyRecord();
            }
            mPlayerController.release();
            // Later callbacks find the controller null and return through the
            // isPlayerControllerNotNull checks.
            mPlayerController = null;
        }
        if (mDlRecord != null) {
            mDlRecord.onRelease();
            mDlRecord = null;
        }
        if (mPlayUrlFactory != null) {
            mPlayUrlFactory.release();
            mPlayUrlFactory = null;
        }
        if (mIBizPlayerListener != null) {
            mIBizPlayerListener = null;
        }
        if (mICurrentStateListener != null) {
            mICurrentStateListener = null;
        }
        // 释放讲义
        mIsInitPaper = false;
        if (mDLPaperListeners != null) {
            // Each handout listener is released before the list is dropped, and then the handout
            // manager itself is released.
            for (DLPaperListener dlPaperListener : mDLPaperListeners) {
                dlPaperListener.onRelease();
            }
            mDLPaperListeners = null;
        }
        if (mDlPaperManager != null) {
            mDlPaperManager.release();
            mDlPaperManager = null;
        }

        if (mDebugWidget != null) {
            mDebugWidget.release();
            mDebugWidget = null;
        }
    }

    /**
     * 取消学习记录的定时上传
     */
    protected void disposableRecordSubmit() {
        RxJavaUtils.disposable(recordSubmitDisposable);
    }

    /**
     * 故障恢复
     */
    protected void faultTolerant(Exception e) {
        // The video error button is set to the restart text first. showErrorMsg(String, int) may
        // then change it to the network text for some URL error codes.
        if (mPlayerController instanceof BizVideoPlayerView) {
            ((BizVideoPlayerView) mPlayerController).setErrorBtnText(
                    mPlayerController.getContext().getResources().getString(R.string.biz_video_error_restart));
        }

        if (e instanceof PlayUrlException) {
            playerUrlFaultTolerant((PlayUrlException) e);
        } else if (e instanceof DLPlayerException) {
            disposeMediaPlayerError((DLPlayerException) e);
        } else if (e instanceof DLBizPlayerException) {
            showErrorMsg("播放失败，错误码" + ((DLBizPlayerException) e).getErrorCode());
            Logger2.printWarn(TAG, e.toString());
        } else {
            throwBizException(e == null ? new Exception("unknown") : e);
        }
    }

    /**
     * Delegates to the listener set through setHttpDnsListener; without one, it emits a single
     * empty string.
     */
    public Observable<String> getHttpDns(String host) {
        if (mListener != null) {
            return mListener.getHttpDns(host);
        }
        return Observable.just("");
    }

    /**
     * 获取自定义的播放控制器
     */
    public T getPlayerController() {
        return mPlayerController;
    }

    /**
     * Only when the debug view setting is on: it finds the hosting Activity from the view's
     * context and adds a full-screen DebugWidget over the content root. If no Activity is found,
     * nothing is added and refreshDebugWidgetInfo does nothing.
     */
    public void initDebugWidget(T view) {
        if (!DLPlayerSetting.getInstance().getDebugViewOpen()) {
            return;
        }
        Context context = view.getContext();
        Activity activity = PlayerUtil.scanForActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDebugWidget = new DebugWidget(context);
        viewGroup.addView(mDebugWidget, layoutParams);
    }

    public boolean isOpenTimingUploadFrequency() {
        // The frequency is in minutes, as startRecordSubmit passes it with TimeUnit.MINUTES; zero
        // or less turns timed upload off.
        return isPlayerControllerNotNull() && getPlayerController().getTimingUploadFrequency() > 0;
    }

    /**
     * 播放器控制器是否为空
     */
    protected boolean isPlayerControllerNotNull() {
        return mPlayerController != null;
    }

    /**
     * After flagging the handout and seek state, it tells the behaviour listener which line is
     * playing. Source types 4 and 5 are reported as online proxy by domain and by IP. For a video
     * view on type 3 or below, when the error strategy asks to switch lines, it reports the IP
     * address resolved from the play URL's host.
     */
    @Override public void onPrepared() {
        mIsInitPaper = true;
        isPlayerPreparedSeekTo = true;
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onPrepared(mPlayerController.getPlayerItem());
        }
        if (getPlayerController() != null && getPlayerController().getPlayerItem() != null && getPlayerController().getBehaviorListener() != null) {
            if (getPlayerController().getPlayerItem().getCurrentSourceType() == 4) {
                getPlayerController().getBehaviorListener().useProxyPlay(
                        "在线代理-域名 播放,地址为:\t\u00a0" + getPlayerController().getPlayerItem().getPlayUrl());
            } else if (getPlayerController().getPlayerItem().getCurrentSourceType() == 5) {
                getPlayerController().getBehaviorListener().useProxyPlay(
                        "在线代理-ip 播放,地址为:\t\u00a0" + getPlayerController().getPlayerItem().getPlayUrl());
            } else if ((getPlayerController() instanceof BizVideoPlayerView)
                    && (getPlayerController().getPlayerItem().getCurrentSourceType() <= 3)) {
                if (playerErrorStrategy != null && playerErrorStrategy.isSwitchLine()) {
                    // The lookup runs inside PlayerUtil.switchThread; the callback is made only
                    // when a domain could be extracted from the play URL.
                    PlayerUtil.switchThread(() -> {
                        String domain = StringUtil.getDomainByUrl(getPlayerController().getPlayerItem().getPlayUrl());
                        if (!TextUtils.isEmpty(domain)) {
                            getPlayerController().getBehaviorListener().autoSwitchLine(PlayerUtil.parseHostGetIPAddress(domain));
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the listener's answer, or false when no listener is set.
     */
    @Override public boolean onPreparedMediaBefore() {
        if (mICurrentStateListener != null) {
            return mICurrentStateListener.onPreparedMediaBefore();
        }
        return false;
    }

    /**
     * Builds the record only once; an existing record is reused whatever the new item's type.
     * Items with an empty courseware type get no record, and so no tracking timers. The
     * "edu_course" type uses strategy argument 200 and every other type uses 100.
     */
    private void configRecord(PlayerItem playerItem) {
        if (TextUtils.isEmpty(playerItem.getCwareType())) {
            return;
        }
        if (mDlRecord == null) {
            if (playerItem.getCwareType().equals("edu_course")) {
                mDlRecord = new DLRecordStrategy(200).getRecord(isIgnoreRecord);
                if (mPlayerController != null && mPlayerController instanceof BizVideoPlayerView) {
                    // For "edu_course" items on a video view, playback speed is forced back to
                    // 1.0.
                    mPlayerController.setSpeed(1.0F);
                }
            } else {
                mDlRecord = new DLRecordStrategy(100).getRecord(isIgnoreRecord);
            }
        }
    }

    public void setHttpDnsListener(IGetHttpDnsListener listener) {
        this.mListener = listener;
    }

    /**
     * 定时回调当前播放位置，由子类实现
     */
    public abstract void onUpdatePlayPosition(int position);

    /**
     * 定时回调当前播放位置，供子类更新字幕
     */
    public abstract void onUpdateSrtTextPosition(int position);

    /**
     * 设置播放器控制器
     */
    public void setPlayerController(T playerController) {
        // Defaults to applying rotation and the 16:9 layout.
        setPlayerController(playerController, true);
    }

    /**
     * 设置播放器控制器
     *
     * @param isVideoRotation 是否设置视频旋转并按16:9调整布局
     */
    public void setPlayerController(T playerController, boolean isVideoRotation) {
        // Registers this manager as the controller's state listener, which is how every callback
        // in this class is reached. Video helper views also get the aspect ratio from settings,
        // small-window gestures, the default cover image, a retry button wired to the controller's
        // retryPlay, and the debug widget.
        if (playerController == null) {
            Logger2.printWarn(TAG, "setPlayerController: mDlPlayerView null");
            return;
        }
        mPlayerController = playerController;
        mPlayerController.setPlayerStateListener(this);
        if (mPlayerController instanceof BaseVideoPlayerViewHelp) {
            if (isVideoRotation) {
                ((BaseVideoPlayerViewHelp) mPlayerController).setVideoRotation(60);
                ViewGroup.LayoutParams layoutParams = mPlayerController.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Height is 9/16 of the screen width in integer pixels; for example, width 1080
                // gives 9720 / 16 = 607.
                layoutParams.height = 9 * mPlayerController.getResources().getDisplayMetrics().widthPixels / 16;
                mPlayerController.setLayoutParams(layoutParams);
            }
            ((BaseVideoPlayerViewHelp) mPlayerController).setAspectRatio(PlayerSetting.getInstance().getAspectRatio());
            ((BaseVideoPlayerViewHelp) mPlayerController).setTinyGesture(true);
            if (mPlayerController instanceof VideoPlayerView) {
                ((VideoPlayerView) mPlayerController).getCoverImageView()
                        .setImageResource(R.drawable.dlplayer_video_cover);
            }
            ((BaseVideoPlayerViewHelp) mPlayerController).setOnButtonClickListener(new BaseVideoPlayerViewHelp.OnButtonClickListener() {
                @Override public void onRetryClick() {
                    mPlayerController.retryPlay();
                }
            });
            initDebugWidget(playerController);
        }
    }

    /**
     * Video helper views take the resource ID directly. Audio controllers receive the string
     * resolved through the application context. Any other controller type shows nothing.
     */
    public void showErrorMsg(@StringRes int errorId) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "playerUrlFaultTolerant: mPlayerController == null");
            return;
        }
        if (mPlayerController instanceof BaseVideoPlayerViewHelp) {
            ((BaseVideoPlayerViewHelp) mPlayerController).setErrorMsg(errorId);
        } else if (mPlayerController instanceof BaseAudioPlayerViewController) {
            ((BaseAudioPlayerViewController) mPlayerController).showErrorMsg(
                    ConfigManager.getApplicationContext().getResources().getString(errorId));
        }
    }

    public void showErrorMsg(String errorMsg) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "playerUrlFaultTolerant: mPlayerController == null");
            return;
        }
        if (mPlayerController instanceof BaseVideoPlayerViewHelp) {
            ((BaseVideoPlayerViewHelp) mPlayerController).setErrorMsg(errorMsg);
        } else if (mPlayerController instanceof BaseAudioPlayerViewController) {
            ((BaseAudioPlayerViewController) mPlayerController).showErrorMsg(errorMsg);
        }
    }

    /**
     * For URL error codes 1002 and 1004 through 1009 (not 1003), a video view with an item also
     * shows the network error button text, and the item's target source type goes back to 1.
     */
    public void showErrorMsg(String errorMsg, int errorCode) {
        showErrorMsg(errorMsg);
        if (errorCode == 1002 || errorCode == 1004
                || errorCode == 1005 || errorCode == 1006 || errorCode == 1007
                || errorCode == 1008 || errorCode == 1009) {
            if (mPlayerController instanceof BizVideoPlayerView && mPlayerController.getPlayerItem() != null) {
                ((BizVideoPlayerView) mPlayerController).setErrorBtnText(
                        mPlayerController.getContext().getResources().getString(R.string.biz_video_error_network));
                mPlayerController.getPlayerItem().setTargetSourceType(1);
            }
        }
    }

    public void setIBizPlayerListener(IBizPlayerListener iBizPlayerListener) {
        mIBizPlayerListener = iBizPlayerListener;
    }

    public void setCurrentStateListener(IBizPlayerListener.ICurrentState iCurrentStateListener) {
        mICurrentStateListener = iCurrentStateListener;
    }

    /**
     * Takes effect only when configRecord next creates a record.
     */
    public void setIgnoreRecord(boolean ignoreRecord) {
        isIgnoreRecord = ignoreRecord;
    }

    /**
     * Leaves the item untouched when its media type is empty. "flash_y" items always take the
     * saved database position. Other items keep a non-zero position and fall back to the database
     * only when it is 0; for example, 30000 stays 30000, while 0 becomes whatever was last stored.
     */
    private PlayerItem setPlayerItemPosition(PlayerItem playerItem) {
        if (!TextUtils.isEmpty(playerItem.getMediaType())) {
            if ("flash_y".equals(playerItem.getMediaType())) {
                playerItem.setPosition(CommonRecordDBManager.getInstance()
                        .getLastPlayPosition(playerItem.getUid(), playerItem.getCourseId(), playerItem.getVideoId()));
            } else {
                playerItem.setPosition(playerItem.getPosition() == 0 ?
                        CommonRecordDBManager.getInstance()
                                .getLastPlayPosition(playerItem.getUid(), playerItem.getCourseId(), playerItem.getVideoId()) :
                        playerItem.getPosition());
            }
        }
        return playerItem;
    }

    /**
     * A null target aborts. A null or empty list becomes a one-item list holding the target. Every
     * item passes through checkIsAppointUrlType, which changes and returns the same object, so the
     * target is still found by indexOf in setPlayerItems. A supplied list that does not contain
     * the target is rejected there.
     */
    public void setPlayData(List<PlayerItem> playerItems, PlayerItem playerItem) {
        if (playerItem == null) {
            Logger2.printWarn(TAG, "setPlayData: playerItem == null");
            return;
        }
        List<PlayerItem> itemList = new ArrayList<>();
        if (playerItems == null || playerItems.size() < 1) {
            itemList.add(checkIsAppointUrlType(playerItem));
        } else {
            for (PlayerItem item : playerItems) {
                itemList.add(checkIsAppointUrlType(item));
            }
        }
        Logger2.printDebug(TAG, "setPlayerItem: playerItem -- " + playerItem.toString());
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "setPlayerItem: mPlayerController == null");
            return;
        }
        int mediaType;
        // The media type passed on is 2 for video helper views, 1 for audio controllers and -1 for
        // any other controller.
        if (mPlayerController instanceof BaseVideoPlayerViewHelp) {
            mediaType = 2;
        } else if (mPlayerController instanceof BaseAudioPlayerViewController) {
            mediaType = 1;
        } else {
            Logger2.printWarn(TAG, "setPlayerItem: unknown PlayerController type");
            mediaType = -1;
        }
        setPlayerItems(mediaType, itemList, playerItem);
    }

    @Override public void onPlayerScreenMode(int mode) {
        Logger2.printInfo(TAG, "setPlayer onPlayerScreenMode mode: " + mode);
        // Forwarded only when both listeners are set.
        if (mIBizPlayerListener != null && mICurrentStateListener != null) {
            mICurrentStateListener.onPlayerScreenMode(mode);
        }
    }

    @Override public void onPlayerStatus(int status) {
        this.mCurrentStatus = status;
        Logger2.printInfo(TAG, "setPlayer onPlayerStatus status: " + status);
    }

    /**
     * Logs the error and shows it on the debug widget, pushes pending records, and ends the
     * current record segment. Handout listeners are told loading failed, which also marks the
     * handout as initialised when at least one listener exists. Then line or decoder recovery
     * starts.
     */
    @Override public void onPlayerError(int what, int extra) {
        Logger2.printDebug(TAG, "onPlayerError: " + what + " " + extra);
        int playerType = -1;
        String playerItem = "";
        if (mPlayerController != null) {
            playerType = mPlayerController.getBasePlayerType();
            if (mPlayerController.getPlayerItem() != null) {
                playerItem = mPlayerController.getPlayerItem().toString();
            }
        }
        Logger2.printWarn(TAG, "onPlayerError: PlayerType = "
                + playerType
                + "\n what = "
                + what
                + " extra = "
                + extra
                + " \n playItem ="
                + playerItem);
        refreshDebugWidgetInfo(
                "onPlayerError: PlayerType = " + playerType + "\n what = " + what + " extra = " + extra + " \n playItem =" + playerItem);

        if (mICurrentStateListener != null) {
            mICurrentStateListener.onUpload();
        }
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
        if (mDLPaperListeners != null) {
            for (DLPaperListener dlPaperListener : mDLPaperListeners) {
                dlPaperListener.onShowPaperMsg("讲义加载失败");
                mIsInitPaper = true;
            }
        }
        // 启动故障恢复
        disposePlayerError(what, extra);
    }

    /**
     * 按设定的频率定时上传学习记录
     */
    private void startRecordSubmit() {
        try {
            if (!isOpenTimingUploadFrequency()) {
                return;
            }
            if (recordSubmitDisposable != null && !recordSubmitDisposable.isDisposed()) {
                DLRecord.w(TAG, "startRecordSubmit: recordSubmitDisposable is not disposed yet");
                return;
            }

            mPlayerController.getPlayerTimerManager()
                    .startTime(getPlayerController().getTimingUploadFrequency(), TimeUnit.MINUTES).subscribe(new Observer<Long>() {
                @Override public void onSubscribe(Disposable d) {
                    recordSubmitDisposable = d;
                }

                @Override public void onNext(Long aLong) {
                    // Each tick uploads only with a network connection and an item that has a user
                    // ID. Audio managers also require the player to be in the playing state; video
                    // managers upload on every tick.
                    if (NetUtil.detectAvailable(
                            ConfigManager.getApplicationContext())
                            && getPlayerController() != null
                            && getPlayerController().getPlayerItem() != null
                            && !TextUtils.isEmpty(
                            getPlayerController().getPlayerItem().getUid())) {
                        if (!(BaseBizPlayerManager.this instanceof BizAudioPlayerManager) || getPlayerController().playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
                            uploadStudyImmediately(null);
                        }
                    }
                }

                // A timer error disposes the subscription, so no more uploads happen until a later
                // onPlay starts a new timer.
                @Override public void onError(Throwable e) {
                    RxJavaUtils.disposable(recordSubmitDisposable);
                }

                @Override public void onComplete() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主要功能：定时获取播放器当前时间，配合讲义消息弹出
     */
    private Disposable updateRecordInfoDisposable;

    /**
     * Runs a one-second tick delivered on the main thread. Before the first tick, the cover shade
     * is shown in full. Each tick pushes the position to handout listeners, the subclass and the
     * state listener. Only while actually playing is the position recorded, and then the head or
     * tail shade is refreshed from the position.
     */
    private void startUpdateRecordInfo() {
        if (updateRecordInfoDisposable != null && !updateRecordInfoDisposable.isDisposed()) {
            DLRecord.w(TAG, "startUpdateRecordInfo: updateRecordInfoDisposable is not disposed yet");
            return;
        }
        showShadeFull(false);
        if (mPlayerController == null || mPlayerController.getPlayerTimerManager() == null) {
            return;
        }
        mPlayerController.getPlayerTimerManager().startTime(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override public void onSubscribe(Disposable d) {
                updateRecordInfoDisposable = d;
            }

            @Override public void onNext(Long aLong) {
                if (mDlRecord != null && isPlayerControllerNotNull()) {
                    if (mDLPaperListeners != null) {
                        for (DLPaperListener dlPaperListener : mDLPaperListeners) {
                            if (dlPaperListener != null) {
                                dlPaperListener.onUpdatePlayPosition(mPlayerController.getPosition());
                            }
                        }
                    }
                    onUpdatePlayPosition(mPlayerController.getPosition());
                    if (mICurrentStateListener != null) {
                        mICurrentStateListener.onUpdatePlayPosition(mPlayerController.getPosition());
                    }
                    if (mPlayerController.isPlaying() && mPlayerController.playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
                        mDlRecord.onDisposePositionUpdate(mPlayerController.getPosition(), mPlayerController.getSpeed());
                    }
                    showShadeFull(true);
                }
            }

            @Override public void onError(Throwable e) {
                DLRecord.w(TAG, "onError: " + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * Overwrites every item's position with its saved database position and returns the same list.
     * On an exception it logs and returns the list, possibly only partly updated. A null or empty
     * list comes back unchanged.
     */
    public static List<PlayerItem> setPlayerItemsLatPosition(List<PlayerItem> playerItems) {
        try {
            if (playerItems != null && playerItems.size() != 0) {
                CommonRecordDBManager commonRecordDBManager = CommonRecordDBManager.getInstance();
                for (PlayerItem playerItem : playerItems) {
                    playerItem.setPosition(commonRecordDBManager.getLastPlayPosition(playerItem.getUid(), playerItem.getCourseId(), playerItem.getVideoId()));
                }
            }
        } catch (Exception e) {
            Logger2.printWarn(TAG, "setPlayerItemsLatPosition is Fail,Because : " + e.toString());
        }
        return playerItems;
    }

    private Disposable updateSrtTextDisposable;

    /**
     * 定时返回当前播放位置，供子类进行字幕更新处理
     *
     * @param period 字幕更新时间间隔
     */
    private void startUpdateSrtText(long period) {
        if (updateSrtTextDisposable != null && !updateSrtTextDisposable.isDisposed()) {
            DLRecord.w(TAG, "updateSrtText: updateSrtTextDisposable is not disposed yet");
            return;
        }
        if (mPlayerController == null || mPlayerController.getPlayerTimerManager() == null) {
            return;
        }
        mPlayerController.getPlayerTimerManager().startTime(period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override public void onSubscribe(Disposable d) {
                updateSrtTextDisposable = d;
            }

            @Override public void onNext(Long aLong) {
                if (!isPlayerControllerNotNull()) {
                    return;
                }
                if (mPlayerController.isPlaying() && mPlayerController.playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
                    onUpdateSrtTextPosition(mPlayerController.getPosition());
                }
            }

            @Override public void onError(Throwable e) {
                DLRecord.w(TAG, "onError: " + e.toString());
            }

            @Override public void onComplete() {

            }
        });
    }

    /**
     * 关闭当前字幕定时器
     */
    private void disposableSrtTextTimer() {
        if ((updateSrtTextDisposable != null) && (!updateSrtTextDisposable.isDisposed())) {
            updateSrtTextDisposable.dispose();
        }
    }

    /**
     * 获取播放地址
     */
    private void getPlayerRealUrl(PlayerItem playerItem) {
        refreshDebugWidgetInfo("onGetTargetPlayUrl : org url --> " + playerItem.getOrgPlayUrl() + "\nplay url --> " + playerItem.getPlayUrl());
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mPlayUrlFactory = PlayUrlFactory.getInstance();
        Observable<PlayUrlBean> observable = mPlayUrlFactory.getPlayUrl(getPlayUrlBean(playerItem)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(targetPlayUrlObserver);

        if (mICurrentStateListener != null) {
            mICurrentStateListener.onGetTargetPlayUrl(playerItem);
        }
        Logger2.printError("wx", "onUserSeekTo");
        showShadeFull(false);
    }

    /**
     * First fetches the cover settings for the course and video. Both the success path and the
     * error path then call getPlayerRealUrl, so a missing or malformed cover config never blocks
     * URL resolution.
     */
    @Override public void onGetTargetPlayUrl(PlayerItem playerItem) {
        BizVideoPlayerClient.getInstance().getVideoCover(playerItem.getCourseId(), playerItem.getVideoId()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override public void onSubscribe(Disposable d) {
                        mCoverDisposable = d;
                    }

                    @Override public void onNext(String json) {
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                BaseBean<VideoCoverBean.VideoCover> baseBean = GsonUtil.getInstance().jsonStringToObject(VideoCoverBean.class, json);
                                if (baseBean != null && baseBean.getResult() != null) {
                                    VideoCoverBean.VideoCover videoCover = baseBean.getResult();
                                    if (mPlayerController instanceof BizVideoPlayerView) {
                                        // The logo location is four comma-separated flags, each
                                        // meaning true only when it is "1"; any other count is
                                        // ignored.
                                        String[] locations = videoCover.getLogoLocation().split(",");
                                        if (locations.length == 4) {
                                            ((BizVideoPlayerView) mPlayerController).setShowShade("1".equals(locations[0]), "1".equals(locations[1]),
                                                    "1".equals(locations[2]), "1".equals(locations[3]));
                                        }
                                        String[] blockTimes = videoCover.getBlockTime().split(",");
                                        if (blockTimes.length == 2) {
                                            // Block times are seconds; one is added and the result
                                            // converted to milliseconds, so "5,10" gives 6000 ms
                                            // for the head and 11000 ms for the tail. A parse
                                            // failure is caught and the URL is still resolved.
                                            shadeFullTime[0] = (Integer.parseInt(blockTimes[0]) + 1) * 1000;
                                            shadeFullTime[1] = (Integer.parseInt(blockTimes[1]) + 1) * 1000;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        getPlayerRealUrl(playerItem);
                    }

                    @Override public void onError(Throwable e) {
                        getPlayerRealUrl(playerItem);
                    }

                    @Override public void onComplete() {

                    }
                });


    }

    /**
     * Index 0 is the head shade length and index 1 the tail shade length, in milliseconds. Both
     * stay 0 until a cover config with two block times is parsed.
     */
    private int[] shadeFullTime = new int[2];

    private Disposable mCoverDisposable;

    /**
     * Applies only to BizVideoPlayerView. With false, the full shade is always shown. With true,
     * the choice depends on position: with a 6000/11000 ms config and a 600000 ms duration, 3000
     * ms gives the head case (true, true), 595000 ms (past 589000) gives the tail case (true,
     * false), and anything between hides it.
     */
    private void showShadeFull(boolean isUpdateTime) {
        if (mPlayerController instanceof BizVideoPlayerView) {
            if (!isUpdateTime) {
                ((BizVideoPlayerView) mPlayerController).showShadeFull(true, true);
                return;
            }
            if(shadeFullTime[0]<=0&&shadeFullTime[1]<=0){
                // 未配置或者出错
                ((BizVideoPlayerView) mPlayerController).showShadeFull(false, true);
            } else {
                if (mPlayerController.getPosition() < shadeFullTime[0]) {
                    Logger2.debug(TAG, "显示片头遮罩");
                    ((BizVideoPlayerView) mPlayerController).showShadeFull(true, true);
                } else if (mPlayerController.getPosition() > (mPlayerController.getDuration() - shadeFullTime[1])) {
                    ((BizVideoPlayerView) mPlayerController).showShadeFull(true, false);
                    Logger2.debug(TAG, "显示片尾遮罩");
                } else {
                    ((BizVideoPlayerView) mPlayerController).showShadeFull(false, true);
                }
            }
        }
    }

    /**
     * Clears the media-error flag, stores the system or soft player setting, and falls back to the
     * original URL when the play URL is empty. It then either shows the last-record prompt (with
     * the item's position filled in) or resolves the URL at once. Pending records are pushed and
     * the current record ends before the listener hears of the new player.
     */
    @Override public void createPlayer(PlayerItem item, int mediaType) {
        isFromMediaPlayerError = false;
        savePlayType(mediaType);
        // 播放地址为空时使用原始播放地址
        if (TextUtils.isEmpty(item.getPlayUrl()) && !TextUtils.isEmpty(item.getOrgPlayUrl())) {
            item.setPlayUrl(item.getOrgPlayUrl());
        }
        if (mPlayerController instanceof VideoPlayerView && mPlayerController.isShowLastRecord()) {
            ((VideoPlayerView) mPlayerController).showLastRecord(setPlayerItemPosition(item));
        } else {
            onGetTargetPlayUrl(item);
        }
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onUpload();
        }
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
        if (mICurrentStateListener != null) {
            mICurrentStateListener.createPlayer(item, mediaType);
        }

        // Uploads records for the user, app and course of the controller's current item, not
        // necessarily the item argument. Items without a user ID are skipped.
        PlayerUtil.switchThread(() -> {
            if (getPlayerController() != null
                    && getPlayerController().getPlayerItem() != null
                    && !TextUtils.isEmpty(
                    getPlayerController().getPlayerItem().getUid())) {
                CommonRecordClientManager.getInstance()
                        .immediatelyUploadStudyRecords(getPlayerController().getPlayerItem().getUid(),
                                getPlayerController().getPlayerItem().getAppID(),
                                getPlayerController().getPlayerItem().getCourseID(), new IRecordUploadListener() {
                            @Override public void noRecord() {
                                Logger2.info(TAG, "上传计时失败");
                            }

                            @Override public void onFail() {
                                Logger2.info(TAG, "上传计时失败");
                            }

                            @Override public void onSuccess() {
                                Logger2.info(TAG, "上传计时成功");
                            }
                        });
            }
        });
    }

    /**
     * Ends the current record segment first, so its latest progress is included in the upload. The
     * optional listener, which may be null, gets the same no-record, fail or success outcome.
     */
    public void uploadStudyImmediately(IRecordUploadListener recordUploadListener) {
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
        CommonRecordClientManager.getInstance()
                .immediatelyUploadStudyRecords(getPlayerController().getPlayerItem().getUid(),
                        getPlayerController().getPlayerItem().getAppID(),
                        getPlayerController().getPlayerItem().getCourseID(), new IRecordUploadListener() {
                    @Override public void noRecord() {
                        Logger2.info(TAG, "暂无数据上传");
                        if (recordUploadListener != null) {
                            recordUploadListener.noRecord();
                        }
                    }

                    @Override public void onFail() {
                        Logger2.info(TAG, "上传计时失败");
                        if (recordUploadListener != null) {
                            recordUploadListener.onFail();
                        }
                    }

                    @Override public void onSuccess() {
                        Logger2.info(TAG, "上传计时成功");
                        if (recordUploadListener != null) {
                            recordUploadListener.onSuccess();
                        }
                    }
                });
    }

    /**
     * Hands the upload to DLStudyRecordIntentService with the configured upload count. Nothing
     * happens without a controller, an item, or a user ID.
     */
    public void uploadStudyRecord() {
        if (isPlayerControllerNotNull() && mPlayerController.getPlayerItem() != null && !TextUtils.isEmpty(
                mPlayerController.getPlayerItem().getUid())) {
            DLStudyRecordIntentService.start(ConfigManager.getApplicationContext(), mPlayerController.getPlayerItem().getUid(),
                    mPlayerController.getPlayerItem().getAppID(), mPlayerController.getPlayerItem().getCourseID(),
                    DLPlayerSetting.getInstance().getUploadCount(), true);
        }
    }

    private RecordItem getRecordItem(PlayerItem playerItem, String deviceId) {
        if (playerItem == null) {
            return null;
        }
        return new RecordItem(playerItem.getUid(), playerItem.getVideoId(), playerItem.getCourseId(), playerItem.getCwID(),
                playerItem.getCwareUrl(), deviceId, playerItem.getEduSubjectID(), playerItem.getVideoName(),
                playerItem.getCwareName(), getPlayerItemCwareType(playerItem), playerItem.getRefType(), playerItem.getSource());
    }

    /**
     * Passes through only "0", "1" and "2"; any other value, such as "edu_course", becomes "".
     */
    private String getPlayerItemCwareType(PlayerItem playerItem) {
        if (playerItem == null || TextUtils.isEmpty(playerItem.getCwareType())) {
            return "";
        }
        if ("1".equals(playerItem.getCwareType())) {
            return "1";
        } else if ("0".equals(playerItem.getCwareType())) {
            return "0";
        } else if ("2".equals(playerItem.getCwareType())) {
            return "2";
        }
        return "";
    }

    /**
     * 判断同一错误是否在给定时间间隔内重复出现
     */
    private boolean isFrequent(long interval, int errorExtra) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean frequent = currentTimeMillis - lastErrorTime < interval && lastErrorExtra == errorExtra;
        lastErrorTime = currentTimeMillis;
        lastErrorExtra = errorExtra;
        return frequent;
    }

    /**
     * Codes above 1000 get a mapped message, and the network button for some codes. Below that, 6
     * shows a no-network message. Codes 1 to 5 and 7 re-run URL resolution with a new target
     * source type, following the log text: 1 goes to 4, 7 to 1, and 2, 3, 4 and 5 keep their own
     * number. Other codes show the raw code and message.
     */
    private void playerUrlFaultTolerant(@NonNull PlayUrlException e) {
        int playerErrorCode = e.getErrorCode();
        Logger2.printInfo(TAG, "faultTolerant: " + e.toString());
        if (playerErrorCode > 1000) {
            if (getPlayerController() == null) {
                showErrorMsg("播放失败，错误码" + playerErrorCode);
            } else {
                showErrorMsg(ErrorMessageUtil.convertPlayerUrlErrorCodeToMessage(getPlayerController().getContext(), playerErrorCode), playerErrorCode);
            }
            return;
        }
        switch (playerErrorCode) {
            case 6:
                showErrorMsg(R.string.dlplayer_net_not_detect_available);
                break;
            case 1:
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: get hls url error, try online proxy");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(4));
                break;
            case 7:
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: hls ip sec play error,try hls ip and switch the line");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(1));
                break;
            case 2:
                // 切换Hls 并换成域名
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: hls ip play error, try domain hls");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(2));
                break;
            case 3:
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: hls domain play error, try sec ip");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(3));
                break;
            case 4:
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: hls ip sec play error,try online proxy domain");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(4));
                break;
            case 5:
                Logger2.printDebug(TAG, "playerUrlFaultTolerant: online proxy domain play error,try online proxy ip");
                onGetTargetPlayUrl(setPlayerItemTargetSourceType(5));
                break;
            default:
                showErrorMsg("播放失败，错误码" + playerErrorCode + " " + e.getMessage());
                break;
        }
    }

    /**
     * Replays the saved item list with fresh database positions, the controller's current item as
     * target, and the requested decoder type. It warns and does nothing when no list was saved or
     * there is no controller.
     */
    protected void resetPlayerType(int playerType) {
        if (tmpSetPlayerItems == null || tmpSetPlayerItems.size() == 0 || mPlayerController == null) {
            Logger2.printWarn(TAG, "setSystemPlayer: tmpSetPlayerItems == null || tmpSetPlayerItems.size() == 0 || mPlayerController == null");
        } else {
            PlayerItem playerItem = mPlayerController.getPlayerItem();
            setPlayerItems(mPlayerController.mMediaType, setPlayerItemsLatPosition(tmpSetPlayerItems), playerItem, playerType);
        }
    }

    /**
     * Without a controller, the raw codes go straight to faultTolerant as a media error. Otherwise
     * the key is the course ID and video ID joined as strings, and the lazily created strategy
     * turns the current source type and codes into an exception that faultTolerant then handles.
     */
    private void disposePlayerError(int what, int extra) {
        if (!isPlayerControllerNotNull()) {
            faultTolerant(new DLPlayerException(what, extra + ""));
            return;
        }
        String key = "";
        int currentSourceType = -1;
        PlayerItem playerItem = mPlayerController.getPlayerItem();
        if (playerItem != null) {
            currentSourceType = playerItem.getCurrentSourceType();
            key = playerItem.getCourseId() + playerItem.getVideoId();
        }
        if (playerErrorStrategy == null) {
            playerErrorStrategy = new PlayerErrorStrategy(
                    PlayerErrorStrategyFactory.createPlayErrorStrategy(1));
        }
        faultTolerant(playerErrorStrategy.switchPlayLineOperation(key, currentSourceType, what, extra));
    }

    /**
     * Arms the decoder switch for the next retry and shows a message mapped from the media error
     * code.
     */
    private void disposeMediaPlayerError(DLPlayerException e) {
        isFromMediaPlayerError = true;
        if (getPlayerController() == null) {
            showErrorMsg("播放失败，错误码(" + e.getErrorCode() + "," + e.getMessage() + ")");
        } else {
            showErrorMsg(ErrorMessageUtil.convertMediaErrorCodeToMessage(getPlayerController().getContext(), e.getErrorCode()));
        }
    }

    private void savePlayType(int mediaType) {
        // Media types 1 and 11 store the system-player setting; every other value stores the
        // soft-player setting.
        if ((1 == mediaType) || (11 == mediaType)) {
            //是系统播放器
            PlayerSetting.getInstance().setSystemPlayer();
        } else {
            PlayerSetting.getInstance().setSoftPlayer();
        }
    }

    /**
     * 检测是否指定播放url type
     */
    protected PlayerItem checkIsAppointUrlType(PlayerItem playerItem) {
        if (playerItem == null) {
            return null;
        }
        if (playerItem.isLocal()
                || playerItem.getCurrentSourceType() == 6
                || playerItem.getCurrentSourceType() == 7) {
            return playerItem;
        }
        // 如果未指定url播放类型
        if (!DLPlayerSetting.getInstance().getUrlTypeCheck()) {
            Logger2.printDebug(TAG, "checkIsAppointUrlType: 未指定播放url type");
            if (playerItem.getCurrentSourceType() <= 5) {
                playerItem.setCurrentSourceType(1);
                playerItem.setTargetSourceType(1);
            }
            return playerItem;
        }
        // 如果播放hls线路
        if (DLPlayerSetting.getInstance().getHlsType()) {
            Logger2.printDebug(TAG, "checkIsAppointUrlType: 指定播放url type --> hls");
            playerItem.setCurrentSourceType(1);
            playerItem.setTargetSourceType(1);
        } else {
            Logger2.printDebug(TAG, "checkIsAppointUrlType: 指定播放url type --> proxy");
            playerItem.setCurrentSourceType(4);
            playerItem.setTargetSourceType(4);
        }
        return playerItem;
    }

    /**
     * Moves the decoder to the next type in its family: system to ijk to exo and back to system,
     * separately for audio and video. The global soft or system setting changes only when leaving
     * or entering the system type. An unknown type logs and changes nothing.
     */
    private void autoChangePlayerType() {
        int targetPlayerType;
        switch (mPlayerController.getBasePlayerType()) {
            case PlayerConstant.PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO:
                PlayerSetting.getInstance().setSoftPlayer();
                targetPlayerType = PlayerConstant.PlayerType.AudioPlayer.PLAYER_IJK_AUDIO;
                break;
            case PlayerConstant.PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO:
                PlayerSetting.getInstance().setSoftPlayer();
                targetPlayerType = PlayerConstant.PlayerType.VideoPlayer.PLAYER_IJK_VIDEO;
                break;
            case PlayerConstant.PlayerType.AudioPlayer.PLAYER_IJK_AUDIO:
                targetPlayerType = PlayerConstant.PlayerType.AudioPlayer.PLAYER_EXO_AUDIO;
                break;
            case PlayerConstant.PlayerType.AudioPlayer.PLAYER_EXO_AUDIO:
                PlayerSetting.getInstance().setSystemPlayer();
                targetPlayerType = PlayerConstant.PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO;
                break;
            case PlayerConstant.PlayerType.VideoPlayer.PLAYER_IJK_VIDEO:
                targetPlayerType = PlayerConstant.PlayerType.VideoPlayer.PLAYER_EXO_VIDEO;
                break;
            case PlayerConstant.PlayerType.VideoPlayer.PLAYER_EXO_VIDEO:
                PlayerSetting.getInstance().setSystemPlayer();
                targetPlayerType = PlayerConstant.PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO;
                break;
            default:
                Logger2.printInfo(TAG, "disposeMediaPlayerError: unknown targetPlayerType " + mPlayerController.getBasePlayerType());
                targetPlayerType = -1;
                break;
        }
        if (targetPlayerType != -1) {
            Logger2.printInfo(TAG, "disposeMediaPlayerError: SOFT change to SYSTEM targetPlayerType --> " + targetPlayerType);
            resetPlayerType(targetPlayerType);
        }
    }

    /**
     * Copies the item's URLs, source type, position, IDs and media fields into the request bean
     * passed to PlayUrlFactory.
     */
    public static PlayUrlBean getPlayUrlBean(PlayerItem playerItem) {
        return new PlayUrlBean(playerItem.getPlayUrl(), playerItem.getOrgPlayUrl(), playerItem.getHlsIpSsecPlayUrl(),
                playerItem.getHlsDomainPlayUrl(), playerItem.getHlsIpSecPlayUrl(), playerItem.getEduSubjectID(),
                playerItem.getTargetSourceType(), playerItem.getPosition(), playerItem.getDuration(), playerItem.getMediaType(),
                playerItem.getDownloadPath(), playerItem.getVideoId(), playerItem.getCourseId(), playerItem.getUid(),
                playerItem.isVideo(), playerItem.getAndroidId(), playerItem.getCwareType(), playerItem.getAppID(), playerItem.getCourseID());
    }

    /**
     * Changes the current item in place and returns it. Without a controller, or with no item, it
     * reports a business error and returns null.
     */
    private PlayerItem setPlayerItemTargetSourceType(int targetSourceType) {
        if (isPlayerControllerNotNull()) {
            PlayerItem playerItem = mPlayerController.getPlayerItem();
            if (playerItem != null) {
                playerItem.setTargetSourceType(targetSourceType);
            } else {
                throwBizException(new DLBizPlayerException(1,
                        "BaseBizPlayerManager setPlayerItemTargetSourceType: playerItem == null"));
            }
            return playerItem;
        }
        throwBizException(
                new DLBizPlayerException(1, "BaseBizPlayerManager setPlayerItemTargetSourceType: !isPlayerControllerNotNull()"));
        return null;
    }

    /**
     * Rejects a missing controller, an empty list, or a target not found by indexOf. It saves a
     * fresh copy of the list for resetPlayerType, gives the list to the controller, shows
     * buffering, and asks the controller to create the player.
     */
    private void setPlayerItems(int mediaType, List<PlayerItem> playerItems, PlayerItem targetPlayerItem) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "setPlayerItems: mPlayerController == null");
            throwBizException(
                    new DLBizPlayerException(1, "BaseBizPlayerManager setPlayerItems: !isPlayerControllerNotNull()"));
            return;
        }
        if (playerItems == null || playerItems.size() == 0 || playerItems.indexOf(targetPlayerItem) < 0) {
            Logger2.printWarn(TAG, "setPlayerController: playerItems null");
            throwBizException(new DLBizPlayerException(1, "BaseBizPlayerManager setPlayerItems: setPlayerController: playerItems null"));
            return;
        }
        tmpSetPlayerItems = new ArrayList<>();
        tmpSetPlayerItems.addAll(playerItems);
        mPlayerController.setPlayerItemList(playerItems);
        mPlayerController.onBuffering(true);
        mPlayerController.createPlayer(targetPlayerItem, mediaType);
    }

    /**
     * Same as the three-argument form, but passes switchPlayerType to the controller so a specific
     * decoder type is created.
     */
    private void setPlayerItems(int mediaType, List<PlayerItem> playerItems, PlayerItem targetPlayerItem, int switchPlayerType) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "setPlayerItems: mPlayerController == null");
            throwBizException(
                    new DLBizPlayerException(1, "BaseBizPlayerManager setPlayerItems: !isPlayerControllerNotNull()"));
            return;
        }
        if (playerItems == null || playerItems.size() == 0 || playerItems.indexOf(targetPlayerItem) < 0) {
            Logger2.printWarn(TAG, "setPlayerController: playerItems null");
            throwBizException(new DLBizPlayerException(1, "BaseBizPlayerManager setPlayerItems: setPlayerController: playerItems null"));
            return;
        }
        tmpSetPlayerItems = new ArrayList<>();
        tmpSetPlayerItems.addAll(playerItems);
        mPlayerController.setPlayerItemList(playerItems);
        mPlayerController.onBuffering(true);
        mPlayerController.createPlayer(targetPlayerItem, mediaType, switchPlayerType);
    }

    /**
     * Live subscription of the periodic upload timer; startRecordSubmit will not start another
     * while it is undisposed.
     */
    private Disposable recordSubmitDisposable;

    /**
     * A single observer shared by every URL request. onSubscribe disposes the previous
     * subscription, so only the newest request can deliver a result.
     */
    private Observer<PlayUrlBean> targetPlayUrlObserver = new Observer<PlayUrlBean>() {
        @Override public void onSubscribe(Disposable d) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
            mDisposable = d;
        }

        @Override public void onNext(PlayUrlBean playUrlBean) {
            Logger2.printDebug(TAG, "targetPlayUrlObserver onNext: playUrl---> " + playUrlBean.getPlayUrl());
            refreshDebugWidgetInfo("targetPlayUrlObserver onNext: playUrl---> " + playUrlBean.getPlayUrl());
            if (!isPlayerControllerNotNull() || mPlayerController.getPlayerItem() == null) {
                throwBizException(new DLBizPlayerException(1,
                        "BaseBizPlayerManager targetPlayUrlObserver: !isPlayerControllerNotNull() || mPlayerController.getPlayerItem() == null"));
                return;
            }
            // The resolved target source becomes the current one, and every URL variant from the
            // result is copied into the controller's item before playback starts.
            PlayerItem playerItem = setPlayerItemPosition(mPlayerController.getPlayerItem());
            int targetPlayUrlType = playerItem.getTargetSourceType();
            Logger2.printDebug(TAG, "targetPlayUrlObserver onNext: targetSourceType --> " + targetPlayUrlType);
            playerItem.setCurrentSourceType(targetPlayUrlType);
            playerItem.setPlayUrl(playUrlBean.getPlayUrl());
            playerItem.setOrgPlayUrl(playUrlBean.getOrgPlayUrl());
            playerItem.setHlsIpSecPlayUrl(playUrlBean.getHlsIpSecPlayUrl());
            playerItem.setHlsDomainPlayUrl(playUrlBean.getHlsDomainPlayUrl());
            playerItem.setHlsIpSsecPlayUrl(playUrlBean.getHlsIpSsecPlayUrl());
            // Only a type 1 result stores its domain as the original play address in the settings.
            if (targetPlayUrlType == 1) {
                DLPlayerSetting.getInstance().saveOriginalPlayUrlAddress(StringUtil.getDomainByUrl(playerItem.getPlayUrl()));
            }
            // When a replacement address is configured, video managers on source type 3 or below
            // have the first occurrence of the play URL's domain replaced with it. The path and
            // the rest of the URL stay the same.
            if (!TextUtils.isEmpty(DLPlayerSetting.getInstance().getChangePlayUrlAddress())) {
                if (BaseBizPlayerManager.this instanceof BizVideoPlayerManager && playerItem.getTargetSourceType() <= 3) {
                    if (!TextUtils.isEmpty(playerItem.getPlayUrl())) {
                        playerItem.setPlayUrl(playerItem.getPlayUrl()
                                .replaceFirst(StringUtil.getDomainByUrl(playerItem.getPlayUrl()),
                                        DLPlayerSetting.getInstance().getChangePlayUrlAddress()));
                    }
                }
            }
            mPlayerController.clickPlay();
        }

        @Override public void onError(Throwable e) {
            Logger2.printWarn(TAG, "targetPlayUrlObserver onError: " + e.toString());
            refreshDebugWidgetInfo("targetPlayUrlObserver onError: " + e.toString());
            // Resolution failures enter the same recovery path as player errors, which may start
            // another resolution with a different source type.
            faultTolerant((Exception) e);
        }

        @Override public void onComplete() {

        }
    };

    private DebugWidget mDebugWidget;

    /**
     * Does nothing unless initDebugWidget added a widget.
     */
    public void refreshDebugWidgetInfo(String content) {
        if (mDebugWidget != null) {
            mDebugWidget.refreshData(content);
        }
    }

    /**
     * Subscription of the URL request in progress. It is disposed before each new request, in
     * onSubscribe, and on release.
     */
    private Disposable mDisposable;
}
