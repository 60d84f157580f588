/*
 * Keeps a single status-bar notification for the audio service and reposts it on each play/pause
 * change. init must run first, with the service, to get the NotificationManager and create the
 * channel; until then show logs and returns. show builds the title, three button actions and an
 * optional tap action, then posts them under one fixed ID so each call replaces the last. The
 * button PendingIntents are broadcasts kept inside this app, and the tap opens an activity.
 * cancelAll removes the notification.
 */
package com.obdera.dlplayer.base.audio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.obdera.dlplayer.R;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.player.DLCorePlayer;

/**
 * Status-bar notification of the audio service (AudioConstant.AudioNotification): it names the
 * item and has previous / play-pause / next buttons. The buttons broadcast
 * DL_AUDIO_ACTION_STATUS_BAR with NOTIFICATION_STATUS_EXTRA_KEY, which
 * NotificationStatusBarReceiver turns into service commands; a tap on the notification opens the
 * audio_jump_path page, as a tap on the float view does.
 */
public class NotificationHelp {
    private static final String TAG = "NotificationHelp";
    /**
     * init creates the channel under this id, and every builder posts to it. On Android 8.0 and
     * later the two must match for the notification to appear.
     */
    static final String CHANNEL_ID = "dlplayer_audio";

    private NotificationManager mNotificationManager;

    private NotificationHelp() {
    }

    /**
     * The JVM loads Holder on the first getInstance call, so the single instance is created lazily
     * and only once, without explicit locking.
     */
    private static final class Holder {
        private static final NotificationHelp INSTANCE = new NotificationHelp();
    }

    public static NotificationHelp getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Service service) {
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. IMPORTANCE_LOW shows the notification without
        // sound, which suits repeated reposts.
        if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.dlplayer_audio_notify_name), NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    public void showPlay(Service service, PlayerItem playerItem, PlayerViewItem playerViewItem) {
        show(service, playerItem, playerViewItem, true);
    }

    public void showPause(Service service, PlayerItem playerItem, PlayerViewItem playerViewItem) {
        show(service, playerItem, playerViewItem, false);
    }

    private void show(Service service, PlayerItem playerItem, PlayerViewItem playerViewItem, boolean playing) {
        // Without init (no manager) or without an item there is nothing to post, so the call is
        // skipped with a warning.
        if (service == null || mNotificationManager == null || playerItem == null) {
            DLCorePlayer.w(TAG, "show: not initialised or no item");
            return;
        }
        // Business mode is the default. It is off only when a view item says this is the pager
        // audio player. The flag travels as an extra in all three button intents and in the tap
        // intent.
        boolean isUseBusiness = playerViewItem == null || !playerViewItem.isPagerAudioPlayer();
        String title = !TextUtils.isEmpty(playerItem.getPlayTitle()) ? playerItem.getPlayTitle() : playerItem.getVideoName();
        // setOngoing(playing) keeps the notification from being swiped away while playing; once
        // paused it can be dismissed. setOnlyAlertOnce keeps the reposts on each toggle from
        // alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(service.getString(R.string.dlplayer_audio_notify_name))
                .setOnlyAlertOnce(true)
                .setOngoing(playing)
                .addAction(R.drawable.dlplayer_iv_pip_pre, "", commandIntent(service, AudioConstant.AudioServiceCommand.CMD_PRE,
                        AudioConstant.AudioNotification.REQUEST_CODE_PRE, isUseBusiness))
                .addAction(playing ? R.drawable.dlplayer_iv_pip_pause : R.drawable.dlplayer_iv_pip_play, "",
                        commandIntent(service, AudioConstant.AudioServiceCommand.CMD_START_PAUSE,
                                AudioConstant.AudioNotification.REQUEST_CODE_START_PAUSE, isUseBusiness))
                .addAction(R.drawable.dlplayer_iv_pip_next, "", commandIntent(service, AudioConstant.AudioServiceCommand.CMD_NEXT,
                        AudioConstant.AudioNotification.REQUEST_CODE_NEXT, isUseBusiness));
        // With no jump action configured, the notification has buttons but does nothing when
        // tapped.
        PendingIntent content = jumpIntent(service, isUseBusiness);
        if (content != null) {
            builder.setContentIntent(content);
        }
        // The fixed ID makes this post replace any earlier one rather than add a second
        // notification.
        mNotificationManager.notify(AudioConstant.AudioNotification.NOTIFICATION_ID, builder.build());
    }

    /**
     * The three button intents differ only in their extras, which do not tell PendingIntents
     * apart. The distinct request codes keep previous, play/pause and next as separate
     * PendingIntents.
     */
    private PendingIntent commandIntent(Context context, String command, int requestCode, boolean isUseBusiness) {
        Intent intent = new Intent(AudioConstant.AudioNotification.ACTION_STATUS_BAR);
        // setPackage limits delivery of the broadcast to receivers in this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(AudioConstant.AudioNotification.NOTIFICATION_STATUS_EXTRA_KEY, command);
        intent.putExtra(AudioConstant.AudioFlag.IS_USE_BUSINESS, isUseBusiness);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent, for example a
        // changed isUseBusiness. FLAG_IMMUTABLE stops other apps from filling in the intent.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent jumpIntent(Context context, boolean isUseBusiness) {
        try {
            String action = DLAudioManager.getAudioJumpAction();
            // An empty or null action means no page to open, and the caller then leaves out the
            // content intent.
            if (TextUtils.isEmpty(action)) {
                return null;
            }
            Intent intent = new Intent(action);
            intent.putExtra(AudioConstant.AudioNotification.ACTION_JUMP_EXTRA, true);
            intent.putExtra(AudioConstant.AudioFlag.IS_USE_BUSINESS, isUseBusiness);
            // NEW_TASK is needed because the activity is started from the notification, outside
            // any existing activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return PendingIntent.getActivity(context,
                    AudioConstant.AudioNotification.REQUEST_CODE_START_TARGET_ACTIVITY, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            // Any failure while building the intent is logged, and the notification is still
            // posted, just without a tap action.
            DLCorePlayer.w(TAG, "jumpIntent: " + e);
            return null;
        }
    }

    public void cancelAll() {
        if (mNotificationManager != null) {
            // Only the audio notification's ID is cancelled. Before init this does nothing.
            mNotificationManager.cancel(AudioConstant.AudioNotification.NOTIFICATION_ID);
        }
    }
}
