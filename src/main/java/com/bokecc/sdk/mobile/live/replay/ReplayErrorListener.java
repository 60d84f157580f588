/*
 * Callback reporting a replay error as an ErrorCode with a message.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.ErrorCode;

public interface ReplayErrorListener {
    /**
     * @param e ErrorCode
     */
    void onError(ErrorCode e, String errorMessage);
}
