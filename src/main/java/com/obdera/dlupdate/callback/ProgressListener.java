package com.obdera.dlupdate.callback;

import com.obdera.dlupdate.DownloadTask;

/**
 * 下载安装包文件的进度回调
 */
public interface ProgressListener {
    /**
     * 下载安装包文件开始
     * @param downloadTask 软件升级信息包装类
     */
    void onStart(DownloadTask downloadTask);

    /**
     * 下载安装包文件完成
     * @param downloadTask 软件升级信息包装类
     */
    void onFinish(DownloadTask downloadTask);
}
