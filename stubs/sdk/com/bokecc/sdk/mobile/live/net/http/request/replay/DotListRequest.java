// Stand-in for the CC (bokecc) live SDK's replay dots request: the stand-in cloud's records carry
// no dots.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.response.DotListResult;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDot;

import java.util.ArrayList;

public class DotListRequest {
    public DotListRequest(final String sessionId, String userId, String recordId,
                          final HttpResultCallback<DotListResult> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onSuccess(new DotListResult(new ArrayList<ReplayDot>()));
            }
        });
    }
}
