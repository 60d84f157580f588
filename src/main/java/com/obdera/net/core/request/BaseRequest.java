/*
 * Holds mutable request settings for subclasses to fill in: a params map that starts empty, and
 * file, url, baseUrl and body, which start null.
 */
package com.obdera.net.core.request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class BaseRequest {

    protected final Map<String, Object> params = new HashMap<>();
    protected File file = null;
    protected String url = null;
    protected String baseUrl = null;
    protected RequestBody body = null;

    public BaseRequest() {
        params.clear();
    }
}
