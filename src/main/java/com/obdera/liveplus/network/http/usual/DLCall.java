/*
 * Wraps a Retrofit call so a caller can cancel it later; cancel does nothing when no call was
 * created.
 */
package com.obdera.liveplus.network.http.usual;

import retrofit2.Call;

public class DLCall<T> {

    private Call<T> mCall;

    public DLCall(Call call) {
        mCall = call;
    }

    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
