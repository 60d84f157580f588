/*
 * Coordinates lecture-note loading as one process-wide instance. init stores the params and
 * listeners, builds the request client from a strategy chosen by load type, and starts loading at
 * once. With a network connection it fetches, saves through DLPaperFileManager and then notifies;
 * without one it reads the saved files and notifies from them. Errors reach a
 * DLPaperStatusListener as PaperException, and a REQUEST_PAPER_FAIL error switches the params to
 * the old load type. release cancels the pending request and drops the listeners.
 */
package com.obdera.dlpaperlibrary.paper;

import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperBehaviorListener;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperStatusListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class DLPaperManager<S extends DLPaperListener> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DLPaperManager mInstance;

    private static final String TAG = DLPaperManager.class.getSimpleName();

    /**
     * init sets this field and the next three. loadPaper reports INIT_FAIL while any of them is
     * null.
     */
    private PaperParams mPaperParams;

    private DLPaperClientManager mDlPaperClientManager;

    private DLPaperFileManager mDlPaperFileManager;

    /**
     * Holds the subscription of the latest request so that a new request or release can cancel it.
     */
    private Disposable mRequestPaperDisposable;

    private List<S> mPaperListeners;//讲义监听的集合

    public DLPaperBehaviorListener mDLPaperBehaviorListener;//讲义行为的监听


    private DLPaperManager() {

    }

    private void dispose() {

        if (null != mRequestPaperDisposable && !mRequestPaperDisposable.isDisposed()) {

            mRequestPaperDisposable.dispose();
        }

    }

    public static DLPaperManager getInstance() {

        // The first check skips the lock once the instance exists. The second check, made inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {

            synchronized (DLPaperManager.class) {

                if (mInstance == null) {
                    mInstance = new DLPaperManager();
                }

            }

        }

        return mInstance;
    }

    private void loadPaper(DLPaperStatusListener dlDLPaperStatusListener) {


        if (mPaperListeners == null || mDlPaperClientManager == null || mPaperParams == null || mDlPaperFileManager == null) {

            if (dlDLPaperStatusListener != null) {

                dlDLPaperStatusListener.onDispatchPaperException(new PaperException(
                        DLPaperConfig.PaperErrorCodeConstant.INIT_FAIL,
                        "Please first call the init () method to initialize.",
                        DLPaperConfig.UserVisiblePaperErrorMsg.INIT_FAIL_MSG));

            }

            return;
        }

        // Network availability chooses the path. Online, the notes are fetched and saved; offline,
        // the files written by an earlier online load are read.
        if (NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            requestPaper(dlDLPaperStatusListener);
        } else {
            localPaper(dlDLPaperStatusListener);
        }

    }

    private void localPaper(DLPaperStatusListener dlDLPaperStatusListener) {

        try {
            String html = mDlPaperFileManager.getHtml(mPaperParams.getDownloadPath(), mPaperParams.getEncryptionKey());

            List<TimePoint> timeList = mDlPaperFileManager.getTimeList(mPaperParams.getDownloadPath(), mPaperParams.getEncryptionKey());

            // Both files are read before this check, so a read error is reported through the catch
            // rather than as an empty listener list.
            if (mPaperListeners == null || mPaperListeners.size() == 0) {

                dlDLPaperStatusListener.onDispatchPaperException(new PaperException(
                        DLPaperConfig.PaperErrorCodeConstant.PAPER_LISTENER_LIST,
                        "mPaperListeners is empty",
                        DLPaperConfig.UserVisiblePaperErrorMsg.PAPER_LISTENER_LIST_MSG));

                return;
            }

            // Empty HTML, which includes the case of a missing path or key, calls onGetPaperFail.
            // Otherwise each listener receives the directory first and then the HTML.
            if (StringUtil.isEmpty(html)) {

                for (S paperListener : mPaperListeners) {

                    if (paperListener != null) {
                        paperListener.onGetPaperFail();
                    }

                }


            } else {

                for (S paperListener : mPaperListeners) {

                    if (paperListener != null) {
                        paperListener.onDownloadPath(mPaperParams.getDownloadPath());
                        paperListener.onGetPaperSuccess(html);
                    }

                }

            }


            if (timeList == null || timeList.size() == 0) {

                for (S paperListener : mPaperListeners) {

                    if (paperListener != null) {
                        paperListener.onTimeListFail();
                    }


                }

            } else {

                // onSetTimeList runs once per loop pass, so with three listeners the status
                // listener receives the same list three times.
                for (S paperListener : mPaperListeners) {

                    if (paperListener != null) {
                        paperListener.onTimeListSuccess(timeList);
                    }

                    if (dlDLPaperStatusListener != null) {

                        dlDLPaperStatusListener.onSetTimeList(timeList);
                    }


                }


            }


        } catch (PaperException e) {

            if (dlDLPaperStatusListener != null) {

                dlDLPaperStatusListener.onDispatchPaperException(e);
            }

        }


    }

    private void requestPaper(DLPaperStatusListener dlPaperStatusListener) {

        // Cancels any earlier request so that only the latest response reaches the listeners.
        dispose();

        mDlPaperClientManager.requestPaper(mPaperParams).subscribe(new Observer<Map<String, Object>>() {

            private boolean isRequestSuccess(Map<String, Object> map) {

                // A null map, a missing code or a code equal to CODE_FAIL counts as failure. Only
                // the new load type reports this, as REQUEST_PAPER_FAIL; with the old type the
                // method just returns false.
                if (map == null || map.get(DLPaperConfig.CODE) == null || map.get(DLPaperConfig.CODE).equals(DLPaperConfig.CODE_FAIL)) {

                    if (mPaperParams != null && mPaperParams.getLoadPaperType() == DLPaperConfig.NEW_PAPER_PARAM) {
                        onError(new PaperException(
                                DLPaperConfig.PaperErrorCodeConstant.REQUEST_PAPER_FAIL,
                                "request paper fail",
                                DLPaperConfig.UserVisiblePaperErrorMsg.REQUEST_PAPER_FAIL_MSG));
                    }

                    return false;
                }

                return true;
            }

            @Override
            public void onSubscribe(Disposable d) {

                // The subscription is kept so that dispose can cancel this request later.
                mRequestPaperDisposable = d;
            }

            @Override
            public void onNext(Map<String, Object> map) {

                if (!isRequestSuccess(map)) {
                    return;
                }

                try {

                    // Saving happens for both load types. A save error goes to onError, and
                    // execution then continues to the notification step below.
                    mDlPaperFileManager.savePaper(map, mPaperParams);

                } catch (PaperException e) {

                    onError(e);
                }

                // Only the new load type notifies listeners from the response; for the old type
                // the response is only saved.
                if (mPaperParams.getLoadPaperType() == DLPaperConfig.NEW_PAPER_PARAM) {

                    if (mPaperListeners != null && mPaperListeners.size() > 0) {

                        for (DLPaperListener paperListener : mPaperListeners) {

                            if (paperListener != null) {
                                paperListener.onGetPaperSuccess((String) map.get(DLPaperConfig.PAPER));
                                paperListener.onTimeListSuccess((List<TimePoint>) map.get(DLPaperConfig.TIME_LIST));
                            }

                            // This call sits inside the loop, so it repeats once per listener
                            // entry, just as in localPaper.
                            if (dlPaperStatusListener != null) {

                                dlPaperStatusListener.onSetTimeList((List<TimePoint>) map.get(DLPaperConfig.TIME_LIST));
                            }


                        }

                    }
                }

            }

            @Override
            public void onError(Throwable e) {

                PaperException paperException;

                // Any other Throwable, for example a network error, is wrapped as
                // PAPER_UN_CAPTURED so that the status listener always receives a PaperException.
                if (e instanceof PaperException) {
                    paperException = (PaperException) e;
                } else {

                    paperException = new PaperException(
                            DLPaperConfig.PaperErrorCodeConstant.PAPER_UN_CAPTURED,
                            "paper unCaptured exception , because : " + e.toString(),
                            DLPaperConfig.UserVisiblePaperErrorMsg.PAPER_UN_CAPTURED_MSG);
                }


                if (dlPaperStatusListener != null) {

                    dlPaperStatusListener.onDispatchPaperException(paperException);
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Replaces all earlier state and starts loading right away. It returns the singleton itself so
     * calls can be chained.
     */
    public DLPaperManager init(PaperParams paperParams, List<S> paperListeners, DLPaperStatusListener dlPaperStatusListener) {

        mPaperParams = paperParams;

        mPaperListeners = paperListeners;

        // The strategy is chosen from the load type the params hold at this moment.
        DLPaperStrategy dlPaperStrategy = new DLPaperStrategy(paperParams.getLoadPaperType());

        mDlPaperClientManager = new DLPaperClientManager(dlPaperStrategy.getPaper());

        mDlPaperFileManager = new DLPaperFileManager();

        // A wrapper status listener that reacts to REQUEST_PAPER_FAIL itself and then forwards
        // every callback to the caller's listener, if there is one.
        loadPaper(new DLPaperStatusListener() {
            @Override
            public void onDispatchPaperException(PaperException e) {

                // The load type is switched before the error is forwarded, so the caller sees the
                // error after the change.
                if (e != null && e.getErrorCode() == DLPaperConfig.PaperErrorCodeConstant.REQUEST_PAPER_FAIL) {

                    policyChange();

                }

                if (dlPaperStatusListener != null) {

                    dlPaperStatusListener.onDispatchPaperException(e);
                }

            }

            @Override
            public void onSetTimeList(List<TimePoint> timeList) {

                if (dlPaperStatusListener != null) {

                    dlPaperStatusListener.onSetTimeList(timeList);
                }


            }
        });


        return this;
    }


    /**
     * Sets OLD_PAPER_PARAM on the shared params object, which the file manager and later requests
     * also read, and then passes those params to the client's requestPaper.
     */
    protected void policyChange() {

        mPaperParams.setLoadPaperType(DLPaperConfig.OLD_PAPER_PARAM);

        mDlPaperClientManager.requestPaper(mPaperParams);

    }

    /**
     * Cancels the pending request, calls onRelease on each listener and clears the list. Until
     * init runs again, listeners get no further callbacks.
     */
    public void release() {
        dispose();
        if (mPaperListeners != null && mPaperListeners.size() > 0) {
            for (S paperListener : mPaperListeners) {
                paperListener.onRelease();
            }
            mPaperListeners = null;

        }

    }

    public void setPaperBehaviorListener(DLPaperBehaviorListener paperBehaviorListener) {

        mDLPaperBehaviorListener = paperBehaviorListener;
    }

}
