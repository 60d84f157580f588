// Stand-in for the CC (bokecc) live SDK's replay practices request: the stand-in cloud's records
// carry no practices.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.response.PracticeListResult;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPracticeInfo;

import java.util.ArrayList;

public class PracticeListRequest {
    public PracticeListRequest(String recordId, final String sessionId, final HttpResultCallback<PracticeListResult> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onSuccess(new PracticeListResult(new ArrayList<ReplayPracticeInfo>()));
            }
        });
    }
}
