/*
 * Builds Retrofit service proxies and caches them per base URL, in one map for RequestService and
 * another for RxRequestService. Each new proxy gets its own OkHttpClient with the shared
 * LivePlusInterceptor, a new OkHttpRequestMonitor per call and a 5 second connect timeout.
 * Response bodies are converted with the scalars converter. Only the Rx variant adds the RxJava2
 * call adapter.
 */
package com.obdera.liveplus.network.http;

import com.obdera.liveplus.network.http.rx.RxRequestService;
import com.obdera.liveplus.network.http.usual.RequestService;
import com.obdera.liveplus.network.liveplusnet.interceptor.LivePlusInterceptor;
import com.obdera.liveplus.network.liveplusnet.monitor.OkHttpRequestMonitor;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RequestServiceCreator {

    /**
     * baseUrl对应RequestService
     */
    private static final Map<String, RequestService> REST_SERVICE_MAP = new WeakHashMap<>();

    /**
     * baseUrl对应RXRequestService
     */
    private static final Map<String, RxRequestService> RX_REST_SERVICE_MAP = new WeakHashMap<>();

    /**
     * 连接超时时间
     */
    private static final int CONNECT_TIME_OUT = 5;

    /**
     * 创建OkHttpClient实例
     */
    private static OkHttpClient createOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor comes from a single getInstance, while the factory creates a new monitor
        // for each call, so no listener state is shared between calls.
        builder.addInterceptor(LivePlusInterceptor.getInstance())
                .eventListenerFactory(new EventListener.Factory() {
                    @Override
                    public EventListener create(Call call) {
                        return new OkHttpRequestMonitor();
                    }
                })
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * 创建Retrofit 请求服务类
     */
    private static <T> T createService(String baseUrl, Map<String, T> map, Class<T> tClass) {
        // The maps are WeakHashMaps, so an entry can disappear once nothing else references its
        // base URL string. The next lookup then builds a new service and a new client.
        T service = map.get(baseUrl);
        if (service == null) {
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            // The adapter lets RxRequestService methods return RxJava2 types. RequestService keeps
            // Retrofit's plain Call, which DownloadHandler enqueues.
            if (RxRequestService.class.equals(tClass))
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            // Retrofit rejects a base URL whose path does not end in "/" by throwing from baseUrl.
            Retrofit retrofit = retrofitBuilder
                    .baseUrl(baseUrl)
                    .client(createOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            T restService = retrofit.create(tClass);
            map.put(baseUrl, restService);
            return restService;
        }
        return service;
    }

    /**
     * 获取RXRequestService
     */
    public static RxRequestService getRXRestService(String baseUrl) {
        return createService(baseUrl, RX_REST_SERVICE_MAP, RxRequestService.class);
    }

    /**
     * 获取 RequestService
     */
    public static RequestService getRestService(String baseUrl) {
        return createService(baseUrl, REST_SERVICE_MAP, RequestService.class);
    }

}
