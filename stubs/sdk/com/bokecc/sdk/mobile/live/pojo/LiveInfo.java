// Stand-in for the CC (bokecc) live SDK's live session information (start time, duration).
package com.bokecc.sdk.mobile.live.pojo;

public class LiveInfo {
    private String liveStartTime;
    private int liveDuration;

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public int getLiveDuration() {
        return liveDuration;
    }

    public void setLiveDuration(int liveDuration) {
        this.liveDuration = liveDuration;
    }
}
