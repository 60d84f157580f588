// Stand-in for the CC (bokecc) live SDK's replay dot (a marked moment on the replay's time line).
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayDot {
    private final int time;
    private final String desc;

    public ReplayDot(int time, String desc) {
        this.time = time;
        this.desc = desc;
    }

    public int getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }
}
