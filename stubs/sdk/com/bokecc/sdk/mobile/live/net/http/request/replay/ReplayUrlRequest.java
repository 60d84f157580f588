// Stand-in for the CC (bokecc) live SDK's replay play address request: no live was ever published
// to the stand-in cloud, so it holds no recorded media and the request is refused.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;

public class ReplayUrlRequest {
    public ReplayUrlRequest(String userId, String videoId, String recordId, final String sessionId,
                            final HttpResultCallback<ReplayUrlInfo> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onFailure(404, "回放视频不存在");
            }
        });
    }
}
