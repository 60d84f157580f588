/*
 * Shows the in-live question popups and clears them away again, picking an exercise popup or a
 * fast-question popup from the tag of an incoming IM message. startQues first dismisses any open
 * popup. It then builds a fresh popup for the tag, loads the message into it and shows it over the
 * given view. Answers from either popup come back through DLQuestionClickListener into submitQues,
 * which sends them to the core handler and toasts the outcome. Two flags record which popup is
 * showing: startQues sets them, each popup's dismiss listener clears them, and update reads them.
 */
package com.obdera.liveplus.live.function.question;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesTag;
import com.obdera.liveplus.live.function.question.view.DLExercisesQuesPop;
import com.obdera.liveplus.live.function.question.view.DLFastQuesPop;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.ToastUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * DESC：DLQuestionHandler
 *
 */
public class DLQuestionHandler {
    /**
     * Set true in startQues just before its popup is shown and reset by that popup's dismiss
     * listener, so it follows visibility without callers resetting it.
     */
    private boolean isFastQuesShow;
    private boolean isExaQuesShow;

    /**
     * Replaced by a new instance on every startQues for its tag, so a popup is never reused
     * between questions; null until the first question of that kind arrives.
     */
    DLFastQuesPop dlFastQuesPop;
    DLExercisesQuesPop dlExercisesQuesPop;

    /**
     * initExaQuestion
     * @param context   context
     */
    private void initExaQuestion(Context context) {
        // Without a context no popup is built and the field keeps whatever it held before.
        if (context == null) return;

        dlExercisesQuesPop = new DLExercisesQuesPop(context);
        dlExercisesQuesPop.setQuestionListener(new DLQuestionClickListener() {
            @Override
            public void submitQuestion(String quesId, String answer, int type) {
                // Both popup kinds route answers into the same submitQues, using the context
                // captured here for the result toasts.
                submitQues(context, quesId, answer, type);
            }
        });
        dlExercisesQuesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A PopupWindow dismiss listener fires however the popup closes, including through
                // hidePopup, so the flag is cleared in every case.
                isExaQuesShow = false;
            }
        });
    }

    /**
     * initFastQuestion
     * @param context   context
     */
    private void initFastQuestion(Context context) {
        if (context == null) return;

        dlFastQuesPop = new DLFastQuesPop(context);
        dlFastQuesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isFastQuesShow = false;
            }
        });
        dlFastQuesPop.setQuestionListener(new DLQuestionClickListener() {
            @Override
            public void submitQuestion(String quesId, String answer, int type) {
                submitQues(context, quesId, answer, type);
            }
        });
    }

    /**
     * 隐藏答题弹窗
     */
    public void hidePopup(){
        //隐藏快问快答
        if (dlFastQuesPop != null) {
            dlFastQuesPop.dismiss();
        }
        //隐藏答疑
        if (dlExercisesQuesPop != null) {
            dlExercisesQuesPop.dismiss();
        }
    }

    /**
     * onConfigurationChanged
     * @param newConfig    newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
        //是否为全屏
        boolean isFullScrren = false;
        // Landscape counts as full screen; a null config leaves it false but is still passed on to
        // both popups.
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScrren = true;
        }
        if (dlFastQuesPop != null) {
            dlFastQuesPop.onConfigurationChanged(newConfig);
        }
        if (dlExercisesQuesPop != null) {
            dlExercisesQuesPop.onConfigurationChanged(newConfig);
            // Only the exercise popup gets the full-screen switch; the fast popup receives just
            // the configuration.
            dlExercisesQuesPop.switchFullScreen(isFullScrren);
        }
    }

    /**
     * startQues
     * @param parentView    parentView
     * @param curMsg    LivePlusIMMessage
     */
    public void startQues(View parentView, LivePlusIMMessage curMsg) {
        //显示新的问题之前，先隐藏
        hidePopup();

        // hidePopup has already run, so even a null message closes any open question.
        if (curMsg == null) return;
        LivePlusIMMessage.Message message = curMsg.getMessage();
        if (message != null) {
            //答疑
            int tag = message.getTag();
            // The tag picks the popup; a tag matching neither value shows nothing, and both popups
            // stay dismissed.
            if (tag == DLLiveQuesTag.EXERCISE_QUESTION.value()) {
                initExaQuestion(parentView.getContext());
               if (dlExercisesQuesPop != null) {
                   isExaQuesShow = true;
                   dlExercisesQuesPop.initQuesData(message);
                   dlExercisesQuesPop.show(parentView);
               }
            } else if (tag == DLLiveQuesTag.FAST_QUESTION.value()) {
                initFastQuestion(parentView.getContext());
                if (dlFastQuesPop != null) {
                    isFastQuesShow = true;
                    dlFastQuesPop.initQuesData(message);
                    dlFastQuesPop.show(parentView);
                }
            }
        }
    }

    /**
     * stopQues
     */
    public void stopQues() {
        //判断快问快答提问框是否弹出
        if (dlFastQuesPop != null && dlFastQuesPop.isShowing()) {
            // Only popups still on screen are asked to submit, with true; closed ones are left
            // alone.
            dlFastQuesPop.submitQues(true);
        }
        //判断答疑提问框是否弹出
        if (dlExercisesQuesPop != null && dlExercisesQuesPop.isShowing()) {
            dlExercisesQuesPop.submitQues(true);
        }
    }

    /**
     * submitQues
     * @param quesId    quesId
     * @param resultData    resultData
     * @param quesType   quesType
     * @param context       context
     */
    public void submitQues(final Context context, String quesId, String resultData, int quesType) {
        // The callback's status and message are ignored; the user only sees a success or failure
        // toast on the context the popup was built with.
        DLLiveCoreHandler.getInstance().onSubmitQues(quesId, resultData, quesType, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int status, String msg) {
                ToastUtil.show(context, R.string.liveplus_ques_success);
            }

            @Override
            public void onError(int status, String error) {
                ToastUtil.show(context, R.string.liveplus_ques_fail);
            }
        });
    }

    @Deprecated
    public void update(View parentView) {
        // Re-centers only the popups the flags mark as shown.
        if (isFastQuesShow) {
            if (dlFastQuesPop != null) {
                dlFastQuesPop.updateAtCenter();
            }
        }
        if (isExaQuesShow) {
            if (dlExercisesQuesPop != null) {
                dlExercisesQuesPop.updateAtCenter();
            }
        }
    }
}
