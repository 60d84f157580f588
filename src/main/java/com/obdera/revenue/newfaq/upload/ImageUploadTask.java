/*
 * Uploads a list of images one after another and reports them as a single HTML fragment. start
 * takes the first path and asks FaqApi for upload parameters; when they arrive with code "1", a
 * new thread passes them and the current file to ImageUploader. Each successful piece turns the
 * server reply into an img tag and appends it to resultHtml. If files remain, it moves to the next
 * path and fetches fresh parameters, so every file gets its own parameter request. After the last
 * file the joined HTML goes to resultCallback, while any failure calls failCallback and stops the
 * chain.
 */
package com.obdera.revenue.newfaq.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.GetUploadBean;
import com.obdera.revenue.newfaq.tools.FaqRequestCallback;
import com.obdera.revenue.newfaq.tools.FaqSubmitThread;
import com.obdera.revenue.newfaq.tools.FaqUploadProgressCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片批量上传
 */
public class ImageUploadTask {

    private List<String> filePaths;
    /**
     * Counts the images uploaded so far, which is also the index of the file now uploading.
     */
    public int completedCount = 0;
    private String resultHtml = "";
    private boolean rawMode;
    private CompositeDisposable disposables;
    private FaqRequestCallback<String> resultCallback;//上传结果的callback
    public int progressIndex;//上传进度的索引，目前用来标记当上传多张图片时，是哪张图片的进度
    private String currentFile;
    private Handler handler;

    public ImageUploadTask(List<String> filePaths, Handler handler, Context context) {
        this.filePaths = filePaths;
        this.handler = handler;
        completedCount = 0;
    }


    private void requestUploadParam() {
        FaqApi.getInstance().fetchUploadParam(new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                resultCallback.failCallback();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                try {
                    GetUploadBean getUploadBean = GsonUtil.getInstance().jsonStringToObject(GetUploadBean.class, s);
                    // With no result, or a code other than "1", this reports failure through
                    // resultCallback.
                    if (getUploadBean == null || getUploadBean.getResult() == null) {
                        resultCallback.failCallback();
                        return;
                    }
                    GetUploadBean.ResultBean resultBean = getUploadBean.getResult();
                    // A new map is built per request, and the uploader removes fileServerUrl from
                    // it before sending the rest as form fields.
                    Map<String, String> params = new HashMap<>();
                    if ("1".equals(resultBean.getCode())) {
                        GetUploadBean.ResultBean.PicParam picParam = resultBean.getPicParam();
                        params.put("time", picParam.getTime());
                        params.put("origin", picParam.getOrigin());
                        params.put("securecode", picParam.getSecurecode());
                        params.put("fileServerUrl", picParam.getFileServerUrl());
                        // The upload blocks while writing and while waiting for the reply, so it
                        // runs on a new thread. pieceCallback and progressCallback are then called
                        // on that thread.
                        new Thread() {
                            @Override
                            public void run() {
                                ImageUploader.uploadImage(currentFile, params, progressCallback, pieceCallback);
                            }
                        }.start();
                    } else {
                        resultCallback.failCallback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultCallback.failCallback();
                }
            }
        });
    }

    /**
     * setCallback must be called first, because every outcome reports through resultCallback. An
     * empty filePaths list throws at get(0).
     */
    public void start() {
        currentFile = filePaths.get(0);
        requestUploadParam();
    }

    /**
     * 上传一张图片成功的回调
     */
    private FaqRequestCallback<String> pieceCallback = new FaqRequestCallback<String>() {
        @Override
        public void successCallback(String s) {
            // With two files, the first success makes completedCount 1, sets currentFile to the
            // second path and requests new parameters. The second makes it 2, equal to the list
            // size, so resultHtml holding both tags goes to resultCallback.
            completedCount++;
            // buildImgTag throws on a malformed reply. This runs inside ImageUploader's try block,
            // so the throw ends in failCallback.
            String url = buildImgTag(s);
            resultHtml += url;
            if (completedCount < filePaths.size()) {
                currentFile = filePaths.get(completedCount);
                progressIndex = completedCount;
                requestUploadParam();
            }
            if (completedCount == filePaths.size()) {
                resultCallback.successCallback(resultHtml);
            }
        }

        @Override
        public void failCallback() {
            resultCallback.failCallback();
        }
    };

    /**
     * 上传进度
     */
    private FaqUploadProgressCallback<Long> progressCallback = new FaqUploadProgressCallback<Long>() {
        @Override
        public void callback(Long preProgress, int totalSize) {
            Message msg = new Message();
            // arg1 tells the handler which image the percentage in obj belongs to. The message is
            // dropped when no handler was given.
            msg.arg1 = completedCount;
            msg.obj = preProgress;
            msg.what = FaqSubmitThread.FAQ_PROESS_MSG;
            if (ImageUploadTask.this.handler != null) {
                ImageUploadTask.this.handler.sendMessage(msg);
            }
        }
    };


    /**
     * Reads the url field of the first object in the JSON array reply. While rawMode is false, its
     * default, the url is wrapped, so "u1" becomes <img src="u1"/>. A reply that is not such an
     * array, lacks url, or has an empty url throws RuntimeException.
     */
    public String buildImgTag(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String url = jsonObject.getString("url");
            if (!rawMode) {
                if (url != null && !StringUtil.isEmpty(url)) {
                    url = "<img src=\"" + url + "\"/>";
                } else {
                    throw new RuntimeException("图片服务器返回数据异常");
                }
            }
            return url;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("图片服务器返回数据异常");
        }
    }

    public void setCallback(FaqRequestCallback<String> imageResultCallback) {
        resultCallback = imageResultCallback;
    }

    /**
     * The CompositeDisposable is created on first use and collects the subscription of each
     * parameter request.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // 加入订阅集合
        disposables.add(disposable);
    }
}
