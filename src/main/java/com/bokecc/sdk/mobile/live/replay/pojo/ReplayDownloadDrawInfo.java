/*
 * Records the progress of downloading draw information for one document page: the page info being
 * fetched, its page number, a host index, a retry count, a status code and a download index. Only
 * status is an AtomicInteger, so its get and set are atomic across threads; the other fields are
 * plain. status, downloadIndex and currentReplayStaticPageInfo are public and can be written
 * without their setters.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 绘制信息下载记录类
 */
public class ReplayDownloadDrawInfo {

    public ReplayStaticPageInfo currentReplayStaticPageInfo;//当前请求的页面信息

    /**
     * Every counter starts at 0 and the page info starts null.
     */
    private int currentRequestHostIndex = 0; // 当前请求的host选址
    private int currentPageNum = 0;//文档当前页
    private int retryCount = 0; // 重试次数
    public AtomicInteger status = new AtomicInteger(0);//下载状态
    public int downloadIndex = 0;// 下载的文档绘制信息编号


    /**
     * 获取当前文档页码
     *
     * @return
     */
    public int getCurrentPageNum() {
        return currentPageNum;
    }

    /**
     * 获取当前请求的静态绘制信息
     *
     * @return
     */
    public ReplayStaticPageInfo getCurrentReplayStaticPageInfo() {
        return currentReplayStaticPageInfo;
    }

    /**
     * 获取当前请求的Host选址顺序
     *
     * @return
     */
    public int getCurrentRequestHostIndex() {
        return currentRequestHostIndex;
    }

    /**
     * 获取下载的静态绘制信息的编号
     *
     * @return
     */
    public int getDownloadIndex() {
        return downloadIndex;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取当前的请求状态
     *
     * @return
     */
    public int getStatus() {
        return status.get();
    }

    /**
     * 设置当前文档页码
     *
     * @param num
     */
    public void setCurrentPageNum(int num) {
        this.currentPageNum = num;
    }

    /**
     * 设置当前请求的绘制信息
     *
     * @param infoItem
     */
    public void setCurrentReplayStaticPageInfo(ReplayStaticPageInfo infoItem) {
        this.currentReplayStaticPageInfo = infoItem;
    }

    /**
     * 设置当前的请求顺序
     *
     * @param order
     */
    public void setCurrentRequestHostIndex(int order) {
        this.currentRequestHostIndex = order;
    }

    /**
     * 设置文档绘制信息的编号
     *
     * @param index
     */
    public void setDownloadIndex(int index) {
        this.downloadIndex = index;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 设置当前的请求状态
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status.set(status);
    }
}
