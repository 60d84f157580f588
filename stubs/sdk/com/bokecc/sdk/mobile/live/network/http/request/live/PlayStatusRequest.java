// Stand-in for the CC (bokecc) live SDK's play status request: the stand-in cloud answers a known
// session with its room's status from the cloud's data (0 not started, 1 live, 2 ended, by the
// room's window); while live, the live id is the room's.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LivePlayStatusInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStatusRequest {
    public PlayStatusRequest(String userId, final String roomId, final String sessionId,
                             final HttpResultCallback<LivePlayStatusInfo> callback) {
        StandInCloud.ask("/room/info?roomid=" + roomId, new StandInCloud.Data() {
            @Override
            public void answer(String body) {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                if (body == null) {
                    callback.onFailure(404, "直播间不存在");
                    return;
                }
                int status;
                try {
                    status = new JSONObject(body).getInt("status");
                } catch (JSONException e) {
                    callback.onFailure(500, "直播状态无法读取");
                    return;
                }
                callback.onSuccess(new LivePlayStatusInfo(status == 1 ? roomId : "", status));
            }
        });
    }
}
