/*
 * Turns a DataPolicy into an Rx request through LivePlusRequestClient against a fixed host, doing
 * the network work on the io scheduler and delivering the raw response string on the Android main
 * thread. get uses only the policy's URL; post also turns the params into a JSON string for the
 * raw body and sends the policy's headers. LivePlusClient subclasses this and subscribes to the
 * returned Observable.
 */
package com.obdera.liveplus.gift.http;

import com.obdera.liveplus.gift.util.GsonUtil;
import com.obdera.liveplus.network.liveplusnet.LivePlusRequestClient;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.WeakHashMap;

/**
 * model层基础client
 */
public abstract class BaseModelClient {

    private static final String TAG = BaseModelClient.class.getSimpleName();


    /**
     * get host
     */
    private String getHostDomain() {
        // Requests from this class go to the HTTPS host; HTTP_HOST is not read here.
        return UrlConstants.HTTPS_HOST;
    }

    /**
     * get 请求
     *
     * @param policy 数据策略
     */
    public <T> Observable get(DataPolicy policy) {
        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(policy.getUrl())
                .build()
                .get()
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * post 请求
     *
     * @param policy 数据策略
     */
    public <T> Observable post(DataPolicy policy) {
        WeakHashMap params = policy.getParams();
        String raw = "";
        try {
            // The params are passed twice, as the map through params and as JSON through raw; a
            // serialization failure is only printed and the request is still built and sent.
            raw = GsonUtil.getInstance().objectToJson(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(policy.getUrl())
                .params(policy.getParams())
                .raw(raw)
                .build()
                .post(policy.getHeaders())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
