/*
 * Runs a file download in two stages. First the streaming GET is enqueued through CallApiService;
 * then, on a 2xx response, the still-unread body is handed to a DownloadTask that writes it to
 * disk off the callback thread. onRequestStart fires before enqueueing. After that comes either
 * onSuccess with the file path followed by onRequestEnd from DownloadTask, onError for a non-2xx
 * status, or the failure listener for a transport error.
 */
package com.obdera.net.core.download;

import android.os.AsyncTask;

import com.obdera.net.core.ServiceFactory;
import com.obdera.net.core.listener.ErrorListener;
import com.obdera.net.core.listener.FailureListener;
import com.obdera.net.core.listener.RequestListener;
import com.obdera.net.core.listener.SuccessListener;
import com.obdera.net.core.listener.ThrowableFailureListener;

import java.io.File;
import java.util.WeakHashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FileDownloader {

    private final String url;
    private final WeakHashMap<String, Object> params;
    private final RequestListener requestListener;
    private final SuccessListener successListener;
    private final FailureListener failureListener;
    private final ErrorListener errorListener;
    private final String baseUrl;

    private final String downloadDir;
    private final String extension;
    /**
     * Any of these three may be null: DownloadTask supplies defaults for the directory and
     * extension and chooses the save overload by whether the name is null.
     */
    private final String fileName;

    public FileDownloader(String url,
                          WeakHashMap<String, Object> params,
                          RequestListener requestListener,
                          String downloadDir,
                          String extension,
                          String fileName,
                          SuccessListener successListener,
                          FailureListener failureListener,
                          ErrorListener errorListener,
                          String baseUrl) {
        this.baseUrl = baseUrl;
        this.url = url;
        this.params = params;
        this.requestListener = requestListener;
        this.downloadDir = downloadDir;
        this.extension = extension;
        this.fileName = fileName;
        this.successListener = successListener;
        this.failureListener = failureListener;
        this.errorListener = errorListener;
    }

    public final void startDownload() {
        if (requestListener != null) {
            requestListener.onRequestStart();
        }
        ServiceFactory.createCallService(baseUrl).download(url, params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            final ResponseBody responseBody = response.body();
                            // The thread pool executor lets several downloads write in parallel
                            // instead of queueing on AsyncTask's default serial executor. Reading
                            // the streamed body inside the task keeps network and disk work off
                            // the thread that delivers Retrofit callbacks, which is the main
                            // thread on Android.
                            final AsyncTask<Object, Void, File> downloadTask =
                                    new DownloadTask(requestListener, successListener);
                            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, downloadDir,
                                    extension, responseBody, fileName);
                            // Checked right after submission, so onRequestEnd is sent here only if
                            // the task is already cancelled; otherwise DownloadTask.onPostExecute
                            // sends it.
                            if (downloadTask.isCancelled()) {
                                if (requestListener != null) {
                                    requestListener.onRequestEnd();
                                }
                            }
                        } else {
                            // Neither this branch nor onFailure calls onRequestEnd.
                            if (errorListener != null) {
                                errorListener.onError(response.code(), response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Same overload choice as in RequestCallback: the Throwable goes only to a
                        // ThrowableFailureListener.
                        if (failureListener != null) {
                            if (failureListener instanceof ThrowableFailureListener) {
                                ((ThrowableFailureListener) failureListener).onFailure(t);
                            } else {
                                failureListener.onFailure();
                            }
                        }
                    }
                });
    }
}
