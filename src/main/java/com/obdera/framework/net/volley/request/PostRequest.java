package com.obdera.framework.net.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.obdera.framework.net.http.request.BaseRequest;

import java.util.Map;

/**
 * POST request; its form parameters come from getParams().
 */
public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(Request.Method.POST, url);
    }

    /**
     * The form parameters, or null when there are none or they can't be read.
     */
    public Map<String, String> getRequestParams() {
        try {
            return getParams();
        } catch (AuthFailureError e) {
            e.printStackTrace();
            return null;
        }
    }
}
