/*
 * Gathers everything a RequestClient needs through chained setters that each return the builder,
 * then passes it all to the constructor in build. Unset values stay null, apart from the params
 * map, which starts empty. Most setters overwrite, while params calls add entries to one growing
 * map. Request fields (URL, params, raw body, file), download fields (name, directory, extension)
 * and the four optional listeners are stored side by side. Which of them matter depends on the
 * verb method later called on the client.
 */
package com.obdera.liveplus.network.http.usual;

import com.obdera.liveplus.network.http.callback.IError;
import com.obdera.liveplus.network.http.callback.IFailure;
import com.obdera.liveplus.network.http.callback.IRequest;
import com.obdera.liveplus.network.http.callback.ISuccess;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestClientBuilder {
    protected String mUrl = null;
    protected Map<String, Object> mParams = new HashMap<>();
    protected String mBaseUrl = null;
    protected IRequest mIRequest = null;
    protected ISuccess mISuccess = null;
    protected IFailure mIFailure = null;
    protected IError mIError = null;
    protected RequestBody mBody = null;
    protected File mFile = null;
    protected String mName = null;
    protected String mExtension = null;
    protected String mDownloadDir = null;

    public RequestClientBuilder() {
        mParams.clear();
    }

    public RequestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public RequestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    public RequestClientBuilder params(String key, Object value) {
        this.mParams.put(key, value);
        return this;
    }

    /**
     * Copies the entries into the builder's own HashMap, so later changes to the caller's map do
     * not reach the request.
     */
    public RequestClientBuilder params(WeakHashMap<String, Object> params) {
        this.mParams.putAll(params);
        return this;
    }

    public RequestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    public RequestClientBuilder file(String file) {
        this.mFile = new File(file);
        return this;
    }

    /**
     * A raw body switches the client's post, postExe and put to the raw variants, which then
     * require the params map to be empty.
     */
    public RequestClientBuilder raw(String raw) {
        this.mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), raw);
        return this;
    }

    public RequestClientBuilder name(String name) {
        this.mName = name;
        return this;
    }

    public RequestClientBuilder dir(String dir) {
        this.mDownloadDir = dir;
        return this;
    }

    public RequestClientBuilder extension(String extension) {
        this.mExtension = extension;
        return this;
    }

    /**
     * Its onRequestStart is called before each queued or synchronous call. For queued calls, its
     * onRequestEnd is also called after the response or failure.
     */
    public RequestClientBuilder onRequest(IRequest request) {
        this.mIRequest = request;
        return this;
    }

    public RequestClientBuilder success(ISuccess success) {
        this.mISuccess = success;
        return this;
    }

    /**
     * A listener that is also an IFailure2 receives the Throwable when the call fails.
     */
    public RequestClientBuilder failure(IFailure failure) {
        this.mIFailure = failure;
        return this;
    }

    public RequestClientBuilder error(IError error) {
        this.mIError = error;
        return this;
    }

    /**
     * mParams is passed by reference, so params calls made after build still change the built
     * client's parameters.
     */
    public RequestClient build() {
        return new RequestClient(mUrl, mFile, mName, mIError, mBaseUrl, mExtension,
                mIRequest, mISuccess, mIFailure, mBody, mDownloadDir, mParams);
    }

}
