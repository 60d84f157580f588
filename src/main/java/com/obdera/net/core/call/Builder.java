/*
 * A mutable, chainable holder for one request's parts. Each setter stores into a protected field
 * and returns this, so subclasses read or extend the same state. build() passes the fields as they
 * are at that moment into the RequestBuilder constructor. Slots this class does not collect are
 * passed as null. The builder keeps its fields after build().
 */
package com.obdera.net.core.call;

import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureListener;
import com.obdera.net.core.listener.SuccessListener;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects the parts of one request (base url, url, params or raw body, file, listeners) and
 * builds the RequestBuilder that sends it. RequestBuilder.builder() hands one out.
 */
public class Builder {

    /**
     * Both params overloads merge into this one map. A repeated key keeps only the last value
     * given.
     */
    protected final WeakHashMap<String, Object> mParams = new WeakHashMap<>();
    protected String mBaseUrl;
    protected String mUrl;
    protected File mFile;
    protected RequestBody mBody;
    protected SuccessListener mSuccess;
    protected FailureListener mFailure;
    protected ErrorListener mError;

    public Builder baseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    public Builder url(String url) {
        mUrl = url;
        return this;
    }

    /**
     * JSON body sent as-is (application/json).
     */
    public Builder raw(String json) {
        // Each call replaces the previous raw body. The params map is left as it is, and both go
        // to build().
        mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return this;
    }

    public Builder params(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    /**
     * A null map is ignored. Keys already present are overwritten by the incoming values.
     */
    public Builder params(Map<String, Object> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return this;
    }

    public Builder file(File file) {
        mFile = file;
        return this;
    }

    public Builder file(String file) {
        // The path is wrapped as given and is not checked for existence here. A relative path
        // resolves against the process working directory, not external storage.
        mFile = new File(file);
        return this;
    }

    public Builder success(SuccessListener listener) {
        mSuccess = listener;
        return this;
    }

    public Builder failure(FailureListener listener) {
        mFailure = listener;
        return this;
    }

    public Builder error(ErrorListener listener) {
        mError = listener;
        return this;
    }

    public RequestBuilder build() {
        // Argument order must match the RequestBuilder constructor. The null slots are parts this
        // builder has no setter for.
        return new RequestBuilder(mUrl, mFile, null, mError, mBaseUrl, null, null, mSuccess,
                mFailure, mBody, null, mParams);
    }
}
