// Stand-in for the CC (bokecc) live SDK's replay request result callback.
package com.bokecc.sdk.mobile.live.net.http.callback;

public interface HttpResultCallback<T> {
    void onSuccess(T response);

    void onFailure(int errorCode, String errorMsg);
}
