package com.obdera.framework.net.http.request;

import com.obdera.framework.net.volley.request.GetRequest;

/**
 * Request without form parameters (GET).
 */
public class SimpleRequest extends GetRequest {

    public SimpleRequest(String url) {
        super(url);
    }
}
