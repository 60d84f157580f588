// Stand-in for the CC (bokecc) live SDK's replay document data request: no document was shown in
// the stand-in cloud's rooms, so a record has no pages, page actions or broadcasts.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.result.ReplayMainInfoResult;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawInterface;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

public class ReplayMainInfoRequest {
    public ReplayMainInfoRequest(String userId, String roomId, String liveId, String recordId,
                                 final HttpResultCallback<ReplayMainInfoResult> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ReplayMainInfoResult(new ArrayList<ReplayPageInfo>(),
                        new ArrayList<ReplayDrawInterface>(), new ArrayList<ReplayBroadCastMsg>()));
            }
        });
    }
}
