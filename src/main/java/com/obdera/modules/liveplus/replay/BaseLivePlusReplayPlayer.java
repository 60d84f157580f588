/*
 * Drives replay playback for a LivePlusVideoView. Pause, resume, start and stop record the player
 * state in a LivePlusReplayUtil and then delegate to the abstract *Real methods that a subclass
 * supplies. It also plays a supplementary segment: a "start-end" time list seeks to the start, and
 * position updates end the segment once they reach the end. Positions are read in milliseconds and
 * turned into whole seconds, falling back to the util's last position at zero. Errors retry
 * playback three times before a reusable dialog offers a manual retry.
 */
package com.obdera.modules.liveplus.replay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import app.drawableres.StringIds;

import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.liveplus.utils.ToastUtil;
import com.obdera.modules.liveplus.dialog.AccDefaultDialog;
import com.obdera.modules.liveplus.interfaces.IReplayRecordListener;
import com.obdera.modules.liveplus.interfaces.ISupplementaryPopItemListener;
import com.obdera.modules.liveplus.utils.LivePlusTimeUtil;
import com.obdera.modules.liveplus.contants.NewLiveConstants;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.video.LivePlusVideoView;

public abstract class BaseLivePlusReplayPlayer implements IReplayRecordListener, ISupplementaryPopItemListener {
    public final String TAG = getClass().getSimpleName();


    /**
     * Supplies the seek bar position that retryReplay resumes from; a value of 0 or less makes it
     * fall back to the util's last position.
     */
    public interface SeekBarInterface {
        long getSeekBarProgress();
    }

    /**
     * 播放器
     */
    protected LivePlusVideoView mPlayer;

    /**
     * 本地回放
     */
    public boolean isLocalReplay;

    public static final String TAG_HISTTORY = "historyLivePlus";

    /**
     * 播放时间间隔  默认为5秒
     */
    private final int PLAY_TIME_INTERVAL = 5 * 1000;
    private int startTime;

    private long startSysTime;
    private long startSysTimeLastDb;
    private LivePlusReplayUtil replayUtil;
    private String mVideoId;
    private String mCwareId;

    /**
     * Last position passed to onDisposePositionUpdate; it starts at 0, so an initial update of 0
     * is ignored too.
     */
    private int tmpCurrentPosition;
    /**
     * True while a supplementary segment is active; together with a non-zero endSupplementaryTime
     * it makes isSupplementary true.
     */
    private boolean isBeginTempSupplementary = false;
    private int endSupplementaryTime;
    private SeekBarInterface mSeekBarInterface;
    private String[] mSupplementaryArray;
    private String SPILT_SING = "-";
    public static final int SPEED_DAFAULT = 1;
    /**
     * One-shot flag: when set, the next mSeekTo consumes it and leaves the segment flag alone
     * instead of clearing it.
     */
    private boolean isPreparedToSeek;
    private boolean isInitSupplementary;
    private FragmentActivity context;
    /**
     * Automatic retries used since the error dialog was last dismissed; three are allowed before
     * the dialog shows.
     */
    private int retryTime;
    private String errorDialogTag = "errorDialogTag";
    private AccDefaultDialog errorDialog;

    /**
     * 当前速度
     */
    private float mCurSpeed = SPEED_DAFAULT;

    public BaseLivePlusReplayPlayer(FragmentActivity context) {
        this.context = context;
        this.mPlayer = new LivePlusVideoView(context);
        init();
    }

    protected void init() {
        replayUtil = new LivePlusReplayUtil(context);
        replayUtil.setReplayRecordListener(this);
    }

    /**
     * 配置补时
     */
    private void configSupplementaryArray(String timeList, boolean resume) {
        // Splits "A-B" on "-" so that element 0 is the start and element 1 the end, both converted
        // by LivePlusTimeUtil.getSecond; input without a second part throws, which the callers
        // catch.
        mSupplementaryArray = timeList.split(SPILT_SING);
        long startSupplementaryTime = LivePlusTimeUtil.getSecond(mSupplementaryArray[0]);

        if (isInitSupplementary) {
            LPLog.D("LiveReplayPlayer", "ssetLastPosition:" + startSupplementaryTime);
            setLastPosition(startSupplementaryTime);
            isInitSupplementary = false;
        }
        // With resume, replayUtil.setPlayerStatus gets true before the seek; intoSupplementary
        // later passes false when the segment ends.
        if (resume) {
            replayUtil.setPlayerStatus(true, this);
        }
        // The seek must come before the flag is set, because mSeekTo clears
        // isBeginTempSupplementary unless isPreparedToSeek is set.
        mSeekTo(startSupplementaryTime);
        endSupplementaryTime = LivePlusTimeUtil.getSecond(mSupplementaryArray[1]);
        isBeginTempSupplementary = true;
    }


    /**
     * seekTo
     */
    public void seekTo(long progress) {
        // A raw seek through the subclass; unlike mSeekTo it neither rebases the start time nor
        // touches the segment flags.
        setSeekTo(progress);
    }

    /**
     * 设置速度
     */
    public void mSetSpeed(float speed) {
        LPLog.D(TAG, "mSetSpeed:" + speed);
        // The playing state only changes what is logged; the speed is applied either way, then
        // remembered, and the start time is rebased at the current position.
        if (isPlaying()) {
            LPLog.I("accmobile_dlplayer", "设置倍速");
        }
        setSpeedReal(speed);
        mCurSpeed = speed;
        setStartTime();
    }

    /**
     * 暂停播放
     */
    public void mPausePlay() {
        // The state is recorded in the util before the subclass pauses; any exception is printed
        // and swallowed, as in mResumePlay and mStopPlay.
        try {
            replayUtil.setPlayerState(NewLiveConstants.STATE_PAUSED);
            LPLog.E("accmobile_dlplayer", "暂停");
            pauseReal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复播放
     */
    public void mResumePlay() {
        try {
            replayUtil.setPlayerState(NewLiveConstants.STATE_PLAYING);
            resumeReal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     */
    public void mStartPlay() {
        // Starts first and records the playing state afterwards; unlike the other controls this is
        // not wrapped in a try, so failures propagate.
        startReal();
        replayUtil.setPlayerState(NewLiveConstants.STATE_PLAYING);
    }

    /**
     * 停止播放
     */
    public void mStopPlay() {
        try {
            replayUtil.setPlayerState(NewLiveConstants.STATE_PAUSED);
            LPLog.I("accmobile_dlplayer", "停止");
            stopReal();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重试
     */
    public void retryReplay() {
        // Resume point: the seek bar progress if positive, else the util's last position if
        // positive, else 0; for example, progress 0 with last position 42 resumes at 42.
        long startSysTime = mSeekBarInterface != null ? mSeekBarInterface.getSeekBarProgress() : 0;
        if (startSysTime <= 0 && replayUtil != null && replayUtil.getLastPosition() > 0) {
            startSysTime = replayUtil.getLastPosition();
        }
        startReal();
        setLastPosition(startSysTime);
    }

    public void setPrepared(boolean prepared) {
        isPreparedToSeek = prepared;
    }

    public void setInitSupplementary(boolean initSupplementary) {
        isInitSupplementary = initSupplementary;
    }

    /**
     * 设置进度条接口
     */
    public void setSeekBarInterface(SeekBarInterface seekBarInterface) {
        mSeekBarInterface = seekBarInterface;
    }

    /**
     * 跳转到指定位置
     */
    public void mSeekTo(long startSysTime) {
        try {
            // Seeks, then captures the start time, then resolves the flags: a pending
            // isPreparedToSeek is consumed and the segment survives; otherwise this seek ends any
            // active segment.
            seekTo(startSysTime);
            setStartTime();
            LPLog.e(TAG, "mSeekTo:" + startTime);
            if (isPreparedToSeek) {
                isPreparedToSeek = false;
            } else {
                isBeginTempSupplementary = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 当前位置为0时记录进度条的进度
     */
    public void configRealPosition(SeekBar mReplaySeekBar) {
        if (mReplaySeekBar != null && getPosition() == 0) {
            LPLog.I("accmobile_dlplayer", "配置进度 : " + ms2s(mReplaySeekBar.getProgress()));
        }
    }

    /**
     * 配置
     */

    public void setTraceResult(String traceResult) {
        try {
            // Null or empty input is ignored; otherwise the segment is configured without changing
            // the util's player status.
            if (TextUtils.isEmpty(traceResult)) {
                return;
            }
            configSupplementaryArray(traceResult, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切后台的操作
     */
    public void onPagePause() {

    }

    /**
     * 释放播放器
     */
    public void onRelease() {
        destroy();
    }

    public boolean onError(Context context) {
        // Always returns false. Without a context nothing happens; without a network only a toast
        // is shown, with no error state, retry or dialog.
        if (context == null) {
            return false;
        }
        if (!NetUtil.detectAvailable(context)) {
            LPLog.E("accmobile_dlplayer", "播放错误 未连接网络");
            ToastUtil.show(context, StringIds.please_connect_net);
            return false;
        }
        replayUtil.setPlayerState(NewLiveConstants.STATE_ERROR);
        LPLog.E("accmobile_dlplayer", "播放失败");

        if (replayUtil != null) {
            configRealPosition(replayUtil.getReplaySeekBar());
        }
        //非本地回放才显示错误提示框
        if (!isLocalReplay) {
            showVideoErrorDialog();
        }
        setStartTime();
        return false;
    }

    @Override
    public void onViewClick() {

    }

    @Override
    public void onItemClick(String timeList) {
        try {
            // Same as setTraceResult except that resume is true, so
            // replayUtil.setPlayerStatus(true, this) runs before the seek.
            if (TextUtils.isEmpty(timeList)) {
                return;
            }
            configSupplementaryArray(timeList, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisposePositionUpdate(int currentPosition) {
            try {
                // Repeated positions are skipped, so the end-of-segment check runs once per
                // distinct value.
                if (tmpCurrentPosition == currentPosition) {
                    return;
                }
                intoSupplementary(currentPosition);
                tmpCurrentPosition = currentPosition;
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public abstract void startReal();

    public abstract void startReal(Surface surface);

    public abstract void pauseReal();

    public abstract void resumeReal();

    public abstract void stopReal();

    public abstract void setSpeedReal(float speed);

    public abstract void setSeekTo(long startSysTime);


    public long getCurrentPosition() {
        if (mPlayer != null) {
            // longValue() drops the fraction before scaling by 1000, so 12.7 becomes 12000;
            // getDuration does the same.
            return Float.valueOf(mPlayer.getCurrentPlayTime()).longValue() * 1000;
        }
        return 0;
    }

    public long getDuration() {
        if (mPlayer != null) {
            return Float.valueOf(mPlayer.getDuration()).longValue() * 1000;
        }
        return 0;
    }

    public long getLastPosition(long lastPosition) {
        // Positions within 5000 of the duration on either side become 0: with duration 600000,
        // 596000 returns 0 while 590000 is kept.
        if (Math.abs(getDuration() - lastPosition) <= 5 * 1000) {
            lastPosition = 0;
        }
        return lastPosition;
    }

    /**
     * 设置回放最后的位置
     *
     * @param lastPosition
     */
    public void setLastPosition(long lastPosition) {
        LPLog.D("LiveReplayPlayer", "ssetLastPosition:" + lastPosition);
        DLReplayCoreHandler.getInstance().setLastPosition(lastPosition);
    }

    /**
     * 获取视频播放时长
     *
     * @return 视频总时长
     */
    public int getPlayerDuration() {
        try {
            return ms2s(getDuration());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取当前速度
     *
     * @return
     */
    public float getCurSpeed() {
        return this.mCurSpeed;
    }

    public abstract void destroy();

    public void setStartTime() {
        startSysTime = System.currentTimeMillis();
        startTime = getPosition();
        LPLog.D(TAG, "setStartTime:" + startTime);
    }

    /**
     * 当前位置为0时，使用上次记录的位置
     *
     * @return 当前播放的时间
     */
    private int getPosition() {
        try {
            // The position divided by 1000; when that is 0 and the util has a positive last
            // position, that value is cast to int and used instead.
            int postion = ms2s(getCurrentPosition());
            LPLog.D(TAG, "getPosition  poosition:" + postion);
            if (postion == 0 && replayUtil != null && replayUtil.getLastPosition() > 0) {
                postion = (int) replayUtil.getLastPosition();
                LPLog.D(TAG, "getPosition  getLastPostion:" + postion);
            }
            return postion;
        } catch (Exception e) {
            return 0;
        }
    }


    private int ms2s(long ms) {
        // Integer division truncates: 1999 gives 1, and any value under 1000 gives 0.
        return (int) (ms / 1000);
    }

    public LivePlusReplayUtil getReplayUtil(){
        return replayUtil;
    }

    public LivePlusVideoView getReplayVideoView(){
        return mPlayer;
    }

    private boolean isSupplementary() {
        return isBeginTempSupplementary && endSupplementaryTime != 0;
    }

    /**
     * 进入补课
     *
     * @param currentPosition
     */
    private void intoSupplementary(int currentPosition) {
        // Ends the segment once a position reaches or passes its end, so end 600 ends on the
        // update of 600; without a util, the state is kept and checked again on the next update.
        if (isSupplementary() && currentPosition >= endSupplementaryTime) {
            if (replayUtil != null) {
                replayUtil.setPlayerStatus(false, this);
                isBeginTempSupplementary = false;
                endSupplementaryTime = 0;
            }
        }
    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    public int getVideoWidth() {
        return mPlayer != null ? mPlayer.getWidth() : 0;
    }

    public int getVideoHeight() {
        return mPlayer != null ? mPlayer.getHeight() : 0;
    }

    private void showVideoErrorDialog() {
        // 先自动重试3次，之后才弹出错误提示框
        if (retryTime < 3) {
            retryTime++;
            retryReplay();
        } else {
            // The dialog is built once and reused; its button dismisses and retries, and every
            // dismissal resets retryTime so that later failures again retry three times first.
            if (errorDialog == null && context!=null) {
                errorDialog = new AccDefaultDialog(context, errorDialogTag, context.getSupportFragmentManager());
                errorDialog.setTitleVisibile(false, false);
                errorDialog.setContent(context.getString(StringIds.live_error_content));
                errorDialog.setShowOnlyButton();
                errorDialog.setOnlyOneButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        errorDialog.dismiss();
                        LPLog.I("accmobile_dlplayer", "用户点击重试播放视屏");
                        retryReplay();
                    }
                });
                errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        retryTime = 0;
                    }
                });

            }
            if (!errorDialog.isShow()) {
                errorDialog.show();
            }
        }
    }
}
