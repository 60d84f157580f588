// Stand-in for the CC (bokecc) live SDK's room documents request: no document has been uploaded to
// the stand-in cloud's rooms.
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;

import java.util.HashMap;

public class RoomDocRequest {
    public RoomDocRequest(String userId, String roomId, final HttpResultCallback<HashMap<String, RoomDocInfo>> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new HashMap<String, RoomDocInfo>());
            }
        });
    }
}
