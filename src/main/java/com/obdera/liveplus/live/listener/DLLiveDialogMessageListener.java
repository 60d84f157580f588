package com.obdera.liveplus.live.listener;

/**
 * Delivers plain text that is meant to be shown in a dialog.
 */
public interface DLLiveDialogMessageListener {

    /**
     * 收到弹框消息文本
     *
     * @param message 消息文本
     */
    void onDialogMessage(String message);
}
