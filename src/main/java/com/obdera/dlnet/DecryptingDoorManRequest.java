/*
 * Wraps ApiRequest so that selected response fields can be decrypted, and adds a second route
 * through the door-man gateway. get and post pipe each response string through decryptParams,
 * which decodes the decryptKeys fields with DESRequstUtils.getRequestData. The door-man route
 * builds a DLDoorManRequestClientBuilder from the stored resource path and params, posts it, and
 * maps its success or error callback into an Observable, emitting the result without
 * decryptParams. The fetch methods pick a route by OpsHostConfig.isGatewayOpen.
 */
package com.obdera.dlnet;

import com.obdera.dlconfig.config.httpconfig.HostNetConfig;
import com.obdera.dlconfig.dlutil.DESRequstUtils;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlnet.doorman.DLDoorManException;
import com.obdera.dlnet.doorman.DLDoorManRequestClient;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.net.core.ServiceFactory;
import com.obdera.net.core.request.ApiRequest;
import com.obdera.net.core.request.RxApiService;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

public class DecryptingDoorManRequest extends ApiRequest {
    private String[] decryptKeys;
    private String resourcePath;
    private Map<String, Object> requestParams;
    /**
     * Package-private, so instances come from DecryptRequestBuilder.buildRequest; url doubles as
     * the door-man resource path, and params is kept by reference for the door-man route.
     */
    DecryptingDoorManRequest(String url, File file, String baseUrl, RequestBody body,
                                    Map<String, Object> params, String[] keys) {
        super(url, file, baseUrl, body, params);
        this.resourcePath = url;
        this.decryptKeys = keys;
        requestParams = params;
    }

    public static DecryptRequestBuilder newBuilder() {
        return new DecryptRequestBuilder();
    }

    @Override
    protected RxApiService getService(String baseUrl) {
        return ServiceFactory.createRxService(baseUrl);
    }

    private Function<String, Observable<String>> decryptParams() {
        return it -> {
            try {
                if (decryptKeys != null && decryptKeys.length > 0) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    // Parses the response as a flat string-to-string map. A value Gson cannot read
                    // as a string, such as a nested object, throws, and so does an empty body that
                    // yields a null map; the catch below then passes the response on unchanged.
                    Map<String, String> dataMap = GsonUtil.getInstance().getGson().fromJson(it, type);
                    for (String key : decryptKeys) {
                        if (dataMap.containsKey(key)) {
                            dataMap.put(key, DESRequstUtils.getRequestData(dataMap.get(key)));
                        }
                    }
                    it = GsonUtil.getInstance().getGson().toJson(dataMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Observable.just(it);
        };
    }

    /**
     * Domain is set here, before requestDoorMan calls resourcePath, because resourcePath copies
     * mDomain into the params.
     */
    private static DLDoorManRequestClientBuilder createBuilder() {
        return DLDoorManRequestClient.builder()
                .domain(HostNetConfig.getHostName())
                .baseUrl(OpsHostConfig.getOpsApiHost())
                .url("");
    }

    private Observable requestDoorMan() {
        // The request is sent on each subscription, not when the Observable is created.
        return Observable.create(emitter -> {
            DLDoorManRequestClientBuilder dlDoorManRequestClientBuilder = createBuilder();
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            if (this.requestParams != null) {
                params.putAll(this.requestParams);
                // etime copies the caller's time entry, or null when there is none; the builder's
                // params() may then replace time in this copy but not in requestParams.
                params.put("etime", this.requestParams.get("time"));
            }
            dlDoorManRequestClientBuilder.resourcePath(resourcePath).params(params).doorMan()
                    .success(s -> {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(s);
                            emitter.onComplete();
                        }
                    }).error((code,msg)-> emitter.onError(new DLDoorManException(msg,code))).build().post();
        });
    }

    @Override
    public final Observable post() {
        return super.post().flatMap(decryptParams());
    }

    public Observable getDoorManData(){
        return requestDoorMan();
    }


    public Observable fetchWithDoorManFallback() {
        // When the gateway is open this sends a door-man POST; otherwise it sends a plain GET,
        // unlike fetchFallbackDecrypted, which falls back to POST.
        if (OpsHostConfig.isGatewayOpen()) {
            return requestDoorMan();
        } else {
            return super.get().flatMap(decryptParams());
        }
    }

    public Observable fetchFallbackDecrypted() {
        if (OpsHostConfig.isGatewayOpen()) {
            return requestDoorMan();
        } else {
            return super.post().flatMap(decryptParams());
        }
    }


    @Override
    public Observable get() {
        return super.get().flatMap(decryptParams());
    }

}
