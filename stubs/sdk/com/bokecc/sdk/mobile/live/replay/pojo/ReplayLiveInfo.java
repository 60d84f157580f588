// Stand-in for the CC (bokecc) live SDK's information on the live session a replay recorded.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLiveInfo {
    private final String liveId;

    public ReplayLiveInfo(String liveId) {
        this.liveId = liveId;
    }
}
