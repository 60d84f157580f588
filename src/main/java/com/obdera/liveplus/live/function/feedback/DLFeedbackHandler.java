/*
 * Manages the classroom feedback dialog: the first startFeedback call builds it from the root
 * view's context and later calls reuse it. A submit sends the rating index and text through the
 * group feedback request and shows a success or failure toast. isFeedbackShow is set when the
 * dialog is shown and cleared by its dismiss listener, so hidePopup only dismisses a dialog that
 * is believed to be open.
 */
package com.obdera.liveplus.live.function.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.MyToast;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

/**
 * @desc 课堂反馈的管理类
 */
public class DLFeedbackHandler {

    private DLFeedbackPop mFeedbackPopup;
    private boolean isFeedbackShow = false;

    /**
     * 直播反馈弹窗
     */
    private void initFeedback(final Context context) {
        // A null context leaves mFeedbackPopup null, so startFeedback shows nothing and tries to
        // create the dialog again on its next call.
        if (context == null) return;

        mFeedbackPopup = new DLFeedbackPop(context);
        mFeedbackPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether it comes from submit or from the close icon.
                isFeedbackShow = false;
            }
        });
        mFeedbackPopup.setFeedbackListener(new DLFeedbackClickListener() {
            @Override
            public void sendFeedback(String index, String content) {

                //发送课堂反馈
                DLLivePlusICManager.getInstance().onDLLPICSendGroupFeedback(index,
                        content, new OnLivePlusResultCallback<String>() {
                            @Override
                            public void onError(int code, String msg) {
                                // Both toasts use the context captured when the dialog was first
                                // built.
                                MyToast.show(context, R.string.liveplus_feedback_fail);
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                MyToast.show(context, R.string.liveplus_feedback_success);
                            }
                        });
            }
        });
    }

    /**
     * 隐藏反馈弹窗
     */
    public void hidePopup() {
        if (isFeedbackShow && mFeedbackPopup != null) {
            mFeedbackPopup.dismiss();
        }
    }

    /**
     * 打开反馈弹窗
     *
     * @param rootView 用于获取context
     */
    public void startFeedback(View rootView) {
        if (mFeedbackPopup == null) {
            initFeedback(rootView.getContext());
        }
        if (mFeedbackPopup != null) {
            isFeedbackShow = true;
            mFeedbackPopup.show();
        }
    }

    /**
     * 保留该接口，避免引用的出错
     *
     * @param rootView
     */
    @Deprecated
    public void update(final View rootView) {
    }

}
