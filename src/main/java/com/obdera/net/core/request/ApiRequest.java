/*
 * Turns one request's settings into RxJava Observables from an RxApiService proxy; Retrofit sends
 * the request only when the Observable is subscribed. get and post go through request, which takes
 * its proxy from the overridable getService. download and head take their proxy straight from
 * ServiceFactory for the stored base URL. The params map is kept by reference, so post can empty
 * the caller's map.
 */
package com.obdera.net.core.request;

import com.obdera.net.core.ServiceFactory;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ApiRequest {
    private final String url;
    private final Map<String, Object> params;
    private final File file;
    private final RequestBody body;
    private final String baseUrl;

    public ApiRequest(final String url,
                      final File file,
                      final String baseUrl,
                      final RequestBody body,
                      final Map<String, Object> params) {
        this.url = url;
        this.file = file;
        this.params = params;
        this.baseUrl = baseUrl;
        this.body = body;
    }

    /**
     * An unrecognised method tag leaves the result null. UPLOAD wraps file as one multipart part
     * named file.
     */
    private Observable request(final String method) {
        final RxApiService service = getService(baseUrl);
        Observable<String> observable = null;
        switch (method) {
            case "GET":
                observable = service.get(url, params);
                break;
            case "POST":
                observable = service.post(url, params);
                break;
            case "POST_RAW":
                observable = service.postRaw(url, body);
                break;
            case "PUT":
                observable = service.put(url, params);
                break;
            case "PUT_RAW":
                observable = service.putRaw(url, body);
                break;
            case "DELETE":
                observable = service.delete(url, params);
                break;
            case "UPLOAD":
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                observable = service.upload(url, body);
                break;
            default:
                break;
        }
        return observable;
    }

    public Observable get() {
        return request("GET");
    }

    /**
     * Headers are sent as request headers and params go into the query string; the subscriber must
     * consume the streamed body.
     */
    public final Observable<ResponseBody> download(final WeakHashMap<String, Object> headers) {
        return ServiceFactory.createRxService(baseUrl)
                .download(url, headers, params);
    }

    /**
     * With a raw body set, params is cleared in place before the raw post, so entries the caller
     * added are lost.
     */
    public Observable post() {
        if (body == null) {
            return request("POST");
        } else {
            if (!params.isEmpty()) {
                params.clear();
            }
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("POST_RAW");
        }
    }

    /**
     * Returns an unexecuted Call rather than an Observable, because RxApiService declares head
     * that way; the caller must execute or enqueue it.
     */
    public Call<Void> head(final WeakHashMap<String, Object> headers) {
        return ServiceFactory.createRxService(baseUrl)
                .head(url, headers, params);
    }

    /**
     * Always throws, so request(), get() and post() only work in subclasses that override this.
     */
    protected RxApiService getService(String baseUrl) {
        throw new NullPointerException();
    }
}
