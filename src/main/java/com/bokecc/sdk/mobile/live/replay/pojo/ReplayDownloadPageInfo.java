/*
 * Records the progress of downloading document page info: a host index, an address index and a
 * retry count, all starting at 0 and changed only through their setters.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * 文档信息下载记录类
 *
 */
public class ReplayDownloadPageInfo {

    /**
     * Plain fields with no synchronization, unlike the status counter in ReplayDownloadDrawInfo.
     */
    private int currentRequestHostIndex = 0; // 当前请求的host选址
    private int currentRequestAddressIndex = 0;// 当前请求的地址选址
    private int retryCount = 0; // 请求重试次数

    public ReplayDownloadPageInfo() {
    }

    /**
     * 获取当前请求的地址选址
     *
     * @return
     */
    public int getCurrentRequestHAddressIndex() {
        return currentRequestAddressIndex;
    }

    /**
     * 获取当前的Host选址顺序
     *
     * @return
     */
    public int getCurrentRequestHostIndex() {
        return currentRequestHostIndex;
    }

    /**
     * 获取当前请求的重试次数计数器
     *
     * @return
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 设置当前请求的地址选址
     *
     * @param addressIndex
     */
    public void setCurrentRequestHAddressIndex(int addressIndex) {
        this.currentRequestAddressIndex = addressIndex;
    }

    /**
     * 设置当前请求的Host选址
     *
     * @param hostIndex
     */
    public void setCurrentRequestHostIndex(int hostIndex) {
        this.currentRequestHostIndex = hostIndex;
    }

    /**
     * 设置重试次数计数器
     *
     * @param retryCount
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
