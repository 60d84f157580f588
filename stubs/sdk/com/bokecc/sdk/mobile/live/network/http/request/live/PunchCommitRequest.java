// Stand-in for the CC (bokecc) live SDK's sign-in answer request: no sign-in runs in the stand-in
// cloud's rooms, so it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchCommitRespone;

public class PunchCommitRequest {
    public PunchCommitRequest(String key, String punchId, final HttpResultCallback<PunchCommitRespone> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(404, "签到不存在");
            }
        });
    }
}
