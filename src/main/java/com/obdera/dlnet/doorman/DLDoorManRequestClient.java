/*
 * A RequestBuilder subclass that passes every constructor argument straight to its parent and
 * supplies builder(), the entry point that returns a fresh DLDoorManRequestClientBuilder for
 * door-man requests.
 */
package com.obdera.dlnet.doorman;

import com.obdera.net.core.call.RequestBuilder;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureListener;
import com.obdera.net.core.listener.RequestListener;
import com.obdera.net.core.listener.SuccessListener;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.RequestBody;

/**
 * 门神加密
 *
 */

public class DLDoorManRequestClient extends RequestBuilder {

    public DLDoorManRequestClient(String url, File file, String baseUrl, ErrorListener error,
            String domain,
            String resourcePath, RequestListener onRequest, SuccessListener success,
            FailureListener failure, RequestBody body,
            String appType, WeakHashMap<String, Object> params) {
        super(url,file,baseUrl,error,domain,resourcePath,onRequest,success,failure,body,appType,params);
    }

    /**
     * Each call returns a new builder, so each request gets its own freshly generated password.
     */
    public static DLDoorManRequestClientBuilder builder() {
        return new DLDoorManRequestClientBuilder();
    }
}
