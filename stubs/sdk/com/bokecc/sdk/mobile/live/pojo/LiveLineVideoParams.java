// Stand-in for the CC (bokecc) live SDK's old-style line description (line number and qualities).
package com.bokecc.sdk.mobile.live.pojo;

public class LiveLineVideoParams {
    private final int lineNum;

    public LiveLineVideoParams(int lineNum) {
        this.lineNum = lineNum;
    }
}
