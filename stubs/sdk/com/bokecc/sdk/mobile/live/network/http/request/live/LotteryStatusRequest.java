// Stand-in for the CC (bokecc) live SDK's lottery status request: no lottery runs in the stand-in
// cloud's rooms, so it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;

public class LotteryStatusRequest {
    public LotteryStatusRequest(String userId, String roomId, String sessionId,
                                final HttpResultCallback<LotteryAction> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(404, "抽奖不存在");
            }
        });
    }
}
