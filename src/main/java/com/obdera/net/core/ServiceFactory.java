/*
 * Builds Retrofit service proxies for a base URL and caches one of each kind per base URL, so
 * repeated calls with the same URL return the same proxy. createRxService adds the RxJava2 call
 * adapter so its methods can return Observable, while createCallService returns Call-based
 * methods. Both use the scalars converter, so response bodies arrive as String. Every proxy shares
 * the single OkHttpClient in ClientHolder, which is built lazily on the first create call from
 * values read through ConfigManager.
 */
package com.obdera.net.core;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.net.core.call.CallApiService;
import com.obdera.net.core.request.RxApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ServiceFactory {

    /**
     * Keys are held weakly, so an entry can disappear once no other code references the base URL
     * string, and the next call then builds a fresh proxy. The synchronized wrapper guards each
     * individual get and put.
     */
    private final static Map<String, CallApiService> callServiceCache = Collections.synchronizedMap(new WeakHashMap<String, CallApiService>());
    private final static Map<String, RxApiService> rxServiceCache = Collections.synchronizedMap(new WeakHashMap<String, RxApiService>());

    public static RxApiService createRxService(final String baseUrl) {
        RxApiService rxService = rxServiceCache.get(baseUrl);
        if (rxService != null) {
            return rxService;
        }
        rxService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RxApiService.class);
        rxServiceCache.put(baseUrl, rxService);
        return rxService;
    }

    public static CallApiService createCallService(final String baseUrl) {
        CallApiService callService = callServiceCache.get(baseUrl);
        if (callService != null) {
            return callService;
        }
        callService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(ClientHolder.client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(CallApiService.class);
        callServiceCache.put(baseUrl, callService);
        return callService;
    }

    /**
     * Lazy holder: the JVM initialises these fields on first access to ClientHolder.client, in
     * textual order, so client must stay last. If it were moved above clientBuilder, buildClient
     * would find that builder still null.
     */
    private static final class ClientHolder {
        /**
         * Unboxed into an int, so a missing TIME_OUT_SECONDS setting fails class initialisation.
         * The value sets only the connect timeout.
         */
        private static final int timeoutSeconds = (Integer) ConfigManager.getConfiguration("TIME_OUT_SECONDS");
        private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        @SuppressWarnings("unchecked")
        private static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) ConfigManager.getConfiguration("INTERCEPTOR");
        @SuppressWarnings("ConstantConditions")
        private static final OkHttpClient client = buildClient().connectTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        private static OkHttpClient.Builder buildClient() {
            if (interceptors != null && !interceptors.isEmpty()) {
                for (Interceptor interceptor : interceptors) {
                    clientBuilder.addInterceptor(interceptor);
                }
            }
            return clientBuilder;
        }
    }
}
