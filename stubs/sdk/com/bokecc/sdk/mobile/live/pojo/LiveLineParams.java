// Stand-in for the CC (bokecc) live SDK's line choice: a line number and a quality.
package com.bokecc.sdk.mobile.live.pojo;

public class LiveLineParams {
    private final int lineNum;
    private int quality;

    public LiveLineParams(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getLineNum() {
        return lineNum;
    }

    public int getQuality() {
        return quality;
    }
}
