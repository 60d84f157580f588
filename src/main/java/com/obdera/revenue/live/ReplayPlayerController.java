/*
 * Holds the UI-side state of the replay screen: play state, lock flag, display mode, current
 * position, and the bound seek bar, time labels and play button. A timer task started by
 * startProgressTask polls the BaseReplayPlayer every second and pushes positions rounded to whole
 * seconds to these views on the UI thread, also notifying an optional DisposePositionListener.
 * Other methods step the playback speed, switch lock and loading visibility, size the player, and
 * show or hide volume, brightness and seek-preview dialogs, each created lazily and reused.
 * bindViews must run before setTotalDuration, startProgressTask or updateProgress. The constructor
 * registers with EventBus, and release unregisters it.
 */
package com.obdera.revenue.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.obdera.dlbizplayer.R;
import com.obdera.live.component.base.dialog.BrightnessDialog2;
import com.obdera.live.component.base.dialog.DurationDialog;
import com.obdera.live.component.base.dialog.VolumeDialog2;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.live.callback.DisposePositionListener;
import com.obdera.revenue.live.player.BaseReplayPlayer;
import com.obdera.revenue.newliving.entity.RePlayRecordDataInfo;
import com.obdera.revenue.newliving.weight.DLPlayerLoadingView;

import java.util.Timer;
import java.util.TimerTask;

import app.log.Logger2;

import org.simple.eventbus.EventBus;

/**
 * <p>
 * 类描述：回放页面 - 逻辑控制
 */
public class ReplayPlayerController {

    /**
     * 10 is the default mode. canShowControls treats mode 11 as showing controls even when
     * controlsShown is false.
     */
    protected int displayMode = 10;  // 显示模式
    protected boolean locked = false;       // 是否锁屏

    protected VolumeDialog2 gestureDialog;
    protected BrightnessDialog2 brightnessDialog;
    private DurationDialog seekPreviewDialog;
    protected AudioManager audioManager;

    /**
     * Only one progress task is kept at a time; startProgressTask cancels the previous one before
     * creating another.
     */
    private TimerTask progressTask;
    /**
     * 播放状态
     */
    protected int playState = 0;
    /**
     * 当前时间，单位毫秒
     */
    private long currentPosition;

    /**
     * 控制是否显示进度条相关控件
     */
    private boolean controlsShown = false;
    private Activity activity;
    // 控件
    private TextView timeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private ImageView playButton;
    private  DisposePositionListener positionListener;



    /**
     * Registers this object with the default EventBus, so release must be called to unregister it
     * when the screen is done.
     */
    public ReplayPlayerController(Activity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    /**
     * Returns the last value stored by updateProgress, which is already rounded to whole seconds
     * and given in milliseconds.
     */
    public long getCurrentPosition() {
        return currentPosition;
    }

    public SeekBar getProgressBar() {
        return progressBar;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * 判断是否处于特殊状态
     *
     * @return true:处于特殊状态
     */
    public boolean isSpecialState() {
        // True for any play state other than -1, 0 and 1. The non-short-circuit & gives the same
        // result as && here because every operand is a plain comparison.
        return playState != 0 & playState != 1 & playState != -1;
    }

    public boolean canShowControls() {
        // Equivalent to (controlsShown || displayMode == 11) && !locked, so controls are never
        // shown while the screen is locked.
        return !(!controlsShown & displayMode != 11) && !locked;
    }

    public void release(){
        if (positionListener !=null){
            positionListener = null;
        }
        EventBus.getDefault().unregister(this);
    }

    public void cancelProgressTask() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * Must be called before setTotalDuration, startProgressTask and updateProgress, which use
     * these views directly.
     */
    public void bindViews(SeekBar progressBar, TextView timeVideo, TextView timeVideoTotal, ImageView playButton) {
        this.progressBar = progressBar;
        this.timeText = timeVideo;
        this.totalTimeText = timeVideoTotal;
        this.playButton = playButton;
    }

    public void setTotalDuration(long rawDuration) {
        // The duration is truncated to whole seconds. For example, 125678 ms gives 125000 ms for
        // the label and the seek-bar maximum, and a video length of 125 seconds.
        long seconds = rawDuration / 1000;
        long milliseconds = seconds * 1000;
        totalTimeText.setText(TimeFormatter.format(milliseconds));
        progressBar.setMax((int) milliseconds);
        // 视频时长 单位为秒
        int videoLength = (int) (milliseconds / 1000);
        RePlayRecordDataInfo.getInstances().setVideoLenth(videoLength);
    }

    /**
     * Always returns true, whether or not the dialog was ever created.
     */
    public boolean hideGestureDialog() {
        if (gestureDialog != null) {
            gestureDialog.dismiss();
        }
        return true;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public void setCurrentPosition(long currentTime) {
        this.currentPosition = currentTime;
    }


    public void setPositionListener( DisposePositionListener listener){
        this.positionListener = listener;
    }
    /**
     * 根据锁屏状态位，更新锁屏 和 解锁按钮控件状态
     */
    public void updateLockState(Context context, ImageView mControl, ImageView mControlLock, LinearLayout mVideoHeader, LinearLayout mVideoController) {

        // In portrait the lock flag is ignored: the lock button is hidden and the play control,
        // header and controller bar stay visible. In landscape the lock button is shown with the
        // icon matching the flag, and the other three views are hidden while locked.
        if (isPortrait(context)) {
            // 竖屏
            int controlVisibility = View.VISIBLE;

            mControlLock.setVisibility(View.GONE);
            mControl.setVisibility(controlVisibility);

            mVideoHeader.setVisibility(View.VISIBLE);
            mVideoController.setVisibility(View.VISIBLE);

        } else {
            // 横屏
            mControlLock.setVisibility(View.VISIBLE);
            mControl.setVisibility(locked ? View.GONE : View.VISIBLE);

            int imgLockResId = locked ?
                    R.drawable.dlplayer_video_lock_selector :
                    R.drawable.dlplayer_video_unlock_selector;
            mControlLock.setImageResource(imgLockResId);

            mVideoHeader.setVisibility(locked ? View.GONE : View.VISIBLE);
            mVideoController.setVisibility(locked ? View.GONE : View.VISIBLE);
        }
    }

    public void startProgressTask(final BaseReplayPlayer player, Timer timer) {
        // A null player or timer is only logged, and nothing is scheduled.
        if (player == null || timer == null) {
            Logger2.error("ReplayUtil", "startTimerTask   player:" + player + "    timer:" + timer);
            return;
        }
        cancelProgressTask();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (player != null) {
                    // When playback has stopped within 500 ms of the end, the full duration is
                    // reported so that the bar reaches its end. For example, with a duration of
                    // 60000 and a paused position of 59700, the task reports 60000.
                    if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500l) {
                        updateProgress(player.getDuration());
                    } else {
                        updateProgress(player.getCurrentPosition());
                    }
                    // The play button's selected state follows isPlaying. It is changed through
                    // post because this code runs on the timer's thread.
                    if (player.isPlaying() != playButton.isSelected()) {
                        playButton.post(new Runnable() {
                            @Override
                            public void run() {
                                playButton.setSelected(player.isPlaying());
                            }
                        });
                    }
                }
            }
        };
        // Runs at once, then every 1000 ms on the timer's thread.
        timer.schedule(progressTask, 0, 1000);
    }


    /**
     * 更新进度
     *
     * @param progress
     */
    public void updateProgress(final long progress) {
        // Zero or negative positions, or a missing activity, are logged and ignored, so this path
        // never sets the label back to zero.
        if (progress <= 0 || activity == null) {
            Logger2.error("ReplayUtil", "setCurrentTime time:" + progress + "   context:" + activity);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rounds to the nearest whole second, e.g. 12499 becomes 12000 and 12500 becomes
                // 13000. The same value is stored, shown, set on the bar and sent to the listener.
                final long position = Math.round((double) progress / 1000) * 1000;
                setCurrentPosition(position);
                timeText.setText(TimeFormatter.format(position));
                progressBar.setProgress((int) position);
                if(positionListener !=null){
                    positionListener.onDisposePositionUpdate((int)position);
                }
            }
        });
    }

    /**
     * 设置缓冲进度
     *
     * @param percent [0-100]
     */
    public void setBufferProgress(int percent) {
        if (progressBar == null) {
            return;
        }
        // Scales the percentage to the bar's maximum. For example, a maximum of 125000 and 40
        // percent give a secondary progress of 50000.
        double progress = (double) progressBar.getMax() * percent;
        progress /= 100.f;
        progressBar.setSecondaryProgress((int) progress);

    }

    /**
     * 更改播放速度
     */
    public void changeSpeed(BaseReplayPlayer player, TextView speed, Context context, boolean fasterClick) {
        // The current speed is read from the DWLiveReplay singleton, not from the player argument.
        // Speeds step through 0.8, 1.0, 1.2, 1.3, 1.5, 1.8 and 2.0, and each click moves one step
        // and updates the label. A click past either end only shows a toast, and a speed not
        // exactly in this list changes nothing.
        float speedot = DWLiveReplay.getInstance().getSpeed();
        if (speedot == 0.8f) {
            //说明处于 0.8倍速,最慢的播放状态下
            if (fasterClick && player != null) {
                player.setSpeed2(1.0f);
                speed.setText("1.0倍速");
            } else {
                AppUtil.centerToast(context, "已经最慢了");
            }
        } else if (speedot == 1.0f) {
            if (fasterClick) {
                if (player != null) {
                    player.setSpeed2(1.2f);
                }
                speed.setText("1.2倍速");
            } else {
                if (player != null) {
                    player.setSpeed2(0.8f);
                }
                speed.setText("0.8倍速");
            }
        } else if (speedot == 1.2f) {
            if (fasterClick) {
                if (player != null) {
                    player.setSpeed2(1.3f);
                }
                speed.setText("1.3倍速");
            } else {
                if (player != null) {
                    player.setSpeed2(1.0f);
                }
                speed.setText("1.0倍速");
            }


        } else if (speedot == 1.3f) {
            if (fasterClick) {
                if (player != null) {
                    player.setSpeed2(1.5f);
                }
                speed.setText("1.5倍速");
            } else {
                if (player != null) {
                    player.setSpeed2(1.2f);
                }
                speed.setText("1.2倍速");
            }

        } else if (speedot == 1.5f) {
            if (fasterClick) {
                if (player != null) {
                    player.setSpeed2(1.8f);
                }
                speed.setText("1.8倍速");
            } else {
                if (player != null) {
                    player.setSpeed2(1.3f);
                }
                speed.setText("1.3倍速");
            }
        } else if (speedot == 1.8f) {
            if (fasterClick) {
                if (player != null) {
                    player.setSpeed2(2.0f);
                }
                speed.setText("2.0倍速");
            } else {
                if (player != null) {
                    player.setSpeed2(1.5f);
                }
                speed.setText("1.5倍速");
            }
        } else if (speedot == 2.0f) {
            if (fasterClick) {
                AppUtil.centerToast(context, "已经最快了");
            } else {
                if (player != null) {
                    player.setSpeed2(1.8f);
                }
                speed.setText("1.8倍速");
            }
        }


    }


    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * 获取播放器的当前播放时间
     *
     * @param player 播放器
     * @return
     */
    public int getPlayerPosition(BaseReplayPlayer player) {
        // The player's long position is cast to int, and 0 is returned when there is no player.
        if (player != null) {
            return (int) player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 隐藏显示快进和快退进度的浮层
     */
    public boolean hideSeekPreview() {
        if (seekPreviewDialog != null) {

            seekPreviewDialog.dismiss();
        }
        return true;
    }

    /**
     * 显示系统音量的调节大小
     *
     * @param max
     * @param current
     * @return
     */
    public boolean showGestureDialog(int max, int current) {
        if (gestureDialog == null) {
            gestureDialog = new VolumeDialog2(activity);
        }
        gestureDialog.showVolume(max, current);
        return true;
    }

    /**
     * Landscape uses the whole screen. Portrait keeps the screen width with a 16:9 height, e.g. a
     * width of 1080 gives a height of 607 after integer division.
     */
    public RelativeLayout.LayoutParams createPlayerLayoutParams(WindowManager manager, Context context) {
        // 根据屏幕大小获得视频显示大小
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        int videoWidth = screenWidth;
        int videoHeight = screenHeight;

        // 竖屏时，播放器高宽比
        if (isPortrait(context)) {
            videoWidth = screenWidth;
            // 宽高比是16:9
            videoHeight = videoWidth * 9 / 16;

        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);// 相对位置
        return lp;
    }

    /**
     * 是否竖屏
     *
     * @return true - 竖屏, false - 横屏
     */
    public boolean isPortrait(Context context) {
        // Any orientation other than landscape counts as portrait, including an undefined one.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 更新缓冲提示
     */
    public void updateLoadingViews(DLPlayerLoadingView playerLoading, DLPlayerLoadingView loading, boolean isLoading, int orientation) {
        // Uses the orientation argument rather than isPortrait. Portrait shows playerLoading as
        // needed and hides loading, and every other orientation does the reverse. If the view that
        // would be shown is null, neither view is touched.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            if (playerLoading != null) {
                if (loading != null) loading.setVisibility(View.GONE);
                playerLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        } else {	// 横屏
            if (loading != null) {
                if (playerLoading != null) playerLoading.setVisibility(View.GONE);
                loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        }

    }

    // 切换锁屏状态
    public void toggleLock(Context context, ImageView mControl, ImageView mControlLock, LinearLayout mVideoHeader, LinearLayout mVideoController) {
        // Flips the flag and then applies it to the views straight away through updateLockState.
        locked = !locked;
        updateLockState(context, mControl, mControlLock, mVideoHeader, mVideoController);
    }


    /**
     * These two values together decide what canShowControls returns.
     */
    public void setDisplayMode(boolean controlsShown, int displayMode) {
        this.controlsShown = controlsShown;
        this.displayMode = displayMode;
    }

    /**
     * 设置音频调节
     *
     * @param isOpen
     */
    public void enableAudio(boolean isOpen) {
        // Opening fetches the system AudioManager. Closing clears it, so getAudioManager returns
        // null afterwards.
        if (isOpen) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        } else {
            // 销毁资源
            audioManager = null;
        }

    }

    /**
     * 获取播放器的播放时长
     *
     * @param player 播放器
     * @return
     */
    public int getPlayerDuration(BaseReplayPlayer player) {
        // The player's long duration is cast to int, and 0 is returned when there is no player.
        if (player != null) {
            return (int) player.getDuration();
        }
        return 0;
    }

    /**
     * 显示快进 快退进度的浮层
     *
     * @param anchor
     * @param seekView
     * @param xoff
     * @param yoff
     * @param position
     * @return
     */
    public boolean showSeekPreview(View anchor, SeekBar seekView, int xoff, int yoff, int position) {

        // Created once with the bound activity and reused for every later preview.
        if (seekPreviewDialog == null) {
            seekPreviewDialog = new DurationDialog(activity);
        }
        seekPreviewDialog.showDuration(anchor, seekView, xoff, yoff, position);
        return true;
    }

    /**
     * 显示屏幕亮度调节
     *
     * @param max
     * @param current
     * @return
     */
    public boolean showBrightnessDialog(int max, int current) {
        if (brightnessDialog == null) {
            brightnessDialog = new BrightnessDialog2(activity);
        }
        brightnessDialog.showBrightness(max, current);
        return true;
    }

    /**
     * 隐藏系统亮度的调节大小
     *
     * @return
     */
    public boolean hideBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
        }
        return true;
    }

    /**
     * 设置播放或暂停
     *
     * @param isPlay 是否播放
     */
    public void setPlaying(boolean isPlay, BaseReplayPlayer player) {
        // Does nothing when there is no player.
        if (player != null) {
            if (isPlay) {
                player.mStartPlay();
            } else {
                player.mPausePlay();
            }
        }
    }

    /**
     * 切换播放和暂停
     *
     * @param playButton
     */
    public void togglePlayPause(BaseReplayPlayer player, ImageView playButton) {
        // Chooses the action from the player's isPlaying, not from the button's selected state.
        if (player != null) {
            if (player.isPlaying()) {
                setPlaying(false, player);
            } else {
                setPlaying(true, player);
            }
        }
    }

}
