// Stand-in for the CC (bokecc) live SDK's room history request: the stand-in cloud answers with
// what has been said in the room so far.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.network.http.response.HistoryResponse;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;

/**
 * Answers from the in-process room, not over the network: a viewer whose key opens no session gets
 * 401, otherwise copies of the room's lists, taken under the room's lock.
 */
public class HistoryInfoRequest {
    public HistoryInfoRequest(String userId, final String roomId, final Viewer viewer,
                              final HttpResultCallback<HistoryResponse> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (viewer == null || StandInCloud.session(viewer.getKey()) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                StandInCloud.Room room = StandInCloud.room(roomId);
                HistoryResponse response;
                synchronized (room) {
                    response = new HistoryResponse(new ArrayList<ChatMessage>(room.chats),
                            new ArrayList<Question>(room.questions), new ArrayList<Answer>(room.answers),
                            new ArrayList<BroadCastMsg>(room.broadcasts));
                }
                callback.onSuccess(response);
            }
        });
    }
}
