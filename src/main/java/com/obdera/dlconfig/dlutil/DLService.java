/*
 * Base service that handles the Android O rule that a service launched with startForegroundService
 * must call startForeground soon after. start() uses startForegroundService on O and later and
 * counts each request in ServiceStartManager under the class name. onCreate, and onStartCommand
 * while the count is positive, then call startForeground with a quiet notification, remove it at
 * once with stopForeground(true) and decrement the count. onDestroy clears the class's count;
 * subclasses get this behavior by extending the class and being launched through start.
 */
package com.obdera.dlconfig.dlutil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.OSVersionUtils;

public class DLService extends Service {
    protected static final String TAG = DLService.class.getSimpleName();
    /**
     * Id passed to startForeground; the platform rejects an id of zero.
     */
    public static final int SERVICE_NOTIFY_ID = 1000;
    public static final String SERVICE_CHANNEL_ID = "dl_service_channel_id";
    public static final String SERVICE_CHANNEL_NAME = "dl_service_channel";


    private void createForegroundNotification() {
        if (OSVersionUtils.hasO()) {
            try {
                // startForeground fulfils the pending startForegroundService request, and
                // stopForeground(true) right after removes the notification, so the service goes
                // on as an ordinary started service.
                startForeground(SERVICE_NOTIFY_ID, createServiceNotify());
                stopForeground(true);
                // Balances the increment made in start, so a later onStartCommand with no pending
                // foreground request skips this step.
                ServiceStartManager.getInstance().decrementStartNums(getClass().getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.printDebug(TAG, "createForegroundNotification start ");
        }
    }


    public static void start(Context context, Class<?> cls) {
        if (context != null && cls != null) {
            try {
                Intent intent = new Intent(context, cls);
                if (OSVersionUtils.hasO()) {
                    Logger2.printDebug(TAG, "startForegroundService " + cls.getName());
                    // The count is raised before the start request so the started service's
                    // onCreate or onStartCommand can find it.
                    ServiceStartManager.getInstance().incrementStartNums(cls.getName());
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public Notification createServiceNotify() {

        Notification notification = null;
        try {
            if (OSVersionUtils.hasO()) {
                // Creating a channel whose id already exists does not add a duplicate; low
                // importance with vibration and lights off keeps the brief notification quiet.
                NotificationChannel channel = new NotificationChannel(SERVICE_CHANNEL_ID, SERVICE_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                channel.enableVibration(false);
                channel.enableLights(false);
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            }

            // The channel id is passed on every version; NotificationCompat ignores it below O.
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this, SERVICE_CHANNEL_ID);
            notification = notificationCompat.build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return notification;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only in started mode.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (OSVersionUtils.hasO()) {
            createForegroundNotification();
        }
        Logger2.printDebug(TAG, "onCreate start" + getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.printDebug(TAG, "onDestroy ");
        // Dropping the count on destroy keeps a stale value from triggering the foreground step on
        // a later start.
        ServiceStartManager.getInstance().removeStartNums(getClass().getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int startNum = 0;
        if (OSVersionUtils.hasO()) {
            // On a first start, start raises the count to 1 and onCreate lowers it to 0, so this
            // read sees 0 and does nothing more. Starting an already running service skips
            // onCreate, so this read sees 1 and the foreground call happens here.
            startNum = ServiceStartManager.getInstance().getStartNums(getClass().getName());
            if (startNum > 0) {
                createForegroundNotification();
            }
        }
        Logger2.printDebug(TAG, "onStartCommand startNum: " + startNum);
        return super.onStartCommand(intent, flags, startId);
    }
}
