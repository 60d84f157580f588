/*
 * Collects request settings through chained setters, each returning the builder, and hands them to
 * a new RequestObserveClient in build. Setters can be called in any order. Later calls overwrite
 * earlier values, except params, whose entries accumulate.
 */
package com.obdera.liveplus.network.http.rx;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxRequestClientBuilder {
    protected String mUrl = null;
    protected final Map<String, Object> mParams = new HashMap<>();
    protected String mBaseUrl = null;
    protected RequestBody mBody = null;
    protected File mFile = null;

    public RxRequestClientBuilder() {
        mParams.clear();
    }

    public RxRequestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public RxRequestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public RxRequestClientBuilder params(String key, Object value) {
        this.mParams.put(key, value);
        return this;
    }

    /**
     * Copies the given entries into the builder's own HashMap; a key already present is
     * overwritten.
     */
    public RxRequestClientBuilder params(WeakHashMap<String, Object> params) {
        this.mParams.putAll(params);
        return this;
    }

    public RxRequestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public RxRequestClientBuilder file(String file) {
        this.mFile = new File(file);
        return this;
    }

    /**
     * Setting a raw body makes the client's post and put send it as JSON instead of form fields.
     */
    public RxRequestClientBuilder raw(String raw) {
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
        return this;
    }

    /**
     * Passes mParams itself, so every client built from this builder shares one params map.
     */
    public RequestObserveClient build() {
        return new RequestObserveClient(mUrl, mFile, mBaseUrl, mBody, mParams);
    }
}
