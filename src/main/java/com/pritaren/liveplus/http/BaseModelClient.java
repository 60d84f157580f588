package com.pritaren.liveplus.http;

import com.obdera.liveplus.network.liveplusnet.LivePlusRequestClient;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.util.GsonUtil;

import d.b.a0.o;
import d.b.l;
import d.b.x.b.a;

import java.util.WeakHashMap;

/**
 * Builds requests against UrlConstants.HTTPS_HOST and returns the response body as a string.
 */
public abstract class BaseModelClient {
    private static final String TAG = BaseModelClient.class.getSimpleName();

    private String getHostDomain() {
        return UrlConstants.HTTPS_HOST;
    }

    /**
     * The request is built from the policy's URL and headers only; params are not used for GET.
     */
    public <T> l get(DataPolicy dataPolicy) {
        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .build()
                .get(dataPolicy.getHeaders())
                .map(new o<String, String>() {
                    // Identity mapping; the response string is passed on unchanged.
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                })
                .subscribeOn(d.b.f0.a.b())
                .observeOn(a.a());
    }

    public <T> l post(DataPolicy dataPolicy) {
        WeakHashMap map = dataPolicy.getParams();
        String raw = "";

        // Params are sent both as a map and as their JSON text. If serialization throws, raw stays
        // "" and the request still goes out.
        try {
            raw = GsonUtil.getInstance().objectToJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .params(map)
                .raw(raw)
                .build()
                .post(dataPolicy.getHeaders())
                .map(new o<String, String>() {
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                })
                .subscribeOn(d.b.f0.a.b())
                .observeOn(a.a());
    }

    /**
     * Same request as post, but it applies no subscribeOn/observeOn, so the caller's subscription
     * decides the threads.
     */
    public l postSync(DataPolicy dataPolicy) {
        WeakHashMap map = dataPolicy.getParams();
        String raw = "";

        try {
            raw = GsonUtil.getInstance().objectToJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .params(map)
                .raw(raw)
                .build()
                .post(dataPolicy.getHeaders())
                .map(new o<String, String>() {
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                });
    }


}
