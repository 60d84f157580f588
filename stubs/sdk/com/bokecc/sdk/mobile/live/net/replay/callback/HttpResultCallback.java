// Stand-in for the CC (bokecc) live SDK's replay chat/Q&A request result callback.
package com.bokecc.sdk.mobile.live.net.replay.callback;

public interface HttpResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
