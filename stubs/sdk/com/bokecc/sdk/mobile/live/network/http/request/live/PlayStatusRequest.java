// Stand-in for the CC (bokecc) live SDK's play status request: nobody publishes to the stand-in
// cloud's rooms, so a known session hears "not started" (0).
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LivePlayStatusInfo;

public class PlayStatusRequest {
    public PlayStatusRequest(String userId, String roomId, final String sessionId,
                             final HttpResultCallback<LivePlayStatusInfo> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onSuccess(new LivePlayStatusInfo("", 0));
            }
        });
    }
}
