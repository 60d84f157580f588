/*
 * Callbacks for when a request begins and when its handling ends.
 */
package com.obdera.liveplus.network.http.callback;

/**
 * IRequest 请求开启和结束的回调接口
 */
public interface IRequest {

    void onRequestStart();

    void onRequestEnd();

}
