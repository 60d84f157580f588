/*
 * Receives roll-call, question and feedback events as the live function listener and forwards each
 * one to its own sub-handler on the main thread, using the externally set root view as the popup
 * anchor. initFunctionHandler must run first: it keeps the application context, registers this
 * object with the core handler, creates the main-looper handler used for posting, and builds the
 * sub-handlers, the feedback one only when allowed. update, hideFunPopup and
 * onConfigurationChanged pass the same call on to the sub-handlers.
 */
package com.obdera.liveplus.live.function;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.function.feedback.DLFeedbackHandler;
import com.obdera.liveplus.live.function.question.DLQuestionHandler;
import com.obdera.liveplus.live.function.rollcall.DLRollCallHandler;
import com.obdera.liveplus.live.listener.DLLiveFunctionListener;
import com.obdera.liveplus.utils.MainThreadUtil;
import com.obdera.liveplus.utils.MyToast;
import com.obdera.liveplus.utils.WeakHandler;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

/**
 * @desc 初始化点名、问答及反馈的处理类
 */
public class DLFunctionHandler
        implements DLLiveFunctionListener {

    private final String TAG = DLFunctionHandler.class.getSimpleName();

    private DLRollCallHandler rollCallHandler;
    private DLQuestionHandler questionHandler;
    private DLFeedbackHandler feedbackHandler;

    private Context context;
    /**
     * Bound to the main looper and used by runOnUiThread and toastOnUiThread, so it must be set by
     * initFunctionHandler before any call arrives from a background thread.
     */
    private WeakHandler mainHandler;
    /**
     * Anchor for the popups; it is null before setRootView or after removeRootView, and the
     * roll-call and feedback paths skip their work while it is null.
     */
    private View rootView;

    private void showToast(String toastContent) {
        // Null or empty text produces no toast.
        if (TextUtils.isEmpty(toastContent)) {
            return;
        }
        MyToast.show(context, toastContent);
    }

    /**
     * Only the roll-call and question popups are hidden here; the feedback dialog is not touched.
     */
    public void hideFunPopup() {
        if (rollCallHandler != null) {
            rollCallHandler.hidePopup();
        }
        if (questionHandler != null) {
            questionHandler.hidePopup();
        }
    }

    public void initFunctionHandler(Context context, boolean isFeedbackValidate) {
        // The application context is kept rather than the caller's, so the toasts do not hold on
        // to the calling screen.
        this.context = context.getApplicationContext();
        DLLiveCoreHandler handler = DLLiveCoreHandler.getInstance();
        if (handler != null) {
            handler.setDLLiveFunctionListener(this);
        }
        this.mainHandler = new WeakHandler(Looper.getMainLooper());
        rollCallHandler = new DLRollCallHandler();
        // Feedback is enabled only when the core reports support and the caller passes true;
        // otherwise feedbackHandler stays null, and onFeedbackCall and update skip it.
        if (DLLiveCoreHandler.getInstance().isSupportFeedback() && isFeedbackValidate) {
            feedbackHandler = new DLFeedbackHandler();
        }
        questionHandler = new DLQuestionHandler();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (rollCallHandler != null) {
            rollCallHandler.onConfigurationChanged(newConfig);
        }
        if (questionHandler != null) {
            questionHandler.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onFeedbackCall() {
        if (rootView != null && feedbackHandler != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The field is read again inside the runnable because removeRootView may clear
                    // it between posting and running; the local copy keeps the check and the use
                    // on the same value.
                    View view = rootView;
                    if (view != null) {
                        feedbackHandler.startFeedback(view);
                    }
                }
            });
        }
    }

    @Override
    public void onStartQuestionCall(final LivePlusIMMessage livePlusIMMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                questionHandler.startQues(rootView, livePlusIMMessage);
            }
        });
    }

    @Override
    public void onStartRollCall(final LivePlusIMMessage livePlusIMMessage) {

        if (rootView == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = rootView;
                if (view != null) {
                    rollCallHandler.startRollCall(view, livePlusIMMessage);
                }
            }
        });
    }

    @Override
    public void onStopQuestionCall(LivePlusIMMessage livePlusIMMessage) {
        // The message argument is ignored; stopping only closes the current question.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                questionHandler.stopQues();
            }
        });
    }

    @Override
    public void onStopRollCall() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rollCallHandler.stopRollCall();
            }
        });
    }

    /**
     * 移除VideoRootView的引用
     */
    public void removeRootView() {
        rootView = null;
    }

    public void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable executes inline and finishes before this call returns;
        // from any other thread it is queued on the main looper and runs later.
        if (!MainThreadUtil.checkOnMainThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void toastOnUiThread(final String toastContent) {
        if (!MainThreadUtil.checkOnMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(toastContent);
                }
            });
        } else {
            showToast(toastContent);
        }
    }

    /**
     * 更新点名、问答、反馈页面的UI
     *
     * @param mRoot
     */
    public void update(final View mRoot) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each sub-handler is checked for null because feedbackHandler exists only when
                // feedback was enabled in initFunctionHandler.
                if (rollCallHandler != null && mRoot != null) {
                    rollCallHandler.update(mRoot);
                }
                if (questionHandler != null && mRoot != null) {
                    questionHandler.update(mRoot);
                }
                if (feedbackHandler != null && mRoot != null) {
                    feedbackHandler.update(mRoot);
                }
            }
        });


    }
}
