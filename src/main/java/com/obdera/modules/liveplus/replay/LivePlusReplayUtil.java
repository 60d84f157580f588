/*
 * Bound to one Activity, this helper sizes the replay player container, steps playback speed
 * through a sorted speed array, toggles the lock-screen controls, and keeps a seek bar and time
 * labels in step with the player. configPlayerWeight hands over the seek bar and labels that the
 * timer task, setDurationTextView and setUpdateCurrentTime write to, so it has to run before them.
 * startTimerTask polls the player once a second on the Timer's thread and posts the results to the
 * UI thread. Each progress update stores the position in seconds and forwards it to the record
 * listener. The constructor registers the instance with EventBus and onRelease unregisters it, so
 * each instance needs onRelease when its screen goes away.
 */
package com.obdera.modules.liveplus.replay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.drawableres.DrawableRes;

import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.liveplus.base.dialog.BrightnessDialog;
import com.obdera.liveplus.base.dialog.VolumeDialog;
import com.obdera.modules.liveplus.dialog.AccDefaultDialog;
import com.obdera.modules.liveplus.dialog.LiveProgressDialog;
import com.obdera.modules.liveplus.interfaces.IReplayRecordListener;
import com.obdera.modules.liveplus.utils.AppUtil;
import com.obdera.modules.liveplus.utils.LivePlusTimeUtil;
import com.obdera.revenue.newliving.weight.DLPlayerLoadingView;
import com.obdera.modules.liveplus.contants.NewLiveConstants;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.util.DateTimeUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

/**
 * 录播预览工具类
 *记录播放进度
 * 刷新进度条公共样式
 */
public class LivePlusReplayUtil {
    private final String TAG = "LivePlusReplayUtil";

    /**
     * Kept as an Activity rather than a plain Context because setUpdateCurrentTime needs
     * runOnUiThread; it is also the context for the lazily built dialogs and for getSystemService.
     */
    private Activity context;

    private AccDefaultDialog defaultDialog;

    /**
     * 记录最后一次播放的点
     */
    private long lastPosition;


    /**
     * The three gesture dialogs are created on their first show call and then reused; a dismiss
     * call before any show does nothing.
     */
    protected BrightnessDialog mBrightnessDialog;
    protected VolumeDialog mVolumeDialog;
    private LiveProgressDialog mProgressDialog;

    /**
     * Only set by registerSystemService(true) and cleared again by registerSystemService(false),
     * so it is null until then.
     */
    protected AudioManager mAudioManager;


    /**
     * 外部传入的播放窗口模式
     */
    protected int playerWindowMode = NewLiveConstants.MODE_TINY_WINDOW;
    /**
     * 锁屏状态
     */
    protected boolean isLockScreen = false;

    /**
     * 播放器状态
     */
    protected int playerState = NewLiveConstants.STATE_IDLE;


    /**
     * 大小窗 是否左右滑动改变进度
     */
    private boolean isTinyGesture = false;

    /**
     * densityDpi / 160 is the scale against a 160 dpi baseline, and the added 0.5 rounds positive
     * results to the nearest pixel, e.g. 10 dp at 480 dpi gives 10 * 3 + 0.5 = 30.5, truncated to
     * 30.
     */
    public static int dp2px(Context context, float dpValue) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();//屏幕的密度信息

        return (int) (dpValue * (dm.densityDpi / 160f) + 0.5f);//densityDpi屏幕的像素密度
    }

    public LivePlusReplayUtil(Activity context) {
        this.context = context;
        // From here EventBus keeps a reference to this instance until onRelease unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 按视频宽高计算竖屏播放区域大小
     */
    public RelativeLayout.LayoutParams getPortraitVideoSizeParams(WindowManager wm, BaseLivePlusReplayPlayer mPlayer, Context mContext) {
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        int mScreenHeight = wm.getDefaultDisplay().getHeight();

        int mVideoWidth = mPlayer.getVideoWidth();
        int mVideoHeight = mPlayer.getVideoHeight();
        // In portrait only a third of the screen height is offered to the video, e.g. 1920 becomes
        // 640.
        if (isPortraitFlag(mContext)) {
            mScreenHeight = mScreenHeight / 3;
        }
        // Before the player knows its video size it reports 0, so a 600x400 (3:2) size is assumed
        // instead.
        mVideoWidth = mVideoWidth == 0 ? 600 : mVideoWidth;
        mVideoHeight = mVideoHeight == 0 ? 400 : mVideoHeight;


        int width;
        double high;

        // A video that fits on both axes is scaled up by the smaller ratio so it fills one side
        // and keeps its aspect, e.g. 600x400 in 1080x640 gives ratios 1.8 and 1.6, so 960x640.
        if (mVideoWidth <= mScreenWidth && mVideoHeight <= mScreenHeight) {
            //视频长宽 都小于手机长宽
            float widthRatio = (float) mScreenWidth / mVideoWidth;
            float heightRatio = (float) mScreenHeight / mVideoHeight;
            float ratioMin = Math.min(widthRatio, heightRatio);
            width = (int) Math.ceil((float) mVideoWidth * ratioMin);
            high = Math.ceil((float) mVideoHeight * ratioMin);


        } else {
            // Otherwise it is shrunk by the larger ratio, e.g. 1920x1080 in 1080x640 gives ratios
            // about 1.78 and 1.69, so about 1080x608; this also covers a video wider but not
            // taller than the area.
            float widthRatio = (float) mVideoWidth / mScreenWidth;
            float heightRatio = (float) mVideoHeight / mScreenHeight;
            float ratioMax = Math.max(widthRatio, heightRatio);
            width = (int) Math.ceil((float) mVideoWidth / ratioMax);
            high = Math.ceil((float) mVideoHeight / ratioMax);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, (int) high);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;

    }


    /**
     * Reads the current level from DLReplayCoreHandler, applies the next level and updates the
     * label unless the current level is already at the end of the array, in which case only a
     * toast is shown. At a limit the returned value equals that end value, e.g. 2.0 pressed faster
     * returns 2.0. Without a player the current level is returned unchanged.
     */
    public float changePlaySpeed(BaseLivePlusReplayPlayer player, TextView play_speed, Context context, boolean isPlusSpeed) {
        if (player == null) {
            return DLReplayCoreHandler.getInstance().getSpeedLevel();
        }
        float nowSpeedLevel = DLReplayCoreHandler.getInstance().getSpeedLevel();
        float nextSpeedLevel = getNextSpeed(nowSpeedLevel, isPlusSpeed);
        if (!isSpeedLimit(nowSpeedLevel, isPlusSpeed)) {
            player.mSetSpeed(nextSpeedLevel);
            play_speed.setText(nextSpeedLevel + "倍速");
        } else {
            if (isPlusSpeed) {
                AppUtil.centerToast(context, "已经最快了");
            } else {
                AppUtil.centerToast(context, "已经最慢了");
            }
        }
        return nextSpeedLevel;
    }

    /**
     * 默认支持的播放速度
     */
    private float[] mDefaultSpeedArray = new float[]{0.8f, 1.0f, 1.2f, 1.4f, 1.6f, 1.8f, 2.0f};

    /**
     * Going faster, it returns the first entry above speed, or the last entry if none is; going
     * slower, it returns the last entry below speed, or the first entry. With the default array,
     * 1.1 gives 1.2 faster and 1.0 slower, and 2.0 faster stays 2.0. Any exception yields 1.0.
     */
    public float getNextSpeed(float speed, boolean faster) {
        try {
            // The supported array wins only when it is non-empty; setSupportSpeedLevel has already
            // sorted it.
            float[] tmepArray = mSupportSpeedArray != null && mSupportSpeedArray.length != 0 ? mSupportSpeedArray : mDefaultSpeedArray;
            int length = tmepArray.length;
            float nextSpeed = 1.0f;
            if (faster) {
                for (int i = 0; i < length; ++i) {
                    if (tmepArray[i] > speed || i == length - 1) {
                        nextSpeed = tmepArray[i];
                        break;
                    }
                    if (tmepArray[i] == speed) {
                        nextSpeed = tmepArray[i];
                    }
                }
            }
            if (!faster) {
                for (int i = length - 1; i >= 0; --i) {
                    if (tmepArray[i] < speed || i == 0) {
                        nextSpeed = tmepArray[i];
                        break;
                    }
                    if (tmepArray[i] == speed) {
                        nextSpeed = tmepArray[i];
                    }
                }
            }
            return nextSpeed;
        } catch (Exception e) {
            return 1.0f;
        }
    }

    public void clickLockScreen(Context context, ImageView ivPortraitLock, ImageView ivLock, LinearLayout portraitBottomLayout, LinearLayout bottomLayout) {
        isLockScreen = !isLockScreen;
        updateLockView(context, ivPortraitLock, ivLock, portraitBottomLayout, bottomLayout);
    }

    /**
     * In portrait the lock state is ignored: the landscape lock icon is hidden and every other
     * control is shown. In landscape the lock icon stays visible with an image that matches the
     * state, while the portrait lock icon and both bottom bars are hidden while locked.
     */
    public void updateLockView(Context context, ImageView ivPortraitLock, ImageView ivLock, LinearLayout portraitBottomLayout, LinearLayout bottomLayout) {
        if (isPortraitFlag(context)) {
            ivLock.setVisibility(View.GONE);
            ivPortraitLock.setVisibility(View.VISIBLE);
            portraitBottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.VISIBLE);
            ivPortraitLock.setVisibility(isLockScreen ? View.GONE : View.VISIBLE);
            ivLock.setImageResource(isLockScreen ? DrawableRes.dlplayer_video_lock_selector : DrawableRes.dlplayer_video_unlock_selector);
            portraitBottomLayout.setVisibility(isLockScreen ? View.GONE : View.VISIBLE);
            bottomLayout.setVisibility(isLockScreen ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Null until configPlayerWeight supplies them; the timer task, setDurationTextView and
     * setUpdateCurrentTime use them without null checks.
     */
    private ImageView ivPlayIcon;
    private TextView tvNowTime, tvAllTime;


    public void configPlayerTime(TextView tv, TextView tv1, long now, long duration) {
        setReplayTime(tv, now);
        setReplayTime(tv1, duration);
    }

    /**
     * Must run before startTimerTask, setDurationTextView or setUpdateCurrentTime, which
     * dereference these views.
     */
    public void configPlayerWeight(SeekBar seekBar, TextView tv_now, TextView tv_all, ImageView iv_playstatus) {
        replaySeekBar = seekBar;
        tvNowTime = tv_now;
        tvAllTime = tv_all;
        ivPlayIcon = iv_playstatus;
    }

    /**
     * A double tap inverts the current state: playing pauses, paused resumes.
     */
    public void dobuleClick(BaseLivePlusReplayPlayer mPlayer) {
        if (mPlayer != null) {
            setPlayerStatus(!mPlayer.isPlaying(), mPlayer);
            LPLog.D(TAG, "双击屏幕");
        }
    }

    /**
     * Portrait height is width * 80 / 110, e.g. 1080 wide gives about 785; in landscape the full
     * display size is used.
     */
    public RelativeLayout.LayoutParams initSamllPlayerContainerSize(WindowManager mWindowManager, Context mContext) {
        float defaultWidth = mWindowManager.getDefaultDisplay().getWidth();
        float defHeight = mWindowManager.getDefaultDisplay().getHeight();
        if (isPortraitFlag(mContext)) {
            defHeight = defaultWidth / 110 * 80;
        }
        RelativeLayout.LayoutParams mLayout = new RelativeLayout.LayoutParams((int) defaultWidth, (int) defHeight);
        mLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        return mLayout;
    }

    /**
     * Portrait height is width * 220 / 370, e.g. 1080 wide gives about 642; in landscape the full
     * display size is used.
     */
    public RelativeLayout.LayoutParams initBigPlayerContainerSize(WindowManager mWindowManager, Context mContext) {
        float defaultWidth = mWindowManager.getDefaultDisplay().getWidth();
        float defHeight = mWindowManager.getDefaultDisplay().getHeight();
        if (isPortraitFlag(mContext)) {
            defHeight = defaultWidth / 370 * 220;
        }
        RelativeLayout.LayoutParams mLayout = new RelativeLayout.LayoutParams((int) defaultWidth, (int) defHeight);
        mLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        return mLayout;
    }


    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    /**
     * 设置小窗手势的状态及播放窗口模式
     */
    public void setTinyGesture(boolean isTinyGesture, int playerWindowMode) {
        this.isTinyGesture = isTinyGesture;
        this.playerWindowMode = playerWindowMode;
    }

    public boolean isResponseGesture() {
        // Gestures are answered only when the screen is unlocked and either tiny-window gestures
        // are on or the window is full; e.g. a tiny window with isTinyGesture false returns false.
        return !(!isTinyGesture & playerWindowMode != NewLiveConstants.MODE_FULL_WINDOW) && !isLockScreen;
    }

    public boolean isPortraitFlag(Context mContext) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isReadyTouch() {
        // Touch is accepted only once the player has left the idle and preparing states and is not
        // in error; playerState comes from setPlayerState.
        return playerState != NewLiveConstants.STATE_IDLE & playerState != NewLiveConstants.STATE_PREPARING & playerState != NewLiveConstants.STATE_ERROR;
    }

    public int getNowTime() {
        if (replaySeekBar != null) {
            // The progress is in seconds, as written by setUpdateCurrentTime.
            return (int) replaySeekBar.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * Only the latest scheduled task is kept, so stopTimerTask can cancel the previous one before
     * a new one starts.
     */
    private TimerTask timerTask;

    public void startTimerTask(final BaseLivePlusReplayPlayer mPlayer, Timer mTimer) {
        if (mPlayer == null || mTimer == null) {
            LPLog.E(TAG, "startTimerTask   player:" + mPlayer + "    timer:" + mTimer);
            return;
        }
        // Cancels any earlier task first, so two tasks never update the bar at once.
        stopTimerTask();
        mTimer.schedule(timerTask = new TimerTask() {

            @Override
            public void run() {
                if (mPlayer != null) {
                    // When the player has stopped within 500 ms of the end, the full duration is
                    // reported so the bar reaches its end, e.g. duration 60000 and position 59700
                    // while paused gives 60 s.
                    if (!mPlayer.isPlaying() && mPlayer.getDuration() - mPlayer.getCurrentPosition() < 500) {
                        setUpdateCurrentTime(mPlayer.getDuration());
                    } else {
                        setUpdateCurrentTime(mPlayer.getCurrentPosition());
                    }
                    // Compared on the Timer's thread, and the icon change is posted to the view's
                    // UI thread only when it differs from the current play state.
                    if (mPlayer.isPlaying() != ivPlayIcon.isSelected()) {
                        ivPlayIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                ivPlayIcon.setSelected(mPlayer.isPlaying());
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }

    /**
     * Stops future runs of the current task; calling it again or before any start is harmless.
     */
    public void stopTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public PowerManager getPowerManager() {
        return mPowerManager;
    }

    protected PowerManager mPowerManager;


    /**
     * Returns true in every case, so the result carries no success information.
     */
    public boolean showProgressDialog(final RelativeLayout mLayout, final SeekBar
            mSeekBar, final int newPosition, final int duration, final int seekTimePosition) {
        if (mProgressDialog == null) {
            mProgressDialog = new LiveProgressDialog(context);
        }
        mProgressDialog.show(mLayout, mSeekBar, newPosition, duration, seekTimePosition);
        return true;
    }

    public boolean showBrightnessDialog(int Position, int threshold) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = new BrightnessDialog(context);
        }
        mBrightnessDialog.show(Position, threshold);
        return true;
    }

    public boolean showVolumeDialog(final int mGestureDownVolume, final int threshold) {
        if (mVolumeDialog == null) {
            mVolumeDialog = new VolumeDialog(context);
        }
        mVolumeDialog.show(mGestureDownVolume, threshold);
        return true;
    }

    public boolean dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        return true;
    }

    public boolean dismissVolumeDialog() {
        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
        }
        return true;
    }

    public boolean dismissBrightnessDialog() {
        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
        }
        return true;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    private IReplayRecordListener replayRecordListener;

    /**
     * Receives seconds from setUpdateCurrentTime; the listener gets the value narrowed to int.
     */
    public void setLastPosition(long timeValue) {
        lastPosition = timeValue;
        if (replayRecordListener != null) {
            replayRecordListener.onDisposePositionUpdate((int) timeValue);
        }
    }

    /**
     * bufferPercent is taken as a share of the bar's maximum, e.g. max 125 and 40 percent gives a
     * secondary progress of 50.
     */
    public void setBufferPercent(long bufferPercent) {
        if (replaySeekBar == null) {
            return;
        }
        double max = replaySeekBar.getMax();
        double percent = bufferPercent;
        double bufferProcess = max * percent / 100;
        replaySeekBar.setSecondaryProgress((int) bufferProcess);

    }

    /**
     * bufferType 1 drives pb and hides pb2; any other value drives pb2 and hides pb. If the chosen
     * view is null nothing changes, not even the other view.
     */
    public void onBuffering(DLPlayerLoadingView pb, DLPlayerLoadingView pb2, boolean isBuffering, int bufferType) {
        if (bufferType == 1) {
            if (pb != null) {
                if (pb2 != null) {
                    pb2.setVisibility(View.GONE);
                }
                pb.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
            }
        } else {
            if (pb2 != null) {
                if (pb != null) {
                    pb.setVisibility(View.GONE);
                }
                pb2.setVisibility(isBuffering ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public void setDurationTextView(long duration) {
        // Drops the sub-second part: 125678 ms becomes 125000 before it is shown; the bar maximum
        // is in seconds (125), as the progress. Needs configPlayerWeight to have supplied the views.
        duration = (duration / 1000);
        duration = duration * 1000;
        tvAllTime.setText(LivePlusTimeUtil.DataFormat(duration));
        replaySeekBar.setMax((int) (duration / 1000));
    }

    /**
     * true resumes and false pauses; with a null player only the log line runs.
     */
    public void setPlayerStatus(boolean status, BaseLivePlusReplayPlayer mPlayer) {
        if (mPlayer != null) {
            if (status) {
                mPlayer.mResumePlay();
            } else {
                mPlayer.mPausePlay();
            }
        }
        LPLog.D(TAG, "setPlayerStatus " + status);
    }

    public void setSupportSpeedLevel(float[] array) {
        if (array != null) {
            // Sorts the caller's array in place; null, like an empty array, makes the default
            // speeds apply again.
            Arrays.sort(array);
        }
        mSupportSpeedArray = array;
    }

    private float[] mSupportSpeedArray;

    /**
     * Checks against the ends of the sorted array, e.g. with the defaults 2.0 going faster or 0.8
     * going slower is a limit.
     */
    public boolean isSpeedLimit(float speedLevel, boolean isPlus) {
        float[] tmepArray = (mSupportSpeedArray == null || mSupportSpeedArray.length == 0) ? mDefaultSpeedArray : mSupportSpeedArray;
        float max = tmepArray[tmepArray.length - 1];
        float min = tmepArray[0];
        if (isPlus && speedLevel >= max) {
            return true;
        } else if (!isPlus && speedLevel <= min) {
            return true;
        }
        return false;

    }

    public RelativeLayout.LayoutParams getLayoutParamsSize(WindowManager wm, Context mContext) {
        // Builds a fixed 3:2 box whose height is the display height, or a third of it in portrait,
        // e.g. 1920 tall gives 960x640.
        double ratio = 1.5;
        int mScreenWidth = wm.getDefaultDisplay().getWidth();
        int mScreenHeight = wm.getDefaultDisplay().getHeight();

        if (isPortraitFlag(mContext)) {
            mScreenHeight = mScreenHeight / 3;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (mScreenHeight * ratio), mScreenHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return lp;

    }

    private SeekBar replaySeekBar;

    /**
     * The duration is narrowed to int; a null player gives 0.
     */
    public int getDuration(BaseLivePlusReplayPlayer player) {
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    /**
     * The position is narrowed to int; a null player gives 0.
     */
    public int getPosition(BaseLivePlusReplayPlayer player) {
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }


    public void setReplayTime(TextView tv, long time) {
        tv.setText(DateTimeUtil.formatSecondsToTime(time));
    }

    public SeekBar getReplaySeekBar() {
        return replaySeekBar;
    }

    /**
     * Milliseconds are rounded to whole seconds on the UI thread, e.g. 59600 becomes 60, then
     * written to the bar and stored through setLastPosition. A time of 0 or less is only logged,
     * so the bar is never moved back to 0 here.
     */
    public void setUpdateCurrentTime(final long time) {
        if (time > 0 && context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    long currentTime = Math.round((double) time / 1000);
                    replaySeekBar.setProgress((int) currentTime);
                    setLastPosition(currentTime);
                }
            });
        } else {
            LPLog.E(TAG, "setCurrentTime time:" + time + "   context:" + context);
        }

    }

    public void setReplayRecordListener(IReplayRecordListener replayRecordListener) {
        this.replayRecordListener = replayRecordListener;
    }

    /**
     * Must be called once the screen is done, otherwise EventBus keeps this instance registered.
     */
    public void onRelease() {
        if (replayRecordListener != null) {
            replayRecordListener = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void registerSystemService(boolean isFlag) {
        if (isFlag) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        } else {
            mAudioManager = null;
            mPowerManager = null;
        }

    }

    /**
     * Returns false only when the path is a directory that directly holds at least one entry whose
     * name ends in ".mp4"; an empty path, a missing file, a plain file, an empty directory or a
     * directory without such an entry all give true. Subdirectories are not searched.
     */
    public static boolean fileIsDelete(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return true;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            return true;
        }

        File[] m3u8List = file.listFiles();
        if (m3u8List != null && m3u8List.length > 0) {
            boolean hasMp4 = false;
            for (File cFile : m3u8List) {
                if (cFile.getName().endsWith(".mp4")) {
                    hasMp4 = true;
                }
            }
            if (hasMp4) {
                return false;
            } else {
                return true;
            }

        }
        return true;
    }

    /**
     * 获取底部虚拟按键高度，获取不到时返回 -1
     */
    public static int getNavigationBarHeight(Context act) {
        int result = -1;
        Resources resources = act.getResources();
        //获取NavigationBar的高度
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the -1 default is kept then.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
