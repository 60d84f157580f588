// Stand-in for the CC (bokecc) live SDK's sign-in status request: no sign-in runs in the stand-in
// cloud's rooms (a null answer).
package com.bokecc.sdk.mobile.live.network.http.request.live;

import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.http.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.pojo.PunchAction;

public class SignStatusRequest {
    public SignStatusRequest(final String key, final HttpResultCallback<PunchAction> callback) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (StandInCloud.session(key) == null) {
                    callback.onFailure(401, "会话已失效");
                    return;
                }
                callback.onSuccess(null);
            }
        });
    }
}
