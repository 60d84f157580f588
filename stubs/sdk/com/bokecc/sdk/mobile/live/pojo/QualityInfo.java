// Stand-in for the CC (bokecc) live SDK's stream quality entry of the old play information: the
// application path and the stream name suffix of that quality.
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

public class QualityInfo {
    private final String app;
    private final String suffix;

    public QualityInfo(JSONObject json) {
        app = json.optString("app");
        suffix = json.optString("suffix");
    }

    public String getApp() {
        return app;
    }

    public String getSuffix() {
        return suffix;
    }
}
