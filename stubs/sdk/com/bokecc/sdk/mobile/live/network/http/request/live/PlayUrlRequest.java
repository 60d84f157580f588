// Stand-in for the CC (bokecc) live SDK's play address request: the stand-in cloud's rooms carry
// no stream, so it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;

public class PlayUrlRequest {
    public PlayUrlRequest(String userId, String roomId, String sessionId,
                          final HttpResultCallback<LivePlayUrlInfo> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(404, "直播未开始");
            }
        });
    }
}
