// Stand-in for the CC (bokecc) live SDK's broadcast (teacher's notice to the whole room).
package com.bokecc.sdk.mobile.live.pojo;

public class BroadCastMsg {
    private final String content;
    private final String time;

    public BroadCastMsg(String content, String time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
