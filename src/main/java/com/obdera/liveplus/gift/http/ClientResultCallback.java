package com.obdera.liveplus.gift.http;

/**
 * Receives a request's outcome: the response body on success, or the error's message on failure.
 */
public interface ClientResultCallback {

    void httpSuccess(String response);

    void httpError(String msg);

}
