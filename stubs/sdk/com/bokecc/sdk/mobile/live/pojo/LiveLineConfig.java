// Stand-in for the CC (bokecc) live SDK's line switch request (line params, audio only or not).
package com.bokecc.sdk.mobile.live.pojo;

public class LiveLineConfig {
    private LiveLineParams liveLineParams;
    private boolean disableVideo;

    public LiveLineParams getLiveLineParams() {
        return liveLineParams;
    }

    public void setLiveLineParams(LiveLineParams liveLineParams) {
        this.liveLineParams = liveLineParams;
    }

    public boolean isDisableVideo() {
        return disableVideo;
    }
}
