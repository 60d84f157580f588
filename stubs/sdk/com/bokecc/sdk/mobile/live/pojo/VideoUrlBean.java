// Stand-in for the CC (bokecc) live SDK's stream host entry of the old play information.
package com.bokecc.sdk.mobile.live.pojo;

public class VideoUrlBean {
    private final String url;
    private final boolean secure;

    public VideoUrlBean(String url, boolean secure) {
        this.url = url;
        this.secure = secure;
    }

    public String getUrl() {
        return url;
    }
}
