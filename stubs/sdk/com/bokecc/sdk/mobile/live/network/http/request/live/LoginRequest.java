// Stand-in for the CC (bokecc) live SDK's live room login request: the stand-in cloud opens a
// session in the room given and answers with the room, its template (document, chat and Q&A on)
// and the viewer it made.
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

import java.util.UUID;

public class LoginRequest {
    public LoginRequest(final LoginInfo info, final HttpResultCallback<LoginResponse> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    callback.onFailure(400, "房间号或账号为空");
                    return;
                }
                StandInCloud.Session session = StandInCloud.login(info.getUserId(), info.getRoomId(),
                        info.getViewerName(), info.getGroupId());
                RoomInfo roomInfo = new RoomInfo(info.getRoomId(), "", 0, 0, 1);
                TemplateInfo templateInfo = new TemplateInfo(true, true, true);
                callback.onSuccess(new LoginResponse(roomInfo, templateInfo, new LiveInfo(), session.viewer,
                        new PublishInfo(), StandInCloud.SOCKET_LINE, StandInCloud.SOCKET_BACKUP_LINE,
                        UUID.randomUUID().toString(), null));
            }
        });
    }
}
