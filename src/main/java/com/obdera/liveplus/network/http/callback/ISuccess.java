/*
 * Receives a successful result as a string. For downloads, this is the saved file's path.
 */
package com.obdera.liveplus.network.http.callback;

/**
 * 请求成功接口
 */
public interface ISuccess {
    void onSuccess(String response);
}
