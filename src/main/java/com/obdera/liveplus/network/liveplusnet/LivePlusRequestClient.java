/*
 * Concrete request client that LivePlusRequestClientBuilder creates through build(), which passes
 * its url, file, base URL, raw body and params to the package-private constructor.
 * RequestObserveClient, the superclass, receives all of these and does the sending. This class
 * only supplies, through getRxRestService, the Rx service for a base URL, obtained from
 * RequestServiceCreator.
 */
package com.obdera.liveplus.network.liveplusnet;

import com.obdera.liveplus.network.http.RequestServiceCreator;
import com.obdera.liveplus.network.http.rx.RequestObserveClient;
import com.obdera.liveplus.network.http.rx.RxRequestService;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * <pre>
 *     @中文名称 : 网络客户端对象
 *     @使用方法 :构建LivePlusRequestClient对象，调用相应的方法发送请求
 * </pre>
 */
public class LivePlusRequestClient extends RequestObserveClient {


    private String mUrl;
    private Map<String, Object> mParams;

    /**
     * Package-private, so code outside this package has to go through builder() and the builder's
     * setters to get an instance.
     */
    LivePlusRequestClient(String mUrl, File mFile, String mBaseUrl, RequestBody mBody, Map<String, Object> mParams) {
        super(mUrl, mFile, mBaseUrl, mBody, mParams);
        this.mUrl = mUrl;
        this.mParams = mParams;
    }

    public static LivePlusRequestClientBuilder builder() {
        return new LivePlusRequestClientBuilder();
    }

    @Override
    protected RxRequestService getRxRestService(String baseUrl) {
        return RequestServiceCreator.getRXRestService(baseUrl);
    }
}
