package com.obdera.dlnet;

import com.obdera.net.core.request.ApiRequest;
import com.obdera.net.core.request.BaseRequest;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Collects a request: base url, url, parameters or a raw body. buildRequest() gives the
 * ApiRequest that sends it to baseUrl + url; build() gives the gateway call that sends the
 * parameters through the doorman to the gateway path baseUrl, with url as the resource path.
 */
public abstract class RequestBuilder extends BaseRequest {

    protected String method = "GET";
    protected String[] headers;

    public RequestBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(WeakHashMap<String, Object> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    /**
     * Raw body, sent as-is in place of the parameters.
     */
    public RequestBuilder body(String content) {
        this.body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), content);
        return this;
    }

    public RequestBuilder post() {
        this.method = "POST";
        return this;
    }

    public RequestBuilder headers(String[] headers) {
        this.headers = headers;
        return this;
    }

    public abstract ApiRequest buildRequest();

    public GatewayCall build() {
        return new GatewayCall(baseUrl, url, params);
    }

    /**
     * One gateway call: the parameters go to the ops host's gateway path with the resource path.
     */
    public static class GatewayCall {
        private final String gatewayPath;
        private final String resourcePath;
        private final Map<String, Object> params;

        GatewayCall(String gatewayPath, String resourcePath, Map<String, Object> params) {
            this.gatewayPath = gatewayPath;
            this.resourcePath = resourcePath;
            this.params = new HashMap<>(params);
        }

        /**
         * Emits the raw answer once when its "success" is true; any other outcome is an error.
         */
        public Observable<String> request() {
            DoormanRequester requester = new DoormanRequester();
            return requester.request(requester.createBuilder(OpsHostConfig.getOpsHost(), gatewayPath)
                    .resourcePath(resourcePath)
                    .params(params));
        }
    }
}
