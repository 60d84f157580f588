package com.obdera.framework.net.http.request;

import com.obdera.framework.net.volley.request.PostRequest;

/**
 * Request whose parameters are posted as a form; subclasses supply them through getParams().
 */
public class ParamsRequest extends PostRequest {

    public ParamsRequest(String url) {
        super(url);
    }
}
