/*
 * Callback carrying either a result code with text or an error type with message.
 */
package com.obdera.liveplus;

public interface DLLiveResultCallBack {
    void onResult(int resultCode, String result);

    void onError(int errType, String message);
}
