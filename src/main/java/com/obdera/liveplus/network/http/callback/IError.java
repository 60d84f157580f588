package com.obdera.liveplus.network.http.callback;

/**
 * IError 请求服务端错误 网络状态码非正常
 */
public interface IError {

    /**
     * Called when the server answers with a non-2xx status, with that response's code and message.
     */
    void onError(int code, String msg);

}
