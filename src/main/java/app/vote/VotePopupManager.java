/*
 * Manages one lazily created vote popup that first shows a question and later its result. showAt
 * marks a result as pending and shows the question; showResult sets the result after a short delay
 * and either refreshes the open popup or shows it again. The popup's dismiss callback records the
 * close time and clears both flags, and dismissIfIdle leaves a displayed result open. The handler
 * is built together with the popup, so once createPopup has run both are non-null.
 */
package app.vote;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.vote.model.VoteResult;

import com.obdera.dlconfig.util.utils.WeakHandler;
import com.obdera.live.component.base.view.BasePopupWindow2;
import com.obdera.live.component.popup.vote.view.VoteQuestionView;

public class VotePopupManager {
    private VoteQuestionView popup;
    private boolean isMultiple;
    private VoteSubmitListener submitListener;
    private VoteResultListener resultListener;

    private WeakHandler handler;
    /**
     * Only the popup's dismiss callback clears it, so dismissIfIdle keeps a shown result open
     * until the popup itself closes.
     */
    private boolean resultShown = false; // 是否正在显示结果
    /**
     * Time of the last close in ms; it stays 0 until the first close, which makes showResult's
     * elapsed time large and its delay 0.
     */
    private long lastDismissTime;
    private boolean resultPending = false; // 是否正在等待结果

    public void dismissIfIdle() {
        if (resultShown) {
            return;
        }
        if (popup != null) {
            popup.dismiss();
            lastDismissTime = System.currentTimeMillis();
        }
    }

    public void createPopup(Context context) {
        popup = new VoteQuestionView(context, isMultiple);
        popup.setResultListener(this.resultListener);
        popup.setSubmitListener(this.submitListener);
        popup.setDismissListener(new BasePopupWindow2.DismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                if (resultPending) {
                    resultPending = false;
                }
                if (resultShown) {
                    resultShown = false;
                }
            }
        });

        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onHandlerMessage(msg);
                return false;
            }
        });
    }

    private void onHandlerMessage(Message msg) {
        int what = msg.what;
    }

    public void showAt(View targetView, int left, int top) {
        if (popup == null) {
            createPopup(targetView.getContext());
        }
        // Marks the question as on screen so a later showResult updates this popup in place
        // instead of showing it again.
        resultPending = true;
        popup.moveWindow(left, top);
        popup.show(targetView);
    }

    public void setResultListener(VoteResultListener resultListener) {
        this.resultListener = resultListener;
        if (popup != null) {
            popup.setResultListener(resultListener);
        }
    }

    public void setSubmitListener(VoteSubmitListener submitListener) {
        this.submitListener = submitListener;
        if (popup != null) {
            popup.setSubmitListener(submitListener);
        }
    }

    public void showResult(final View targetView, final VoteResult result) {
        if (popup == null) {
            createPopup(targetView.getContext());
        }
        // 如果自上次关闭后超过 0.5s，直接显示；否则延迟0.5s显示。
        long delay = System.currentTimeMillis() - lastDismissTime > 500 ? 0 : 500;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popup.setVoteResult(result);
                if (resultPending) {
                    popup.updatePopup();
                } else {
                    popup.show(targetView);
                }
                resultShown = true;
            }
        }, delay);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (popup != null ) {
            popup.onConfigurationChanged(newConfig);
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
