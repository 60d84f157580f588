/*
 * Sends one HTTP request through the plain Retrofit service, either queued with listener callbacks
 * or run synchronously for its Response. The builder fills every field once. Each public verb
 * method chooses a method key, and request or requestExecute maps that key onto a RequestService
 * method. Queued calls report through a new RequestCallbacks built from the same listeners, and
 * the caller gets them wrapped in a DLCall for cancelling. Downloads are handed to DownloadHandler
 * along with the directory, extension and name fields.
 */
package com.obdera.liveplus.network.http.usual;

import com.obdera.liveplus.network.http.RequestServiceCreator;
import com.obdera.liveplus.network.http.callback.IError;
import com.obdera.liveplus.network.http.callback.IFailure;
import com.obdera.liveplus.network.http.callback.IRequest;
import com.obdera.liveplus.network.http.callback.ISuccess;
import com.obdera.liveplus.network.http.download.DownloadHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestClient {
    // 请求的地址
    private final String mUrl;
    private final File mFile;
    // 请求的参数
    private final Map<String, Object> PARAMS;
    private final IRequest mIRequest;
    private final ISuccess mISuccess;
    private final IError mIError;
    private final IFailure mIFailure;
    private final String mBaseUrl;
    private final RequestBody mRequestBody;
    //下载专用
    private final String mExtension;
    private final String mDownLoadDir;
    private final String mName;

    public static RequestClientBuilder builder() {
        return new RequestClientBuilder();
    }

    public RequestClient(String mUrl, File mFile, String mName, IError iError, String mBaseUrl, String mExtension,
                         IRequest request, ISuccess success, IFailure failure,
                         RequestBody body, String downLoadDir, Map<String, Object> params) {
        this.mUrl = mUrl;
        this.mFile = mFile;
        this.mName = mName;
        this.PARAMS = params;
        this.mIError = iError;
        this.mBaseUrl = mBaseUrl;
        this.mIRequest = request;
        this.mISuccess = success;
        this.mIFailure = failure;
        this.mRequestBody = body;
        this.mExtension = mExtension;
        this.mDownLoadDir = downLoadDir;
    }

    /**
     * Builds a new callback object for each call, carrying the listeners set on the builder.
     */
    private Callback<String> getRequestCallback() {
        return new RequestCallbacks(mIRequest, mISuccess, mIFailure, mIError);
    }

    /**
     * Runs asynchronously. onRequestStart fires first, then the call is enqueued, and the outcome
     * arrives later through RequestCallbacks.
     */
    private DLCall request(String method) {
        final RequestService service = RequestServiceCreator.getRestService(mBaseUrl);
        Call<String> call = null;
        if (mIRequest != null) {
            mIRequest.onRequestStart();
        }
        switch (method) {
            case "GET":
                call = service.get(mUrl, PARAMS);
                break;
            case "POST":
                call = service.post(mUrl, PARAMS);
                break;
            case "POST_RAW":
                call = service.postRaw(mUrl, mRequestBody);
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
            // mFile must be set. The file becomes one multipart part named file, under the file's
            // own name.
            case "UPLOAD":
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), mFile);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);
                call = service.upload(mUrl, body);
                break;
        }
        // Only a created call is enqueued. The DLCall can still wrap null, and its cancel then
        // does nothing.
        if (call != null) {
            call.enqueue(getRequestCallback());
        }

        return new DLCall(call);
    }

    /**
     * Blocks the calling thread until the response arrives, then returns it as is. Only
     * onRequestStart fires; no RequestCallbacks is attached, so success, error and onRequestEnd
     * are left to the caller. Network failures surface as the thrown IOException.
     */
    private Response<String> requestExecute(String method) throws IOException {
        final RequestService service = RequestServiceCreator.getRestService(mBaseUrl);
        Call<String> call = null;
        if (mIRequest != null) {
            mIRequest.onRequestStart();
        }
        switch (method) {
            case "GET":
                call = service.get(mUrl, PARAMS);
                break;
            case "POST":
                call = service.post(mUrl, PARAMS);
                break;
            case "POST_RAW":
                call = service.postRaw(mUrl, mRequestBody);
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
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), mFile);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);
                call = service.upload(mUrl, body);
                break;
        }
        return call.execute();
    }

    public DLCall get() {
        return request("GET");
    }

    /**
     * With a raw body, params must be empty. For example, builder.raw("{}").params("id",
     * 1).build().post() throws before anything is sent, while the same chain without params sends
     * the JSON body.
     */
    public final DLCall post() {
        if (mRequestBody == null) {
            return request("POST");
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("POST_RAW");
        }
    }

    /**
     * Same raw-or-form rule as post, but runs synchronously through requestExecute.
     */
    public final Response<String> postExe() throws IOException {
        if (mRequestBody == null) {
            return requestExecute("POST");
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return requestExecute("POST_RAW");
        }
    }

    public final DLCall put() {
        if (mRequestBody == null) {
            return request("PUT");
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("PUT_RAW");
        }
    }

    public final DLCall delete() {
        return request("DELETE");
    }

    public final DLCall upload() {
        return request("UPLOAD");
    }

    /**
     * Unlike the other verbs, returns no handle, so the download cannot be cancelled from here;
     * the listeners and download fields go to DownloadHandler.
     */
    public final void download() {
        new DownloadHandler(mUrl, PARAMS, mIRequest, mDownLoadDir,
                mExtension, mName, mISuccess, mIFailure, mIError, mBaseUrl).handleDownload();
    }
}
