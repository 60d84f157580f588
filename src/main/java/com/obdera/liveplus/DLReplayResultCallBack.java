/*
 * Receives getReplay's outcome: raw response with code, or a request error.
 */
package com.obdera.liveplus;

public interface DLReplayResultCallBack {
    void onResult(int resultCode, String result);

    void onError(int errType, String message);
}
