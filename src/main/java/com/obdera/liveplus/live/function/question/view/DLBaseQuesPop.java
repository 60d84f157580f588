/*
 * Base popup for a live question. initQuesData loads a question message, records which option
 * indices are correct, sets the type label and starts a timer, while subclasses supply the option
 * list and their own view setup. Selections are kept as an index string in studBuilder and
 * compared as text with rightBuilder on submit; the result view then shows both as labels. A
 * countdown submits by itself when it expires, a missing duration counts up instead, and dismiss
 * or submit cancels the single shared timer subscription. onViewCreated must bind the views before
 * initQuesData touches them, and a popup dragged too far off screen is pulled back.
 */
package com.obdera.liveplus.live.function.question.view;

import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.MULTIPLE_QUES_FLAG;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.MULTIPLE_QUES_TEXT;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.QUES_SPLIT;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.SINGLE_QUES_FLAG;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.SINGLE_QUES_TEXT;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.TRUE_FALSE_QUES_FLAG;
import static com.obdera.liveplus.live.function.question.constants.DLLiveQuesConstants.TRUE_FALSE_QUES_TEXT;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.liveplus.base.view.BasePopupWindow;
import com.obdera.liveplus.live.function.question.DLQuestionClickListener;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesHelper;
import com.obdera.liveplus.live.function.question.constants.DLLiveQuesType;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.PopupAnimUtil;
import com.obdera.liveplus.utils.PortraitUtil;
import com.obdera.liveplus.utils.ScreenUtil;
import com.obdera.liveplus.utils.ToastUtil;
import com.obdera.framework.utils.UiUtil;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.util.RxTimerUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("ALL")
public abstract class DLBaseQuesPop extends BasePopupWindow {
    protected TextView mTvTimer;

    protected TextView mTvQsTitle;
    protected TextView mTvQsType;
    protected TextView mTvQsRemark;
    protected ImageView mIvQsClose;
    protected TextView mBtQsSubmit;

    protected  RecyclerView mQuesRecyclerView;

    protected  ViewGroup mAnswerContainer;
    protected  ViewGroup mTimerContainer;

    protected ImageView mAnswerResTipIv;

    protected TextView mAnswerResTipTv;
    protected TextView mAnswerYourTv;
    protected TextView mAnswerCorrectTv;

    //提供的参数信息
    protected DLQuestionClickListener questionClickListener;

    protected String questionKey;

    /**
     * Margin in dp, converted to px in onGestureEnd, that must stay visible when the popup is
     * dragged toward an edge.
     */
    protected int scrollSafeDistance = 80;

    /**
     * Read once in onViewCreated; onGestureEnd swaps them according to the current orientation.
     */
    private int mScreenWidth;
    private int mScreenHeight;


    /**
     * 定时执行的事件
     */
    private Disposable mDisposable = null;


    /**
     * 正确答案以及学生提交的答案
     */
    protected StringBuilder rightBuilder = new StringBuilder();//正确答案
    /**
     * Selected option indices, each followed by a comma, rebuilt by recodeSelectOption. An empty
     * value means nothing is chosen.
     */
    protected StringBuilder studBuilder = new StringBuilder();


    /**
     * 正确选项
     */
    protected  List<LivePlusIMMessage.Message.Options> rightList = new ArrayList<LivePlusIMMessage.Message.Options>();

    protected abstract void initSelfPopView();

    /**
     * Set by setQuesType and used to choose between letters and correct/wrong words in the result.
     * It keeps the previous question's value when a new type flag is not recognized.
     */
    private DLLiveQuesType mQuesType;
    /**
     * Cleared by initQuesData and set at the end of submitQues; read through isFinishAnswer.
     */
    private AtomicBoolean hasFinishAnswer = new AtomicBoolean(false);

    public DLBaseQuesPop(Context context) {
        super(context);
    }

    // 隐藏
    public void hidePop() {
        dismiss();
    }


    /**
     * Resets both index builders and the views before filling them, so the same popup can be
     * reused for a new question. Correct indices are stored in option order: options with
     * isCorrect 1 at positions 1 and 3 give rightBuilder "1,3,". Click listeners are reassigned on
     * every call and replace the earlier ones.
     */
    public void initQuesData(LivePlusIMMessage.Message data) {
        hasFinishAnswer.set(false);
        studBuilder = new StringBuilder();
        rightBuilder = new StringBuilder();
        refreshViewsInitStyle();

        questionKey = data.getQuestionKey();
        rightBuilder.setLength(0);
        rightList.clear();
        List<LivePlusIMMessage.Message.Options> questionOptions = data.getOptions();
        for (int i = 0; i < questionOptions.size(); i++) {
            LivePlusIMMessage.Message.Options loopItem = questionOptions.get(i);
            if (loopItem.getIsCorrect() == 1) {
                rightList.add(questionOptions.get(i));
                rightBuilder.append(i + QUES_SPLIT);
            }
        }


        // Flags "0", "1" and "3" map to single, multiple and true/false. Any other flag leaves the
        // type label and mQuesType unchanged.
        switch (data.getType()) {
            case SINGLE_QUES_FLAG:
                setQuesType(DLLiveQuesType.SINGLE);
                break;
            case MULTIPLE_QUES_FLAG:
                setQuesType(DLLiveQuesType.MULTIPLE);
                break;
            case TRUE_FALSE_QUES_FLAG:
                setQuesType(DLLiveQuesType.TRUE_FALSE);
            default:
                break;
        }
        // Also cancels any timer still running from the previous question.
        setCountDown(data.getDuration());
        String quesRemark = data.getRemark();
        // refreshViewsInitStyle hid the remark, so it only reappears when the new one is
        // non-empty.
        if (!TextUtils.isEmpty(quesRemark)) {
            mTvQsRemark.setText(quesRemark);
            mTvQsRemark.setVisibility(View.VISIBLE);
        }

        mIvQsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
        mBtQsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitQues(false);
            }
        });
    }


    protected boolean isFinishAnswer() {
        return hasFinishAnswer.get();
    }


    public void setQuesType(DLLiveQuesType type) {
        mQuesType = type;
        switch (type) {
            case SINGLE:
                mTvQsType.setText(SINGLE_QUES_TEXT);
                break;
            case MULTIPLE:
                mTvQsType.setText(MULTIPLE_QUES_TEXT);
                break;
            case TRUE_FALSE:
                mTvQsType.setText(TRUE_FALSE_QUES_TEXT);
                break;
        }
    }


    /**
     * Runs after a drag gesture and pulls the popup back when too much of it has left the screen.
     * x and y are the left and top edges of a centered popup. The parent window's WindowManager
     * offset, taken from the content view's parent or else its root view, is checked against
     * limits that keep safeDistance pixels visible. Example: width 1080, popup 600 and
     * safeDistance 240 give x 240, a left limit of -600 and a right limit of 600, so an offset of
     * -700 becomes -600.
     */
    @Override
    public void onGestureEnd(int gesture, float hotAreaRatio, MotionEvent event) {
        // Returns early until the popup is attached to a window, because the offsets below come
        // from its parent's layout params.
        if (mContext == null || mPopupWindow == null || mPopupWindow.getContentView() == null || mPopupWindow.getContentView().getParent() == null || mPopupWindow.getContentView().getRootView() == null) {
            return;
        }

        try {
            // In landscape the stored width and height are swapped, so mWidth is the current
            // horizontal extent.
            int mWidth = PortraitUtil.isPortrait(mContext) ? mScreenWidth : mScreenHeight;
            int mHeight = PortraitUtil.isPortrait(mContext) ? mScreenHeight : mScreenWidth;
            int x = (mWidth - popupWindowWidth) / 2;
            int y = (mHeight - popupWindowHeight) / 2;
            int moveX = 0;
            int moveY = 0;
            int safeDistance = DensityUtil.dp2px(mContext, scrollSafeDistance);

            int parentX = 0;
            int parentY = 0;
            if (mPopupWindow.getContentView().getParent() instanceof ViewGroup) {
                if (((ViewGroup) mPopupWindow.getContentView().getParent()).getLayoutParams() instanceof WindowManager.LayoutParams) {
                    ViewGroup.LayoutParams layoutParams = ((ViewGroup) mPopupWindow.getContentView().getParent()).getLayoutParams();
                    parentY = ((WindowManager.LayoutParams) layoutParams).y;
                    parentX = ((WindowManager.LayoutParams) layoutParams).x;
                }
            } else {
                if (mPopupWindow.getContentView().getRootView() instanceof ViewGroup) {
                    if (((ViewGroup) mPopupWindow.getContentView().getRootView()).getLayoutParams() instanceof WindowManager.LayoutParams) {
                        ViewGroup.LayoutParams layoutParams = ((ViewGroup) mPopupWindow.getContentView().getRootView()).getLayoutParams();
                        parentY = ((WindowManager.LayoutParams) layoutParams).y;
                        parentX = ((WindowManager.LayoutParams) layoutParams).x;
                    }
                }
            }
            if (parentX < 0) {
                if (parentX < (-x) - popupWindowWidth + safeDistance) {
                    moveX = (-x) - popupWindowWidth + safeDistance;
                }
            } else {
                if (parentX >= (mWidth - x - safeDistance)) {
                    moveX = (mWidth - x - safeDistance);
                }
            }
            if (parentY < 0) {
                if (parentY < (-y) - popupWindowHeight + safeDistance) {
                    moveY = (-y) - popupWindowHeight + safeDistance;
                }
            } else {
                if (parentY >= (mHeight - y - safeDistance)) {
                    moveY = (mHeight - y - safeDistance);
                }
            }
            // An axis that needs no clamp keeps its current offset, so only the out-of-range axis
            // moves during the 200 ms animation.
            if (moveX != 0 || moveY != 0) {
                moveX = moveX == 0 ? parentX : moveX;
                moveY = moveY == 0 ? parentY : moveY;
                updatePopAnim(true, 200, parentX, parentY, moveX, moveY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 设置定时器
    protected void setCountDown(String duration) {
        cancelTimer();
        if (mTvTimer.getVisibility() != View.VISIBLE) {
            mTvTimer.setVisibility(View.VISIBLE);
        }
        // With no duration the timer counts up from zero, one step per second, and never submits
        // by itself.
        if (TextUtils.isEmpty(duration)) {
            mTvTimer.setText(String.format(mContext.getString(R.string.liveplus_ques_time_up), RxTimerUtil.getQuesSecond(0L, 2)));

            countTimerObservable(1000, Integer.MAX_VALUE).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // interval emits 0 first, one period after subscribing, so the elapsed time
                    // shown is the tick plus one.
                    String time = RxTimerUtil.getQuesSecond(aLong + 1, 2);
                    mTvTimer.setText(String.format(mContext.getString(R.string.liveplus_ques_time_up), time));
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else if (TextUtils.isDigitsOnly(duration)) {
            // A non-empty duration containing any non-digit character starts no timer. A duration
            // of 0 makes take(0) complete at once, so nothing is submitted automatically.
            final int count = Integer.parseInt(duration);
            mTvTimer.setText(String.format(mContext.getString(R.string.liveplus_ques_count_down), RxTimerUtil.getQuesSecond(count, 2)));
            countTimerObservable(1000, count).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    // Example: count 3 gives ticks 0, 1 and 2 with remaining 2, 1 and 0, so the
                    // label shows 2, then 1, and then the automatic submit runs.
                    long lastCount = count - aLong - 1;
                    // Submits when lastCount reaches 0, which is count seconds after the start.
                    if (lastCount == 0) {
                        cancelTimer();
                        // Timer submits skip the empty-choice toast and never notify the listener.
                        submitQues(true);
                    } else {
                        String time = RxTimerUtil.getQuesSecond(lastCount, 2);
                        mTvTimer.setText(String.format(mContext.getString(R.string.liveplus_ques_count_down), time));
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Emits 0, 1, 2 and so on every period ms after a first delay of one period. It delivers on
     * the Android main thread so the callbacks can touch views, and it stops after count items.
     */
    private Observable<Long> countTimerObservable(long period, long count) {
        return Observable.interval(period, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).take(count);
    }

    /**
     * Setting mDisposable to null lets the next setCountDown or cancel call see that no timer is
     * active.
     */
    private void cancelTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }


    @Override
    public void dismiss() {
        // The timer is cancelled on dismiss so later ticks cannot update the hidden views or
        // submit.
        super.dismiss();
        cancelTimer();
    }

    @Override
    protected Animation getEnterAnimation() {
        return PopupAnimUtil.getDefScaleEnterAnim();
    }

    @Override
    protected Animation getExitAnimation() {
        return PopupAnimUtil.getDefScaleExitAnim();
    }


    /**
     * Binds the shared views before initSelfPopView runs, so subclasses can rely on them. It must
     * run before initQuesData or refreshViewsInitStyle.
     */
    @Override
    protected void onViewCreated() {

        mScreenWidth = ScreenUtil.getScreenWidth(mContext);
        mScreenHeight = ScreenUtil.getScreenHeight(mContext);
        mTvQsTitle = findViewById(R.id.tv_pop_title);
        mTvQsType = findViewById(R.id.tv_qs_type);
        mIvQsClose = findViewById(R.id.qs_close);
        mTvTimer = findViewById(R.id.tv_timer);
        mTimerContainer = findViewById(R.id.rl_timer_container);

        mTvQsRemark = findViewById(R.id.tv_qs_remark);
        mBtQsSubmit = findViewById(R.id.btn_qs_submit);

        mAnswerContainer = findViewById(R.id.cl_answer_container);
        mAnswerResTipTv = findViewById(R.id.tv_answer_result);
        mAnswerResTipIv = findViewById(R.id.iv_answer_img);
        mAnswerYourTv = findViewById(R.id.tv_your_answer);
        mAnswerCorrectTv = findViewById(R.id.tv_right_answer);

        UiUtil.expandViewTouchDelegate(mIvQsClose, 50, 50, 50, 50);
        initSelfPopView();
    }

    /**
     * Records the current selection into studBuilder; submitQues only sees choices recorded this
     * way.
     */
    protected void setCommitBtnStyle() {
        recodeSelectOption();
    }

    /**
     * Walks getSelectOptions in order and appends the position of each selected entry. Selections
     * at 0 and 2 give "0,2,", the same format as rightBuilder.
     */
    protected void recodeSelectOption() {
        studBuilder.setLength(0);
        List<LivePlusIMMessage.Message.Options> mSelectOptionList = getSelectOptions();
        for (int i = 0; i < mSelectOptionList.size(); i++) {
            if (mSelectOptionList.get(i).getIsSelected()) {
                studBuilder.append(i + QUES_SPLIT);
            }
        }
    }

    protected abstract List<LivePlusIMMessage.Message.Options> getSelectOptions();

    /**
     * A manual submit with no selection only shows a toast and returns. Timer submits go on with
     * whatever was recorded, and the result view is shown for both kinds.
     */
    public void submitQues(boolean isFromTimerSubmit) {

        if (!isFromTimerSubmit) {
            if (studBuilder != null && studBuilder.length() == 0) {
                ToastUtil.show(mContext, R.string.liveplus_ques_please_choose);
                return;
            }
        }
        String studentChioceOption = null;
        boolean isRightAnswer = false;
        // The answer counts as right only when both index strings match exactly, so the subclass
        // list must keep the message's option order.
        isRightAnswer = rightBuilder.toString().equals(studBuilder.toString());
        // Drops the trailing comma before reporting, so "0,2," becomes "0,2"; with no selection
        // the choice stays null.
        int length = this.studBuilder.length();//去掉末尾的“，”
        if (length > 0) {
            studentChioceOption = this.studBuilder.substring(0, this.studBuilder.length() - 1);
        }
        // The listener hears only manual submits that carry a choice.
        if (!TextUtils.isEmpty(studentChioceOption) && !isFromTimerSubmit) {
            if (null != questionClickListener) {
                questionClickListener.submitQuestion(questionKey, studentChioceOption, isRightAnswer? 1: 0);
            }
        }
        refreshViewsCommitStyle(isRightAnswer, studentChioceOption, rightBuilder.toString());
        hasFinishAnswer.set(true);
    }

    /**
     * Puts the popup back into answering mode: timer and submit button shown, result area and
     * remark hidden.
     */
    public void refreshViewsInitStyle() {
        mTvQsTitle.setText(R.string.liveplus_ques_choose_answer);
        mTvTimer.setVisibility(View.VISIBLE);
        mBtQsSubmit.setVisibility(View.VISIBLE);
        mAnswerContainer.setVisibility(View.GONE);
        mTvQsRemark.setVisibility(View.GONE);
    }


    /**
     * Stops the timer and switches to result mode. convertIndex2OptionText removes commas, so
     * "0,2" and "0,2," both become "AC" for a lettered question, and a null student answer shows
     * as empty.
     */
    protected void refreshViewsCommitStyle(boolean isRightAnswer, String studentAnswerTxt, String rightAnswerTxt) {
        cancelTimer();
        mTvQsTitle.setText(R.string.liveplus_ques_finish);
        mTvTimer.setVisibility(View.GONE);
        mBtQsSubmit.setVisibility(View.GONE);
        mAnswerContainer.setVisibility(View.VISIBLE);

        if (isRightAnswer) {
            mAnswerResTipTv.setText(R.string.liveplus_ques_answer_right);
            mAnswerResTipIv.setImageResource(R.drawable.ic_ques_answer_right);
        } else {
            mAnswerResTipTv.setText(R.string.liveplus_ques_answer_wrong);
            mAnswerResTipIv.setImageResource(R.drawable.ic_ques_answer_wrong);
        }
        studentAnswerTxt  = DLLiveQuesHelper.convertIndex2OptionText(studentAnswerTxt, mQuesType);
        mAnswerYourTv.setText(studentAnswerTxt);

        rightAnswerTxt = DLLiveQuesHelper.convertIndex2OptionText(rightAnswerTxt, mQuesType);
        mAnswerCorrectTv.setText(rightAnswerTxt);
    }

    public void showPop(View rootView) {
        show(rootView);
    }


    public void setQuestionListener(DLQuestionClickListener listener) {
        questionClickListener = listener;
    }


    /**
     * Moves the popup window to the destination offset, either at once or by interpolating a point
     * over animTime ms. Passing -1 as width and height to PopupWindow.update leaves the size
     * unchanged.
     */
    protected void updatePopAnim(boolean useAnim, int animTime, int currentX, int currentY, int destinationX, int destinationY) {
        if (useAnim) {
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {

                // One PointF is reused for every frame instead of allocating a new one, and the
                // update listener reads it right away.
                private PointF point;

                @Override
                public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                    float x = startValue.x + fraction * (endValue.x - startValue.x);
                    float y = startValue.y + fraction * (endValue.y - startValue.y);
                    if (point == null) {
                        point = new PointF();
                    }
                    point.set(x, y);
                    return point;
                }
            }, new PointF(currentX, currentY), new PointF(destinationX, destinationY)).setDuration(animTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    mPopupWindow.update((int) point.x, (int) point.y, -1, -1, true);
                }
            });
            valueAnimator.start();
        } else {
            mPopupWindow.update(destinationX, destinationY, -1, -1, true);
        }
    }


}
