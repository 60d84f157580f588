/*
 * Gives static access to one lazily built DownloadManager. Every manager method here forwards to
 * getInstance(), which builds the instance on first use with the application context from
 * ConfigManager and fixed limits. It also exposes the values of baseUrl, pathUrl, serviceClass and
 * initialized. No method in this class assigns them, so they read as their initial values.
 */
package com.obdera.dldownload.download.down;

import android.content.Intent;

import app.download.DownloadFile;
import app.download.DownloadIndex;

import com.obdera.dlconfig.config.ConfigManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：下载相关帮助类
 */

public class DownloadManagerHelper {


    /**
     * Declared volatile so that a thread passing the unlocked null check sees a fully constructed
     * manager.
     */
    private static volatile DownloadManager instance;
    /**
     * Defaults to the empty string rather than null.
     */
    private static String baseUrl = "";
    private static String pathUrl = "";
    private static Class<?> serviceClass;
    private static boolean initialized;


    public static boolean removeTask(ServerIpTask task) {
        return getInstance().removeTask(task);
    }


    public static Intent getIntent(DownloadIndex downloadIndex) {
        return getInstance().getIntent(downloadIndex);
    }

    /**
     * 获取 DownloadManager 单例
     * Method name: getInstance
     *
     * @return DownloadManager
     */
    public static DownloadManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DownloadManagerHelper.class) {
                if (instance == null) {
                    DownloadManager.Builder builder = new DownloadManager.Builder();
                    builder.setContext(ConfigManager.getApplicationContext());
                    // These values fall inside the Builder's clamp ranges, so they take effect
                    // unchanged: 1 per task, 4 downloads and 1 retry.
                    builder.setMaxPerTask(1);
                    builder.setMaxDownloads(4);
                    builder.setMaxRetry(1);
                    instance = builder.build();
                }
            }
        }

        return instance;
    }


    public static int getMaxPerTask() {
        return getInstance().getMaxPerTask();
    }


    public static CopyOnWriteArrayList<DownloadFile> getDownloadingList() {
        return getInstance().getDownloadingList();
    }


    public static int getMaxDownloads() {
        return getInstance().getMaxDownloads();
    }


    public static int getActiveCount() {
        return getInstance().getActiveCount();
    }

    /**
     * 获取最大重试次数
     * Method name: getMaxRetry
     *
     * @return 最大重试次数
     */
    public static int getMaxRetry() {
        return getInstance().getMaxRetry();
    }


    public static int getRetryCount() {
        return getInstance().getRetryCount();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getPathUrl() {
        return pathUrl;
    }

    public static Class<?> getServiceClass() {
        return serviceClass;
    }

    /**
     * 获取下载队列状态
     * Method name: isDownloadingEmpty
     *
     * @return 下载队列状态
     */
    public static boolean isDownloadingEmpty() {
        return getInstance().isDownloadingEmpty();
    }

    /**
     * 获取下载预初始化状态
     * Method name: isInitialized
     *
     * @return 下载初始化状态
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 暂停并移除所有未暂停的任务
     * Method name: cancelAllTasks
     */
    public static void cancelAllTasks() {
        getInstance().cancelAllTasks();
    }

    /**
     * 减少自动重试次数
     * Method name: decrementRetry
     *
     * @return 自动重试次数
     */
    public static int decrementRetry() {
        return getInstance().decrementRetry();
    }

    /**
     * 增加自动重试次数
     * Method name: incrementRetry
     *
     * @return 自动重试次数
     */
    public static int incrementRetry() {
        return getInstance().incrementRetry();
    }

    public static DownloadFile findDownloadInfo(DownloadIndex downloadIndex) {
        return getInstance().findDownloadInfo(downloadIndex);
    }

    public static int incrementActive() {
        return getInstance().incrementActive();
    }

    public static boolean removeDownload(DownloadIndex downloadIndex) {
        return getInstance().removeDownload(downloadIndex);
    }


    public static int decrementActive() {
        return getInstance().decrementActive();
    }


    public static ServerIpTask findTask(DownloadIndex downloadIndex) {
        // Returns null when no task has this index. ServerIpTask.onStopped compares the result by
        // identity with itself.
        return getInstance().findTask(downloadIndex);

    }

}
