/*
 * A single process-wide instance controls a bound audio playback service. bindService starts the
 * service, as a foreground service from Android O on, then binds to it through ServiceBinder and
 * registers screen and status-bar broadcast receivers on the application context. When the
 * connection arrives, ServiceBinder stores the AIDL proxy in the static mIAudioAidlInterface and
 * registers an IAudioCallbackStub, so events from the service reach audioPlayerView and
 * mAudioListener. Each player command is forwarded to that proxy only while it is non-null;
 * otherwise the command is dropped and a fixed fallback value is returned. unBindService undoes
 * the binding, the view, the phone listener and the receivers, and reports the release to
 * BasePlayerControllerManager.
 */
package com.obdera.dlplayer.base.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlplayer.IAudioAidlInterface;
import com.obdera.dlplayer.base.BasePlayerControllerManager;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.IPhoneStateListener;
import com.obdera.dlplayer.listener.IPlayerController;
import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;

import java.util.List;

/**
 * The type parameter only constrains the Class passed to bindService. getInstance returns the raw
 * type, so callers get no compile-time check of that class.
 */
public class DLAudioManager<T extends BaseAudioService> implements IPlayerController {

    private static final String TAG = "DLAudioManager";
    /**
     * Static so that the static nested ServiceBinder can set it. It is null until
     * onServiceConnected and set back to null in onServiceDisconnected, and every forwarding
     * method checks it first.
     */
    public static IAudioAidlInterface mIAudioAidlInterface;
    private ServiceBinder mBinder;
    /**
     * Holds the result of the last bind request and is cleared by unBindService or a repeated
     * bind. Both unbinding and receiver cleanup are guarded by it.
     */
    private boolean isAudioServiceBended;
    /**
     * Public and read directly by IAudioCallbackStub and by the click and retry paths. release()
     * clears it, so setAudioListener has to be called again after a release.
     */
    public IAudioListener mAudioListener;
    /**
     * Assigned by callers. IAudioCallbackStub forwards service UI events to it and drops them
     * while it is null. unBindService releases it and clears it.
     */
    public AudioPlayerView audioPlayerView;
    /**
     * Passed to the LockScreenReceiver constructor when the receivers are registered, so the
     * receiver gets whatever value the field holds at that moment.
     */
    private IPhoneStateListener phoneStateListener;
    public LockScreenReceiver lockScreenReceiver = null;
    private NotificationStatusBarReceiver notificationStatusBarReceiver = null;
    /**
     * Recreated on every bindService call. ServiceBinder registers whichever stub this field holds
     * when the connection arrives, and unregisters it on disconnect.
     */
    private IAudioCallbackStub mIAudioCallback;
    private boolean isAllowFloatView;

    /**
     * Private, so the holder's instance is the only one.
     */
    private DLAudioManager() {

    }

    /**
     * Reads the audio_jump_path meta-data entry from the application's own manifest. Returns null
     * when the application has no meta-data bundle or when the key is absent.
     */
    public static String getAudioJumpAction() throws PackageManager.NameNotFoundException {
        ApplicationInfo info = ConfigManager.getApplicationContext().getPackageManager()
                .getApplicationInfo(ConfigManager.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
        Bundle bundle = info.metaData;
        return bundle == null ? null : bundle.getString("audio_jump_path");
    }

    /**
     * Same lookup as getAudioJumpAction, but for the audio_jump_service entry.
     */
    public static String getAudioJumpServiceAction() throws PackageManager.NameNotFoundException {
        ApplicationInfo info = ConfigManager.getApplicationContext().getPackageManager()
                .getApplicationInfo(ConfigManager.getApplicationContext().getPackageName(),
                        PackageManager.GET_META_DATA);
        Bundle bundle = info.metaData;
        return bundle == null ? null : bundle.getString("audio_jump_service");
    }

    public static DLAudioManager getInstance() {
        return DLAudioManagerHolder.DL_AUDIO_MANAGER;
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialization guarantees a single instance across threads.
     */
    private static final class DLAudioManagerHolder {
        private static final DLAudioManager DL_AUDIO_MANAGER = new DLAudioManager();
    }

    /**
     * Always requests business use (IS_USE_BUSINESS true) and returns the bound flag as set by the
     * four-argument overload.
     */
    public boolean bindService(Context context, ServiceConnection serviceConnection, Class<T> clazz) {

        bindService(context, serviceConnection, true, clazz);
        return isAudioServiceBended;
    }

    /**
     * The result tells whether the bind request was accepted, not whether the service is connected
     * yet; the proxy arrives later through ServiceBinder. Any exception is logged, and the current
     * bound flag is returned.
     */
    public boolean bindService(Context context, ServiceConnection serviceConnection, boolean isUseBusiness, Class<T> clazz) {
        try {
            if (null == context) {
                DLCorePlayer.w(TAG, "bindService context is null, return!");
                return false;
            }
            // The same intent both starts and binds the service, so the service receives the
            // IS_USE_BUSINESS extra and, as a started service, keeps running after unbinding until
            // it is stopped.
            Intent intent = new Intent(context, clazz);
            intent.putExtra("IS_USE_BUSINESS", isUseBusiness);
            // Apps cannot freely start background services from Android O on, so
            // startForegroundService is used there and startService before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // A repeated bind first drops the previous connection and its receivers, so at most
            // one ServiceBinder and one set of receivers are registered at a time. unbindService
            // throws IllegalArgumentException for a connection this context does not hold; that
            // exception is logged so the rebind can continue.
            if (mBinder != null && isAudioServiceBended) {
                try {
                    context.unbindService(mBinder);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                isAudioServiceBended = false;
                unregisterReceivers();
            }
            // Wraps the caller's connection so that the manager captures the proxy before the
            // caller is notified.
            mBinder = new ServiceBinder(serviceConnection);
            isAudioServiceBended = context.bindService(intent, mBinder, Context.BIND_AUTO_CREATE);
            mIAudioCallback = new IAudioCallbackStub();
            // Receivers are registered only when the bind was accepted. This matches
            // unBindService, which cleans them up only while the bound flag is set.
            if (isAudioServiceBended) {
                initReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAudioServiceBended;
    }

    /**
     * Registers on the application context, so the receivers outlive the caller's Activity. They
     * are unregistered in unBindService, or before a repeated bind.
     */
    private void initReceiver() {
        //屏幕广播
        lockScreenReceiver = new LockScreenReceiver(phoneStateListener);
        // Screen-off and screen-on broadcasts both go to the lock-screen receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);//屏幕灭屏广播
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        ConfigManager.getApplicationContext().registerReceiver(lockScreenReceiver, intentFilter);

        //状态栏广播
        notificationStatusBarReceiver = new NotificationStatusBarReceiver();
        IntentFilter statusBarFilter = new IntentFilter();
        // The custom status-bar action and media-button broadcasts share one receiver.
        statusBarFilter.addAction("DL_AUDIO_ACTION_STATUS_BAR");
        statusBarFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        // From Android 13 the receiver is registered as not exported, so only this app's own
        // broadcasts and system broadcasts reach it. The screen receiver above uses the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ConfigManager.getApplicationContext().registerReceiver(notificationStatusBarReceiver, statusBarFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            ConfigManager.getApplicationContext().registerReceiver(notificationStatusBarReceiver, statusBarFilter);
        }
    }

    /**
     * Each receiver is unregistered only while its field is non-null, and the field is cleared
     * afterwards. A second call therefore does nothing and never unregisters the same receiver
     * twice.
     */
    private void unregisterReceivers() {
        if (lockScreenReceiver != null) {
            ConfigManager.getApplicationContext().unregisterReceiver(lockScreenReceiver);
            lockScreenReceiver = null;
        }
        if (notificationStatusBarReceiver != null) {
            ConfigManager.getApplicationContext().unregisterReceiver(notificationStatusBarReceiver);
            notificationStatusBarReceiver = null;
        }
    }

    /**
     * 设置倍速切换是否仅单次生效
     */
    public void setSwitchSpeedSingleEffective(boolean switchSpeedSingleEffective) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setSwitchSpeedSingleEffective(switchSpeedSingleEffective);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置定时上传频率
     */
    public void setTimingUploadFrequency(int timingUploadFrequency) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setTimingUploadFrequency(timingUploadFrequency);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加悬浮窗
     */
    public void addFloatView() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.addFloatView();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void removeFloatView() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.removeFloatView();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放列表
     */
    public void setPlayerItems(List<PlayerItem> playerItems, int index) {
        // Null or empty lists and out-of-range indexes are rejected before the service is called.
        // With 3 items, indexes 0 to 2 are forwarded and index 3 is refused.
        if (playerItems == null || playerItems.size() == 0) {
            DLCorePlayer.w(TAG, "setPlayerItems: playerItems null");
            return;
        }
        if (index < 0 || index >= playerItems.size()) {
            DLCorePlayer.w(TAG, "setPlayerItems: index error");
            return;
        }
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setPlayerItems(playerItems, index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置为软解播放
     */
    public void setSoftPlayer() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setSoftPlayer();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备播放资源
     */
    public void preparedMedia() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.preparedMedia();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect for the lock-screen receiver only at the next successful bind, when the
     * receiver is created.
     */
    public void setPhoneStateListener(IPhoneStateListener phoneStateListener) {
        this.phoneStateListener = phoneStateListener;
    }

    @Override
    public void play() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.release();
            }
            if (null != mAudioListener) {
                mAudioListener = null;
            }
            if (phoneStateListener != null) {
                phoneStateListener = null;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void stop() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean setMute(boolean mute) {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.setMute(mute);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setAudioListener(IAudioListener audioListener) {
        mAudioListener = audioListener;
    }

    @Override
    public void seekTo(int time) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.seekTo(time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playPreMediaFile() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.playPreMediaFile();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playNextMediaFile() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.playNextMediaFile();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getTimerType() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getTimerType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getStreamVolume(int streamType) {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getStreamVolume(streamType);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public long getRemaining() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getRemaining();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 when there is no service, so callers can tell "unknown" apart from a remaining time
        // of 0.
        return -1L;
    }

    @Override
    public PlayerViewItem getPlayerViewItem() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getPlayerViewItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getPosition() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getPlayStatus() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getPlayStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reports the idle state when no service is connected.
        return PlayerConstant.PlayerStatus.STATE_IDLE;
    }

    @Override
    public PlayerItem getPlayerItem() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getPlayerItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getPlayType() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getPlayType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void clickPlay() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.clickPlay();
            }
            if (DLAudioManager.getInstance().mAudioListener != null) {
                DLAudioManager.getInstance().mAudioListener.onClickPlay(getPlayStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored in this manager only; the value is not passed to the service.
     */
    public void setAllowFloatView(boolean allowFloatView) {
        isAllowFloatView = allowFloatView;
    }

    public boolean isAllowFloatView() {
        return isAllowFloatView;
    }

    @Override
    public float getSpeed() {
        try {
            if (mIAudioAidlInterface != null) {
                // A speed of 0 from the service is reported as 1, which is also the value returned
                // when unbound.
                return mIAudioAidlInterface.getSpeed() != 0 ? mIAudioAidlInterface.getSpeed() : 1;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public void setSpeed(float mSpeedIndex) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setSpeed(mSpeedIndex);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置播放视图
     *
     * @param playerViewItem
     */
    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setPlayerViewItem(playerViewItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前系统媒体音量能达到的最大值
     *
     * @param streamType
     * @return
     */
    @Override
    public int getStreamMaxVolume(int streamType) {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.getStreamMaxVolume(streamType);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setStreamVolume(int streamType, int index, int flags) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setStreamVolume(streamType, index, flags);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 定时关闭 直接调这个方法  获取定时状态：getTimerType
     *
     * @param type
     * @param time
     * @return type
     */
    @Override
    public int setTimerValue(int type, long time) {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.setTimer(type, time);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取当前播放视频是否是第一个视频
     *
     * @return boolean
     */
    @Override
    public boolean isFirstPlayerItem() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.isFirstPlayerItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // With no service, both isFirstPlayerItem and isLastPlayerItem report true.
        return true;
    }

    /**
     * 获取当前播放视频是否是最后一个视频
     *
     * @return boolean
     */
    @Override
    public boolean isLastPlayerItem() {
        try {
            if (mIAudioAidlInterface != null) {
                return mIAudioAidlInterface.isLastPlayerItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 解绑服务
     *
     * @param context
     */
    public void unBindService(Context context) {
        try {
            if (null != context && mBinder != null && isAudioServiceBended) {
                context.unbindService(mBinder);
                isAudioServiceBended = false;
                DLCorePlayer.i(TAG, "DLAudioManager unBindService");
                mBinder = null;
                if (audioPlayerView != null) {
                    audioPlayerView.release();
                    audioPlayerView = null;
                }
                if (phoneStateListener != null) {
                    phoneStateListener = null;
                }
                // Captured before unregisterReceivers clears the field, so the check below still
                // sees whether this bind had registered receivers.
                boolean statusBarRegistered = notificationStatusBarReceiver != null;
                unregisterReceivers();
                if (statusBarRegistered) {
                    // Reached only while the status-bar receiver was still registered, so onRelease
                    // runs at most once per successful bind.
                    BasePlayerControllerManager.getInstance().onRelease();
                }
            } else {
                DLCorePlayer.w(TAG, "unBindService context is null, return!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重试播放
     *
     */
    public void retryPlay() {
        try {
            if (mIAudioAidlInterface != null) {
                mIAudioAidlInterface.retryPlay();
            }
            if (DLAudioManager.getInstance().mAudioListener != null) {
                DLAudioManager.getInstance().mAudioListener.onClickPlay(getPlayStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the binding, the receivers and the proxy untouched; those are cleared only by
     * unBindService.
     */
    public void stopAudioService(Context context) {
        if (context == null) {
            DLCorePlayer.w(TAG, "stopAudioService context is null, return!");
            return;
        }
        BaseAudioService.closeService(context);
    }

    /**
     * Public, but its constructor is package-private, so it can be created only within this
     * package.
     */
    public static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection mServiceConnection;

        ServiceBinder(ServiceConnection serviceConnection) {
            mServiceConnection = serviceConnection;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DLCorePlayer.i(TAG, "DLAudioManager onServiceConnected");
            mIAudioAidlInterface = IAudioAidlInterface.Stub.asInterface(service);
            try {
                if (mServiceConnection != null) {
                    mServiceConnection.onServiceConnected(name, service);
                }
                if (mIAudioAidlInterface != null) {
                    mIAudioAidlInterface.register(DLAudioManager.getInstance().mIAudioCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            DLCorePlayer.i(TAG, "DLAudioManager onServiceDisconnected");
            if (mServiceConnection != null) {
                mServiceConnection.onServiceDisconnected(name);
            }
            try {
                if (mIAudioAidlInterface != null) {
                    mIAudioAidlInterface.unregister(DLAudioManager.getInstance().mIAudioCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mIAudioAidlInterface = null;
        }
    }
}
