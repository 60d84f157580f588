/*
 * Describes one download as a serializable, mutable record: the source URL, target directory and
 * file name, status, byte counts, percent, notification and queue flags, and an optional
 * DownloadIndex. Callers fill it through setters and read progress back through getters. The only
 * logic is equals, which decides whether two records name the same download by trying the index
 * first, then the URL, then the path plus file name.
 */
package app.download;

import android.text.TextUtils;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.StringUtil;

import java.io.Serializable;

public class DownloadFile implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Log tag used only by equals, to trace which rule decided the comparison.
     */
    private static final String TAG = "DownloadService";

    /**
     * Left out of both equals and toString; it is read and written only through its accessors.
     */
    private String displayName;

    //下载url
    private String downloadUrl;

    //下载状态
    private int downloadStatus = 0;

    //下载地址
    private String downloadPath;

    //文件总大小
    private long fileSize;

    //下载的大小
    private long downloadSize;

    //下载的百分比
    private int percent;

    //是否在通知栏显示进度
    private boolean showNotification = true;

    //下载是否需要队列
    private boolean needQueue = true;

    //唯一标识某个文件的条件
    private DownloadIndex downloadIndex;

    /**
     * The rules are tried in order, and the first one that applies decides. If both sides carry a
     * DownloadIndex, only DownloadIndex.equals counts. Otherwise a non-empty URL equal to the
     * other's URL returns true, while a mismatch falls through. Then, if this side has both a path
     * and a file name, both must match. Example: same URL, no indexes, different paths gives true;
     * different URLs with equal path and name also gives true.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof DownloadFile) {
            DownloadFile tmpFile = (DownloadFile) obj;
            // When only one side has an index, the index is ignored and the URL and path rules
            // apply.
            if (downloadIndex != null && tmpFile.downloadIndex != null) {
                Logger2.debug(TAG, "downloadIndex : " + downloadIndex.equals(tmpFile.downloadIndex));
                return downloadIndex.equals(tmpFile.downloadIndex);
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                String tmpUrl = StringUtil.stringNotNil(downloadUrl);
                if (tmpUrl.equals(tmpFile.downloadUrl)){
                    Logger2.debug(TAG, "downloadUrl equal: " + downloadUrl);
                    return true;
                }
            }
            // Reached only when no index pair decided and the URL did not match. If this side's
            // path or file name is empty, the result is false.
            if (!TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(fileName)) {
                Logger2.debug(TAG, "downloadUrl equal downloadPath: " + (downloadPath.equals(tmpFile.downloadPath) && fileName.equals(tmpFile.fileName)));
                return downloadPath.equals(tmpFile.downloadPath) && fileName.equals(tmpFile.fileName);
            }
        }
        return false;
    }

    public String getDisplayName() {
        return displayName;
    }

    public DownloadIndex getDownloadIndex() {
        return downloadIndex;
    }

    /**
     * 获取下载地址
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 获取下载的大小
     */
    public long getDownloadSize() {
        return downloadSize;
    }

    /**
     * 获取当前状态
     */
    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * 获取下载的url
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * 获取文件总大小
     */
    public long getFileSize() {
        return fileSize;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isNeedQueue() {
        return needQueue;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDownloadIndex(DownloadIndex downloadIndex) {
        this.downloadIndex = downloadIndex;
    }

    /**
     * 设置下载地址
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * 设置下载的大小
     */
    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * 设置当前状态
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * 设置下载的url
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String name) {
        this.fileName = name;
    }

    /**
     * 设置文件总大小
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setNeedQueue(boolean needQueue) {
        this.needQueue = needQueue;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    /**
     * Declared here, apart from the other fields, but still part of the serialized state. equals
     * compares it together with downloadPath.
     */
    private String fileName;

    @Override
    public String toString() {
        return "BaseFile{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", downloadPath='" + downloadPath + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", percent=" + percent +
                ", showNotification=" + showNotification +
                ", needQueue=" + needQueue +
                ", downloadIndex=" + downloadIndex +
                ", fileName='" + fileName + '\'' +
                '}';
    }

    /**
     * Static accessor for the serialization version constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
