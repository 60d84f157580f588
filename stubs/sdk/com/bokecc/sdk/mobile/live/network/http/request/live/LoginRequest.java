// Stand-in for the CC (bokecc) live SDK's live room login request: the stand-in cloud opens a
// session in the room given and answers with the room (its name from the cloud's data), its
// template (document, chat and Q&A on) and the viewer it made.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.network.http.response.LoginResponse;
import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Only the room's name comes from the back end; the other room fields are fixed, an empty room or
 * account id fails with 400 before any request, the doc token is random and the announcement is
 * null.
 */
public class LoginRequest {
    public LoginRequest(final LoginInfo info, final HttpResultCallback<LoginResponse> callback) {
        if (TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
            StandInCloud.answer(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(400, "房间号或账号为空");
                }
            });
            return;
        }
        StandInCloud.ask("/room/info?roomid=" + info.getRoomId(), new StandInCloud.Data() {
            @Override
            public void answer(String body) {
                if (body == null) {
                    callback.onFailure(404, "直播间不存在");
                    return;
                }
                RoomInfo roomInfo;
                try {
                    roomInfo = new RoomInfo(new JSONObject(body).getString("name"), "", 0, 0, 1);
                } catch (JSONException e) {
                    callback.onFailure(500, "直播间信息无法读取");
                    return;
                }
                StandInCloud.Session session = StandInCloud.login(info.getUserId(), info.getRoomId(),
                        info.getViewerName(), info.getGroupId());
                TemplateInfo templateInfo = new TemplateInfo(true, true, true);
                callback.onSuccess(new LoginResponse(roomInfo, templateInfo, new LiveInfo(), session.viewer,
                        new PublishInfo(), StandInCloud.SOCKET_LINE, StandInCloud.SOCKET_BACKUP_LINE,
                        UUID.randomUUID().toString(), null));
            }
        });
    }
}
