// Stand-in for the CC (bokecc) live SDK's replay dots answer.
package com.bokecc.sdk.mobile.live.net.http.response;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDot;

import java.util.List;

public class DotListResult {
    private final List<ReplayDot> dotList;

    public DotListResult(List<ReplayDot> dotList) {
        this.dotList = dotList;
    }

    public List<ReplayDot> getDotList() {
        return dotList;
    }

    @Override
    public String toString() {
        return "DotListResult{dots=" + dotList.size() + "}";
    }
}
