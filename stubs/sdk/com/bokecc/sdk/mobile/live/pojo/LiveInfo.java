// Stand-in for the CC (bokecc) live SDK's live session information (start time, duration).
package com.bokecc.sdk.mobile.live.pojo;

public class LiveInfo {
    private String liveStartTime;
    private int liveDuration;

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }
}
