// Stand-in for the CC (bokecc) live SDK's practice ranking entry (viewer and answer time).
package com.bokecc.sdk.mobile.live.pojo;

public class ViewerRankInfo {
    private final String viewerId;
    private final String viewerName;
    private final int costTime;

    public ViewerRankInfo(String viewerId, String viewerName, int costTime) {
        this.viewerId = viewerId;
        this.viewerName = viewerName;
        this.costTime = costTime;
    }
}
