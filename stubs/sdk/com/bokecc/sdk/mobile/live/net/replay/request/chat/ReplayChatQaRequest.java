// Stand-in for the CC (bokecc) live SDK's replay chat and Q&A request: the stand-in cloud records
// no live, so a record's chat and Q&A are empty.
package com.bokecc.sdk.mobile.live.net.replay.request.chat;

import com.bokecc.sdk.mobile.live.net.replay.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.replay.model.ReplayChatQaResult;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.HashMap;
import java.util.TreeSet;

public class ReplayChatQaRequest {
    public ReplayChatQaRequest(String userId, String recordId, String groupId, final String token,
                               final HttpResultCallback<ReplayChatQaResult> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(token) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onSuccess(new ReplayChatQaResult(new TreeSet<ReplayChatMsg>(new ReplayChatMsg()),
                        new HashMap<String, ReplayQAMsg>()));
            }
        });
    }
}
