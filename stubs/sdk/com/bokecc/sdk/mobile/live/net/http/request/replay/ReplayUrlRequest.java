// Stand-in for the CC (bokecc) live SDK's replay play address request: the stand-in cloud answers
// the record's play address (its lines and length) from its data, for a viewer logged in to it.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayUrlRequest {
    public ReplayUrlRequest(String userId, String videoId, String recordId, final String sessionId,
                            final HttpResultCallback<ReplayUrlInfo> callback) {
        StandInCloud.ask("/replay/playurl?recordid=" + recordId, new StandInCloud.Data() {
            @Override
            public void answer(String body) {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                if (body == null) {
                    callback.onFailure(404, "回放视频不存在");
                    return;
                }
                try {
                    callback.onSuccess(new ReplayUrlInfo(new JSONObject(body)));
                } catch (JSONException e) {
                    callback.onFailure(500, "回放视频信息无法读取");
                }
            }
        });
    }
}
