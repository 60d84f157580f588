/*
 * Single callback through which the login result, a code and a message, reaches the caller.
 */
package com.pritaren.liveplus.core.listener;

public interface OnLivePlusLoginCallback {
    void onResult(int code, String errorMsg);
}
