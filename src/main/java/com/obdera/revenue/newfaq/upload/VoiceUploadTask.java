/*
 * Uploads one voice recording and reports its address wrapped in a cdel_voice tag. start asks
 * FaqApi for upload parameters. When the reply parses with code "1", its picParam fields and file
 * server URL go into a map, and a new thread hands them with filePath to AmrUploader. The inner
 * resultCallback turns the server reply into the tag through buildVoiceTag and passes it to
 * voiceCallback, while progressCallback forwards percentages to the handler. Failures from the
 * parameter request, the parse or the upload all reach voiceCallback.failCallback.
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
import com.obdera.revenue.newfaq.tools.FaqVoiceRequestCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音上传
 */
public class VoiceUploadTask {

    private String filePath;
    private boolean rawMode;
    private CompositeDisposable disposables;
    /**
     * Must be set through setCallback before start, because every outcome is reported through it.
     */
    private FaqVoiceRequestCallback<String> voiceCallback;//上传结果的callback
    /**
     * Sent as arg1 of each progress message. It stays 0 unless a caller changes this public field.
     */
    public int progressIndex = 0;//上传进度的索引
    private Handler handler;

    public VoiceUploadTask(String filePath, Handler handler, Context context) {
        this.filePath = filePath;
        this.handler = handler;
    }


    private void requestUploadParam() {
        FaqApi.getInstance().fetchUploadParam(new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                voiceCallback.failCallback();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                try {
                    GetUploadBean getUploadBean = GsonUtil.getInstance().jsonStringToObject(GetUploadBean.class, s);
                    // A reply with no result, or a code other than "1", reports failure to
                    // voiceCallback.
                    if (getUploadBean == null || getUploadBean.getResult() == null) {
                        voiceCallback.failCallback();
                        return;
                    }
                    GetUploadBean.ResultBean resultBean = getUploadBean.getResult();
                    // Built fresh for each request. AmrUploader removes fileServerUrl from this
                    // map and sends the remaining entries as form fields.
                    Map<String, String> params = new HashMap<>();
                    if ("1".equals(resultBean.getCode())) {
                        GetUploadBean.ResultBean.PicParam picParam = resultBean.getPicParam();
                        params.put("time", picParam.getTime());
                        params.put("origin", picParam.getOrigin());
                        params.put("securecode", picParam.getSecurecode());
                        params.put("fileServerUrl", picParam.getFileServerUrl());
                        // The upload blocks on network I/O, so it runs on a new thread, and
                        // resultCallback and progressCallback are then invoked on that thread.
                        new Thread() {
                            @Override
                            public void run() {
                                AmrUploader.uploadAmr(filePath, params, progressCallback, resultCallback);
                            }
                        }.start();
                    } else {
                        voiceCallback.failCallback();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    voiceCallback.failCallback();
                }
            }
        });
    }

    /**
     * Each call issues a new parameter request and, if it succeeds, a new upload of the same file.
     */
    public void start() {
        requestUploadParam();
    }

    /**
     * 上传语音成功的回调
     */
    private FaqRequestCallback<String> resultCallback = new FaqRequestCallback<String>() {
        @Override
        public void successCallback(String s) {
            // A malformed reply makes buildVoiceTag throw inside AmrUploader's try block, which
            // then calls failCallback, so voiceCallback receives failure instead.
            String url = buildVoiceTag(s);
            voiceCallback.successCallback(url);

        }

        @Override
        public void failCallback() {
            voiceCallback.failCallback();
        }
    };

    /**
     * 上传进度
     */
    private FaqUploadProgressCallback<Long> progressCallback = new FaqUploadProgressCallback<Long>() {
        @Override
        public void callback(Long preProgress, int totalSize) {
            Message msg = new Message();
            // The percentage in obj is paired with progressIndex as arg1. With no handler the
            // message is dropped.
            msg.arg1 = progressIndex;
            msg.obj = preProgress;
            msg.what = FaqSubmitThread.FAQ_PROESS_MSG;
            if (VoiceUploadTask.this.handler != null) {
                VoiceUploadTask.this.handler.sendMessage(msg);
            }
        }
    };


    /**
     * Reads the url of the first object in the JSON array reply. While rawMode is false, as it is
     * by default, "v1" becomes <cdel_voice>v1</cdel_voice>. A reply that is not a JSON array,
     * whose first entry lacks url, or whose url is empty throws RuntimeException.
     */
    public String buildVoiceTag(String s) {
        try {
            JSONArray jsonArray = new JSONArray(s);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String url = jsonObject.getString("url");
            if (!rawMode) {
                if (url != null && !StringUtil.isEmpty(url)) {
                    url = "<cdel_voice>" + url + "</cdel_voice>";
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

    public void setCallback(FaqVoiceRequestCallback<String> voiceResultCallback) {
        voiceCallback = voiceResultCallback;
    }

    /**
     * The CompositeDisposable is created lazily and collects the subscription of the parameter
     * request.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // 加入订阅集合
        disposables.add(disposable);
    }
}
