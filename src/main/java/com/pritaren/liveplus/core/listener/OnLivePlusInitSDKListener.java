package com.pritaren.liveplus.core.listener;

/**
 * Subclasses must handle connect success, connect failure and being kicked offline.
 */
public abstract class OnLivePlusInitSDKListener {


    /**
     * 连接服务器成功
     */
    public abstract void onConnectSuccess();

    /**
     * 连接服务器失败
     *
     * @param code  错误码
     * @param error 错误信息
     */
    public abstract void onConnectFailed(int code, String error);

    /**
     * 被踢下线
     */
    public abstract void onKickedOffline();
}
