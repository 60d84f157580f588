/*
 * Submits a question in up to three chained steps: images first if the info lists any, then the
 * voice file if one is set, then the save through FaqApi. After each upload succeeds, its returned
 * text is appended to the question content before the next step, so the saved content carries what
 * the uploads returned. Outcomes reach the caller's handler as FAQ_UPLOAD_MSG messages: arg1 1
 * with the answer hours on success, or -108 with a message on any failure. run only starts the
 * chain; later steps run from the upload tasks' callbacks.
 */
package com.obdera.revenue.newfaq.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.SaveFaqBean;
import com.obdera.revenue.newfaq.upload.ImageUploadTask;
import com.obdera.revenue.newfaq.upload.VoiceUploadTask;
import com.obdera.revenue.phone.entity.PageExtra;

import app.log.Logger2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FaqSubmitThread extends Thread {
    private Handler handler;
    private FaqAskInfo askInfo;
    private Context context;
    private ImageUploadTask faqImageProvider;
    private String courseID;
    public static final String FAQ_UPLOAD_SECC = "FAQ_UPLOAD_SECC";
    public static final int FAQ_UPLOAD_MSG = 1234;
    public static final int FAQ_PROESS_MSG = 1235;

    public FaqSubmitThread(FaqAskInfo askInfo, String courseID, Handler handler, Context context) {
        this.askInfo = askInfo;
        this.context = context;
        this.handler = handler;
        this.courseID = courseID;
    }

    /**
     * On image success the returned text is appended and the voice step follows; on failure the
     * chain stops with -108.
     */
    private FaqRequestCallback<String> faqRequestCallback = new FaqRequestCallback<String>() {
        @Override
        public void successCallback(String data) {
            String content = askInfo.getContent() + data;
            askInfo.setContent(content);
            submitArm();
        }

        @Override
        public void failCallback() {
            sendMsg(-108, "网络异常，上传图片失败");
        }
    };
    /**
     * Voice success goes straight to saving the question.
     */
    private FaqVoiceRequestCallback<String> faqVoiceRequestCallback = new FaqVoiceRequestCallback<String>() {
        @Override
        public void successCallback(String data) {
            String content = askInfo.getContent() + data;
            askInfo.setContent(content);
            submitQeustion(askInfo);
        }

        @Override
        public void failCallback() {
            sendMsg(-108, "网络异常，上传语音失败");
        }
    };

    /**
     * arg1 carries the state code and obj the text, both under what FAQ_UPLOAD_MSG.
     */
    private void sendMsg(int upLoadState, String promble) {
        Message m = new Message();
        m.obj = promble;
        m.arg1 = upLoadState;
        m.what = FAQ_UPLOAD_MSG;
        handler.sendMessage(m);
    }

    private void submitArm() {
        String audioArm = askInfo.getArmPath();
        if (audioArm == null || "".equals(audioArm)) {
            //没有上传音频
            submitQeustion(askInfo);
            return;
        }
        // The literal "null" also means no voice file, so the question is saved straight away.
        if (StringUtil.isEmpty(audioArm) || "null".equals(audioArm)) {
            submitQeustion(askInfo);
            return;
        }
        VoiceUploadTask uploadManger = new VoiceUploadTask(audioArm, handler, context);
        uploadManger.setCallback(faqVoiceRequestCallback);
        uploadManger.start();
    }

    private void submitQeustion(FaqAskInfo askInfo) {
        FaqApi.getInstance().saveFaq(courseID, askInfo, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                sendMsg(-108, "提问失败");
            }

            // Keeps the subscription so dispose can cancel the request.
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String s) {
                try {
                    SaveFaqBean saveFaqInfo = GsonUtil.getInstance().jsonStringToObject(SaveFaqBean.class, s);
                    // A body with no parsed result counts as a failure, as does any exception
                    // while reading it.
                    if (saveFaqInfo == null || saveFaqInfo.getResult() == null) {
                        sendMsg(-108, "提问失败");
                    } else {
                        SaveFaqBean.ResultBean resultBean = saveFaqInfo.getResult();
                        // The last question time is stored in PageExtra, and the answer hours go
                        // out as obj with state 1.
                        PageExtra.setLastQtime(resultBean.getLastQtime());
                        sendMsg(1, resultBean.getAnswerHours());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendMsg(-108, "提问失败");
                    Logger2.error("ContentValues", ">>>>>>>>>>>>>" + e.getMessage());
                }
            }
        });
    }

    private void uploadImg() {
        faqImageProvider = new ImageUploadTask(askInfo.getImagePath(), handler, context);
        faqImageProvider.setCallback(faqRequestCallback);
        faqImageProvider.start();
    }

    @Override
    public void run() {
        super.run();
        // A non-empty image list starts with the image upload; otherwise it goes straight to the
        // voice step.
        List<String> paths = askInfo.getImagePath();
        if (paths != null && paths.size() > 0) {
            uploadImg();
        } else {
            submitArm();
        }
    }

    private CompositeDisposable compositeDisposable;

    public void addDisposable(Disposable disposable) {
        // Created on first use.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void dispose() {
        // After dispose, RxJava's CompositeDisposable also disposes anything added later, so a
        // request subscribing afterwards is cancelled at once.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
