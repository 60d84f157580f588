// Stand-in for the CC (bokecc) live SDK's document-player page address (the stand-in live cloud's).
package com.bokecc.sdk.mobile.live;

public final class DpUrlConstants {
    public static final String DP_PREFIX = "https://dp.live-cloud.example";
    public static final String DP_URL = DP_PREFIX + "/dp/index.html";

    private DpUrlConstants() {
    }
}
