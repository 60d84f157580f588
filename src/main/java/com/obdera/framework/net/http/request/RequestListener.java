package com.obdera.framework.net.http.request;

/**
 * Result of a BaseRequest: the response text, or the error message.
 */
public interface RequestListener {
    void onSuccess(String json);

    void onFailure(String msg);
}
