// Stand-in for the CC (bokecc) live SDK's result callback.
package com.bokecc.sdk.mobile.live;

public interface BaseCallback<T> {
    void onSuccess(T result);

    void onError(String error);
}
