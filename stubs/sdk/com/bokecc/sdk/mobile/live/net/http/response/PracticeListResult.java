// Stand-in for the CC (bokecc) live SDK's replay practices answer.
package com.bokecc.sdk.mobile.live.net.http.response;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPracticeInfo;

import java.util.List;

public class PracticeListResult {
    private final List<ReplayPracticeInfo> practiceList;

    public PracticeListResult(List<ReplayPracticeInfo> practiceList) {
        this.practiceList = practiceList;
    }

    public List<ReplayPracticeInfo> getPracticeList() {
        return practiceList;
    }
}
