/*
 * Drives a single media engine from BasePlayerFactory and reports its progress to an optional
 * IPlayerStateListener and an optional behavior listener. createPlayer picks the engine type,
 * either from PlayerSetting or from an argument. It then either hands control to the state
 * listener or calls clickPlay, which goes through preparedMedia. The engine's onPrepared callback
 * seeks to the saved position and calls play. playerState and playerWindowMode change through
 * setStateAndMode, which notifies the listener only when a value changes. play registers
 * audio-focus, media-button, orientation and phone-state listeners, and release undoes them along
 * with the network receiver and timer. A sleep timer counts episodes in onCompletion or seconds in
 * an Rx interval, and resets itself when it reaches zero.
 */
package com.obdera.dlplayer.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.audio.NotificationStatusBarReceiver;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.IPlayerController;
import com.obdera.dlplayer.listener.IPlayerStateListener;
import com.obdera.dlplayer.util.AudioFocusManager;
import com.obdera.dlplayer.util.NetWorkStateReceiver;
import com.obdera.dlplayer.util.OrientationSensorManager;
import com.obdera.dlplayer.util.PhoneStateManager;
import com.obdera.dlplayer.util.PlayerListManager;
import com.obdera.dlplayer.util.PlayerTimerManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.player.BasePlayerFactory;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.BasePlayerListener;
import com.obdera.player.baseplayer.IBasePlayerCallback;
import com.obdera.player.baseplayer.ijk.BaseIjkPlayer;

import app.log.TagLogger;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A single view object receives the engine callbacks, sensor callbacks, phone-state callbacks and
 * audio-focus callbacks. Each of the three standard View constructors ends in initView.
 */
public class BasePlayerController extends FrameLayout implements IPlayerController, IBasePlayerCallback, OrientationSensorManager.OnSensorListener, PhoneStateManager.OnPhoneStateListener, AudioFocusManager.AudioFocusChangeListener {

    private static final String TAG = "BasePlayerController";
    public final static int soonStopTime = 10;
    /**
     * setTimerValue treats a passed remaining equal to this sentinel as "use the default for this
     * timer type". timerCallBack puts remaining back to it once a count reaches zero.
     */
    public final static long TIMER_DEFAULT_REMAINING = -1L;//TIMER_DEFAULT_REMAINING == remaining 初始化值
    /**
     * Created and registered in initView and unregistered and nulled in release. It stays null for
     * an audio controller in the main process.
     */
    public NetWorkStateReceiver netWorkStateReceiver = null;
    /**
     * Passed with the URL to doPrepared on every prepare. It may be null when setHeader was never
     * called.
     */
    private Map<String, String> mHeader;//播放视频的请求头
    /**
     * 播放器的接口
     */
    protected IPlayerStateListener mIPlayerStateListener;
    /**
     * Told about each play and pause through tipsPlay, and about the chosen engine through
     * userPlayerType.
     */
    protected IAnalyzingBehaviorListener behaviorListener;
    /**
     * Overwritten by every createPlayer call and reused by next, previous and resetPlayType when
     * they rebuild the engine.
     */
    public int mMediaType = 2;//视频播放器，音频播放器
    /**
     * Replaced on each createPlayer. Most getters null-check it and fall back to neutral values
     * such as 0, false or speed 1.
     */
    protected BasePlayer mBasePlayer;//播放器
    protected BasePlayerFactory mBasePlayerFactory;
    protected AudioManager mAudioManager;
    protected PlayerItem mPlayerItem;//播放实体（数据源）
    protected PlayerViewItem playerViewItem;
    protected FrameLayout mMediaView;//video的父容器(FrameLayout)
    /**
     * Set by createPlayer, either from settings or from the explicit argument, and handed to the
     * factory.
     */
    protected int mBasePlayerType = 11;
    /**
     * Although public, it should change through setStateAndMode. A direct write skips the
     * listener's onPlayerStatus notification.
     */
    public int playerState = PlayerConstant.PlayerStatus.STATE_IDLE;
    protected int playerWindowMode = PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW;
    /**
     * Filled from onInfo download-rate events or from the ijk TCP speed during buffering, and
     * zeroed on release.
     */
    protected int netSpeed = 0;
    /**
     * Set true only when clickPlay pauses a playing item, and cleared by play and clickPlay. While
     * true, audio-focus gain and autoPlayByBack do not resume playback.
     */
    protected boolean isManualPause = false;//是否手动暂停
    /**
     * Both flags start true and are refreshed from the list manager in play, next and previous.
     * Without a list they keep reporting true.
     */
    protected boolean isFirstPlayerItem = true;//是否是播放列表中的第一个
    protected boolean isLastPlayerItem = true;//是否是播放列表中的最后一个
    protected PlayerTimerManager playerTimerManager;
    protected PlayerListManager mPlayerListManager;//播放列表管理
    /**
     * Cleared by release. Only the getter and setter read or write it here.
     */
    private boolean isShowLastRecord = true;//是否显示上次记录(true为显示，false为不显示)
    /**
     * Copied from the item's isLocal flag each time createPlayer accepts an item.
     */
    private boolean isDownPlaying = false;//是否是在播放缓存视频
    /**
     * Covers the media container when the state listener vetoes preparation in clickPlay.
     * preparedMedia and clickPlay hide it again.
     */
    private View blackView;//黑色的view
    /**
     * 定时关闭需要
     */
    private Disposable timerDisposable;
    /**
     * For timer types 1 and 2 it counts episodes still to play; for 30, 60 and 90 it counts
     * seconds left.
     */
    private long remaining = TIMER_DEFAULT_REMAINING;//默认初始化值
    /**
     * Set both by setTimerType and directly in setTimerValue. It is reset to 0 by timerCallBack
     * once the count runs out.
     */
    private int timerType = 0;//定时器的类型，为0表示没有开启定时
    public boolean isShowControlView;
    private OrientationSensorManager mOrientationSensorManager;
    private PhoneStateManager mPhoneStateManager;
    private AudioFocusManager mAudioFocusManager;
    private ComponentName mMediaButtonReceiverComponent;
    /**
     * Last non-zero speed, filled by setSpeed and getSpeed. Zero means no speed has been cached
     * yet.
     */
    private float tmpSpeed;
    /**
     * Only stored and returned here.
     */
    private int timingUploadFrequency;

    public BasePlayerController(Context context) {
        super(context);
        initView(context);
    }

    public BasePlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasePlayerController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Registers this view as the current controller in the shared BasePlayerControllerManager,
     * then builds the media container and the black overlay. Focusability lets onKeyDown receive
     * hardware keys.
     */
    protected void initView(Context context) {
        playerTimerManager = new PlayerTimerManager();
        BasePlayerControllerManager.getInstance().setPlayerController(this);
        mMediaView = new FrameLayout(context);
        blackView = new View(getContext());
        blackView.setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // An audio controller running in the main process returns early, so it never owns a
        // network receiver. release then skips the unregister because of its null check.
        if (netWorkStateReceiver == null) {
            if (PlayerUtil.isMainProcess() && this instanceof BaseAudioPlayerViewController) {
                return;
            }
            netWorkStateReceiver = new NetWorkStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, so release unregisters it through the same
            // context.
            ConfigManager.getApplicationContext().registerReceiver(netWorkStateReceiver, filter);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onSaveInstanceState();
        }
        return super.onSaveInstanceState();
    }

    /**
     * Does nothing unless both an item and an engine exist, so it must follow createPlayer.
     */
    public void preparedMedia() {
        if (mPlayerItem != null && mBasePlayer != null) {//系统和ijk都会走到这一步(预处理)
            blackView.setVisibility(GONE);
            String videoUrl = mPlayerItem.getPlayUrl();
            DLCorePlayer.i(TAG, "preparedMedia playUrl: " + videoUrl);
            // An empty URL becomes an error callback and the state becomes ERROR, so a later
            // clickPlay tries preparing again.
            if (TextUtils.isEmpty(videoUrl)) {
                onError(mBasePlayer, 10005, 10002);
                return;
            }
            mBasePlayer.doPrepared(videoUrl, mHeader);
            // The global speed is reapplied on every prepare. PREPARING makes isReadyTouch false,
            // so seeks are ignored until playback starts.
            setSpeed(PlayerSetting.getInstance().getSpeed());
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_PREPARING, playerWindowMode);
        }
    }

    @Override
    public void onPrepared(BasePlayerListener iPlayer) {
        DLCorePlayer.i(TAG, "onPrepared");
        if (mPlayerItem != null && mBasePlayer != null && mBasePlayer.getDuration() > 0) {
            int duration = getLastPosition();
            TagLogger.info("DL_Player", "用户处于onPrepared阶段，设置最后播放记忆点为:" + duration);
            mBasePlayer.seekTo(duration);//播放上次的最后的记录
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onPrepared();
        }
        play();
        if (mBasePlayer != null) {
            DLCorePlayer.i(TAG, "onPrepared getCurrentPosition position: " + mBasePlayer.getCurrentPosition() + ",duration: " + mBasePlayer.getDuration());
        }
    }

    /**
     * 获取上次播放的时间位置，距结尾不足5秒时从头播放
     */
    private int getLastPosition() {
        int duration = mBasePlayer.getDuration();
        int position = mPlayerItem.getPosition();
        if (duration <= 0) {
            return position;
        } else if (duration < position) {
            return 0;
        } else if ((duration - position) <= 5000) {
            position = 0;
        }
        mPlayerItem.setPosition(position);
        return position;
    }

    /**
     * 播放
     */
    @Override
    public void play() {
        isManualPause = false;
        registerSystemService(true);
        if (mPlayerListManager != null) {
            isFirstPlayerItem = mPlayerListManager.isFirstPlayerItem(mPlayerItem);
            isLastPlayerItem = mPlayerListManager.isLastPlayerItem(mPlayerItem);
        }
        if (mBasePlayer != null) {
            DLCorePlayer.i(TAG, "play");
            mBasePlayer.doPlay();
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_PLAYING, playerWindowMode);
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onPlay(getPosition(), getDuration(), getSpeed());
        }
        if (behaviorListener != null) {
            behaviorListener.tipsPlay(getPlayerItem(), true);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        if (mBasePlayer != null) {
            DLCorePlayer.i(TAG, "pause");
            mBasePlayer.doPause();
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_PAUSED, playerWindowMode);
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onPlayPause();
        }
        if (behaviorListener != null) {
            behaviorListener.tipsPlay(getPlayerItem(), false);
        }
    }

    /**
     * True in every state except IDLE, PREPARING and ERROR, so seekTo only acts after playback has
     * begun.
     */
    protected boolean isReadyTouch() {
        return playerState != PlayerConstant.PlayerStatus.STATE_IDLE & playerState != PlayerConstant.PlayerStatus.STATE_PREPARING & playerState != PlayerConstant.PlayerStatus.STATE_ERROR;
    }

    /**
     * 点击播放按钮,或者异常，会执行到这里
     * 准备 -> 播放 ->暂停，相当于三个按钮
     */
    @Override
    public void clickPlay() {
        DLCorePlayer.i(TAG, "clickPlay playerState: " + playerState);
        isManualPause = false;
        switch (playerState) {
            case PlayerConstant.PlayerStatus.STATE_ERROR:
                preparedMedia();
                break;
            case PlayerConstant.PlayerStatus.STATE_IDLE:
                // Network warnings apply only to online sources. Engines whose type is above
                // PLAYER_AUDIO_VIDEO_LINE ask isShowNetWorkNotify, the rest ask showWifiDialog.
                if (!isLocalMediaSource()) {//如果资源是在线视频
                    if ((mBasePlayer != null) && mBasePlayer.getBasePlayerType() > PlayerConstant.PlayerType.PLAYER_AUDIO_VIDEO_LINE) {
                        if (isShowNetWorkNotify()) {
                            return;
                        }
                    } else {
                        if (showWifiDialog()) {//展示网络流量提醒
                            return;
                        }
                    }
                }
                // The listener can veto preparation. The overlay is added to the container only
                // once, because a view that already has a parent cannot be added again. The state
                // stays IDLE so a later clickPlay can retry.
                if (mIPlayerStateListener != null && mIPlayerStateListener.onPreparedMediaBefore()) {
                    if (blackView.getParent() == null) {
                        mMediaView.addView(blackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    }
                    blackView.setVisibility(VISIBLE);
                    return;
                }
                blackView.setVisibility(GONE);
                preparedMedia();
                break;
            case PlayerConstant.PlayerStatus.STATE_PLAYING://播放中，点击暂停
                isManualPause = true;
                pause();
                break;
            case PlayerConstant.PlayerStatus.STATE_PAUSED://暂停中，点击播放
                play();
                break;
            // A completed item is prepared again, and onPrepared then seeks through
            // getLastPosition.
            case PlayerConstant.PlayerStatus.STATE_COMPLETED:
                preparedMedia();
                break;
        }
    }

    protected boolean isLocalMediaSource() {//是否是本地资源
        return mPlayerItem != null && mPlayerItem.isLocal();
    }

    /**
     * Hook for subclasses: returning true stops clickPlay from preparing an online source in IDLE.
     * The base version never blocks.
     */
    public boolean showWifiDialog() {
        return false;
    }

    /**
     * Same kind of hook, used instead of showWifiDialog for engine types above
     * PLAYER_AUDIO_VIDEO_LINE.
     */
    public boolean isShowNetWorkNotify() {
        return false;
    }

    /**
     * 获取播放位置
     */
    @Override
    public int getPosition() {
        if (mBasePlayer != null) {
            return mBasePlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取总时长
     */
    @Override
    public int getDuration() {
        // 0 when no engine exists. getLastPosition and onCompletion rely on the engine's value.
        if (mBasePlayer != null) {
            return mBasePlayer.getDuration();
        }
        return 0;
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (mBasePlayer != null) {
            return mBasePlayer.isPlaying();
        }
        return false;
    }

    /**
     * seek到指定位置
     *
     * @param position 指定位置
     */
    @Override
    public void seekTo(int position) {
        if (isReadyTouch() && mBasePlayer != null) {
            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onUserSeekTo();
            }
            mBasePlayer.seekTo(position);
            onBuffering(true);
            if (playerState == PlayerConstant.PlayerStatus.STATE_PAUSED || playerState == PlayerConstant.PlayerStatus.STATE_COMPLETED) {
                play();
            }
        }
    }

    @Override
    public float getSpeed() {
        try {
            if (mBasePlayer != null) {
                if (!PlayerUtil.isFloatIdentical(tmpSpeed, 0)) {
                    return tmpSpeed;
                }
                float speed = mBasePlayer.getSpeed();
                if (!PlayerUtil.isFloatIdentical(speed, 0)) {
                    tmpSpeed = speed;
                    return speed;
                } else {
                    if (!PlayerUtil.isFloatIdentical(tmpSpeed, 0)) {
                        return tmpSpeed;
                    }
                    return 1f;
                }
            }
            return 1f;
        } catch (Exception e) {
            return 1f;
        }
    }

    /**
     * 设置速率
     */
    @Override
    public void setSpeed(float speed) {
        if (mBasePlayer == null) {
            DLCorePlayer.w(TAG, "setSpeed mBasePlayer is null, return !");
            return;
        }
        DLCorePlayer.i(TAG, "setSpeed speed: " + speed);
        mBasePlayer.setSpeed(speed);
        tmpSpeed = speed;
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onSpeedSet(getPosition(), speed);
        }
    }

    /**
     * 控制播放器状态
     */
    public void setStateAndMode(int playerState, int playerWindowMode) {
        int oldPlayerState = this.playerState;
        int oldPlayerWindowMode = this.playerWindowMode;
        this.playerState = playerState;
        this.playerWindowMode = playerWindowMode;
        if (mIPlayerStateListener != null) {
            if (oldPlayerState != playerState) {
                mIPlayerStateListener.onPlayerStatus(playerState);
            }
            if (oldPlayerWindowMode != playerWindowMode) {
                mIPlayerStateListener.onPlayerScreenMode(playerWindowMode);
            }
        }
    }

    /**
     * 是否全屏模式
     */
    public boolean isModeFullWindow() {
        return PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW == playerWindowMode;
    }

    /**
     * Empty hook called by seekTo for subclasses that show a buffering state.
     */
    public void onBuffering(boolean isNeedPlay) {

    }

    @Override
    public int getPlayStatus() {
        return this.playerState;
    }

    /**
     * 当player 播放完后，会调用到这里
     */
    @Override
    public void onCompletion(BasePlayerListener iPlayer) {
        DLCorePlayer.i(TAG, "onCompletion");
        int duration = getDuration();
        int position = getPosition();
        if ((duration - position) < 5000) {//表示正常结束
            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onCompletion(getPlayerItem());
            }
            //后续的操作
            DLCorePlayer.i(TAG, "onCompletion: duration-->" + duration + " position-->" + position);
            //完成的状态
            setStateAndMode(PlayerConstant.PlayerStatus.STATE_COMPLETED, playerWindowMode);
            //是否继续播放下一集
            if (PlayerSetting.getInstance().isContinuedPlay()) {
                // Episode timers are decremented once per completed item. Example: remaining 2
                // drops to 1 and the next item plays. On the following completion it drops to 0,
                // and timerCallBack(0) resets the timer instead of playing on.
                if (timerType == 1 || timerType == 2) {
                    if (remaining != TIMER_DEFAULT_REMAINING && --remaining <= 0) {
                        timerCallBack(0);
                        return;
                    }
                }
                playNextMediaFile();
            }
        } else {//非正常结束
            onError(iPlayer, 5001, 5051);
        }
    }


    @Override
    public void playNextMediaFile() {
        boolean isFrequentClick = ButtonUtil.isFrequentClick(500);
        if (isFrequentClick) {
            return;
        }
        if (mPlayerListManager == null || mPlayerListManager.getPlayerItemList() == null || mPlayerListManager.getPlayerItemList().size() <= 1) {//判断是否是多播放
            return;
        }
        if (mPlayerListManager == null) {
            DLCorePlayer.w(TAG, "playNextMediaFile mPlayerListManager is null,return!");
            return;
        }
        // At the last item, a running minute countdown is disposed and the timer state is reset.
        // Either way no item changes.
        if (mPlayerListManager.isLastPlayerItem(mPlayerItem)) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
                timerCallBack(0);
            }
            return;
        }
        // The current item is replaced before the null check. If no next item is found it becomes
        // null and no engine is created.
        mPlayerItem = mPlayerListManager.findNextMediaFile(mPlayerItem, 2);
        if (mPlayerItem != null) {
            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onNext();
            }
            // Rebuilds the engine with the current media type, which either notifies the listener
            // or starts clickPlay.
            createPlayer(mPlayerItem, mMediaType);
            DLCorePlayer.i(TAG, "playNextMediaFile mPlayerItem: " + mPlayerItem);
            isFirstPlayerItem = mPlayerListManager.isFirstPlayerItem(mPlayerItem);
            isLastPlayerItem = mPlayerListManager.isLastPlayerItem(mPlayerItem);
        }
    }


    @Override
    public void playPreMediaFile() {
        boolean isFrequentClick = ButtonUtil.isFrequentClick(500);
        if (isFrequentClick) {
            return;
        }
        if (mPlayerListManager == null || mPlayerListManager.getPlayerItemList() == null || mPlayerListManager.getPlayerItemList().size() <= 1) {//判断是否是多播放
            return;
        }
        if (mPlayerListManager == null) {
            DLCorePlayer.w(TAG, "playPreMediaFile mPlayerListManager is null,return!");
            return;
        }
        if (mPlayerListManager.isFirstPlayerItem(mPlayerItem)) {
            return;
        }
        mPlayerItem = mPlayerListManager.findPreMediaFile(mPlayerItem, 2);
        if (mPlayerItem != null) {
            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onPrev();
            }
            createPlayer(mPlayerItem, mMediaType);
            DLCorePlayer.i(TAG, "playPreMediaFile mPlayerItem: " + mPlayerItem);
            isFirstPlayerItem = mPlayerListManager.isFirstPlayerItem(mPlayerItem);
            isLastPlayerItem = mPlayerListManager.isLastPlayerItem(mPlayerItem);
        }
    }

    @Override
    public void onInfo(BasePlayerListener iPlayer, int what, int extra) {
        switch (what) {
            case PlayerConstant.MediaInfo.MEDIA_INFO_BUFFERING_START://缓冲开始
                DLCorePlayer.i(TAG, "onInfo MEDIA_INFO_BUFFERING_START buffering: " + extra + "%");
                break;
            case PlayerConstant.MediaInfo.MEDIA_INFO_BUFFERING_END://缓冲结束
                DLCorePlayer.i(TAG, "onInfo MEDIA_INFO_BUFFERING_END");
                break;
            case PlayerConstant.MediaInfo.MEDIA_INFO_DOWNLOAD_RATE_CHANGED://网络速度
                netSpeed = 0;
                netSpeed = extra * 1024;
                break;
        }
    }

    @Override
    public void onBufferingUpdate(BasePlayerListener iPlayer, float percent) {
        if (mBasePlayer instanceof BaseIjkPlayer) {
            netSpeed = (int) ((BaseIjkPlayer) mBasePlayer).getTcpSpeed();
        }
    }

    @Override
    public void onSeekComplete(BasePlayerListener iPlayer) {
        DLCorePlayer.i(TAG, "onSeekComplete");
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onSeekComplete(getPosition(), getSpeed());
        }
    }

    /**
     * 针对onError的处理
     */
    @Override
    public void onError(BasePlayerListener iPlayer, int what, int extra) {
        DLCorePlayer.i(TAG, "onError what: " + what + ", extra: " + extra);
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_ERROR, playerWindowMode);
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onPlayerError(what, extra);
        }
    }

    /**
     * 音频焦点变化：获得焦点时恢复播放，失去焦点时暂停
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        DLCorePlayer.i(TAG, "onAudioFocusChange: " + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (!isManualPause) {
                    play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause();
                break;
        }
    }

    @Override
    public void setStreamVolume(int streamType, int index, int flags) {
        if (mAudioManager == null) {
            return;
        }
        mAudioManager.setStreamVolume(streamType, index, flags);
    }

    @Override
    public int getStreamMaxVolume(int streamType) {
        if (mAudioManager == null) {
            return 100;
        }
        return mAudioManager.getStreamMaxVolume(streamType);
    }

    @Override
    public int getStreamVolume(int streamType) {
        if (mAudioManager == null) {
            return 0;
        }
        return mAudioManager.getStreamVolume(streamType);
    }

    @Override
    public void onVideoSizeChanged(BasePlayerListener iPlayer, int width, int height) {

    }

    /**
     * @return 点击事件，过滤
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DLCorePlayer.i(TAG, "onKeyDown: " + keyCode);
        if (KeyEvent.KEYCODE_BACK == keyCode) {//返回
            onBack();
            return true;
        } else {
            if (event.getScanCode() == 226 || event.getScanCode() == 164) {
                switch (keyCode) {
                    // All four play-type keys toggle through clickPlay rather than forcing play or
                    // pause.
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK://0x4f
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        clickPlay();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        playNextMediaFile();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        playPreMediaFile();
                        break;
                }
            }
        }
        return false;
    }

    @Override
    public void onPhoneState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                pause();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                autoPlayByBack(true);
                break;
        }
    }

    @Override
    public void onSensor(int orientation) {

    }

    /**
     * Empty hook that onKeyDown calls for the back key.
     */
    protected void onBack() {

    }

    /**
     * Resumes only from PAUSED, and only when the pause was not manual.
     */
    protected void autoPlayByBack(boolean isAutoPlay) {
        DLCorePlayer.i(TAG, "autoPlayByBack onWindowFocusChanged: " + isAutoPlay + ",playerState: " + playerState + ",isManualPause: " + isManualPause);
        if (isAutoPlay && !isManualPause && PlayerConstant.PlayerStatus.STATE_PAUSED == playerState) {
            play();
        }
    }

    /**
     * 创建播放器，根据设置和媒体类型选择播放内核
     */
    public void createPlayer(PlayerItem playItem, int type) {
        mMediaType = type;
        if (playItem == null) {
            DLCorePlayer.w(TAG, "createPlayer playerItem is null~");
            return;
        }
        isDownPlaying = playItem.isLocal();//true -> local
        mPlayerItem = playItem;
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
        if (PlayerSetting.getInstance().isSystemPlayer()) {//使用系统播放器
            if (mMediaType == PlayerConstant.MediaType.AUDIO) {
                mBasePlayerType = PlayerConstant.PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO;
            } else {
                mBasePlayerType = PlayerConstant.PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO;
            }
        } else {
            if (mMediaType == PlayerConstant.MediaType.AUDIO) {
                mBasePlayerType = PlayerSetting.getInstance().getAudioPlayerType();
            } else {
                mBasePlayerType = PlayerSetting.getInstance().getVideoPlayerType();
            }
        }
        if (behaviorListener != null) {
            behaviorListener.userPlayerType(PlayerUtil.getUserPlayerType(mBasePlayerType));
        }
        mBasePlayerFactory = BasePlayerFactory.getInstance(getContext(), this, mBasePlayerType);
        mBasePlayer = mBasePlayerFactory.getBasePlayer();
        // With a state listener, the listener decides when preparation starts. Without one,
        // clickPlay runs at once through the IDLE branch into preparedMedia.
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.createPlayer(playItem, mBasePlayerType);
            if (behaviorListener != null) {
                behaviorListener.userPlayerType(PlayerUtil.getUserPlayerType(mBasePlayerType));
            }
        } else {
            clickPlay();
        }
    }


    /**
     * 使用指定的播放内核创建播放器
     */
    public void createPlayer(PlayerItem playItem, int mMediaType, int basePlayerType) {
        this.mMediaType = mMediaType;
        if (playItem == null) {
            DLCorePlayer.w(TAG, "createPlayer playerItem is null~");
            return;
        }
        isDownPlaying = playItem.isLocal();//true -> local
        mPlayerItem = playItem;
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
        mBasePlayerType = basePlayerType;
        if (behaviorListener != null) {
            behaviorListener.userPlayerType(PlayerUtil.getUserPlayerType(mBasePlayerType));
        }
        mBasePlayerFactory = BasePlayerFactory.getInstance(getContext(), this, mBasePlayerType);
        mBasePlayer = mBasePlayerFactory.getBasePlayer();
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.createPlayer(playItem, mBasePlayerType);
        } else {
            clickPlay();
        }
    }

    public PlayerTimerManager getPlayerTimerManager() {
        return playerTimerManager;
    }

    @Override
    public PlayerViewItem getPlayerViewItem() {
        return playerViewItem;
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem viewItem) {
        this.playerViewItem = viewItem;
    }

    public FrameLayout getMediaView() {
        return mMediaView;
    }

    /**
     * 设置定时关闭
     *
     * @param time      定时类型：0不定时，1、2按集数计数，30、60、90按分钟倒计时
     * @param remaining 剩余值，为-1时使用默认值
     * @return 定时类型
     */
    @Override
    public int setTimerValue(int time, long remaining) {
        setTimerType(time);
        setRemaining(remaining);
        DLCorePlayer.e(TAG, "timerValue = " + time + "remainingValue = " + remaining);
        timerType = time;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (time == 0) {
            this.remaining = TIMER_DEFAULT_REMAINING;
            return 0;
        } else if (1 == time) {
            if (remaining != TIMER_DEFAULT_REMAINING) {
                this.remaining = remaining;
            } else {
                this.remaining = 1;
            }
            return 1;
        } else if (2 == time) {
            if (remaining != TIMER_DEFAULT_REMAINING) {
                this.remaining = remaining;
            } else {
                this.remaining = 2;
            }
            return 2;
        } else if (30 == time) {
            this.remaining = 30 * 60;
        } else if (60 == time) {
            this.remaining = 60 * 60;
        } else if (90 == time) {
            this.remaining = 90 * 60;
        }
        //如果传进的是remaining 重置remaining
        if (remaining != TIMER_DEFAULT_REMAINING) {
            this.remaining = remaining;
        }
        if (playerTimerManager == null) {
            playerTimerManager = new PlayerTimerManager();
        }
        // Ticks once a second on the main thread. Each tick decrements remaining and reports it
        // through timerCallBack. When it reaches 0, the subscription is disposed, the player
        // pauses and the timer state is reset.
        playerTimerManager.startTime(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable = d;
                DLCorePlayer.e(TAG, "onSubscribe");
            }

            @Override
            public void onNext(Object value) {
                DLCorePlayer.e(TAG, "onNext" + BasePlayerController.this.remaining);
                --BasePlayerController.this.remaining;//开始倒计时数
                timerCallBack(BasePlayerController.this.remaining);
                if (BasePlayerController.this.remaining <= 0) {
                    RxJavaUtils.disposable(timerDisposable);
                    //计时器关闭，播放器暂停
                    pause();
                }
            }

            @Override
            public void onError(Throwable e) {
                RxJavaUtils.disposable(timerDisposable);
            }

            @Override
            public void onComplete() {
                RxJavaUtils.disposable(timerDisposable);
            }
        });
        return time;
    }

    /**
     * Subclasses may override it to update a display. The base version only resets the type to 0
     * and remaining to -1 once the count is at or below 0.
     */
    protected void timerCallBack(long currrentTime) {
        if (currrentTime <= 0) {
            setTimerType(0);
            setRemaining(TIMER_DEFAULT_REMAINING);
        }
    }

    public void setTimerType(int type) {
        this.timerType = type;
    }

    @Override
    public int getTimerType() {
        return timerType;
    }

    @Override
    public long getRemaining() {
        return remaining;
    }

    public void setRemaining(long remaining) {
        this.remaining = remaining;
    }

    @Override
    public boolean setMute(boolean isMute) {
        if (mBasePlayer == null) {
            DLCorePlayer.w(TAG, "setMute mBasePlayer is null, return !");
            return false;
        }
        int volume = isMute ? 0 : 1;
        DLCorePlayer.i(TAG, "setMute isMute: " + volume);
        return mBasePlayer.setVolume(volume, volume);
    }

    @Override
    public void restartTimer() {
        setTimerValue(getTimerType(), getRemaining());
    }

    @Override
    public void stopTimer() {
        if (getTimerType() == 30 || getTimerType() == 60 || getTimerType() == 90) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
        }
    }

    /**
     * The registering branch runs on every play and takes shared instances through getInstance.
     * Phone-state listening is set up only when the calling thread has a Looper. Each unregister
     * step is null-checked, so release works even if play never ran.
     */
    private void registerSystemService(boolean isRegister) {
        if (isRegister) {//添加监听
            mAudioFocusManager = AudioFocusManager.getInstance(getContext());
            mAudioFocusManager.requestAudioFocus(this);
            mAudioManager = mAudioFocusManager.getAudioManager();
            mMediaButtonReceiverComponent = new ComponentName(getContext().getPackageName(), NotificationStatusBarReceiver.class.getName());
            // The media-button receiver component is enabled before it is registered with
            // AudioManager, so headset button clicks can reach it.
            getContext().getPackageManager().setComponentEnabledSetting(mMediaButtonReceiverComponent//有耳机的点击事件
                    , PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            mAudioManager.registerMediaButtonEventReceiver(mMediaButtonReceiverComponent);
            mOrientationSensorManager = OrientationSensorManager.getInstance(getContext());
            mOrientationSensorManager.registerSensorListener(this);
            DLCorePlayer.w(TAG, "looper" + Looper.myLooper());
            if (Looper.myLooper() != null) {
                mPhoneStateManager = PhoneStateManager.getInstance(getContext());
                mPhoneStateManager.registerPhoneState(this);
            }
        } else {
            if (mAudioFocusManager != null) {
                mAudioFocusManager.releaseAudioFocus();
            }
            if (mAudioManager != null && mMediaButtonReceiverComponent != null) {
                mAudioManager.unregisterMediaButtonEventReceiver(mMediaButtonReceiverComponent);
            }
            if (mOrientationSensorManager != null) {
                mOrientationSensorManager.unregisterSensorListener();
            }
            if (mPhoneStateManager != null) {
                mPhoneStateManager.unRegisterPhoneState();
            }
        }
    }

    public void setPlayerStateListener(IPlayerStateListener playerStateListener) {
        mIPlayerStateListener = playerStateListener;
    }

    public void setPlayerItem(PlayerItem playItem) {
        mPlayerItem = playItem;
    }

    @Override
    public PlayerItem getPlayerItem() {
        return mPlayerItem;
    }

    /**
     * Uses the shared list manager singleton. Next and previous need at least two items in it.
     */
    public void setPlayerItemList(List<PlayerItem> items) {
        mPlayerListManager = PlayerListManager.getInstance();
        mPlayerListManager.setPlayerItemList(items);
    }

    /**
     * Looks up the following item without changing the current one or creating an engine.
     */
    public PlayerItem getNextMediaFile() {
        if (mPlayerListManager == null || mPlayerListManager.getPlayerItemList() == null || mPlayerListManager.getPlayerItemList().size() <= 1) {//判断是否是多播放
            return null;
        }
        if (mPlayerListManager == null) {
            DLCorePlayer.w(TAG, "playNextMediaFile mPlayerListManager is null,return!");
            return null;
        }
        return mPlayerListManager.findNextMediaFile(mPlayerItem, 2);
    }

    /**
     * 用当前播放实体重新创建播放器
     */
    public void resetPlayType() {
        if (mPlayerItem == null) {
            return;
        }
        createPlayer(mPlayerItem, mMediaType);
    }

    public boolean isManualPause() {
        return isManualPause;
    }

    public void setManualPause(boolean manualPause) {
        isManualPause = manualPause;
    }

    /**
     * 是否是播放列表中的第一个
     *
     * @return result
     */
    @Override
    public boolean isFirstPlayerItem() {
        return isFirstPlayerItem;
    }

    /**
     * 是否是播放列表中的最后一个
     */
    @Override
    public boolean isLastPlayerItem() {
        return isLastPlayerItem;
    }

    @Override
    public void release() {
        DLCorePlayer.i(TAG, "release");
        if (mBasePlayer != null) {
            mBasePlayer.release();
        }
        setStateAndMode(PlayerConstant.PlayerStatus.STATE_IDLE, playerWindowMode);
        registerSystemService(false);
        netSpeed = 0;
        setShowLastRecord(false);
        if (mPlayerListManager != null) {
            mPlayerListManager.release();
        }
        if (mBasePlayerFactory != null) {
            mBasePlayerFactory.destroy();
        }
        if (netWorkStateReceiver != null) {
            ConfigManager.getApplicationContext().unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
        if (playerTimerManager != null) {
            playerTimerManager.release();
        }
    }

    @Override
    public void stop() {
        DLCorePlayer.i(TAG, "stop");
        if (mBasePlayer != null) {
            mBasePlayer.doStop();
        }
    }

    /**
     * Lets the listener handle retries. Without one, clickPlay re-prepares when the state is ERROR
     * or COMPLETED.
     */
    public void retryPlay() {
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onRetryPlay();
        } else {
            clickPlay();
        }
    }

    public void setShowLastRecord(boolean isShowLastRecord) {
        this.isShowLastRecord = isShowLastRecord;
    }


    public boolean isShowLastRecord() {
        return this.isShowLastRecord;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }


    /**
     * 获取播放内核类型
     */
    public int getBasePlayerType() {
        return mBasePlayerType;
    }

    public IAnalyzingBehaviorListener getBehaviorListener() {
        return behaviorListener;
    }

    public void setBehaviorListener(IAnalyzingBehaviorListener behaviorListener) {
        this.behaviorListener = behaviorListener;
    }


    public void setTimingUploadFrequency(int timingUploadFrequency) {
        this.timingUploadFrequency = timingUploadFrequency;
    }

    public int getTimingUploadFrequency() {
        return timingUploadFrequency;
    }

    public boolean isDownPlaying() {
        return isDownPlaying;
    }

    @Override
    public boolean openSoftDecode() {
        return PlayerSetting.getInstance().getSoftDecode();
    }

}
