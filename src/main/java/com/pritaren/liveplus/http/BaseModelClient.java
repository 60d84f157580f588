/*
 * Builds RxJava observables for HTTP GET and POST requests against one fixed HTTPS host, taking
 * the path, headers and body from a DataPolicy. get and post run the request on the io scheduler
 * and deliver results on the Android main thread. postSync builds the same POST with no schedulers
 * added, so it runs and emits on the thread that subscribes. In every case the response body is
 * passed on unchanged as a String.
 */
package com.pritaren.liveplus.http;

import com.obdera.liveplus.network.liveplusnet.LivePlusRequestClient;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.util.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.WeakHashMap;

public abstract class BaseModelClient {
    private static final String TAG = BaseModelClient.class.getSimpleName();

    /**
     * Every request built by this class uses this single base URL.
     */
    private String getHostDomain() {
        return UrlConstants.HTTPS_HOST;
    }

    public <T> Observable get(DataPolicy dataPolicy) {
        return LivePlusRequestClient.builder()
                .baseUrl(getHostDomain())
                .url(dataPolicy.getUrl())
                .build()
                .get(dataPolicy.getHeaders())
                .map(new Function<String, String>() {
                    // Identity mapping: the response string is emitted exactly as received.
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Observable post(DataPolicy dataPolicy) {
        WeakHashMap map = dataPolicy.getParams();
        String raw = "";

        // The params map is sent both as form params and as a JSON raw body. If serialization
        // throws, the stack trace is printed and the request still goes out with an empty raw
        // body.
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
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable postSync(DataPolicy dataPolicy) {
        WeakHashMap map = dataPolicy.getParams();
        String raw = "";

        // Same serialization as post; the only difference is the missing subscribeOn and
        // observeOn.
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
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String resultStr) throws Exception {
                        return resultStr;
                    }
                });
    }


}
