// Stand-in for the CC (bokecc) live SDK's replay login request: the stand-in cloud opens a session
// for the record asked for (by live id or record id) in the room given, named from the cloud's data.
package com.bokecc.sdk.mobile.live.net.http.request.replay;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DpUrlConstants;
import com.bokecc.sdk.mobile.live.net.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.http.response.LoginResult;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class LoginRequest {
    public LoginRequest(final ReplayLoginInfo info, final HttpResultCallback<LoginResult> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(info.getRoomId()) || TextUtils.isEmpty(info.getUserId())) {
                    callback.onFailure(400, "房间号或账号为空");
                    return;
                }
                if (TextUtils.isEmpty(info.getLiveId()) && TextUtils.isEmpty(info.getRecordId())) {
                    callback.onFailure(400, "直播或回放编号为空");
                    return;
                }
                final String recordId = TextUtils.isEmpty(info.getRecordId()) ? info.getLiveId() : info.getRecordId();
                StandInCloud.ask("/room/info?roomid=" + info.getRoomId() + "&recordid=" + recordId, new StandInCloud.Data() {
                    @Override
                    public void answer(String body) {
                        if (body == null) {
                            callback.onFailure(404, "回放不存在");
                            return;
                        }
                        String name;
                        try {
                            name = new JSONObject(body).getString("name");
                        } catch (JSONException e) {
                            callback.onFailure(500, "回放信息无法读取");
                            return;
                        }
                        StandInCloud.Session session = StandInCloud.login(info.getUserId(), info.getRoomId(),
                                info.getViewerName(), null);
                        callback.onSuccess(new LoginResult(session.viewer.getKey(), UUID.randomUUID().toString(),
                                new TemplateInfo(true, true, true), new RoomInfo(name, "", 0, 0, 1),
                                new Viewer(session.viewer.getId(), session.viewer.getName(), null),
                                new ReplayLiveInfo(info.getLiveId()), recordId, "", DpUrlConstants.DP_URL, 0));
                    }
                });
            }
        });
    }
}
