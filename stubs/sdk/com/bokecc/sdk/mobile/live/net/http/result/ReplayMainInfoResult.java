// Stand-in for the CC (bokecc) live SDK's replay document data: page infos, timed page changes and
// animations, and broadcasts.
package com.bokecc.sdk.mobile.live.net.http.result;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

public class ReplayMainInfoResult {
    private final ArrayList<ReplayPageInfo> pageInfoList;
    private final ArrayList<ReplayDrawInterface> drawInfoList;
    private final ArrayList<ReplayBroadCastMsg> broadCastMsgList;

    public ReplayMainInfoResult(ArrayList<ReplayPageInfo> pageInfoList, ArrayList<ReplayDrawInterface> drawInfoList,
                                ArrayList<ReplayBroadCastMsg> broadCastMsgList) {
        this.pageInfoList = pageInfoList;
        this.drawInfoList = drawInfoList;
        this.broadCastMsgList = broadCastMsgList;
    }

    public ArrayList<ReplayPageInfo> getPageInfoList() {
        return pageInfoList;
    }

    public ArrayList<ReplayDrawInterface> getDrawInfoList() {
        return drawInfoList;
    }

    public ArrayList<ReplayBroadCastMsg> getBroadCastMsgList() {
        return broadCastMsgList;
    }
}
