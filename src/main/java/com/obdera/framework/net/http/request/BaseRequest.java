/*
 * Volley request that decodes the response body to text and passes it, or a failure message, to
 * the RequestListener set on it. Volley calls parseNetworkResponse, then deliverResponse or
 * deliverError. When no listener is set, both outcomes are dropped.
 */
package com.obdera.framework.net.http.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Volley string request that reports to a RequestListener: the response text to onSuccess, the
 * error message to onFailure.
 */
public abstract class BaseRequest extends com.android.volley.Request<String> {

    private RequestListener requestListener;

    public BaseRequest(int method, String url) {
        // No Volley error listener is passed, because deliverError is overridden below and reports
        // failures itself.
        super(method, url, null);
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, or UTF-8 when the header names none.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (requestListener != null) {
            requestListener.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (requestListener != null) {
            // A null error gives an empty message; an error without a message gives the text
            // "null" through String.valueOf.
            requestListener.onFailure(error == null ? "" : String.valueOf(error.getMessage()));
        }
    }
}
