/*
 * Receives an HTTP response body on success, or an error message on failure.
 */
package com.pritaren.liveplus.http;

public interface ClientResultCallback {
    void httpSuccess(String result);
    void httpError(String result);
}
