/*
 * Runs a DownloadTask that reports to a WeakHandler, sending Message objects whose obj is a map.
 * Progress goes out as what 5 carrying "percent". Completion goes out as what 11 once the
 * downloaded size reaches the total, after which the task pauses itself. Retry queries are always
 * refused, and the stop and error callbacks do nothing.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.os.Message;

import app.download2.DownloadTask;

import com.obdera.dlconfig.util.utils.WeakHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:进度任务
 */

public class ProgressTask extends DownloadTask {

    private WeakHandler handler;
    private Map<String, Object> progressData = null;

    public ProgressTask(String downloadUrl, String saveDir, String fileName, int threadNum, WeakHandler handler, Context context) {
        this.handler = handler;
        this.downloadUrl = downloadUrl;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.threadNum = threadNum;
    }

    @Override
    public void onProgress() throws Exception {
        // While paused, continueDownload is set to false, and no progress is sent.
        if (!paused) {

            // 5: 进度消息
            if (!handler.hasMessages(5) && percent < 100) {
                progressData = new HashMap<>();
                progressData.put("percent", percent);
                sendMessage(progressData, 5);
            }
        } else {
            continueDownload = false;
        }
        // Checked even while paused. After completion, continueDownload false plus setPaused(true)
        // stop further work.
        if (downloadedSize >= getTotalSize()) {
            progressData = new HashMap<>();
            // 11: 下载完成消息
            sendMessage(progressData, 11);
            continueDownload = false;
            setPaused(true);
        }
    }

    @Override
    public void onPrepared() {

        if (!handler.hasMessages(5)) {
            progressData = new HashMap<>();
            progressData.put("percent", percent);
            sendMessage(progressData, 5);
        }
    }

    @Override
    public void onStopped(int errorCode) {

    }

    @Override
    public boolean onRetryQuery(String url, boolean headSupportRange) {
        // Returning false refuses every retry query.
        return false;
    }

    @Override
    public void onError2(int errorCode) {

    }

    /**
     * A null map sends nothing. Each message is a new Message, not one taken from the handler's
     * pool.
     */
    private void sendMessage(Map<String, Object> obj, int what) {
        if (obj == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }



}
