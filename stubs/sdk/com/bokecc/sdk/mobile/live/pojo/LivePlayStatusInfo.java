// Stand-in for the CC (bokecc) live SDK's play status of a room: 0 not started, 1 live, 2 ended.
package com.bokecc.sdk.mobile.live.pojo;

public class LivePlayStatusInfo {
    private final String id;
    private final int status;

    public LivePlayStatusInfo(String id, int status) {
        this.id = id;
        this.status = status;
    }

    /** The live session's id (empty while nothing is live). */
    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }
}
