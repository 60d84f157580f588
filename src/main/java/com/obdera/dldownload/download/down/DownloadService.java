/*
 * Runs downloads as an Android service. Start intents and local command broadcasts become messages
 * on one background HandlerThread, and handleDownloadMessage sends each one to the start,
 * progress, finish, error or pause handler. Queued DownloadFile entries come from
 * DownloadManagerHelper's downloading list. checkNextDownload starts the next entry while the
 * queued or non-queued counter is under its limit, and each start registers a task, a random
 * notification id and a downloadIdMap entry. Finish, error and pause all run through
 * removeCompleteFile, which undoes what the start registered, and then broadcast the new state.
 * When nothing can start, message 101 stops the service once no entry is still unfinished.
 */
package com.obdera.dldownload.download.down;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.OSVersionUtils;
import com.obdera.dlconfig.util.utils.SDCardUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.download.model.DownloadPreference;
import app.download.util.DownloadPathUtils;
import app.download.DownloadFile;
import app.download.DownloadIndex;
import app.download.DownloadNotifier;
import app.download2.DownloadTask;
import app.log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载服务
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    /**
     * Filled in startDownloadFile with a random notification id for each started index. progress
     * updates and removeNotification read it to update or cancel that notification. As a
     * Hashtable, each single call is synchronized, so the receiver thread and the handler thread
     * can both touch it.
     */
    private Hashtable<DownloadIndex, Integer> downloadIdMap;// 下载索引mapping表
    private DownloadNotifier notification;// 通知控制类
    /**
     * Passed to every new ServerIpTask. onCreate replaces the default with
     * DownloadManagerHelper.getMaxDownloads().
     */
    private int threadCount = 4;// 默认多线程数为 4
    /**
     * Limit for entries whose isNeedQueue() is true, checked against
     * DownloadManagerHelper.getActiveCount().
     */
    private int maxDownloadingCount = 1;// 默认最大同时下载任务数为1
    /**
     * Limit for entries whose isNeedQueue() is false, checked against
     * DownloadManagerHelper.getRetryCount().
     */
    private int maxQuickDownloadCount = 1;// 默认最大快速下载任务数为1
    private Context serviceContext;// 服务的Context
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so every posted message runs one at a time on that thread.
     * It is created at the end of onCreate, and every method that posts to it relies on that.
     */
    private WeakHandler handler;
    /**
     * Only stopServiceCommand sets this, and nothing in the service clears it. Once it is true,
     * handleIntent ignores start requests and checkNextDownload and startDownloadFile start
     * nothing.
     */
    private boolean stopped = false;

    private LocalBroadcastManager localBroadcast;
    private CommandReceiver commandReceiver;

    private WifiLockManager keepAliveHelper;

    /**
     * Handles message 4 built by requestPause. The payload must be a Map whose "downloadIndex" key
     * holds an ArrayList. A payload of the wrong shape is caught and leaves the list null, so the
     * method returns. For each index it cancels the notification, cleans up with status 4 and
     * broadcasts a pause carrying the last known size and percent, or zeros when no entry is
     * found.
     */
    private synchronized void pauseDownloads(Object downObject) {
        if (downObject == null) return;
        ArrayList<DownloadIndex> downloadIndices = null;
        try {
            if (downObject != null && downObject instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) downObject;
                downloadIndices = (ArrayList<DownloadIndex>) map.get("downloadIndex");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ListUtils.isEmpty(downloadIndices)) return;
        for (DownloadIndex downloadIndex : downloadIndices) {
            if (downloadIndex != null) {
                Logger2.debug(TAG, "downloadPause downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));
                Integer notifyId = downloadIdMap.get(downloadIndex);
                if (notifyId != null) {
                    // 通知notification管理类，删除响应通知
                    notification.cancelNotification(notifyId);
                }
                // 移除当前完成的任务
                removeCompleteFile(downloadIndex, 4);
                DownloadFile downloadFile = DownloadManagerHelper.findDownloadInfo(downloadIndex);
                long downloadSize = 0;
                long size = 0;
                if (downloadFile != null) {
                    downloadSize = downloadFile.getDownloadSize();
                    size = downloadFile.getFileSize();
                }
                int percent = downloadFile != null ? downloadFile.getPercent() : 0;
                this.broadcastUpdate(downloadIndex, 4, 1009, downloadSize, size, percent);
            }
        }
        // Message 100 runs checkNextDownload, so the slots freed by these pauses can go to other
        // queued entries.
        handler.sendEmptyMessage(100);
    }

    /**
     * Listens on the in-process action "com.obdera.frame.downloadUpdate". The "cmd" extra 4 means
     * pause or clear and 100 means stop the service. Any other value, including a missing extra
     * read as -1, is ignored. LocalBroadcastManager delivers on the main thread, not on
     * handlerThread.
     */
    final class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int cmd = intent.getIntExtra("cmd", -1);
            switch (cmd) {
                case 4:
                    handleCommand(intent);
                    break;
                case 100:
                    stopServiceCommand(intent);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Receives the system connectivity broadcast. When no network is available, or only mobile
     * data is present while Wi-Fi-only downloading is set, every running entry is paused through
     * cancelAllDownload.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isDataRestrict = isMobileDataRestricted();
            if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext()) || isDataRestrict) {
                cancelAllDownload();
            }
        }
    };

    /**
     * Runs on message 101. A null or empty list lets the service stop at once. Otherwise a single
     * non-null entry whose status is not 0, 1, 4 or 5 keeps it alive. Example: entries with
     * statuses 4 and 2 keep it alive because of the 2, while statuses 4 and 5 alone let stopSelf
     * run.
     */
    private void stopIfIdle() {
        boolean canStop = true;
        CopyOnWriteArrayList<DownloadFile> downloadingLists = DownloadManagerHelper.getDownloadingList();
        if (downloadingLists != null && !downloadingLists.isEmpty()) {
            for (DownloadFile downloadFile : downloadingLists) {
                if (downloadFile == null) continue;
                // 仍有未完成、未失败、未暂停且已开始的任务时不停止服务
                if (!(1 == downloadFile.getDownloadStatus() || 5 == downloadFile.getDownloadStatus() || 4 == downloadFile.getDownloadStatus() || downloadFile.getDownloadStatus() == 0)) {
                    canStop = false;
                    break;
                }
            }
        }
        if (canStop) {
            stopSelf();
        }
    }

    /**
     * 释放WIFI锁
     */
    private void releaseKeepAlive() {
        if (null != keepAliveHelper) {
            keepAliveHelper.releaseLock();
        }
        // Clearing the reference lets a later initKeepAlive call create and acquire a fresh lock.
        keepAliveHelper = null;
    }

    /**
     * On Android O and later, a service started with startForegroundService must call
     * startForeground. This enters the foreground with notification id 1000 and leaves it again at
     * once, removing that notification. Failures are printed and ignored.
     */
    private void promoteToForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try{
                startForeground(1000, notification.buildDefaultNotification());
                stopForeground(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void logForegroundCount() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The decrement happens only as a side effect of building this log text. It pairs with
            // the increment made in startDownloadService for each foreground start.
            Logger2.printDebug(TAG, "decrementForegroundNum start num: " + DownloadManagerHelper.getInstance().decrementWaiting());
        }
    }

    /**
     * Acquires the lock only when none is held, so repeated calls do not stack locks. The lock is
     * held until onDestroy releases it.
     */
    private void initKeepAlive() {
        if (null == keepAliveHelper) {
            keepAliveHelper = new WifiLockManager(this);
            keepAliveHelper.acquireLock();// 这里请求锁
        }
    }

    /**
     * Pauses every entry in the downloading list. Iterating a CopyOnWriteArrayList walks the
     * snapshot taken when the loop began. Each entry loses its notification and map entry, is
     * cleaned up with status 4 and is broadcast as paused. It then posts 101, not 100, so the
     * service checks whether it can stop instead of starting the next entry.
     */
    private void pauseAllTasks() {
        CopyOnWriteArrayList<DownloadFile> downloadingLists = DownloadManagerHelper.getDownloadingList();
        for (DownloadFile downloadFile : downloadingLists) {
            if (downloadFile != null) {
                DownloadIndex index = downloadFile.getDownloadIndex();
                if (index != null) {
                    removeNotification(index);
                    removeCompleteFile(index, 4);
                    broadcastUpdate(index, 4, 1009, downloadFile.getDownloadSize(), downloadFile.getFileSize(), downloadFile.getPercent());
                }
            }
        }
        handler.sendEmptyMessage(101);
    }

    /**
     * Cancels the helper's tasks right away and then posts 102, so the per-entry pause, cleanup
     * and broadcasts run later on the handler thread through pauseAllTasks.
     */
    private void clearAllTasks() {
        DownloadManagerHelper.cancelAllTasks();
        handler.sendEmptyMessage(102);
    }

    /**
     * The command receiver goes on LocalBroadcastManager and so only hears broadcasts from this
     * process. The network receiver uses the service's own registerReceiver because connectivity
     * changes are system broadcasts. onDestroy unregisters each one the same way.
     */
    private void registerReceivers() {
        // 注册广播接收器，接收下载命令的广播
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction("com.obdera.frame.downloadUpdate");
        localBroadcast.registerReceiver(commandReceiver, commandFilter);

        // 添加网络监听广播
        IntentFilter connectFilter = new IntentFilter();
        connectFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, connectFilter);
    }

    /**
     * quitSafely, on API 18 and later, still delivers the messages that are already due before the
     * looper ends. quit drops everything still queued.
     */
    private void quitHandlerThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            handlerThread.quitSafely();
        } else {
            handlerThread.quit();
        }
    }

    /**
     * The steps run in order. The notifier is created before promoteToForeground needs it. The
     * limits are read before any task can start. The handler is built last, and handleIntent and
     * the receivers post to it after this returns.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        serviceContext = this;
        // The notifier receives the service class from DownloadManagerHelper, the title string and
        // the launcher icon. It is used later to build, update and cancel the per-download
        // notifications.
        notification = DownloadNotifier.getInstance(this, DownloadManagerHelper.getServiceClass(), getString(StringIds.download_notification_title), DrawableIds.ic_launcher);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            promoteToForeground();
            logForegroundCount();
        }

        initKeepAlive(); // 施加锁

        WeakReference<DownloadService> weakReference = new WeakReference<>(DownloadService.this);
        Logger2.debug(TAG, "onCreate");
        // 初始化命令广播接收器
        commandReceiver = new CommandReceiver();

        // 定义下载文件Index映射的Notification的Id
        downloadIdMap = new Hashtable<>();
        // The returned instance is discarded. The call is made only for what getInstance does
        // before the limits below are read.
        DownloadManagerHelper.getInstance();
        // 设置下载线程数
        threadCount = DownloadManagerHelper.getMaxDownloads();
        // 最大同时下载任务
        maxDownloadingCount = DownloadManagerHelper.getMaxPerTask();
        // 设置快速下载任务
        maxQuickDownloadCount = DownloadManagerHelper.getMaxRetry();
        localBroadcast = LocalBroadcastManager.getInstance(serviceContext);
        registerReceivers();
        handlerThread = new HandlerThread("download_handler_thread");
        handlerThread.start();
        // 使用 handlerThread 的 looper 初始化 handler
        handler = new WeakHandler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return handleDownloadMessage(message);
            }
        });
    }

    /**
     * Everything is paused first, while the handler thread is still running, because pauseAllTasks
     * posts to it. After that the receivers are unregistered so no new command or network event
     * arrives, and then the thread and the lock are released.
     */
    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        // 关闭所有下载任务
        cancelAllDownload();
        // 注销通知广播接收器
        localBroadcast.unregisterReceiver(commandReceiver);
        unregisterReceiver(networkReceiver);
        quitHandlerThread();
        // 禁用WIFI锁
        releaseKeepAlive();

        commandReceiver = null;
        // networkReceiver is a non-final field so it can be cleared here after being unregistered
        // above.
        networkReceiver = null;
        super.onDestroy();
    }

    /**
     * The intent's contents are never read. Each start only asks for a check of the queue. When
     * startDownloadService has counted a pending foreground start on Android O or later, the
     * service enters and leaves the foreground again and lowers that count. START_NOT_STICKY means
     * the system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DownloadManagerHelper.getInstance().getWaitingCount() > 0 && OSVersionUtils.hasO()) {
            promoteToForeground();
            logForegroundCount();
        }
        handleIntent(intent);
        return Service.START_NOT_STICKY;
    }

    /**
     * Handles message -1. The payload Map carries "downloadIndex" and "errorType". If the index is
     * present but "errorType" is missing, unboxing null throws inside the try. The index stays set
     * and the error stays at the default 1005, so the failure is still reported.
     */
    private void handleDownloadError(Object obj) {
        if (obj == null) return;
        DownloadIndex downloadIndex = null;
        int errorType = 1005;
        try {
            if (obj != null && obj instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) obj;
                downloadIndex = (DownloadIndex) map.get("downloadIndex");
                errorType = (int) map.get("errorType");// 错误类型
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug(TAG, "downloadError downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));

        updateTask(downloadIndex, 5, errorType);
    }

    /**
     * 启动服务
     */
    public static void startDownloadService(Context context) {
        // A null context is ignored, so no start and no waiting-count increment happen.
        if (context == null) {
            return;
        }
        Logger2.printDebug(TAG, "start");
        Intent intent = new Intent(context, DownloadService.class);
        // On O and later the waiting count is raised before startForegroundService. onCreate and
        // onStartCommand then call startForeground and lower it again through logForegroundCount.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger2.printDebug(TAG, "start num: " + DownloadManagerHelper.getInstance().incrementWaiting());
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    // 汇报错误
    private void reportTaskError(DownloadIndex downloadIndex, int errorType) {
        // Type 5 makes updateTask clean up the entry and broadcast cmd -1 with this error code.
        updateTask(downloadIndex, 5, errorType);
    }

    /**
     * 移除完成的任务
     */
    private synchronized void removeCompleteFile(DownloadIndex downloadIndex, int status) {
        // Without a tracked entry nothing is undone, and no counter changes. Otherwise the steps
        // run in order: set the status, unregister the task (marking it paused for status 4), drop
        // the entry, and lower the counter that startDownloadFile raised for the entry's
        // isNeedQueue kind.
        DownloadFile baseFile = DownloadManagerHelper.findDownloadInfo(downloadIndex);
        if (baseFile == null) {
            Logger2.debug(TAG, "removeCompleteFile downloadIndex: " + downloadIndex);
            return;
        }
        // 修改下载状态文件
        updateDownloadStatus(downloadIndex, status);
        // 停止下载任务
        stopDownloadTask(downloadIndex, status);
        // 移除当前完成的任务
        DownloadManagerHelper.getInstance().removeDownloadInfo(baseFile);
        if (baseFile.isNeedQueue()) {
            DownloadManagerHelper.decrementActive();
        } else {
            DownloadManagerHelper.decrementRetry();
        }
        Logger2.debug(TAG, "removeCompleteFile currentDownloadingCount: " + DownloadManagerHelper.getActiveCount() + " quickDownloadCount: " + DownloadManagerHelper.getRetryCount());
    }

    /***
     * 处理下载过程中发送过来的下载更新消息
     */
    private void handleDownloadingUpdate(Object object) {
        // Handles message 5, whose Map holds "downloadIndex", "downloadSize", "size" and
        // "percent". The values are clamped, the stored size and any notification are updated, and
        // progress is broadcast. Example: 1200 of 1000 bytes at 130 percent becomes 1000 and 100,
        // and because 1000 >= 1000 the entry is then completed. A payload that is not a Map leaves
        // both sizes at 0, so it also reaches completeTask with a null index, which updateTask
        // ignores.
        if (object == null) return;
        DownloadIndex downloadIndex = null;
        long downloadSize = 0;
        long size = 0;
        int percent = 0;

        try {
            if (object != null) {
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    downloadIndex = (DownloadIndex) map.get("downloadIndex");
                    downloadSize = (long) map.get("downloadSize");
                    size = (long) map.get("size");
                    percent = (int) map.get("percent");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.debug(TAG, "downloadingUpdate downloadSize: " + downloadSize + " size: " + size + " percent: " + percent);
        downloadSize = Math.min(downloadSize, size);
        percent = Math.max(0, Math.min(100, percent));
        DownloadFile taskInfo = DownloadManagerHelper.findDownloadInfo(downloadIndex);
        if (taskInfo != null) {
            taskInfo.setDownloadSize(downloadSize);
            // 更新下载进度，设置Notification
            Integer notifyId = downloadIdMap.get(downloadIndex);
            // The progress notification is updated only for entries that asked for one and already
            // have an id in downloadIdMap.
            if (taskInfo.isShowNotification() && notifyId != null) {
                // 更新下载进度通知
                notification.updateProgress(percent, taskInfo.getDisplayName(), notifyId);
            }
        }

        // 通过BroadcastReceiver发送更新进度的广播
        broadcastUpdate(downloadIndex, 2, 0, downloadSize, size, percent);
        if (downloadSize >= size) {
            Logger2.info(TAG, getString(StringIds.download_downsize_enough));
            completeTask(downloadIndex, 1);
        }
    }

    /**
     * After the stop command, start requests post nothing. Otherwise message 1 asks
     * checkNextDownload to try one entry.
     */
    private void handleIntent(Intent intent) {
        if (stopped) return;
        handler.sendEmptyMessage(1);
    }

    /**
     * Every message that touches the counters, the tasks or downloadIdMap comes through here on
     * handlerThread. Messages 5, 8 and -1 carry Map payloads; ServerIpTask receives this handler
     * in its constructor. Messages 1 and 100 both run the same queue check. The method always
     * returns false.
     */
    public boolean handleDownloadMessage(Message msg) {
        switch (msg.what) {
            case 5:
                // 处理下载触发的的正在下载消息
                handleDownloadingUpdate(msg.obj);
                break;
            case 8:
                // 处理下载完成触发的消息
                this.handleDownloadComplete(msg.obj);
                break;
            case 4:
                // 处理暂停下载的消息
                this.pauseDownloads(msg.obj);
                break;
            case 1: // 从下载列表里面取出一条数据开启下载任务
                this.checkNextDownload();
                break;
            case -1: // 处理下载出错的消息
                this.handleDownloadError(msg.obj);
                break;
            case 100:
                this.checkNextDownload();
                break;
            case 101: // 如果没有未结束的任务,停止服务自己
                this.stopIfIdle();
                break;
            case 102:
                pauseAllTasks();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 移除下载索引对应的通知
     */
    private void removeNotification(DownloadIndex downloadIndex) {
        // Cancels the notification and deletes the map entry together, so a later progress update
        // for this index finds no id and skips the notification.
        if (downloadIndex == null) {
            return;
        }
        Integer notifyId = downloadIdMap.get(downloadIndex);
        if (notifyId != null) {
            notification.cancelNotification(notifyId); // 通知notification管理类，删除响应通知
            downloadIdMap.remove(downloadIndex);//移除设置的Notify
        }
    }

    /**
     * 处理传递过来的命令event
     */
    private void handleCommand(Intent intent) {
        // A missing or empty "downloadIndex" list is treated as "cancel everything". A non-empty
        // list pauses only those indices.
        ArrayList<DownloadIndex> downloadIndices = (ArrayList<DownloadIndex>) intent.getSerializableExtra("downloadIndex");
        if (ListUtils.isEmpty(downloadIndices)) {
            clearAllTasks();
        } else {
            requestPause(downloadIndices);// 暂停下载列表
        }
    }

    /**
     * The check goes ahead while either the queued or the non-queued counter is below its limit,
     * and is skipped only when both are full. Example: with both limits at 1, one queued entry
     * running and none of the other kind, a non-queued entry can still start, and
     * startDownloadFile turns down queued ones. Entries the helper already tracks are skipped. At
     * most one entry starts per call. When nothing starts, 101 is posted so an idle service can
     * stop.
     */
    private synchronized void checkNextDownload() {
        Logger2.debug(TAG, "checkDownloadNextStatus start check currentDownloadingCount: " + DownloadManagerHelper.getActiveCount() + " quickDownloadCount: " + DownloadManagerHelper.getMaxRetry());
        // 还有空闲的下载名额时才检查是否开启下一个下载
        if (!stopped && !((DownloadManagerHelper.getActiveCount() >= maxDownloadingCount) && (DownloadManagerHelper.getRetryCount() >= maxQuickDownloadCount))) {
            boolean isStartFile = false;
            CopyOnWriteArrayList<DownloadFile> tasks = DownloadManagerHelper.getDownloadingList();
            Logger2.debug(TAG, "checkDownloadNextStatus start currentDownloadingCount: " + DownloadManagerHelper.getActiveCount() + " quickDownloadCount: " + DownloadManagerHelper.getRetryCount() + " taskSize: " + ListUtils.getSize(tasks));
            if (tasks != null && !tasks.isEmpty()) {
                for (DownloadFile baseFile : tasks) {
                    if (stopped) {
                        break;
                    }
                    // Reaching both limits counts as "started" so that no stop check is posted
                    // while downloads are still running.
                    if (stopped || ((DownloadManagerHelper.getActiveCount() >= maxDownloadingCount) && (DownloadManagerHelper.getRetryCount() >= maxQuickDownloadCount))) { // 任务数量最多,停止开启任务
                        isStartFile = true;
                        break;
                    }
                    if (baseFile != null && (!DownloadManagerHelper.getInstance().containsDownloadInfo(baseFile))) {
                        isStartFile = startDownloadFile(baseFile); // 队列取出元素开启下载任务
                        if (isStartFile) {
                            Logger2.debug(TAG, "checkDownloadNextStatus start baseFile: " + baseFile.toString());
                            break;
                        }
                    }
                }
            }
            if (!isStartFile) {
                handler.sendEmptyMessage(101);
            }
        }
    }

    /***
     * 处理新增的下载任务{@linkplain DownloadIndex}
     */
    private synchronized boolean startDownloadFile(DownloadFile baseFile) {
        // The checks run in order: a missing index, no free slot for the entry's kind, then the
        // stop flag. Each of these returns false without reporting an error, so the entry stays
        // queued.
        if (baseFile == null || baseFile.getDownloadIndex() == null) {
            return false;
        }
        if (baseFile.isNeedQueue() && (DownloadManagerHelper.getActiveCount() >= maxDownloadingCount)) {
            return false;
        }
        if (!baseFile.isNeedQueue() && (DownloadManagerHelper.getRetryCount() >= maxQuickDownloadCount)) {
            return false;
        }
        // 如果服务停止直接返回false
        if (stopped) {
            return false;
        }
        Logger2.debug(TAG, "startDownloadFile start currentDownloadingCount: " + DownloadManagerHelper.getActiveCount() + " quickDownloadCount: " + DownloadManagerHelper.getRetryCount());

        DownloadIndex baseDownloadIndex = baseFile.getDownloadIndex();
        String strUrl = baseFile.getDownloadUrl();
        String strPath = baseFile.getDownloadPath();
        FileUtil.createFolder(strPath); // 创建下载目录

        Logger2.info(TAG, String.format(getString(StringIds.download_start_path), strPath));

        // A blank path or URL is reported as error 1007. Through updateTask this also triggers the
        // next queue check.
        if (StringUtil.isEmpty(strPath) || StringUtil.isEmpty(strUrl)) {
            Logger2.info(TAG, String.format(getString(StringIds.download_path_url_error), strPath, strUrl));
            reportTaskError(baseDownloadIndex, 1007);
            return false;
        }

        String strFileName = baseFile.getFileName(); // 如果传递的文件名为空，则根据url推断文件名
        if (TextUtils.isEmpty(strFileName)) {
            // The fallback name comes from the URL, and the display name below falls back to this
            // name, so both are set before the task is built.
            strFileName = getFileNameFromUrl(strUrl);
            baseFile.setFileName(strFileName);
        }

        // 若显示用文件名为空，则使用真实文件名
        if (TextUtils.isEmpty(baseFile.getDisplayName())) {
            baseFile.setDisplayName(strFileName);
        }

        boolean isDataRestrict = isMobileDataRestricted();
        // A lost network or a Wi-Fi-only restriction pauses every running entry and returns false
        // without an error, so the entry can start again later.
        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext()) || isDataRestrict) {
            Logger2.info(TAG, getString(StringIds.download_network_error));
            cancelAllDownload();
            return false;
        }

        String sdCardFilePath = DownloadPathUtils.findSdCardForPath(strPath);
        // When the storage holding the path cannot be found, or does not pass the availability
        // check with 300, error 1008 is reported.
        if (TextUtils.isEmpty(sdCardFilePath) || !SDCardUtil.detectAvailableDirectory(sdCardFilePath, 300)) { // 检查下载目录所在存储的剩余空间
            Logger2.info(TAG, getString(StringIds.download_no_enough_space));
            reportTaskError(baseDownloadIndex, 1008);
            return false;
        }
        DownloadTask baseTask = DownloadManagerHelper.findTask(baseDownloadIndex);

        // A task that exists and is not paused counts as already running, so the entry is not
        // started twice. A paused task is resumed and reused instead of being replaced.
        if (baseTask != null) {
            if (!baseTask.isPaused()) {
                Logger2.debug(TAG, "startDownloadFile has FileDownloader");
                return false;
            }
            baseTask.setPaused(false);
        } else {
            ServerIpTask newTask = new ServerIpTask(serviceContext, handler, strUrl, strPath, threadCount, strFileName, baseDownloadIndex, baseFile, DownloadManagerHelper.isInitialized(), DownloadManagerHelper.getBaseUrl(), DownloadManagerHelper.getPathUrl());
            DownloadManagerHelper.getInstance().addTask(newTask);
            baseTask = newTask;
        }
        // 放到正在下载队列中
        DownloadManagerHelper.getInstance().addDownloadInfo(baseFile);
        if (baseFile.isNeedQueue()) {
            DownloadManagerHelper.incrementActive();
        } else {
            DownloadManagerHelper.incrementRetry();
        }

        Logger2.debug(TAG, "downloadStart start end currentDownloadingCount: " + DownloadManagerHelper.getActiveCount() + " quickDownloadCount: " + DownloadManagerHelper.getRetryCount());
        try {
            baseTask.startDownload();
            Random random = new Random();
            // Each download gets its own random notification id. On O and later, startForeground
            // with that notification keeps the service in the foreground while the download runs.
            int notifyId = random.nextInt();
            // 创建下载进度Notification
            notification.createNotification(notifyId, DownloadManagerHelper.getIntent(baseDownloadIndex));
            // 保存下载文件Id
            downloadIdMap.put(baseDownloadIndex, notifyId);
            if (OSVersionUtils.hasO()){
                try {
                    startForeground(notifyId, notification.getNotification(notifyId));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, String.format(getString(StringIds.download_exception), e.toString()));
            e.printStackTrace();
            reportTaskError(baseDownloadIndex, 1005);
            return false;
        }
        return true;
    }

    /**
     * 关闭所有下载任务
     */
    private void cancelAllDownload() {
        // Does nothing when the helper reports no downloads. Otherwise every entry is paused and
        // every notification managed by the notifier is cleared. The network receiver,
        // startDownloadFile, onDestroy and the stop command all call this.
        if (!DownloadManagerHelper.isDownloadingEmpty()) {
            pauseAllTasks();
            // 清除所有Notification
            notification.cancelAll();
            Logger2.debug(TAG, "cancelAllDownload: ");
        }
    }

    /**
     * Only status 4 marks a running task as paused. Any other status just unregisters the task
     * from the helper. Returns whether a task was found.
     */
    private boolean stopDownloadTask(DownloadIndex downloadIndex, int status) {
        if (downloadIndex == null) {
            return false;
        }
        boolean isStopped = false;
        ServerIpTask task = DownloadManagerHelper.findTask(downloadIndex);
        if (task != null) {
            if (4 == status && !task.isPaused()) {
                task.setPaused(true);
            }
            DownloadManagerHelper.removeTask(task);
            isStopped = true;
        }
        return isStopped;
    }

    /**
     * The status is written only when it changes. The result is whatever
     * DownloadManagerHelper.removeDownload reports for the index.
     */
    private boolean updateDownloadStatus(DownloadIndex downloadIndex, int status) {
        if (downloadIndex == null) {
            return false;
        }
        DownloadFile taskInfo = DownloadManagerHelper.findDownloadInfo(downloadIndex);
        if (taskInfo != null) {
            if (status != taskInfo.getDownloadStatus()) {
                taskInfo.setDownloadStatus(status);
            }
        }
        return DownloadManagerHelper.removeDownload(downloadIndex);
    }


    /**
     * The flag is set first, so no entry can start while the downloads are being paused. 101 is
     * posted here as well, so the service still checks whether it can stop when nothing was
     * downloading.
     */
    private void stopServiceCommand(Intent intent) {
        this.stopped = true;
        cancelAllDownload(); // 移除所有任务
        handler.sendEmptyMessage(101);
        Logger2.debug(TAG, "receiveStopServiceCmd: ");
    }

    /**
     * Binding is not supported. The service runs only through start calls and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 非Wifi网络下且设置了仅在Wifi下下载时返回true
     */
    public boolean isMobileDataRestricted() {
        if (!NetUtil.detectWifi(getApplicationContext())) {  // 必须不在Wifi下 且设置了仅仅在Wifi 下更新
            if (DownloadPreference.getInstance().isDownloadCheck()) {
                return true;
            }

        }
        return false;
    }

    // 处理下载完成
    private void handleDownloadComplete(Object obj) {

        // Handles message 8. The only payload key read is "downloadIndex", and a missing or wrong
        // payload leaves the index null, which updateTask ignores.
        if (obj == null) return;
        DownloadIndex downloadIndex = null;
        try {
            if (obj != null && obj instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) obj;
                downloadIndex = (DownloadIndex) map.get("downloadIndex");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug(TAG, "downloadComplete downloadIndex: " + (downloadIndex != null ? downloadIndex.toString() : ""));
        completeTask(downloadIndex, 1);
    }

    /**
     * 任务完成
     */
    synchronized private void completeTask(DownloadIndex downloadIndex, int errorType) {
        // Both callers pass 1. updateTask receives it as the type, with error code 0, so the
        // result is broadcast as cmd 8 with sizes.
        updateTask(downloadIndex, errorType, 0);
    }


    // 修改任务信息
    private void updateTask(DownloadIndex downloadIndex, int type, int errorType) {
        // This is the shared ending path for finished entries (type 1) and failed entries (type
        // 5). Unknown indices are ignored. The sizes are read from the entry after
        // removeCompleteFile has dropped it from tracking, and 100 is posted so the freed slot can
        // be reused.
        if (downloadIndex == null) {
            return;
        }
        DownloadFile taskInfo = DownloadManagerHelper.findDownloadInfo(downloadIndex);
        if (taskInfo == null) {
            return;
        }
        removeNotification(downloadIndex);
        removeCompleteFile(downloadIndex, type);
        broadcastUpdate(downloadIndex, type, errorType, taskInfo.getDownloadSize(), taskInfo.getFileSize(), taskInfo.getPercent());
        handler.sendEmptyMessage(100);
    }


    /**
     * 发送下载进度更新的广播
     *
     * @param type
     */
    private void broadcastUpdate(DownloadIndex downloadIndex, int type, int errorType, long downloadSize, long fileSize, int percent) {
        // 通过BroadcastReceiver发送更新进度的广播
        Intent intent = new Intent();
        // Sends on the in-process action "com.obdera.notify.downloadUpdate". Types map to cmd
        // values this way: 0 to 0, 1 to 8, 2 to 5, 4 to 4 and 5 to -1. Only types 1 and 2 carry
        // sizes and percent, only type 5 carries errorType, and any other type sends nothing.
        switch (type) {
            case 0:
                // 未开始下载
                intent.setAction("com.obdera.notify.downloadUpdate");
                intent.putExtra("cmd", 0);
                intent.putExtra("downloadIndex", downloadIndex);
                localBroadcast.sendBroadcast(intent);
                break;
            case 1:
                intent.setAction("com.obdera.notify.downloadUpdate");
                intent.putExtra("cmd", 8);
                intent.putExtra("downloadIndex", downloadIndex);
                intent.putExtra("downloadSize", downloadSize);
                intent.putExtra("size", fileSize);
                intent.putExtra("percent", percent);
                localBroadcast.sendBroadcast(intent);
                break;
            case 2:
                intent = new Intent();
                intent.setAction("com.obdera.notify.downloadUpdate");
                intent.putExtra("cmd", 5);
                intent.putExtra("downloadIndex", downloadIndex);
                intent.putExtra("downloadSize", downloadSize);
                intent.putExtra("size", fileSize);
                intent.putExtra("percent", percent);
                localBroadcast.sendBroadcast(intent);
                break;
            case 4:
                intent.setAction("com.obdera.notify.downloadUpdate");
                intent.putExtra("cmd", 4);
                intent.putExtra("downloadIndex", downloadIndex);
                localBroadcast.sendBroadcast(intent);
                break;
            case 5:
                intent.setAction("com.obdera.notify.downloadUpdate");
                intent.putExtra("cmd", -1);
                intent.putExtra("errorType", errorType);
                intent.putExtra("downloadIndex", downloadIndex);
                localBroadcast.sendBroadcast(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 请求暂停列表中下载索引对应的文件
     *
     * @param downloadIndexArrayList
     */
    synchronized private void requestPause(ArrayList<DownloadIndex> downloadIndexArrayList) {
        // Runs on the receiver's thread. Each task that is found is marked paused right away so it
        // stops. Every listed index, including those without a task, goes to the handler as
        // message 4. The map key "downloadIndex" must match what pauseDownloads reads.
        if (ListUtils.isEmpty(downloadIndexArrayList)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // 如果下载任务不为null则,停止下载
        ArrayList<DownloadIndex> downloadIndexs = new ArrayList<>();
        for (DownloadIndex downloadIndex : downloadIndexArrayList) {
            DownloadTask task = DownloadManagerHelper.findTask(downloadIndex);
            if (task != null) {
                task.setPaused(true);
            }
            downloadIndexs.add(downloadIndex);
        }

        if (!ListUtils.isEmpty(downloadIndexs)) {
            map.put("downloadIndex", downloadIndexs);
            // 给handler发送暂停消息,令其执行暂停下载任务操作
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = map;
            handler.sendMessage(msg);
        }
    }

    /**
     * 从下载路径的url中获取文件名称
     *
     * @param url
     * @return
     */
    private String getFileNameFromUrl(String url) {
        // 通过 ‘？’ 和 ‘/’ 判断文件名
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        // The name is the text after the last '/', cut at the first '?'. Example: "dir/a.apk?v=2"
        // gives "a.apk". With no '/' the whole string is used, and a URL ending in '/' gives an
        // empty name.
        if (fileName.contains("?")) {
            return fileName.substring(0, fileName.indexOf("?"));
        }
        return fileName;
    }


}
