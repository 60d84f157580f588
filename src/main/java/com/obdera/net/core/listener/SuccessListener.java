/*
 * Receives a response body string, or a downloaded file's path.
 */
package com.obdera.net.core.listener;

public interface SuccessListener {
    void onSuccess(String response);
}
