// Stand-in for the CC (bokecc) live SDK's lottery winner details request: no lottery runs in the
// stand-in cloud's rooms, so it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;

import java.util.List;

public class LotteryCommitRequest {
    public LotteryCommitRequest(String userId, String roomId, String lotteryId, String sessionId,
                                List<LotteryCommitInfo> infos, final HttpResultCallback<String> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(404, "抽奖不存在");
            }
        });
    }
}
