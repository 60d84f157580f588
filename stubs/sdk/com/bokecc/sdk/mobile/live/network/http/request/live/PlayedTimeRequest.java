// Stand-in for the CC (bokecc) live SDK's played-time request: no live has started in the stand-in
// cloud's rooms, so it is refused.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;

public class PlayedTimeRequest {
    public PlayedTimeRequest(String roomId, final HttpResultCallback<Integer> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(404, "直播未开始");
            }
        });
    }
}
