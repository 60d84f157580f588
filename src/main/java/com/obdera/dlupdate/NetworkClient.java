/*
 * Declares asynchronous GET and POST requests with string parameters, whose outcome arrives
 * through a callback as either JSON text or an error message.
 */
package com.obdera.dlupdate;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 网络请求客户端接口
 */
public interface NetworkClient {
    void get(@NonNull String apiUrl, @NonNull Map<String, String> params, @NonNull ResultCallback callback);

    void post(@NonNull String apiUrl, @NonNull Map<String, String> params, @NonNull ResultCallback callback);

    interface ResultCallback {
        void onSuccess(String json);

        void onError(String errorMessage);
    }
}
