// Stand-in for the CC (bokecc) live SDK's replay play line name ("line1", "line2" ...).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayLineInfo {
    private String line;

    public void setLine(String line) {
        this.line = line;
    }
}
