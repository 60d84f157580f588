// Stand-in for the CC (bokecc) live SDK's play line (one stream address) of a live stream.
package com.bokecc.sdk.mobile.live.pojo;

public class LiveLineInfo {
    private final int index;
    private final String url;

    public LiveLineInfo(int index, String url) {
        this.index = index;
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }
}
