/*
 * Routes the outcome of an enqueued Retrofit call to optional listeners. A 2xx response goes to
 * the success listener, any other HTTP status goes to the error listener with its code and
 * message, and a transport failure goes to the failure listener. Any listener may be null. On
 * every path, the request listener's onRequestEnd fires afterwards.
 */
package com.obdera.liveplus.network.http.usual;

import com.obdera.liveplus.network.http.callback.IError;
import com.obdera.liveplus.network.http.callback.IFailure;
import com.obdera.liveplus.network.http.callback.IFailure2;
import com.obdera.liveplus.network.http.callback.IRequest;
import com.obdera.liveplus.network.http.callback.ISuccess;
import com.pritaren.liveplus.log.LPLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallbacks implements Callback<String> {

    private final IRequest mIRequest;
    private final ISuccess mISuccess;
    private final IFailure mIFailure;
    private final IError mIError;

    public RequestCallbacks(IRequest request, ISuccess success, IFailure failure,
                            IError error) {
        this.mIRequest = request;
        this.mISuccess = success;
        this.mIFailure = failure;
        this.mIError = error;
    }

    private void setLog(Exception e) {
        LPLog.E("RequestCallbacks", "e: " + e.toString());
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // isSuccessful means a status from 200 to 299; a 404, for example, goes to onError(404,
        // message).
        if (response.isSuccessful()) {
            if (call.isExecuted()) {
                if (mISuccess != null) {
                    // An exception thrown by the success listener is logged instead of propagated,
                    // so onRequestEnd still runs.
                    try {
                        mISuccess.onSuccess(response.body());
                    } catch (Exception e) {
                        setLog(e);
                    }

                }
            }
        } else {
            if (mIError != null) {
                try {
                    mIError.onError(response.code(), response.message());
                } catch (Exception e) {
                    setLog(e);
                }
            }
        }
        if (mIRequest != null) {
            mIRequest.onRequestEnd();
        }
        onRequestFinish();
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (mIFailure != null) {
            // An IFailure2 receives the Throwable; a plain IFailure only learns that the call
            // failed.
            if (mIFailure instanceof IFailure2) {
                ((IFailure2) mIFailure).onFailure(t);
            } else {
                mIFailure.onFailure();
            }
        }
        // The failure path also reports onRequestEnd.
        if (mIRequest != null) {
            mIRequest.onRequestEnd();
        }
        onRequestFinish();
    }

    private void onRequestFinish() {
    }
}
