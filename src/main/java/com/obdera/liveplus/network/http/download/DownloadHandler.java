/*
 * Downloads a URL through the cached RequestService for a base URL. The body goes to SaveFileTask,
 * which writes it to disk on the AsyncTask thread pool. All settings are fixed at construction.
 * onRequestStart fires before the call is queued, and on success onSuccess and onRequestEnd come
 * from SaveFileTask after writing. A non-2xx response goes to IError with the HTTP code and
 * message. A connection failure goes to IFailure, with the Throwable for IFailure2
 * implementations.
 */
package com.obdera.liveplus.network.http.download;

import android.os.AsyncTask;

import com.obdera.liveplus.network.http.RequestServiceCreator;
import com.obdera.liveplus.network.http.callback.IError;
import com.obdera.liveplus.network.http.callback.IFailure;
import com.obdera.liveplus.network.http.callback.IFailure2;
import com.obdera.liveplus.network.http.callback.IRequest;
import com.obdera.liveplus.network.http.callback.ISuccess;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DownloadHandler {

    private final String mUrl;
    private final String mBaseUrl;
    private final Map<String, Object> PARAMS;
    private final IRequest mIRequest;
    private final ISuccess mISuccess;
    private final IFailure mIFailure;
    private final IError mIError;
    private final String mDownloadDir;
    private final String mExtension;
    private final String mName;

    /**
     * Every callback may be null, because each is checked before use. downloadDir, extension and
     * name may be null too, since SaveFileTask substitutes defaults.
     */
    public DownloadHandler(String url,
                           Map<String, Object> params,
                           IRequest iRequest,
                           String downloadDir,
                           String extension,
                           String name,
                           ISuccess iSuccess,
                           IFailure iFailure,
                           IError iError, String baseUrl) {
        this.mBaseUrl = baseUrl;
        this.mUrl = url;
        this.PARAMS = params;
        this.mIRequest = iRequest;
        this.mDownloadDir = downloadDir;
        this.mExtension = extension;
        this.mName = name;
        this.mISuccess = iSuccess;
        this.mIFailure = iFailure;
        this.mIError = iError;
    }

    public final void handleDownload() {
        if (mIRequest != null) {
            mIRequest.onRequestStart();
        }
        RequestServiceCreator.getRestService(mBaseUrl)
                .download(mUrl, PARAMS)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // isSuccessful is true for HTTP codes 200 to 299. Other codes take the
                        // IError branch.
                        if (response.isSuccessful()) {
                            final ResponseBody responseBody = response.body();
                            final SaveFileTask task = new SaveFileTask(mIRequest, mISuccess);
                            // The argument order must match the indices SaveFileTask reads:
                            // directory, extension, body, name. The body is read on the pool
                            // thread, not on the callback thread.
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    mDownloadDir, mExtension, responseBody, mName);
                            // A cancelled AsyncTask does not run onPostExecute, so onRequestEnd is
                            // sent here in that case.
                            if (task.isCancelled()) {
                                if (mIRequest != null) {
                                    mIRequest.onRequestEnd();
                                }
                            }
                        } else {
                            // Only IError is notified on this path. Neither onRequestEnd nor
                            // onSuccess is called.
                            if (mIError != null) {
                                mIError.onError(response.code(), response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(final Call<ResponseBody> call, Throwable t) {
                        if (mIFailure != null) {
                            // IFailure2 receives the Throwable. A plain IFailure gets only the
                            // argument-less onFailure.
                            if (mIFailure instanceof IFailure2) {
                                ((IFailure2) (mIFailure)).onFailure(t);
                            } else {
                                mIFailure.onFailure();
                            }
                        }
                    }
                });
    }

}
