/*
 * Audio controller that builds on BasePlayerController events and forwards them to three places: a
 * remote IAudioCallback, the NotificationHelp notification tied to the owning service, and an
 * AudioFloatView overlay. Most overrides call super first and then pass the event on. Remote
 * failures are caught and printed so playback handling goes on. setService has to run before the
 * notification and float view can work, because it creates the float view and initializes
 * NotificationHelp. setCallback can be called at any time, and every callback forward is skipped
 * while the callback is null.
 */
package com.obdera.dlplayer.base;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obdera.dlplayer.IAudioCallback;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.DLAudioManager;
import com.obdera.dlplayer.base.audio.NotificationHelp;
import com.obdera.dlplayer.base.audio.dialog.AudioFloatView;
import com.obdera.dlplayer.base.audio.dialog.FloatView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayerListener;

import java.lang.ref.WeakReference;

/**
 * 播放器viewController
 */
public class BaseAudioPlayerViewController<T extends BaseAudioService> extends BasePlayerController {

    /**
     * Service passed to every NotificationHelp call on play, pause, completion and track switches;
     * it stays null until setService runs.
     */
    private T mAudioService;
    /**
     * Remote listener whose methods throw RemoteException, so each call is wrapped and any failure
     * is only printed.
     */
    private IAudioCallback mIAudioCallback;
    /**
     * Created in setService from the service; while it is null, all float-view updates are
     * skipped.
     */
    protected AudioFloatView mAudioFloatView;
    /**
     * 单独切换倍速，不保存的开关
     */
    private boolean isSwitchSpeedSingleEffective;


    public BaseAudioPlayerViewController(Context context) {
        super(context);
        initView(context);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseAudioPlayerViewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        // The inherited media view is stretched to fill the whole controller in both directions.
        this.addView(mMediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setService(T service) {
        mAudioService = new WeakReference<>(service).get();
        NotificationHelp.getInstance().init(service);
        mAudioFloatView = new AudioFloatView(service);
    }

    public void setCallback(IAudioCallback callback) {
        mIAudioCallback = callback;
    }

    public IAudioCallback getCallback() {
        return mIAudioCallback;
    }

    @Override
    public void setStateAndMode(int state, int mode) {
        super.setStateAndMode(state, mode);
        if (mAudioFloatView != null)
            mAudioFloatView.updateFloatView(state, mode);
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.updateUI(state, playerWindowMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // 调用缓冲
        try {
            // Entering the preparing state also reports that buffering has started; this sits in
            // its own try so a failed updateUI does not stop the signal.
            if (state == PlayerConstant.PlayerStatus.STATE_PREPARING && mIAudioCallback != null) {
                mIAudioCallback.onBuffer(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and removeFloatView do nothing until setService has created the float view.
     */
    public void addFloatView() {
        FloatView floatView = mAudioFloatView;
        if (floatView != null)
            floatView.createFloatView();
    }

    public void removeFloatView() {
        FloatView floatView = mAudioFloatView;
        if (floatView != null)
            floatView.removeFloatView();
    }

    @Override
    public void createPlayer(PlayerItem item, int initPos) {
        super.createPlayer(item, initPos);

        try {
            if (mIAudioCallback != null)
                mIAudioCallback.onPrepare();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Once a new player is created, the overlay's buffering animation is cleared, so an
        // animation left from the previous item is removed.
        if (mAudioFloatView != null)
            mAudioFloatView.onBuffering(false);//去除缓冲动画
    }

    @Override
    public void play() {
        super.play();
        // After the base play, the notification is switched to its playing form for the current
        // item.
        NotificationHelp.getInstance().showPlay(mAudioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public void pause() {
        super.pause();
        NotificationHelp.getInstance().showPause(mAudioService, getPlayerItem(), getPlayerViewItem());
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.onPaused();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // 如果不是只切换当次，保存倍速
        if (isSwitchSpeedSingleEffective) {
            return;
        }
        // Example: with the flag set, setSpeed(1.5f) changes only the current playback and the
        // stored speed stays as it was; with the flag cleared, 1.5 is saved as well.
        PlayerSetting.getInstance().saveSpeed(speed);

    }


    /**
     * 音频播放的定时
     */
    @Override
    public void setTimingUploadFrequency(int seconds) {
        // Does not call super; the interval goes to DLAudioManager instead, and
        // setSuperTimingUploadFrequency is the way to reach the base behaviour.
        DLAudioManager.getInstance().setTimingUploadFrequency(seconds);
    }

    public void setSuperTimingUploadFrequency(int seconds) {

        super.setTimingUploadFrequency(seconds);

    }

    @Override
    protected void onBack() {
        super.onBack();

        // 点击返回关闭当前activity
        Activity activity = PlayerUtil.getActivity(getContext());
        // The controller's context must resolve to an activity, which is finished after the base
        // back handling.
        activity.finish();

    }

    @Override
    public void onBuffering(boolean isBuffer) {
        super.onBuffering(isBuffer);
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.onBuffer(isBuffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (mAudioFloatView != null) {
            // While isDownPlaying() is true the overlay animation is not driven, but the remote
            // callback above still gets the buffering state.
            if (!isDownPlaying())
                mAudioFloatView.onBuffering(isBuffer);
        }
    }

    @Override
    public void onBufferingUpdate(BasePlayerListener playerListener, float percent) {
        super.onBufferingUpdate(playerListener, percent);
        try {
            // 确保隐藏浮窗缓冲
            if (mAudioFloatView != null) {
                // Runs on every progress update, so the overlay animation is cleared even if no
                // buffering-end event arrived; any exception here is swallowed so the callback
                // below still runs.
                mAudioFloatView.onBuffering(false);// 去除缓冲动画
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.bufferUpdate(percent);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfo(BasePlayerListener playerListener, int what, int extra) {
        super.onInfo(playerListener, what, extra);
        // Codes 701 and 702 are routed through onBuffering, so the remote callback and the overlay
        // see the same state as with direct buffering events.
        switch (what) {
            case 701:
                //视频缓冲开始
                onBuffering(true);
                break;
            case 702:
                //视频缓冲结束
                onBuffering(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(BasePlayerListener playerListener) {
        super.onCompletion(playerListener);
        // When playback finishes, the notification returns to its paused form.
        NotificationHelp.getInstance().showPause(mAudioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public boolean showWifiDialog() {
        // The base result is thrown away; the answer comes from the remote callback, and it is
        // false when there is no callback or the remote call fails.
        super.showWifiDialog();
        try {
            if (mIAudioCallback != null)
                return mIAudioCallback.showWifiDialog();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void playPreMediaFile() {
        super.playPreMediaFile();
        // After switching tracks, the notification is refreshed to show the new item in its
        // playing form.
        NotificationHelp.getInstance().showPlay(mAudioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    public void playNextMediaFile() {
        super.playNextMediaFile();
        NotificationHelp.getInstance().showPlay(mAudioService, getPlayerItem(), getPlayerViewItem());
    }

    @Override
    protected void timerCallBack(long time) {
        // Each timer tick is also passed to the remote callback after the base handling.
        super.timerCallBack(time);
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.timerCallBack(time);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set this before calling setSpeed to choose whether that speed change is saved through
     * PlayerSetting.
     */
    public void setSwitchSpeedSingleEffective(boolean switchSpeedSingleEffective) {
        isSwitchSpeedSingleEffective = switchSpeedSingleEffective;
    }

    /**
     * Reaches only the remote callback; if none is set, the message is dropped.
     */
    public void showErrorMsg(String msg) {
        try {
            if (mIAudioCallback != null)
                mIAudioCallback.showErrorMsg(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
