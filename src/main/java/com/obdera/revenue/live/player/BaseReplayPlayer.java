/*
 * Wraps a DWReplayPlayer and adds the behaviour replay players share: play state bookkeeping, seek
 * and speed changes, error handling with automatic retries, and a progress tick limited to one per
 * second. Subclasses supply the engine calls through pausePlayer, startPlayer, stopPlayer and
 * applySpeed. Around each call, this class keeps the ReplayPlayerController's play state and the
 * startTime snapshot in step. Player errors arrive in onError, which for non-local replays retries
 * three times silently before showing a dialog. The tick starts when setPreparedListener is called
 * and runs until disposeUpdate; player positions are milliseconds while startTime is seconds.
 */
package com.obdera.revenue.live.player;

import android.content.DialogInterface;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.live.ReplayPlayerController;
import com.obdera.revenue.live.ThrottleTimer;
import com.obdera.revenue.live.callback.DisposePositionListener;
import com.obdera.revenue.live.callback.PlayerEventListener;
import com.obdera.revenue.newliving.entity.RePlayRecordDataInfo;
import com.obdera.revenue.newliving.weight.ConfirmDialog;
import com.obdera.revenue.phone.ui.ModelApplication;

import app.log.Logger2;
import app.log.TagLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class BaseReplayPlayer implements IMediaPlayer.OnErrorListener, DisposePositionListener {
    /**
     * Uses the runtime subclass name, so log lines name LiveReplayPlayer rather than this base
     * class.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Fragment tag under which the retry dialog is shown.
     */
    private String dialogTag = "errorDialogTag";
    /**
     * Last rate passed to setSpeed2; starts at normal speed and is what getSpeed returns.
     */
    private float speed = 1.0f;
    protected DWReplayPlayer player;
    /**
     * Set by subclasses; when true, onError skips the retry path entirely.
     */
    protected boolean localReplay = false;
    private PlayerEventListener eventListener;
    private ReplayPlayerController playerController;
    /**
     * Playback position in whole seconds. It is refreshed after starts, seeks, speed changes,
     * errors and each network-connected tick.
     */
    private int startTime;
    private int lastDisposePosition;
    /**
     * One-shot flag that the next seekTo call clears.
     */
    private boolean skipSeek;
    private String videoId;
    private String cwareId;
    private ProgressProvider progressProvider;
    /**
     * Silent retries made since the retry dialog was last dismissed; showRetryDialog stops
     * retrying silently once it reaches 3.
     */
    private int retryCount;
    /**
     * Built lazily on the first retry past the silent limit, then reused.
     */
    private ConfirmDialog retryDialog;
    private FragmentActivity activity;
    private ThrottleTimer tickTimer;
    /**
     * Subscription of the progress tick; when it is non-null and not disposed, a tick is running.
     */
    private Disposable updateDisposable;


    public BaseReplayPlayer(FragmentActivity activity) {
        this.activity = activity;
        // The player exists before init runs and is what every null-guarded accessor below reads.
        // This object is its error listener.
        player = new DWReplayPlayer(activity);
        player.setOnErrorListener(this);
        init();
    }

    public void startUpdateRecordInfo() {
        // Prevents a second subscription, so at most one tick stream exists; a repeat call only
        // logs.
        if (updateDisposable != null && !updateDisposable.isDisposed()) {
            DLRecord.w(tag, "startUpdateRecordInfo: minuteDisposable is not disposed yet");
            return;
        }
        // throttle(1000 ms) limits how often ticks reach onNext. Each tick refreshes startTime and
        // reports progress.
        tickTimer.throttle(1000L, TimeUnit.MILLISECONDS).subscribe(new Observer<Long>() {

            @Override
            public void onNext(Long tick) {
                // While offline, ticks are ignored, so neither startTime nor onProgress advances.
                if (NetUtil.detectAvailable(ModelApplication.getAppContext())) {
                    setStartTime();
                    if(eventListener != null){
                        // Reports raw millisecond position and duration from the player.
                        eventListener.onProgress(getCurrentPosition(),getDuration());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Disposing on a stream error lets a later startUpdateRecordInfo call pass the
                // guard and subscribe again.
                RxJavaUtils.disposable(updateDisposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored before any tick arrives, so the guard above and disposeUpdate can see the
                // running subscription.
                updateDisposable = d;
            }
        });
    }


    /**
     * Returns the player position in whole seconds. If the player reports 0, it falls back to the
     * controller's position when that is positive. E.g. player 0 ms and controller 65400 ms gives
     * 65. Any exception gives 0.
     */
    private int getPosition() {
        try {
            int position = toSeconds(getCurrentPosition());
            Logger2.debug(tag, "getPosition  poosition:" + position);
            if (position == 0) {
                if (playerController != null && playerController.getCurrentPosition() > 0) {
                    position = toSeconds(playerController.getCurrentPosition());
                    Logger2.debug(tag, "getPosition  getLastPostion:" + position);
                }
            }
            return position;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showRetryDialog() {
        // The first three calls retry silently with sendEvent false; from the fourth call on, the
        // dialog is shown instead.
        if (retryCount < 3) {
            retryCount++;
            retryReplay(false);
            return;
        }
        if (retryDialog == null) {
            if (activity != null) {
                retryDialog = new ConfirmDialog(dialogTag, activity.getSupportFragmentManager());

                // Both the title and the close control are hidden, so the single button or a
                // dismiss is the only way out.
                retryDialog.setTitleAndCloseVisible(false, false);

                retryDialog.setContent(activity.getString(R.string.net_error_tip));
                retryDialog.enableSingleButton();
                retryDialog.setSingleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        retryDialog.dismiss();
                        Logger2.info("accmobile_dlplayer", "用户点击重试播放视屏");
                        // A user-requested retry passes true, asking the replay to update its
                        // stream, unlike the silent retries.
                        retryReplay(true);
                    }
                });

                retryDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Any dismissal, including the one from the button, resets the count and
                        // restores three silent retries.
                        retryCount = 0;
                    }
                });
            }
        }
        // Shown only if not already visible, so repeated errors do not stack dialogs.
        if (!retryDialog.isShow()) {
            retryDialog.show();
        }

    }

    /**
     * 暂停
     */
    public void mPausePlay() {
        // The controller is set to state 3 before the engine call, and any exception is caught and
        // printed, so pausing never throws to the caller.
        try {
            playerController.setPlayState(3);
            Logger2.error("accmobile_dlplayer", "暂停");
            TagLogger.debug("historyCC", " mPausePlay  ");
            pausePlayer();
            if (eventListener != null) {
                eventListener.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public abstract void pausePlayer();

    /**
     * Unlike pause, the state update to 2 and the startTime snapshot sit outside the try, so they
     * run even if startPlayer throws.
     */
    public void mStartPlay() {
        Logger2.debug(tag, "mStartPlay:" + getPosition());
        try {
            TagLogger.debug("historyCC", "mStartPlay");
            Logger2.info("accmobile_dlplayer", "播放,不保存记录");
            startPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playerController.setPlayState(2);
        setStartTime();
    }

    public abstract void startPlayer();

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Stop uses the same state 3 as pause and does not notify the event listener or end the
        // tick.
        try {
            playerController.setPlayState(3);
            Logger2.info("accmobile_dlplayer", "停止");
            stopPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void stopPlayer();

    /**
     * Ends the progress tick; startUpdateRecordInfo can start a new one afterwards.
     */
    public void disposeUpdate() {
        RxJavaUtils.disposable(updateDisposable);
    }

    /**
     * 以当前播放位置（秒）作为开始时间
     */
    public void setStartTime() {
        startTime = getPosition();
        Logger2.debug(tag, "setStartTime:" + startTime);
        TagLogger.debug("historyCC", "setStartTime:" + startTime);
    }

    @Override
    public void onDisposePositionUpdate(int pos) {
        try {
            if (lastDisposePosition == pos) {
                return;
            }
            lastDisposePosition = pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Logs both codes and whether the replay is local.
        String format = "播放错误 IMediaPlayer onError:" + what + "  i1:" + extra + "  isLocalReplay:" + localReplay;
        TagLogger.debug("historyCC", format);
        Logger2.error("accmobile_dlplayer", format);

        boolean isNetAvailable = NetUtil.detectAvailable(ModelApplication.getAppContext());
        // Without network, only a toast is shown, and play state, retry count and startTime stay
        // unchanged.
        if (!isNetAvailable) {
            Logger2.error("accmobile_dlplayer", "播放错误 未连接网络");
            MyToast.show(ModelApplication.getAppContext(), R.string.some_error);
            return false;
        }
        // With network, the controller is marked -1, the listener gets extra as text, non-local
        // replays retry or show the dialog, and startTime is re-read.
        playerController.setPlayState(-1);
        Logger2.error("accmobile_dlplayer", "播放失败");
        if (playerController != null) {
            seekBySeekBar(playerController.getProgressBar());
        }
        if (eventListener != null) {
            eventListener.onError(what, "" + extra);
        }
        if (!localReplay) {
            showRetryDialog();
        }
        setStartTime();
        return false;
    }

    /**
     * 设置跳过seek
     *
     * @param skip
     */
    public void setSkipSeek(boolean skip) {
        skipSeek = skip;
    }


    protected void init() {
        // Runs from the constructor, so the controller and timer exist before any caller can use
        // this object.
        playerController = new ReplayPlayerController(activity);
        playerController.setPositionListener(this);
        // The ids are read from the shared RePlayRecordDataInfo once, so they are whatever it held
        // when this player was built.
        cwareId = RePlayRecordDataInfo.getInstances().getCwareID();
        videoId = RePlayRecordDataInfo.getInstances().getVideoID();
        TagLogger.debug("historyCC", " BaseDWReplayPlayer init mCwareId:" + cwareId + "   mVideoId:" + videoId);
        tickTimer = new ThrottleTimer();
    }


    public void setLastPosition2(long seconds) {
        Logger2.debug("LiveReplayPlayer", "ssetLastPosition:" + seconds);
        // Goes to the DWLiveReplay singleton, not to this object's player.
        DWLiveReplay.getInstance().setLastPosition(seconds);
    }

    /**
     * Integer division truncates, e.g. 1999 ms gives 1 second.
     */
    private int toSeconds(long milliSecond) {
        return (int) (milliSecond / 1000);
    }

    /**
     * Returns 0 when there is no player, as do the other reads below.
     */
    public long getDuration() {
        long result = 0;
        if (player != null) {
            result = player.getDuration();
        }
        return result;
    }

    public boolean isPlaying() {
        boolean result = false;
        if (player != null) {
            result = player.isPlaying();
        }
        return result;
    }


    public long getCurrentPosition() {
        long result = 0;
        if (player != null) {
            result = player.getCurrentPosition();
        }
        return result;
    }

    public void setEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }


    public ReplayPlayerController getPlayRecord() {
        return playerController;
    }

    /**
     * 播放器seek回放位置
     *
     * @param seconds
     */
    public void seekTo(long seconds) {
        // The value goes unchanged to seekPlayer, and startTime is then re-read from the player
        // after the seek.
        try {
            seekPlayer(seconds);
            setStartTime();
            Logger2.printError(tag, "mSeekTo:" + startTime);
            TagLogger.debug("historyCC", " mSeekTo currentPosition:" + seconds + " startTime:" + startTime);
            if (skipSeek) {
                skipSeek = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The event listener receives the same value cast to int.
     */
    public void seekPlayer(long mills) {
        if (player != null) {
            player.seekTo(mills);
        }
        if (eventListener != null) {
            eventListener.onSeekTo((int) mills);
        }
    }


    public abstract void applySpeed(float speedRate);

    public void setSpeed2(float speedRate) {
        // Order of steps: persist the rate to RePlayRecordDataInfo, apply it to the engine, store
        // it locally, snapshot the position, then notify the listener.
        Logger2.debug(tag, "mSetSpeed:" + speedRate);
        TagLogger.debug("historyCC", "mSetSpeed:" + speedRate);
        RePlayRecordDataInfo.getInstances().setSpeed(speedRate);
        applySpeed(speedRate);
        speed = speedRate;
        setStartTime();
        if (eventListener != null) {
            eventListener.onSpeedChanged(speed);
        }
    }

    public void seekBySeekBar(SeekBar seekBar) {
        if (seekBar != null) {
            int currentPosition = getPosition();
            if (currentPosition == 0) {
                int seekBarProgress = toSeconds(seekBar.getProgress());
            }

        }
    }

    /**
     * 重试播放
     *
     * @param sendEvent 是否更新流
     */
    public void retryReplay(boolean sendEvent) {
        // Nothing happens when DWLiveReplay.getInstance returns null.
        DWLiveReplay instance = DWLiveReplay.getInstance();
        if (instance != null) {
            long duration = 0L;
            // The resume position comes from the ProgressProvider first; if that is absent or not
            // positive, the controller's positive position is used, otherwise 0. E.g. provider 0
            // and controller 30000 resume from 30000.
            if (progressProvider != null) {
                duration = progressProvider.getSeekBarProgress();
            }
            if (duration <= 0) {
                if (playerController != null && playerController.getCurrentPosition() > 0) {
                    duration = playerController.getCurrentPosition();
                }
            }
            Logger2.info("accmobile_dlplayer", "重试播放 retryReplay time:" + duration + " updateStream " + sendEvent);
            instance.retryReplay(duration, sendEvent);
        }

    }


    public float getSpeed() {
        return speed;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (listener != null && player != null) {
            player.setOnPreparedListener(listener);
        }
        // Starts the progress tick even when the listener is null; the guard in
        // startUpdateRecordInfo stops repeated calls from starting a second tick.
        startUpdateRecordInfo();
    }

    public void setInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (listener != null && player != null) {
            player.setOnInfoListener(listener);
        }
    }

    public void setVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (listener != null && player != null) {
            player.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        if (listener != null && player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void setSurface(Surface surface) {
        if (player != null) {
            // Hands the new surface to the player through updateSurface.
            player.updateSurface(surface);
        }
    }

    public void setBufferingListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        if (player == null || listener == null) {
            return;
        }
        player.setOnBufferingUpdateListener(listener);
    }


    /**
     * Supplies the seek bar position that retryReplay tries first; a value of 0 or less makes it
     * fall back to the controller.
     */
    public interface ProgressProvider {
        long getSeekBarProgress();
    }

    public void setProgressProvider(ProgressProvider progressProvider) {
        this.progressProvider = progressProvider;
    }
}
