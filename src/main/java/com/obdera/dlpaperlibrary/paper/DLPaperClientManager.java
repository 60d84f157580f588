/*
 * Turns a DLRequestPaperListener strategy into one request for lecture notes. The strategy
 * supplies the addresses and the request parameters built from PaperParams, and it parses the JSON
 * reply into a key/value map. The result is an Observable that runs on the IO scheduler and
 * delivers on the Android main thread.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlnet.DecryptRequestBuilder;
import com.obdera.dlnet.DecryptingDoorManRequest;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.listener.DLRequestPaperListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 加载讲义主要类,可以监听到
 * 请求成功
 * 请求失败，
 * 未捕获的异常
 *
 */

public class DLPaperClientManager {

    private static final String TAG = DLPaperClientManager.class.getSimpleName();

    /**
     * The strategy is fixed at construction, and every call to requestPaper uses it.
     */
    private DLRequestPaperListener mDlPaperListener;

    public DLPaperClientManager(DLRequestPaperListener dlPaperListener) {
        mDlPaperListener = dlPaperListener;
    }

    public Observable<Map<String, Object>> requestPaper(PaperParams paperParams) {

        // A null strategy is sent down the stream as an EMPTY_INSTANCE error instead of being
        // thrown, so subscribers handle it in onError like any other failure.
        if (mDlPaperListener == null) {

            return Observable.error(new PaperException(
                    DLPaperConfig.PaperErrorCodeConstant.EMPTY_INSTANCE,
                    "requestPaper: mDlPaperListener is null",
                    DLPaperConfig.UserVisiblePaperErrorMsg.EMPTY_INSTANCE_MSG));
        }

        DecryptRequestBuilder builder = DecryptingDoorManRequest.newBuilder();

        builder.setUrl(mDlPaperListener.getBaseUrl());

        builder.setBaseUrl(mDlPaperListener.getUrl());

        builder.addParams(mDlPaperListener.getPaperParam(paperParams));

        // Nothing runs until something subscribes. Parsing happens inside map on the IO thread, so
        // an exception from parserPaper reaches the subscriber's onError.
        return builder.buildRequest().fetchWithDoorManFallback()
                .map(new Function<String, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(String json) throws Exception {
                        return mDlPaperListener.parserPaper(json);
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
