/*
 * Carries a request's relative URL, header map and body params for BaseModelClient to read through
 * the getters. The one-argument constructor leaves both headers and params null.
 */
package com.pritaren.liveplus.http;

import java.util.Map;
import java.util.WeakHashMap;

public class DataPolicy {
    private String url;
    private Map headers;
    private WeakHashMap params;

    public Map getHeaders() {
        return headers;
    }

    public WeakHashMap getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    private DataPolicy() {
    }

    public DataPolicy(String url) {
        this.url = url;
    }

    public DataPolicy(String url, Map<String, String> headers, WeakHashMap params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }
}
