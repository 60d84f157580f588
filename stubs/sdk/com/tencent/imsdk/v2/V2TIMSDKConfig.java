// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served): SDK init options.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
