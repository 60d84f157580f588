/*
 * Adapts Retrofit's asynchronous callback to the listener interfaces. A 2xx response goes to
 * SuccessListener with the body string, any other status goes to ErrorListener with code and
 * message, and a transport failure goes to FailureListener. Exceptions thrown by the success and
 * error listeners are caught and logged, so they do not escape into Retrofit's callback.
 */
package com.obdera.net.core.call;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureListener;
import com.obdera.net.core.listener.RequestListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.core.listener.ThrowableFailureListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RequestCallback implements Callback<String> {

    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ErrorListener errorListener;

    public RequestCallback(final RequestListener requestListener,
                           final SuccessListener successListener,
                           final FailureListener failureListener,
                           final ErrorListener errorListener) {
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
    }

    private void logError(Exception e) {
        Logger.e("RequestCallbacks", "e: " + e.toString());
    }

    @Override
    public void onResponse(final Call<String> call, final Response<String> response) {
        // isSuccessful means a status from 200 to 299; a 404, for example, becomes onError(404,
        // message).
        if (response.isSuccessful()) {
            if (call.isExecuted()) {
                if (successListener != null) {
                    try {
                        successListener.onSuccess(response.body());
                    } catch (Exception e) {
                        logError(e);
                    }
                }
            }
        } else {
            if (errorListener != null) {
                try {
                    errorListener.onError(response.code(), response.message());
                } catch (Exception e) {
                    logError(e);
                }
            }
        }
        finish();
    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        // The subtype check picks the overload: a ThrowableFailureListener gets the Throwable, and
        // a plain FailureListener gets the no-argument call. Unlike in onResponse, listener
        // exceptions here are not caught, and onRequestEnd is reached only on this path.
        if (failureListener != null) {
            if (failureListener instanceof ThrowableFailureListener) {
                ((ThrowableFailureListener) failureListener).onFailure(t);
            } else {
                failureListener.onFailure();
            }
        }
        if (requestListener != null) {
            requestListener.onRequestEnd();
        }
        finish();
    }

    private void finish() {

    }
}
