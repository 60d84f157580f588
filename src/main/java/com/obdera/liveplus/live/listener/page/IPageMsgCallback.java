package com.obdera.liveplus.live.listener.page;

/**
 * Reports error text received by the page as plain strings.
 */
public interface IPageMsgCallback {
    /**
     * 当前收到异常信息
     *
     * @param msg 错误信息
     */
    void onReceiveMsg(String msg);
}
