/*
 * Callback for leaving an RTC room, reporting either an error code and message or plain success.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 退出 RTC 房间回调
 */
public interface OnLivePlusExitRTCCallback {

    void onError(int code, String msg);

    void onSuccess();

}
