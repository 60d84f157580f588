/*
 * Runs the background audio playback service that owns a BaseAudioPlayerViewController. onCreate
 * builds the controller, acquires a Wi-Fi lock and, on Android O and later, enters the foreground.
 * The static helpers startCommand and closeService resolve the service action to an explicit
 * intent within this app and start or stop the service. onStartCommand maps the command extra to
 * controller calls, bound clients receive an IAudioServiceStub, and onDestroy cancels
 * notifications and releases the Wi-Fi lock.
 */
package com.obdera.dlplayer.base.audio;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.WifiLocKManager;
import com.obdera.player.DLCorePlayer;

import java.util.List;

public class BaseAudioService extends Service {
    /**
     * Used when DLAudioManager provides no jump action. It is public and not final, so other code
     * can reassign it.
     */
    public static String ACTION_AUDIO_SERVICE = "cdel.audio_service";
    public static final String KEY_AUDIO_CMD = "cmd_audio_service";
    private static final String TAG = "BaseAudioService";
    /**
     * Notification id passed to startForeground.
     */
    private static final int ACC_AUDIO_PLAY = 10011;

    protected BaseAudioPlayerViewController mPlayerController;

    /**
     * Holds a reference to this service and is the binder returned by every onBind.
     */
    private IAudioServiceStub mBindStub = new IAudioServiceStub(this);

    protected boolean isUseBusiness;
    private WifiLocKManager mWifiLock;


    @Override
    public IBinder onBind(Intent intent) {
        DLCorePlayer.i(TAG, "onBind");
        return mBindStub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DLCorePlayer.i(TAG, "onCreate");
        mPlayerController = new BaseAudioPlayerViewController(this);
        // The controller gets the service reference before the foreground notification below uses
        // NotificationHelp.CHANNEL_ID.
        mPlayerController.setService(this);
        mWifiLock = new WifiLocKManager(this);
        mWifiLock.acquireWifiLock();
        try {
            // From Android O, a service started in the background must enter the foreground
            // promptly, so a bare notification on the audio channel (created by setService above)
            // is used; any failure is caught so creation continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(ACC_AUDIO_PLAY, new Notification.Builder(this, NotificationHelp.CHANNEL_ID).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startCommand(Context context, String cmd) {
        try {
            // A non-empty action from DLAudioManager overrides the default ACTION_AUDIO_SERVICE.
            String action = TextUtils.isEmpty(DLAudioManager.getAudioJumpServiceAction()) ? ACTION_AUDIO_SERVICE : DLAudioManager.getAudioJumpServiceAction();
            Intent targetIntent = new Intent(action);
            // Returns null when no service in this app matches the action. The command is then
            // only logged and dropped.
            targetIntent = CreateIntent.createExplicitFromImplicitIntent(context, targetIntent);
            if (targetIntent == null) {
                DLCorePlayer.w(TAG, "startCommand is fail because intent==null");
                return;
            }
            targetIntent.putExtra(KEY_AUDIO_CMD, cmd);
            // The command string travels as the KEY_AUDIO_CMD extra, and any exception from
            // building or starting is logged, not rethrown.
            context.startService(targetIntent);
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "startCommand is fail because  " + e.toString());
        }
    }


    public static void closeService(Context context) {
        try {
            String action = TextUtils.isEmpty(DLAudioManager.getAudioJumpServiceAction()) ? ACTION_AUDIO_SERVICE : DLAudioManager.getAudioJumpServiceAction();
            Intent targetIntent = new Intent(action);
            targetIntent = CreateIntent.createExplicitFromImplicitIntent(context, targetIntent);
            if (targetIntent == null) {
                DLCorePlayer.w(TAG, "closeService is fail because intent==null");
                return;
            }
            // Uses the same action resolution as startCommand, so it stops whichever service
            // startCommand would have started.
            context.stopService(targetIntent);
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "closeService is fail because  " + e.toString());
        }
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DLCorePlayer.i(TAG, "onStartCommand");
        // isPlayerControllerNotNull returns true when mPlayerController is null, and in that case
        // no command runs.
        if (isPlayerControllerNotNull()) {
            return START_NOT_STICKY;
        }
        if (intent != null && intent.getAction() != null) {
            String audioCmd = intent.getStringExtra(KEY_AUDIO_CMD);
            switch (audioCmd) {
                case AudioConstant.AudioServiceCommand.CMD_PRE:
                    mPlayerController.playPreMediaFile();
                    break;
                case AudioConstant.AudioServiceCommand.CMD_NEXT:
                    mPlayerController.playNextMediaFile();
                    break;
                case AudioConstant.AudioServiceCommand.CMD_FAST_BACK:
                    // Each seek command moves by 15 * 1000 = 15000 ms through PlayerUtil.
                    PlayerUtil.fastForward(mPlayerController, 15 * 1000);
                    break;
                case AudioConstant.AudioServiceCommand.CMD_FORWARD:
                    PlayerUtil.goBack(mPlayerController, 15 * 1000);
                    break;
                case AudioConstant.AudioServiceCommand.CMD_START_PAUSE:
                    mPlayerController.clickPlay();
                    break;
                default:
                    break;
            }
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;

    }

    public void setPlayerItems(List<PlayerItem> playerItems, int defaultIndex) {
        if (isPlayerControllerNotNull()) {
            return;
        }
        // The index must fall within the list. A list of 3 items accepts 0 to 2, and anything
        // else, or a null list, returns without touching the controller.
        if (playerItems == null || !(defaultIndex >= 0 && defaultIndex < playerItems.size())) {
            return;
        }
        mPlayerController.setPlayerItemList(playerItems);
        // The loading state is shown before createPlayer starts preparing the item at
        // defaultIndex.
        mPlayerController.onBuffering(true);
        mPlayerController.createPlayer(playerItems.get(defaultIndex), 1);
    }

    protected boolean isPlayerControllerNotNull() {
        return mPlayerController == null;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        DLCorePlayer.i(TAG, "unbindService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DLCorePlayer.i(TAG, "onDestroy");
        // Cancels all notifications. The Wi-Fi lock acquired in onCreate is then released once,
        // and nulling the field keeps a repeated call from releasing it again.
        NotificationHelp.getInstance().cancelAll();
        stopSelf();
        if (mWifiLock != null) {
            mWifiLock.releaseWifiLock();
            mWifiLock = null;
        }
    }

    public BaseAudioPlayerViewController getPlayerController() {
        // Returns null only until onCreate has built the controller.
        return mPlayerController;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        DLCorePlayer.d(TAG, "onTaskRemoved: ");
    }


}
