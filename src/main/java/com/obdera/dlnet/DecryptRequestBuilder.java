/*
 * Collects the URL parts, body, params and key lists for a DecryptingDoorManRequest and builds it.
 * buildRequest first rewrites the listed stringKeys entries in params to strings, then passes
 * decryptKeys on so the request can decrypt those fields of its response.
 */
package com.obdera.dlnet;

import androidx.annotation.Nullable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DecryptRequestBuilder extends RequestBuilder {

    private String[] decryptKeys; // 待解密的数据,如果数据经过加密
    /**
     * Param names whose values stringifyValues replaces with their String.valueOf text; null or
     * empty means nothing is rewritten.
     */
    private String[] stringKeys;

    // 将指定字段的值转为字符串
    public void stringifyValues() {
        if (stringKeys == null || stringKeys.length == 0 || params == null) return;
        for (String key : stringKeys) {
            if (params.containsKey(key)) {
                Object value = params.get(key);
                // String.valueOf turns a null value into the text "null" and keeps an existing
                // String as it is, so a second call changes nothing.
                String stringValue = passThrough(String.valueOf(value));
                params.put(key, stringValue);
            }
        }
    }

    private String passThrough(String value) {
        return value;
    }

    public DecryptingDoorManRequest buildRequest() {
        stringifyValues();
        return new DecryptingDoorManRequest(url, file, baseUrl, body, params, decryptKeys);
    }


    public DecryptRequestBuilder setBaseUrl(String url) {
        this.url = url;
        return this;

    }

    public DecryptRequestBuilder setUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    /**
     * 可能经过加密的字段
     */
    public DecryptRequestBuilder setDecryptKeys(@Nullable String... decryptKeys) {
        this.decryptKeys = decryptKeys;
        return this;
    }

    public DecryptRequestBuilder addParams(Map<String, Object> allParams) {
        params.putAll(allParams);
        return this;
    }

    /**
     * 给字段设置字符串赋值
     */
    public DecryptRequestBuilder setStringKeys(@Nullable String... keys) {
        stringKeys = keys;
        return this;
    }

    public DecryptRequestBuilder setJsonBody(String json) {
        body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
        return this;
    }
}
