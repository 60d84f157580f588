/*
 * Bound Android service that starts one update download, listens for the download engine's local
 * broadcasts and turns them into DownloadCallback events. A client binds through
 * bindDownloadService and calls DownloadBinder.startDownload. That call prepares the task, stores
 * it in the downloads map under its DownloadIndex, wraps the listener in a CallbackRelay and hands
 * the task to DownloadManagerHelper. DownloadReceiver looks up the task by the index in each
 * broadcast and updates its status and sizes. The notify helpers then post to a main-looper
 * handler, so the relay calls the listener on the main thread. The error, pause and completion
 * paths end by stopping the service and clearing isRunning.
 */
package com.obdera.dlupdate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download.DownloadFile;
import app.download.DownloadIndex;
import app.log.Logger2;
import app.resources.StringIds;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.dlutil.DLService;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.dldownload.download.down.DownloadManagerHelper;
import com.obdera.dlupdate.DownloadTask;
import com.obdera.dlupdate.NetworkClient;
import com.obdera.dlupdate.StringResourceIds;
import com.obdera.dlupdate.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public class DownloadService extends DLService {

    private static final String TAG = DownloadService.class.getSimpleName();

    /**
     * Static flag set true in onCreate and false in onUnbind and stopDownloadService.
     */
    public static boolean isRunning = false;

    private DownloadBinder binder = new DownloadBinder();//创建Binder对象，在onBind中返回

    private DownloadReceiver receiver;
    private IntentFilter filter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Tasks started through startDownload, keyed by their DownloadIndex; the receiver drops any
     * broadcast whose index is not in this map.
     */
    private HashMap<DownloadIndex, DownloadFile> downloads;
    /**
     * Wraps the listener of the most recent startDownload; each new start replaces it, so events
     * for any task reach the latest listener.
     */
    private CallbackRelay relay;
    /**
     * Bound to the main looper; every relay call is posted through it so the listener runs on the
     * main thread.
     */
    private WeakHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        Logger2.printDebug(TAG, "onBind isRunning: " + isRunning);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloads = new HashMap<>();
        initReceiver();
        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dispatchMessage(msg);
                return false;
            }
        });
        isRunning = true;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with initReceiver in onCreate, so the local broadcast manager
        // holds no receiver for a destroyed service.
        releaseReceiver();
        super.onDestroy();

    }

    @Override
    public boolean onUnbind(Intent intent) {
        isRunning = false;
        return super.onUnbind(intent);
    }

    /**
     * Called by the relay after a pause, an error or a completion. stopSelf ends the service only
     * once no client is still bound, but isRunning is cleared at once either way.
     */
    private void stopDownloadService() {
        stopSelf();
        isRunning = false;
    }

    private void dispatchMessage(Message msg) {
    }

    /**
     * Adapts engine events to the nullable DownloadCallback: each method tolerates a null
     * callback, and pause, error and completion also stop the service.
     */
    class CallbackRelay {
        /**
         * Last whole percent forwarded; it starts at 0, so updates that round to 0 are never
         * forwarded.
         */
        int lastPercent = 0;

        private final DownloadCallback callback;

        public CallbackRelay(@Nullable DownloadCallback callback) {
            this.callback = callback;
        }

        public void notifyStart() {
            if (callback != null) {
                callback.onStart();
            }
        }

        public void notifyPause(String message) {
            if (callback != null) {
                callback.onPaused(message);
            }
            // Stopping is wrapped so a failure there cannot propagate back into the posted
            // runnable after the listener has already been told.
            try {
                stopDownloadService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void notifyProgress(float percent, long size) {
            // Rounds to a whole percent, e.g. 12.6 becomes 13.
            int persent = Math.round(percent);

            // Only a change in the whole percent reaches the listener: 12.6 and then 13.2 both
            // round to 13, so the second is dropped. onFileSize is sent along with every forwarded
            // progress.
            if (lastPercent != persent) {
                if (callback != null) {
                    callback.onFileSize(size);
                    callback.onProgress(percent, size);
                }
                lastPercent = persent;
            }

        }

        public void notifyError(String message) {
            if (callback != null) {
                callback.onError(message);
            }
            try {
                stopDownloadService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A non-null callback may veto completion by returning false from interceptComplete, which
         * only stops the service. Otherwise, including when there is no callback, the file goes to
         * onFileReady if the app is in the foreground, or straight to FileUtils.installApk if it
         * is not.
         */
        public void notifyComplete(File file) {
            if (callback != null) {
                if (!callback.interceptComplete(file)) {
                    stopDownloadService();
                    return;
                }
            }
            try {
                if (FileUtils.isAppForeground(DownloadService.this)) {
                    if (null != callback) {
                        callback.onFileReady(file);
                    }
                } else {
                    FileUtils.installApk(DownloadService.this, file);
                }
                stopDownloadService();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Stops the service even when the foreground check, onFileReady or installApk
                // throws.
                stopDownloadService();
            }
        }
    }

    /**
     * Receives the engine's local broadcasts; the int extra cmd selects the event and
     * downloadIndex identifies the task.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing cmd defaults to -1, which the switch below handles as an error.
            int cmd = intent.getIntExtra("cmd", -1);
            DownloadIndex index = (DownloadIndex) intent.getSerializableExtra("downloadIndex");
            DownloadFile downloadFile;
            // Every cmd other than 0 needs a known task, so broadcasts for indexes not started
            // here, or arriving before any start, are ignored.
            if (cmd != 0) {
                if (index == null || downloads == null || downloads.isEmpty()) {
                    return;
                }
                downloadFile = downloads.get(index);
                if (downloadFile == null) {
                    return;
                }
            } else {
                // cmd 0 carries no task and has no case below, so it is only logged.
                downloadFile = null;
            }

            Logger2.debug(TAG, "DownloadReceiver cmd:" + cmd + " baseFile: " + (downloadFile != null ? downloadFile.toString() : downloadFile));
            boolean needRetry = false;
            String errorStr = null;
            switch (cmd) {
                case -1: // 下载出错
                    // Status 5 is set for errors; progress sets 2, completion 1 and pause failure
                    // 4.
                    downloadFile.setDownloadStatus(5);
                    int connErrorCode = (Integer) intent.getSerializableExtra("errorType");
                    // Maps the engine's errorType to a user message and decides needRetry, which
                    // routes the error to onPaused instead of onError. Codes 1000, 1007 and 1008
                    // go to onError, while 1003, 1005, 1006 and unknown codes retry.
                    switch (connErrorCode) {
                        case 1000:
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_download_start_error_tip_str);
                            break;
                        case 1003:
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_ips_error_str);
                            needRetry = true;
                            break;
                        case 1004:
                            // A timeout counts as retryable only when NetUtil reports the network
                            // as available.
                            needRetry = NetUtil.detectAvailable(context);
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_time_out_error_tip_str);
                            break;
                        case 1005:
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_error_tip_str);
                            needRetry = true;
                            break;
                        case 1006:
                            needRetry = true;
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_complete_error_tip_str);
                            break;
                        case 1007:
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_download_start_error_tip_str);
                            break;
                        case 1008:
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_download_path_error_tip_str);
                            break;
                        default:
                            needRetry = true;
                            errorStr = ConfigManager.getApplicationContext().getString(StringIds.download_error_tip_str);
                            break;
                    }

                    // With needRetry true the relay calls onPaused, otherwise onError; both then
                    // stop the service.
                    notifyError(downloadFile, errorStr, needRetry);
                    break;
                case 5: // 下载进度
                    // Sizes and percent fall back to 0 when their extras are missing; the percent
                    // stored here is what notifyProgress later forwards.
                    long downloadSize = intent.getLongExtra("downloadSize", 0);
                    long size = intent.getLongExtra("size", 0);
                    int percent = intent.getIntExtra("percent", 0);
                    downloadFile.setDownloadStatus(2);
                    downloadFile.setDownloadSize(downloadSize);
                    downloadFile.setFileSize(size);
                    downloadFile.setPercent(percent);
                    notifyProgress(downloadFile);
                    break;
                case 8: // 下载完成
                    downloadFile.setDownloadStatus(1);
                    // notifyInstall builds the file from the task's download path and file name.
                    notifyInstall(downloadFile);
                    break;

                case 4: // 暂停失败
                    downloadFile.setDownloadStatus(4);
                    notifyPauseFailed(downloadFile);
                    break;
                default:
                    break;
            }


        }
    }

    private void releaseReceiver() {
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void initReceiver() {
        // The guard keeps a second call from registering a duplicate receiver.
        if (receiver == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(ConfigManager.getApplicationContext());
            receiver = new DownloadReceiver();
            filter = new IntentFilter();
            // Only this action is listened for, and only on the app-local broadcast manager.
            filter.addAction("com.obdera.notify.downloadUpdate");
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }

    public class DownloadBinder extends Binder {

        /**
         * Clients get this binder from onBind; broadcasts for a task are only acted on after this
         * call has registered it.
         */
        public void startDownload(NetworkClient client, DownloadTask downloadTask, DownloadCallback listener) {
            DownloadService.this.startDownload(client, downloadTask, listener);
        }

        /**
         * Stops the service through stopOnError; no callback is invoked.
         */
        public void stopDownload(String err) {
            DownloadService.this.stopOnError(err);
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed, so onCreate runs before onBind hands the
     * DownloadBinder to serviceConnection.
     */
    public static void bindDownloadService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void notifyPauseFailed(DownloadFile baseFile) {
        if (baseFile == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A failed pause is reported to the listener as an error, which also stops the
                // service.
                relay.notifyError(ConfigManager.getApplicationContext().getString(StringIds.download_pause_error_tip_str));
            }
        });
    }

    private void notifyProgress(final DownloadFile baseFile) {
        if (baseFile == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Forwards the stored whole-number percent and the total file size; the relay
                // filters out repeats.
                relay.notifyProgress(baseFile.getPercent(), baseFile.getFileSize());
            }
        });
    }

    /**
     * An empty URL stops the service without telling the listener. Otherwise the method fills in
     * the index, file name and paths, registers the task, starts the engine and posts onStart.
     */
    private void startDownload(NetworkClient client, DownloadTask downloadTask, DownloadCallback listener) {
        String downloadurl = downloadTask.getDownloadpath();//下载地址
        if (TextUtils.isEmpty(downloadurl)) {
            stopOnError(getString(StringResourceIds.update_notification_error_msg));
            return;
        }
        if (downloadTask.getDownloadIndex() == null) {
            // The default index is built from the download path, the version name and "5";
            // broadcasts must carry an equal index for the HashMap lookup to match.
            downloadTask.setDownloadIndex(new DownloadIndex(downloadTask.getDownloadpath(), downloadTask.getVername(), String.valueOf(5)));
        }
        downloadTask.setDownloadUrl(downloadurl);
        downloadTask.setFileName(FileUtils.buildFileName(downloadTask));
        File targetFolder = new File(downloadTask.getTargetPath());
        if (!targetFolder.exists()) {
            // Creates any missing parent folders as well.
            targetFolder.mkdirs();
        }

        // The download path is the target folder plus the version name, e.g. targetPath /a and
        // vername 1.2 give /a/1.2; notifyInstall later appends the file name to it.
        String targetFilePath = targetFolder + File.separator + downloadTask.getVername();
        downloadTask.setDownloadPath(targetFilePath);
        downloadTask.setNeedQueue(false);
        downloadTask.setShowNotification(true);

        // A task with the same index as an earlier one replaces that entry.
        downloads.put(downloadTask.getDownloadIndex(), downloadTask);

        // Replaced before the engine starts and before onStart is posted, so the runnables posted
        // from here on use this listener.
        relay = new CallbackRelay(listener);

        // failDownload is the engine's start: it marks the file waiting (3) and hands it to the
        // download service.
        DownloadManagerHelper.getInstance().failDownload(downloadTask);
        // Posted so onStart runs on the main looper rather than on the caller's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                relay.notifyStart();
            }
        });

    }

    private void stopOnError(String err) {
        stopDownloadService();
    }

    /**
     * needRetry decides whether the listener hears onPaused or onError; both end the service.
     */
    private void notifyError(final DownloadFile baseFile, final String message, final boolean needRetry) {
        if (baseFile == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (needRetry) {
                    relay.notifyPause(message);
                } else {
                    relay.notifyError(message);
                }
            }
        });
    }

    private void notifyInstall(final DownloadFile baseFile) {
        if (baseFile == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // E.g. download path /a/1.2 and file name x.apk give /a/1.2/x.apk.
                File apkFile = new File(baseFile.getDownloadPath(), baseFile.getFileName());
                relay.notifyComplete(apkFile);
            }
        });
    }

}
