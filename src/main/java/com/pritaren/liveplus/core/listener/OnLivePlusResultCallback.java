/*
 * Generic result callback: success carries a code and a payload of type T, and error carries a
 * code and a message.
 */
package com.pritaren.liveplus.core.listener;

/**
 * 与服务器交互结果回调，所有需要跟服务器交互的回调，都使用这个回调接口
 */
public interface OnLivePlusResultCallback<T> {
    void onSuccess(int code, T msg);

    void onError(int code, String msg);
}
