/*
 * Fluent builder that collects a request's pieces in fields inherited from RxRequestClientBuilder.
 * When build() is called, it hands them in their current state to LivePlusRequestClient. Each
 * setter returns this with the narrowed LivePlusRequestClientBuilder type, so calls chain without
 * casts and end in build(). A later call to url, baseUrl, file or raw replaces the earlier value.
 * Every params call adds to the same map, and a repeated key keeps the last value.
 */
package com.obdera.liveplus.network.liveplusnet;

import com.obdera.liveplus.network.http.rx.RxRequestClientBuilder;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * <pre>
 *     @中文名称 : 网络客户端构建者
 *     @使用方法 :设置请求地址、参数、上传文件、raw内容
 * </pre>
 */
public class LivePlusRequestClientBuilder extends RxRequestClientBuilder {

    @Override
    public LivePlusRequestClientBuilder baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    @Override
    public LivePlusRequestClient build() {
        return new LivePlusRequestClient(mUrl, mFile, mBaseUrl, mBody, mParams);
    }

    @Override
    public LivePlusRequestClientBuilder raw(String json) {
        // Wraps the string as a JSON body with an explicit UTF-8 charset; nothing here checks that
        // the text is valid JSON.
        mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return this;
    }

    @Override
    public LivePlusRequestClientBuilder url(String url) {
        this.mUrl = url;
        return this;
    }

    @Override
    public LivePlusRequestClientBuilder file(File file) {
        this.mFile = file;
        return this;
    }

    @Override
    public LivePlusRequestClientBuilder params(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public LivePlusRequestClientBuilder file(String filePath) {
        // Only wraps the path in a File; whether the file exists or is readable is not checked
        // here.
        this.mFile = new File(filePath);
        return this;
    }

    @Override
    public LivePlusRequestClientBuilder params(WeakHashMap<String, Object> params) {
        // Copies the entries into the builder's own map rather than keeping the caller's
        // WeakHashMap; keys already present are overwritten.
        this.mParams.putAll(params);
        return this;
    }

}
