// Stand-in for Tencent TRTC (com.tencent.trtc, not served): room events.
package com.tencent.trtc;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onStatistics(TRTCStatistics statistics) {
    }
}
