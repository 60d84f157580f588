/*
 * Callback for practice info on success, or a code and message on failure.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;

public interface PracticeCallback {
    void onPracticeInfo(PracticeInfo practiceInfo);
    void onFailure(int i, String message);
}
