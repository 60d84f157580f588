/*
 * Shows download progress as ongoing status-bar notifications with a custom layout, one for each
 * integer id. getInstance hands out one shared instance. updateProgress is the main entry point:
 * it looks up the notification for an id in notificationMap, building and caching one on first
 * use, writes the percent and message into its RemoteViews and posts it through
 * NotificationManager. cancelNotification and cancelAll remove both the posted notification and
 * the cached object, so a later update for that id starts from a freshly built one. On Android O
 * and later, all notifications go to the "app_update_id" channel at low importance.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.DrawableResources;
import app.IdResources;
import app.LayoutResources;
import app.log.Logger2;

import java.util.Hashtable;

/**
 * 文件下载通知
 */
public class DownloadNotifier {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 未在通知中指定的Click时转跳的Activity
     */
    private Class<?> activityClass;

    /**
     * 单例
     */
    private static DownloadNotifier instance = null;

    /**
     * 已展示的通知
     */
    private Hashtable<Integer, Notification> notificationMap;

    /**
     * 当前通知ID
     */
    private int notifyId = 200;


    /**
     * log的TAG
     */
    private static final String TAG = "d";

    /**
     * 通知管理器
     */
    private NotificationManager notificationManager = null;


    /**
     * 通知图标：应定义为状态栏的图标
     */
    private int iconResId = DrawableResources.ic_launcher;
    /**
     * Created lazily by buildNotification and kept, so this instance registers the channel only
     * once; buildDefaultNotification does not use it.
     */
    private NotificationChannel notificationChannel;
    /**
     * User-visible channel name used by both builders.
     */
    private static final CharSequence CHANNEL_NAME = "下载";


    /**
     * @param c
     * @param splashActivityClass 未在通知中指定的Click时转跳的Activity
     */
    public DownloadNotifier(Context c, Class<?> splashActivityClass, String appName, int iconId) {
        this.context = c;
        this.activityClass = splashActivityClass;
        // Overrides the default launcher icon, both for the status-bar icon and for the image in
        // the layout.
        this.iconResId = iconId;
        notificationMap = new Hashtable<Integer, Notification>();
        notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * @param c
     * @param splashActivityClass 未在通知中指定的Click时转跳的Activity
     */
    public static DownloadNotifier getInstance(Context c, Class<?> splashActivityClass, String appName, int iconId) {
        // Only the arguments of the first call matter; later calls return the existing instance
        // and ignore their arguments.
        if (instance == null) {
            instance = new DownloadNotifier(c, splashActivityClass, appName, iconId);
        }
        return instance;
    }

    /**
     * Lazily builds and caches a notification with the default click target. It returns null only
     * when building failed.
     */
    public Notification getNotification(int id) {
        Notification n = notificationMap.get(id);
        if (n == null) {
            createNotification(id, null);
            n = notificationMap.get(id);
        }
        return n;
    }

    public void createNotification(int id, Intent intent) {
        // An existing entry is kept as it is, so the intent passed by a later call for the same id
        // is ignored.
        if (notificationMap.containsKey(id)) {
            return;
        }
        Notification n = buildNotification(intent);
        // A failed build leaves no entry, so the next lookup for this id tries to build again.
        if (n != null) {
            notificationMap.put(id, n);
        }
    }

    /**
     * 默认的notification
     */
    public Notification buildDefaultNotification() {
        // Builds a bare notification on the same channel id and registers the channel again on
        // every call. The result is not stored in notificationMap, and it is null if anything
        // throws.
        Notification n = null;
        try {
            //创建NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //通知渠道
                String CHANNEL_ONE_ID = "app_update_id";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_NAME, importance);
                //禁止震动
                notificationChannel.enableVibration(false);
                //禁止指示灯
                notificationChannel.enableLights(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_update_id");
            n = builder.build();
        } catch (Exception exceptionInfo) {
            exceptionInfo.printStackTrace();
        }
        return n;
    }

    /**
     * 构造通知栏上显示的样式
     */
    private Notification buildNotification(Intent intent) {

        //创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null == notificationChannel) {
            notificationChannel = new NotificationChannel("app_update_id", CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            //禁止震动
            notificationChannel.enableVibration(false);
            //禁止指示灯
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification n = null;
        try {
            // setOngoing(true) with setAutoCancel(false) keeps the user from swiping the
            // notification away; only cancelNotification or cancelAll removes it.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "app_update_id");
            //通知图标
            builder.setSmallIcon(iconResId)
                    //设置Intent
                    .setContentIntent(buildContentIntent(context, intent))
                    //设置内容
                    .setContent(buildRemoteViews(context))
                    //设置不可清除
                    .setOngoing(true).setAutoCancel(false).setDefaults(8);

            n = builder.build();
            // Cleared on the built object, which stays in notificationMap and is posted again on
            // every progress update.
            n.sound = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return n;
    }

    /**
     * 构造通知栏上显示的控件
     */
    private RemoteViews buildRemoteViews(Context context) {
        //通知栏上显示的控件为通用View
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutResources.download_notifi_layout);
        //设置图标
        remoteViews.setImageViewResource(IdResources.notify_imageView, iconResId);
        //设置进度
        remoteViews.setProgressBar(IdResources.notify_progressBar, 100, 0, false);
        // A fresh layout starts at 0 of 100 with the text "0%"; updateProgress later overwrites
        // these same view ids.
        remoteViews.setTextViewText(IdResources.notify_textView, "0%");
        return remoteViews;
    }

    /**
     * 构造Click事件的Intent
     */
    private PendingIntent buildContentIntent(Context context, Intent intent) {
        PendingIntent pendingIntent;
        // Click target precedence: first the given intent, else a launcher-style start of
        // activityClass in a new task, else an empty Intent, so the notification always gets a
        // content intent.
        if (intent != null) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            Logger2.debug(TAG, "initNotify intent: " + intent.toString());
        } else if (activityClass != null) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setClass(context, activityClass);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            Logger2.debug(TAG, "initNotify SplashActivity: " + activityClass.getName());
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            Logger2.debug(TAG, "initNotify empty intent: ");
        }
        return pendingIntent;
    }

    /**
     * 更新通知中的进度和消息
     */
    public void updateProgress(int progress, String msg, int notifyId) {
        try {
            if (this.notifyId != notifyId) {
                // Records the id most recently passed in.
                this.notifyId = notifyId;
            }
            //判断这个通知ID是否在列表中(不可能出现)
            if (getNotification(notifyId) == null) {
                createNotification(notifyId, null);
            }
            // getNotification builds on a miss, so n is null only if building failed; in that case
            // this update is dropped.
            Notification n = getNotification(notifyId);
            if (n == null) return;
            //设置进度条
            n.contentView.setProgressBar(IdResources.notify_progressBar, 100, progress, false);
            //设置进度,包含百分比和提示
            n.contentView.setTextViewText(IdResources.notify_textView, progress + "%");
            // msg goes to a separate text view that buildRemoteViews leaves unset until the first
            // update.
            n.contentView.setTextViewText(IdResources.msg_textView, msg);
            //展示通知
            postNotification(notifyId, n);
        } catch (Exception exceptionInfo) {
            // Any failure is logged and swallowed, so a progress update never throws to the
            // caller.
            Logger2.info(TAG, exceptionInfo.toString());
        }
    }

    /**
     * 展示通知
     */
    private void postNotification(int id, Notification n) {
        if (n != null) {
            try {
                // Posting again with the same id replaces the notification already shown.
                notificationManager.notify(id, n);
            } catch (Exception exceptionInfo) {
                exceptionInfo.printStackTrace();
            }
        }
    }

    /**
     * 取消指定通知
     */
    public void cancelNotification(int id) {
        if (this.notifyId != id) {
            this.notifyId = id;
        }
        notificationManager.cancel(id);
        // Dropping the cached entry makes the next update for this id build a new notification
        // from a fresh layout.
        notificationMap.remove(id);
    }

    /**
     * 删除所有
     */
    public void cancelAll() {
        // Cancels every notification this app has posted through the manager, not only those held
        // in notificationMap.
        notificationManager.cancelAll();
        notificationMap.clear();
    }


}
