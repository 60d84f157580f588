/*
 * Keeps the shared in-memory state of the download service: an ordered list of files waiting to
 * download, a cache of download info and a map of Intents (both keyed by DownloadIndex), the list
 * of running ServerIpTask objects, and atomic counters for waiting, active and retry counts.
 * Callers build an instance only through Builder, whose limits the constructor clamps.
 * broadcastDownload adds a file to the list and starts DownloadService. markFailed uses that same
 * path to queue a file again with status 3 and keeps its Intent. The lists and maps are concurrent
 * collections, so service threads and callers can touch them without extra locking.
 */
package com.obdera.dldownload.download.down;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.download.DownloadFile;
import app.download.DownloadIndex;
import app.log.Logger2;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: 下载管理类
 */
public class DownloadManager {

    /**
     * Falls back to the application context from ConfigManager when the builder was given none.
     */
    protected Context appContext;
    private int maxDownloads;
    private int maxRetry;
    private int maxPerTask;

    /**
     * Order is run order: files that need no queue are put at index 0. The contains check in
     * addToDownloading keeps each file in the list at most once.
     */
    protected CopyOnWriteArrayList<DownloadFile> downloadingList;
    /**
     * The first entry for an index wins, because addDownloadInfo never overwrites an existing key.
     */
    private ConcurrentHashMap<DownloadIndex, DownloadFile> downloadInfoMap;
    /**
     * Tasks are matched by ServerIpTask.equals, which compares download indexes, so addTask keeps
     * at most one task per index.
     */
    protected CopyOnWriteArrayList<ServerIpTask> taskList;
    /**
     * Entries are dropped together with their file in removeDownload.
     */
    private ConcurrentHashMap<DownloadIndex, Intent> intentMap;

    private AtomicInteger waitingCount;
    /**
     * Only decrementActive clamps this counter at 0.
     */
    private AtomicInteger activeCount;
    private AtomicInteger retryCount;


    /**
     * Builder类，用于建造DownloadManager实例
     */
    public static class Builder {
        private Context context;
        private int maxDownloads;
        private int maxRetry;
        private int maxPerTask;

        /**
         * 设置最大下载数
         *
         * @param maxDownloads 同时下载数
         * @return Builder
         */
        public Builder setMaxDownloads(int maxDownloads) {
            this.maxDownloads = maxDownloads;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置最大重试次数
         *
         * @param maxRetry 最大重试次数
         * @return Builder
         */
        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        /**
         * 设置最大每个任务下载数量
         *
         * @param maxPerTask 同时下载数
         * @return Builder
         */
        public Builder setMaxPerTask(int maxPerTask) {
            this.maxPerTask = maxPerTask;
            return this;
        }

        /**
         * 构建DownloadManager实例
         *
         * @return DownloadManager
         */
        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }


    /**
     * 私有构造方法
     *
     * @param builder Builder
     */
    private DownloadManager(Builder builder) {
        appContext = builder.context;
        if (builder.context == null) {
            appContext = ConfigManager.getApplicationContext();
        }

        LocalBroadcastManager.getInstance(appContext);

        // Clamped to the range 1..4: 0 becomes 1, 6 becomes 4, 3 stays 3.
        maxDownloads = Math.max(1, Math.min(builder.maxDownloads, 4));

        // min(x, 1) followed by max(1, …) yields 1 for every input: 5 gives 1, and 0 gives 1.
        maxPerTask = Math.max(1, Math.min(builder.maxPerTask, 1));

        // Clamped the same way as maxPerTask, so the retry limit is always 1.
        maxRetry = Math.max(1, Math.min(builder.maxRetry, 1));

        downloadingList = new CopyOnWriteArrayList<>();
        //下载信息缓存
        downloadInfoMap = new ConcurrentHashMap<>();

        taskList = new CopyOnWriteArrayList<>();
        intentMap = new ConcurrentHashMap<>();


        waitingCount = new AtomicInteger();
        activeCount = new AtomicInteger();
        retryCount = new AtomicInteger();
    }


    /**
     * 通知下载服务开始下载
     *
     * @param downloadItem 下载实例
     */
    protected void broadcastDownload(DownloadFile downloadItem) {
        // The service is started only when the file was really added, so a duplicate file or one
        // without an index does not trigger another start.
        if (addToDownloading(downloadItem)) {
            Logger2.debug("DownloadService","broadcastDownload currentDownloadingCount: "+ ListUtils.getSize(downloadingList));
            DownloadService.startDownloadService(appContext);
        }
    }

    /**
     * 添加下载实例到下载列表，不需要排队的放在首位
     *
     * @param downloadItem 下载实例
     */
    public boolean addToDownloading(DownloadFile downloadItem) {
        if (downloadItem != null && downloadItem.getDownloadIndex() != null && !downloadingList.contains(downloadItem)) {
            // Each non-queued file is placed ahead of all others, including earlier non-queued
            // ones. With [A, B], adding non-queued C and then D gives [D, C, A, B].
            if (!downloadItem.isNeedQueue()) {
                //不需要排队的话就放到首位执行
                downloadingList.add(0, downloadItem);
            } else {
                downloadingList.add(downloadItem);
            }
            return true;
        }
        return false;
    }

    /**
     * Removes the first file whose index equals the given one, plus its stored Intent. It returns
     * true for any non-null index, even when nothing matched.
     */
    public boolean removeDownload(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return false;
        }
        DownloadFile downloadItem = null;
        for (DownloadFile item : downloadingList) {
            if (item != null && downloadIndex.equals(item.getDownloadIndex())) {
                downloadItem = item;
                break;
            }
        }
        if (downloadItem != null) {
            downloadingList.remove(downloadItem);
            removeIntent(downloadItem.getDownloadIndex());
        }
        return true;
    }


    /**
     * 获取当前正在下载中的文件列表
     *
     * @return 下载中的文件列表
     */
    public CopyOnWriteArrayList<DownloadFile> getDownloadingList() {
        return downloadingList;
    }


    /**
     * 获取下载队列状态，当下载队列为空时将返回true
     *
     * @return 下载队列是否为空的状态
     */
    public boolean isDownloadingEmpty() {
        return downloadingList.isEmpty();
    }

    /**
     * 暂停并移除所有未暂停的任务
     */
    public void cancelAllTasks() {

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
        // disturb it. Tasks that are already paused stay in the list.
        if (!taskList.isEmpty()) {
            for (ServerIpTask task : taskList) {
                if (task != null && !task.isPaused()) {
                    // For a ServerIpTask, pausing also disposes any IP request that is still in
                    // flight.
                    task.setPaused(true);
                    taskList.remove(task);
                }
            }
        }
    }

    public void addTask(ServerIpTask task) {
        if (task == null) {
            return;
        }
        if (!taskList.contains(task)) {
            taskList.add(task);
        }
    }


    public boolean removeTask(ServerIpTask task) {
        if (task == null) {
            return false;
        }
        return taskList.remove(task);
    }

    public ServerIpTask findTask(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return null;
        }
        ServerIpTask task = null;
        for (ServerIpTask item : taskList) {
            // The list holds no nulls, because addTask rejects null, so item is not null-checked
            // here.
            if (downloadIndex.equals(item.getDownloadIndex())) {
                task = item;
                break;
            }
        }
        return task;
    }

    public Intent getIntent(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return null;
        }
        return intentMap.get(downloadIndex);
    }

    /**
     * A null Intent is ignored, so failDownload leaves any Intent stored earlier in place.
     */
    public void putIntent(DownloadIndex downloadIndex, Intent intent) {
        if (downloadIndex == null || intent == null) {
            return;
        }
        intentMap.put(downloadIndex, intent);
    }

    private boolean removeIntent(DownloadIndex downloadIndex) {
        if (downloadIndex == null) {
            return false;
        }
        intentMap.remove(downloadIndex);
        return true;
    }

    /**
     * 添加下载回执信息到缓存中
     *
     * @param downloadItem 下载实例
     */
    public void addDownloadInfo(DownloadFile downloadItem) {
        // Requires a non-null file and index. An existing entry is never replaced.
        if (downloadItem != null && downloadItem.getDownloadIndex() != null && !downloadInfoMap.containsKey(downloadItem.getDownloadIndex())) {
            downloadInfoMap.put(downloadItem.getDownloadIndex(), downloadItem);
        }
    }

    /**
     * 判断当前缓存中是否存在下载信息
     *
     * @param downloadItem 下载实例
     * @return 是否存在下载实例
     */
    public boolean containsDownloadInfo(DownloadFile downloadItem) {
        if (downloadItem != null && downloadItem.getDownloadIndex() != null) {
            return downloadInfoMap.containsKey(downloadItem.getDownloadIndex());
        }
        return false;
    }

    /**
     * 从缓存中删除下载信息
     *
     * @param downloadItem 下载实例
     */
    public void removeDownloadInfo(DownloadFile downloadItem) {
        if (downloadItem != null && downloadItem.getDownloadIndex() != null) {
            downloadInfoMap.remove(downloadItem.getDownloadIndex());
        }
    }

    /**
     * 从下载列表中查找下载实例
     *
     * @param downloadIndex 下载索引
     * @return 下载实例
     */
    public DownloadFile findDownloadInfo(DownloadIndex downloadIndex) {
        // Searches downloadingList, not the cache that addDownloadInfo fills, so a file that has
        // left the list returns null.
        if (downloadIndex == null) {
            return null;
        }
        DownloadFile downloadItem = null;
        for (DownloadFile item : downloadingList) {
            if (item != null && downloadIndex.equals(item.getDownloadIndex())) {
                downloadItem = item;
                break;
            }
        }
        return downloadItem;
    }

    /**
     * 获取重试次数
     *
     * @return 重试次数
     */
    public int getRetryCount() {
        return retryCount == null ? 0 : retryCount.get();
    }

    /**
     * 重试次数自增
     *
     * @return 重试次数
     */
    public int incrementRetry() {
        return retryCount == null ? 0 : retryCount.incrementAndGet();
    }

    /**
     * 重试次数自减，不小于0
     *
     * @return 重试次数
     */
    public int decrementRetry() {
        if (retryCount == null) {
            return 0;
        }
        // Never goes below 0: at 0, decrementAndGet gives -1, the counter is reset to 0 and 0 is
        // returned.
        int retry = retryCount.decrementAndGet();
        if (retry < 0) {
            retryCount.set(0);
            retry = 0;
        }
        return retry;
    }

    /**
     * 将下载状态置为3并通知下载服务，同时缓存对应的Intent
     *
     * @param downloadItem 下载实例
     */
    public void markFailed(DownloadFile downloadItem, Intent intent) {
        // Status 3 is set before broadcastDownload so that the service sees it. If the file is
        // still in the list it is not added again, and the service is not restarted.
        downloadItem.setDownloadStatus(3);
        broadcastDownload(downloadItem);
        putIntent(downloadItem.getDownloadIndex(), intent);

    }

    public void failDownload(DownloadFile downloadItem) {
        markFailed(downloadItem, null);
    }

    /**
     * 获取最大下载个数
     *
     * @return 最大下载个数
     */
    public int getMaxDownloads() {
        return maxDownloads;
    }

    /**
     * 获取最大重试次数
     *
     * @return 最大重试次数
     */
    public int getMaxRetry() {
        return maxRetry;
    }

    public int getMaxPerTask() {
        return maxPerTask;
    }


    /**
     * 获取当前等待列表数量
     *
     * @return 当前等待列表数量
     */
    public int getWaitingCount() {
        return waitingCount.get();
    }

    /**
     * 等待数量自增
     *
     * @return 等待列表的数量
     */
    public int incrementWaiting() {
        return waitingCount != null ? waitingCount.incrementAndGet() : 0;
    }

    /**
     * 等待数量自减
     *
     * @return 等待列表的数量
     */
    public int decrementWaiting() {
        return waitingCount != null ? waitingCount.decrementAndGet() : 0;
    }

    /**
     * 获取当前活动线程数
     *
     * @return 活动线程数
     */
    public int getActiveCount() {
        return activeCount == null ? 0 : activeCount.get();
    }


    /**
     * 活动线程数自增
     *
     * @return 线程数
     */
    public int incrementActive() {
        return activeCount == null ? 0 : activeCount.incrementAndGet();
    }

    /**
     * 活动线程数自减，不小于0
     *
     * @return 线程数
     */
    public int decrementActive() {
        if (activeCount == null) {
            return 0;
        }
        // Same floor as decrementRetry: 0 goes to -1, is reset, and 0 is returned.
        int active = activeCount.decrementAndGet();
        if (active < 0) {
            activeCount.set(0);
            active = 0;
        }
        return active;
    }


}
