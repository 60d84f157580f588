package com.obdera.framework.net.volley.request;

import com.android.volley.Request;
import com.obdera.framework.net.http.request.BaseRequest;

/**
 * GET request; its parameters travel in the url's query.
 */
public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(Request.Method.GET, url);
    }
}
