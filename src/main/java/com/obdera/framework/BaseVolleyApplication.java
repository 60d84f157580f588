/*
 * Application base that publishes itself and its context through static fields and routes network
 * requests. A request given to addToRequestQueueObserver goes a different way when its URL
 * contains a gateway host and yields a resource path. It is then rebuilt as a DoormanRequester
 * call to the ops host, with parameters from the GET query or the POST map, and the result goes to
 * the observer. All other requests go to one shared Volley queue, which is built from appContext,
 * so onCreate must run first.
 */
package com.obdera.framework;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.obdera.dlnet.DoormanRequester;
import com.obdera.dlnet.OpsHostConfig;
import com.obdera.dlnet.doorman.DLDoorManRequestClientBuilder;
import com.obdera.framework.net.volley.request.GetRequest;
import com.obdera.framework.net.volley.request.PostRequest;
import com.obdera.framework.utils.ResourcePathUtil;

import io.reactivex.Observer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础Volley Application
 */
public abstract class BaseVolleyApplication extends Application {

    public static String APP_FLAG;

    public static String APP_KEY = "YOUR_APP_KEY";
    public static Context appContext;
    /** Set by the app before the config is loaded: the config file is baseUrl + ".properties". */
    public static String baseUrl;
    public static String appKey;
    /** The same application context as appContext, under the names other callers use. */
    public static Context context;
    public static Context mContext;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    public static BaseVolleyApplication instance;
    private static ActivityStackManager activityManager;

    // 声明一个请求队列
    private static RequestQueue requestQueue;

    private DoormanRequester doormanClient;

    /**
     * Substrings looked for in request URLs to choose the gateway route; any single match counts.
     */
    private final List<String> gatewayHosts = Arrays.asList("member.courses.example/mapi/",
            "member.courses.example/mapiqb/", "managemobile.learning.example/mapi/", "member.courses.example/mobile/",
            "managemobile.learning.example/school/", "managemobile.learning.example/analysisApi/",
            "manage.mobile.learning.example/school/","manage.mobile.learning.example/analysisApi/");

    public static synchronized BaseVolleyApplication getInstance() {

        return instance;
    }

    /** 添加到请求队列 */
    public <T> void addToRequestQueueWithTag(Request<T> req, String tag) {
        Logger2.info("BaseVolleyApplication", "BaseVolleyApplication addToRequestQueueTag url " + req.getUrl() + " tag "
                + tag);
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    /** 获取请求队列 */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
            requestQueue.start();
        }

        // Every call, and so every add made through this class, also queues a ClearCacheRequest on
        // a new DiskBasedCache over the volley folder in the app cache directory, with no
        // completion callback.
        File cacheDir = new File(appContext.getCacheDir(), "volley");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        requestQueue.add(new ClearCacheRequest(cache, null));
        return requestQueue;
    }

    protected void initActivityManager() {
        if (activityManager == null) {
            activityManager = ActivityStackManager.getInstance();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        mContext = this;
        Logger2.info("BaseVolleyApplication", "创建");
    }

    /** 添加到请求队列 */
    public <T> void addToRequestQueue(Request<T> req) {
        Logger2.info("BaseVolleyApplication", "BaseVolleyApplication addToRequestQueue url " + req.getUrl());
        // Requests from addToRequestQueueObserver carry the same tag, so cancelRequest with it
        // cancels all of them at once.
        req.setTag("BaseVolleyApplication");
        getRequestQueue().add(req);
    }

    /** 添加到请求队列 */
    public <T> void addToRequestQueueObserver(Request<T> request, Observer<String> observer) {
        request.setTag("BaseVolleyApplication");

        String url = request.getUrl();
        Logger2.info("BaseVolleyApplication", "BaseVolleyApplication addToRequestQueueObserver url " + request.getUrl());
        // An empty URL returns without queuing anything and without calling the observer.
        if (TextUtils.isEmpty(url)) {
            return;

        }
       
        if (isGatewayHost(url)) {
            String resourcePath = getGatewayResourcePath(url);

            // A missing resource path, including one from a failed parse, falls back to the Volley
            // queue, and the observer is then not used.
            if (TextUtils.isEmpty(resourcePath)) {
                getRequestQueue().add(request);
            } else {
                sendGatewayRequest(request, resourcePath, observer);
            }
        } else {
            getRequestQueue().add(request);
        }
    }

    private Boolean isGatewayHost(String url) {
        for (String ghost : gatewayHosts) {
            if (url.indexOf(ghost) > 0) {
                return true;
            }
        }
        return false;
    }

    private <T> Map<String, Object> buildRequestParams(Request<T> request) {

        Map<String, Object> requestParams = new HashMap<String, Object>();
        if (request instanceof GetRequest) {

            try {
                URL url = new URL(request.getUrl());
                String query = url.getQuery();
                if (!TextUtils.isEmpty(query)) {
                    // Splits the query on & and each pair on =. For a=b, a maps to b decoded as
                    // UTF-8, and a literal null value becomes empty. a= or a=b=c do not split into
                    // two parts, so a maps to empty.
                    for (String kv : query.split("&")) {
                        if (kv.split("=").length == 2) {
                            String k = kv.split("=")[0];

                            String v = kv.split("=")[1];
                            if (v == null || v.equals("null")) {
                                v = "";
                            }
                            String decoded = null;
                            try {
                                decoded = URLDecoder.decode(v, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            requestParams.put(k, decoded);
                        } else {
                            requestParams.put(kv.split("=")[0], "");
                        }
                    }
                }
            } catch (MalformedURLException e) {
                Logger2.debug("BaseVolleyApplication", "getGateWayResourcePath MalformedURLException e" + e.getMessage());
            }

            // etime = time
            requestParams.put("etime", requestParams.get("time"));
        } else if (request instanceof PostRequest) {
            Map<String, String> params = ((PostRequest) request).getRequestParams();
            if (params != null) {

                // etime = time
                String time = params.get("time");
                // Only a non-empty time is copied, and it goes into the map getRequestParams
                // returned, before that map is copied.
                if (!TextUtils.isEmpty(time)) {
                    params.put("etime", time);
                }

                requestParams.putAll(params);
            }
        }

        // Requests of any other type give an empty map.
        return requestParams;
    }

    private <T> void sendGatewayRequest(Request<T> request, String resourcePath, Observer<String> observer) {

        // The requester is created on the first gateway call and reused after that.
        if (doormanClient == null) {
            doormanClient = new DoormanRequester();
        }

        DLDoorManRequestClientBuilder builder =
                doormanClient.createBuilder(OpsHostConfig.getOpsHost(), "/op/").resourcePath(resourcePath)
                        .params(buildRequestParams(request));
        // 请求数据
        doormanClient.request(builder).subscribe(observer);
    }

    /** 从url中获取网关路径 */
    public String getGatewayResourcePath(String url) {
        String reesourcePath = null;
        try {
            reesourcePath = ResourcePathUtil.getResourcePath(url.substring(url.indexOf("//") + 2));
            Logger2.debug("BaseVolleyApplication", "getGateWayResourcePath resourcePath " + reesourcePath);
        } catch (Exception e) {
            e.printStackTrace();

        }


        // One gateway path is replaced by another before it is returned.
        if("+/version40/faq/getBoardListByUserGateway".equals(reesourcePath)) {
            reesourcePath="+/faq/interface/getBoardListByUser";
        }
        return reesourcePath;
    }

    /** 借助于TAG特性可以以某种特定标识取消掉特定的一个或多个请求 */
    public void cancelRequest(Object tag) {
        // Nothing is cancelled until the queue has been created by a first add.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
            Logger2.info("BaseVolleyApplication", "取消请求队列: %s", String.valueOf(tag));
        }
    }

    public ActivityStackManager getActivityManager() {
        initActivityManager();
        return activityManager;
    }
}
