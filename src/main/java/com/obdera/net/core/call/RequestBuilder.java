/*
 * Holds the settings of one request and sends it through the CallApiService proxy for the
 * configured base URL. Each public verb method maps to a string tag; request builds the matching
 * Call, fires onRequestStart, then enqueues it with a RequestCallback that routes the outcome to
 * the listeners. postExe goes through requestExecute instead and blocks until the Response
 * arrives. download hands the same settings to FileDownloader. post and put switch to the raw-body
 * endpoint whenever a RequestBody is set.
 */
package com.obdera.net.core.call;

import com.obdera.net.core.ServiceFactory;
import com.obdera.net.core.download.FileDownloader;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureListener;
import com.obdera.net.core.listener.RequestListener;
import com.obdera.net.core.listener.SuccessListener;

import java.io.File;
import java.io.IOException;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class RequestBuilder {

    private final String mUrl;
    /**
     * Sent as query parameters for GET and DELETE and as form fields for POST and PUT; it must be
     * empty when a raw body is used.
     */
    private final WeakHashMap<String, Object> PARAMS;
    private final RequestListener mIRequest;
    private final SuccessListener mISuccess;
    private final FailureListener mIFailure;
    private final ErrorListener mIError;
    /**
     * Read only by the UPLOAD case, which sends it as the multipart part.
     */
    private final File mFile;
    /**
     * Together with mDownLoadDir and mExtension, used only by download, where a null name makes
     * DownloadTask call the other FileSaver.save overload.
     */
    private final String mName;
    private final String mDownLoadDir;
    private final String mExtension;
    private final String mBaseUrl;
    /**
     * When non-null, post, postExe and put send it as-is through the raw endpoints instead of form
     * fields.
     */
    private final RequestBody mRequestBody;
    
    public RequestBuilder(String mUrl,
                          File mFile,
                          String mName,
                          final ErrorListener mIError,
                          String baseUrl,
                          String mExtension,
                          final RequestListener mIRequest,
                          final SuccessListener mISuccess,
                          final FailureListener mIFailure,
                          RequestBody mRequestBody,
                          String mDownLoadDir,
                          final WeakHashMap<String, Object> mParams) {
        this.mUrl = mUrl;
        this.mFile = mFile;
        this.mName = mName;
        this.PARAMS = mParams;
        this.mIError = mIError;
        this.mBaseUrl = baseUrl;
        this.mIRequest = mIRequest;
        this.mISuccess = mISuccess;
        this.mIFailure = mIFailure;
        this.mRequestBody = mRequestBody;
        this.mExtension = mExtension;
        this.mDownLoadDir = mDownLoadDir;
    }

    public static Builder builder() {
        return new Builder();
    }

    private Callback<String> getRequestCallback() {
        return new RequestCallback(mIRequest, mISuccess, mIFailure, mIError);
    }

    /**
     * Dispatches on the tag: for example, post() with no body and PARAMS {a=1} passes "POST", so
     * service.post form-encodes a=1 into the body. onRequestStart fires before the call is
     * created. An unrecognised tag leaves call null, so nothing is enqueued and the wrapper
     * receives null.
     */
    @SuppressWarnings("SameParameterValue")
    private CallWrapper request(final String method) {
        final CallApiService service = ServiceFactory.createCallService(mBaseUrl);
        Call call = null;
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
            // Wraps mFile as one part named file, carrying the file's own name, with the
            // multipart/form-data media type taken from MultipartBody.FORM.
            case "UPLOAD":
                final RequestBody requestBody =
                        RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), mFile);
                final MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", mFile.getName(), requestBody);
                call = service.upload(mUrl, body);
                break;
            default:
                break;
        }
        // The callback runs once the response or a transport failure arrives; request itself
        // returns immediately.
        if (call != null) {
            call.enqueue(getRequestCallback());
        }
        return new CallWrapper(call);
    }

    /**
     * Same dispatch as request, but execute runs the call on the calling thread and returns the
     * Response, so it must not be called where blocking network work is forbidden, such as the
     * Android main thread. Transport errors surface as IOException. No listener other than
     * onRequestStart is notified.
     */
    @SuppressWarnings("SameParameterValue")
    private Response<String> requestExecute(final String method) throws IOException {
        final CallApiService service = ServiceFactory.createCallService(mBaseUrl);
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
            default:
                break;
        }
        return call.execute();
    }

    public CallWrapper get() {
        return request("GET");
    }

    public final void download() {
        new FileDownloader(mUrl, PARAMS, mIRequest, mDownLoadDir, mExtension, mName, mISuccess, mIFailure, mIError, mBaseUrl).startDownload();
    }

    /**
     * In raw body mode PARAMS is checked rather than ignored, so leftover parameters raise a
     * RuntimeException before onRequestStart or any request.
     */
    public final CallWrapper post() {
        if (mRequestBody == null) {
            return request("POST");
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("POST_RAW");
        }
    }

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

    public final CallWrapper put() {
        if (mRequestBody == null) {
            return request("PUT");
        } else {
            if (!PARAMS.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            return request("PUT_RAW");
        }
    }

    public final CallWrapper delete() {
        return request("DELETE");
    }

    public final CallWrapper upload() {
        return request("UPLOAD");
    }
}
