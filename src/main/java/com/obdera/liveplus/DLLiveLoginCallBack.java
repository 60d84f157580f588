/*
 * Callback receiving a login result as an integer code plus text.
 */
package com.obdera.liveplus;

public interface DLLiveLoginCallBack {
    void onResult(int resultCode, String result);
}
