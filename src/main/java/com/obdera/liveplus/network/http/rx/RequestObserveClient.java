/*
 * Turns one set of request settings (relative URL, base URL, params, raw JSON body, upload file)
 * into an RxJava Observable for the chosen HTTP verb. Each public verb method picks a method key
 * and calls request. That method gets the Retrofit service for mBaseUrl and maps the key onto one
 * service method; download and head call the service directly. Nothing is sent until the returned
 * Observable is subscribed. PARAMS is the builder's own map, not a copy, so clearing it also
 * empties it for the builder and for any other client built from that builder.
 */
package com.obdera.liveplus.network.http.rx;

import com.obdera.liveplus.network.http.RequestServiceCreator;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Holds one request's settings; each verb method asks the service for an Observable built from them.
 */
public class RequestObserveClient {
    private final String mUrl;
    private final File mFile;
    private final String mBaseUrl;
    private final Map<String, Object> PARAMS;
    private final RequestBody mRequestBody;

    public static RxRequestClientBuilder builder() {
        return new RxRequestClientBuilder();
    }

    public RequestObserveClient(String url, File file, String mBaseUrl,
                                RequestBody mRequestBody, Map<String, Object> PARAMS) {
        this.mUrl = url;
        this.mFile = file;
        this.PARAMS = PARAMS;
        this.mBaseUrl = mBaseUrl;
        this.mRequestBody = mRequestBody;
    }

    /**
     * Protected, so a subclass can return another service. Only request goes through it; download
     * and head ask RequestServiceCreator themselves.
     */
    protected RxRequestService getRxRestService(String baseUrl) {
        return RequestServiceCreator.getRXRestService(baseUrl);
    }

    /**
     * Headers are used only by GET and POST_RAW, and only when non-null; every other branch
     * ignores them. A key not listed in the switch leaves call null.
     */
    private Observable request(String method, Map<String, String> headers) {
        final RxRequestService service = getRxRestService(mBaseUrl);
        Observable<String> call = null;
        switch (method) {
            case "GET":
                if (headers != null) {
                    call = service.get(mUrl, headers, PARAMS);
                } else {
                    call = service.get(mUrl, PARAMS);
                }
                break;
            case "POST":
                call = service.post(mUrl, PARAMS);
                break;
            case "POST_RAW":
                if (headers != null) {
                    call = service.postRaw(mUrl, headers, mRequestBody);
                } else {
                    call = service.postRaw(mUrl, mRequestBody);
                }
                break;
            case "PUT":
                call = service.put(mUrl, PARAMS);
                break;
            case "PUT_RAW":
                call = service.putRaw(mUrl, mRequestBody);
                break;
            case "DELETE":
                call = service.delete(mUrl, PARAMS);
                break;
            case "UPLOAD":
                // Needs a file set on the builder. The single part is named file, carries the
                // file's own name and is typed multipart/form-data.
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), mFile);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);
                call = service.upload(mUrl, body);
                break;
            default:
                break;
        }
        return call;
    }

    public Observable get() {
        return get(null);
    }

    public Observable get(Map<String, String> headers) {
        return request("GET", headers);
    }

    /**
     * A raw body set through the builder switches to POST_RAW and drops the form params, so the
     * JSON body is never mixed with fields. Without a body, params go as form fields and the
     * headers are not sent.
     */
    public Observable post(Map<String, String> headers) {
        if (mRequestBody == null) {
            return request("POST", headers);
        } else {
            // Example: builder.params("id", 1).raw("{}").build().post() sends only "{}", and "id"
            // is also gone from the builder's map.
            PARAMS.clear();
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("POST_RAW", headers);
        }
    }

    public Observable post() {
        return post(null);
    }

    /**
     * Same raw-or-form choice as post, but no headers can be passed.
     */
    public Observable put() {
        if (mRequestBody == null) {
            return request("PUT", null);
        } else {
            PARAMS.clear();
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("PUT_RAW", null);
        }
    }

    public Observable delete() {
        return request("DELETE", null);
    }

    public Observable upload() {
        return request("UPLOAD", null);
    }

    /**
     * Streams the response body; headers go through the service's header map and params into the
     * query string.
     */
    public final Observable<ResponseBody> download(WeakHashMap<String, Object> headers) {
        return RequestServiceCreator.getRXRestService(mBaseUrl).download(mUrl, headers, PARAMS);
    }

    public final Observable<ResponseBody> download() {
        return RequestServiceCreator.getRXRestService(mBaseUrl).download(mUrl, PARAMS);
    }

    /**
     * Returns a Call instead of an Observable because Retrofit gives a HEAD response no body.
     */
    public Call<Void> head(WeakHashMap<String, Object> headers) {
        return RequestServiceCreator.getRXRestService(mBaseUrl).head(mUrl, headers, PARAMS);
    }
}
