/*
 * Uploads one file per subscription as a multipart form POST on a shared OkHttp client. upload
 * returns a cold Observable whose subscribe builds the form, runs the blocking call, and reads the
 * first element of the JSON array reply. Every outcome, success or failure, becomes one
 * UploadResult emitted before completion.
 */
package com.obdera.dluploadfile;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向文件服务器上传文件：multipart 表单，字段为上传凭证（time、origin、securecode），文件放在 file 中。
 * 服务器返回 [{"code":"1","url":"文件地址"}]。
 */
public class UploadFileUtil {

    /**
     * Built lazily on first use, then reused by all uploads.
     */
    private static OkHttpClient client;

    /**
     * Synchronized so concurrent first calls cannot build two clients.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 上传单个文件，发出一个结果：成功时 finished 为 true 并带文件地址，失败时 error 为 true
     *
     * @param suffix 文件名后缀，文件名不以它结尾时加在文件名后
     */
    public static Observable<UploadResult> upload(final String url, final HashMap<String, String> params,
                                                  final File file, final String suffix) {
        return Observable.create(new ObservableOnSubscribe<UploadResult>() {
            @Override
            public void subscribe(ObservableEmitter<UploadResult> emitter) throws Exception {
                UploadResult result = new UploadResult();
                result.setTag(file.getName());
                try {
                    String fileName = file.getName();
                    // Example: suffix ".amr" turns "rec" into "rec.amr" and leaves "rec.amr"
                    // unchanged; an empty suffix changes nothing.
                    if (!TextUtils.isEmpty(suffix) && !fileName.endsWith(suffix)) {
                        fileName = fileName + suffix;
                    }
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            // Null values are sent as empty strings so every key still appears in
                            // the form.
                            body.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                        }
                    }
                    body.addFormDataPart("file", fileName,
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    Request request = new Request.Builder().url(url).post(body.build()).build();
                    // The try-with-resources block closes the response body on every path.
                    try (Response response = getClient().newCall(request).execute()) {
                        String answer = response.body() == null ? "" : response.body().string();
                        JSONObject first = null;
                        try {
                            // A body that isn't a JSON array, or an empty array, leaves first null
                            // and leads to the error branch.
                            JSONArray array = new JSONArray(answer);
                            first = array.length() > 0 ? array.getJSONObject(0) : null;
                        } catch (Exception e) {
                            first = null;
                        }
                        // Success needs an HTTP 2xx status, code "1" and a non-empty url together.
                        if (response.isSuccessful() && first != null && "1".equals(first.optString("code"))
                                && !TextUtils.isEmpty(first.optString("url"))) {
                            result.setFinished(true);
                            result.setFileUrl(first.optString("url"));
                        } else {
                            result.setError(true);
                            // Example: HTTP 500 with no msg in the reply gives "upload failed:
                            // 500".
                            result.setErrorMsg(first != null && !TextUtils.isEmpty(first.optString("msg"))
                                    ? first.optString("msg") : "upload failed: " + response.code());
                        }
                    }
                } catch (Exception e) {
                    // Failures, including exceptions, become an error result rather than onError.
                    result.setError(true);
                    result.setErrorMsg(e.toString());
                }
                // Exactly one result is emitted, then the stream completes.
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }
}
