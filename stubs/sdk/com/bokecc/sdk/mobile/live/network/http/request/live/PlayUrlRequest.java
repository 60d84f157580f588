// Stand-in for the CC (bokecc) live SDK's play address request: while the room's class is on, the
// stand-in cloud answers the room's stream from the cloud's data as one quality with one video
// line, and one audio line; otherwise it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlRequest {
    public PlayUrlRequest(String userId, String roomId, final String sessionId,
                          final HttpResultCallback<LivePlayUrlInfo> callback) {
        StandInCloud.ask("/room/info?roomid=" + roomId, new StandInCloud.Data() {
            @Override
            public void answer(String body) {
                if (StandInCloud.session(sessionId) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                String stream;
                try {
                    stream = body == null ? null : new JSONObject(body).optString("stream");
                } catch (JSONException e) {
                    stream = null;
                }
                if (TextUtils.isEmpty(stream)) {
                    callback.onFailure(404, "直播未开始");
                    return;
                }
                LivePlayUrlInfo info = new LivePlayUrlInfo("");
                info.addQuality(new LiveQualityInfo(0, "原画"), new LiveLineInfo(0, stream));
                info.addAudioLine(new LiveLineInfo(0, stream));
                callback.onSuccess(info);
            }
        });
    }
}
