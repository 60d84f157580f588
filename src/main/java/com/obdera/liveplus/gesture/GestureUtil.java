/*
 * Holds the window mode, lock flag and player state that decide whether touch gestures are
 * handled, and shows brightness and volume dialogs for those gestures. isResponseGesture and
 * isReadyTouch read these fields, and setTinyGesture changes the mode inputs. The audio and power
 * services are held only between registerSystemService(true) and registerSystemService(false). The
 * dialogs are built on the activity the first time they are shown and are then reused.
 */
package com.obdera.liveplus.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obdera.liveplus.base.dialog.BrightnessDialog;
import com.obdera.liveplus.base.dialog.ProgressDialog;
import com.obdera.liveplus.base.dialog.VolumeDialog;
import com.obdera.liveplus.constants.RepayModeConstants;
import com.obdera.liveplus.constants.ReplayStateConstants;

import java.util.TimerTask;

public class GestureUtil {

    //播放窗口模式
    protected int playerWindowMode = RepayModeConstants.MODE_TINY_WINDOW;

    //锁屏状态
    protected boolean isLockScreen = false;

    //播放器状态
    protected int playerState = ReplayStateConstants.STATE_IDLE;

    private Activity context;

    private TimerTask timerTask;

    private SeekBar replaySeekBar;
    private TextView tvNowTime;

    private TextView tvAllTime;

    private ImageView ivPlayIcon;


    //是否是小窗手势
    private boolean isTinyGesture = false;

    /**
     * 亮度弹窗
     */
    protected BrightnessDialog mBrightnessDialog;
    /**
     * 音量弹窗
     */
    protected VolumeDialog mVolumeDialog;
    /**
     * 声音服务
     */
    protected AudioManager mAudioManager;
    /**
     * 电源管理服务
     */
    protected PowerManager mPowerManager;
    private ProgressDialog mProgressDialog;

    public GestureUtil(Activity context){
        this.context = context;
    }

    /**
     * 是否准备好数据
     *
     * @return 是否准备好数据
     */
    public boolean isReadyTouch() {
        // True for any state other than idle, preparing or error, for example playing (2) or
        // paused (3); the non-short-circuit & still gives a plain logical and on these booleans.
        return playerState != ReplayStateConstants.STATE_IDLE &
                playerState != ReplayStateConstants.STATE_PREPARING &
                playerState != ReplayStateConstants.STATE_ERROR;
    }

    /**
     * 是否需要响应手势
     *
     * @return 是否响应手势
     */
    public boolean isResponseGesture() {
        // Gestures are answered in full-window mode, or in any mode once tiny gestures are
        // enabled, but not while the screen is locked; for example, tiny window with isTinyGesture
        // false returns false.
        return !(!isTinyGesture & playerWindowMode != RepayModeConstants.MODE_FULL_WINDOW) && !isLockScreen;
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    public PowerManager getPowerManager() {
        return mPowerManager;
    }

    /**
     * 注册系统服务
     *
     * @param isRegister 注册
     */
    public void registerSystemService(boolean isRegister) {
        // Passing false drops both references, so the getters return null until the next
        // registration.
        if (isRegister) {
            mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        } else {
            mAudioManager = null;
            mPowerManager = null;
        }
    }


    public boolean showBrightnessDialog(int left, int max) {
        // The dialog is created once and kept, so later calls only update and show the same
        // dialog; the result is always true.
        if (mBrightnessDialog == null)
            mBrightnessDialog = new BrightnessDialog(context);
        mBrightnessDialog.show(left, max);
        return true;
    }

    public boolean dismissBrightnessDialog() {
        // Dismissing before any show does nothing; the result is always true.
        if (mBrightnessDialog != null)
            mBrightnessDialog.dismiss();
        return true;
    }

    public boolean showVolumeDialog(int left, int max) {
        // Uses the same lazy creation as the brightness dialog.
        if (mVolumeDialog == null)
            mVolumeDialog = new VolumeDialog(context);
        mVolumeDialog.show(left, max);
        return true;
    }

    public boolean dismissVolumeDialog() {
        if (mVolumeDialog != null)
            mVolumeDialog.dismiss();
        return true;
    }

    /**
     * 设置小窗手势的状态及播放窗口模式
     */
    public void setTinyGesture(boolean isTinyGesture, int playerWindowMode) {
        // Both values feed isResponseGesture and take effect on its next call.
        this.isTinyGesture = isTinyGesture;
        this.playerWindowMode = playerWindowMode;
    }
}
