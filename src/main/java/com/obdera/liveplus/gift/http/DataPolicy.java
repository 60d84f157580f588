/*
 * Bundles a request path with optional headers and body params for BaseModelClient; it has no
 * setters, so its fields are fixed at construction.
 */
package com.obdera.liveplus.gift.http;

import java.util.Map;
import java.util.WeakHashMap;

public class DataPolicy {

    private String url;

    private Map headers;

    private WeakHashMap params;

    private DataPolicy() {
    }

    public Map getHeaders() {
        return headers;
    }

    public WeakHashMap getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves headers and params null; BaseModelClient.get reads only the URL.
     */
    public DataPolicy(String url) {
        this.url = url;
    }

    public DataPolicy(String url, Map<String, String> headers, WeakHashMap params) {
        this.url = url;
        this.headers = headers;
        this.params = params;
    }
}
