/*
 * Shows a sliding status bar over a live room. It holds either a link-mic section, with state text
 * and a cancel or hang-up button, or a room-state section, with a resting timer. The bar slides
 * out while the class is live, ended or not started. At construction it registers with
 * DLLiveCoreHandler to receive class pause, resume, start and stop events; each event restyles the
 * view and is then forwarded to an optional ClassStatusChangeListener. Style methods slide the
 * view in or out, toggle sections, and start a one-second RxJava interval that rewrites the state
 * text on the main thread. A shared Disposable tracks that interval, and each new countdown or
 * hide disposes the previous one first.
 */
package com.obdera.liveplus.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.listener.DLLiveLoadListener;
import com.obdera.liveplus.live.video.DLLiveVideoLoadView;
import com.obdera.liveplus.livepluscomponent.R;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.liveplus.util.RxTimerUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DLLiveRoomStateView extends RelativeLayout implements DLLiveLoadListener {

    public DLLiveRoomStateView(Context context) {
        super(context);
        // Both constructors lead into initViews, so the view is set up the same way whether it is
        // created in code or inflated from XML.
        initViews(context, null);
    }

    public DLLiveRoomStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /** 上麦状态场景 */
    private LinearLayout linkMicContainerLL; // 麦克风区域
    private TextView mLinkMicStateTv; // 麦克风状态
    private TextView mLinkMicBtn; // 麦克风按钮

    /** 讲课状态场景 */
    private LinearLayout roomStateContainerLL; // 公共讲课状态区域
    private TextView roomStateTextTv;  // 视频状态文本
    private ImageView roomStateIv; // 视频状态区域Icon
    private TextView roomTimeTv; // 视频状态区域讲课时间

    /**
     * Kept so timer ticks can resolve string resources when they reformat the state text.
     */
    private Context mContext;
    /** 课程是否在播 */
    private boolean isPlaying;

    /** 倒计时请求对象，用于销毁 */
    private Disposable mDisposable = null;

    private void initViews(Context context, AttributeSet attrs) {
        this.mContext = context;
        // The layout is attached to this view itself, so the found views are descendants of this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_live_plus_room_state, this, true);
        linkMicContainerLL = findViewById(R.id.link_mic_container_ll);
        roomStateContainerLL = findViewById(R.id.room_state_container_ll);

        mLinkMicStateTv = findViewById(R.id.rtc_state_tv);
        mLinkMicBtn = findViewById(R.id.rtc_act_btn);
        roomStateTextTv = findViewById(R.id.room_state_tv);
        roomStateIv = findViewById(R.id.room_state_iv);
        roomTimeTv = findViewById(R.id.room_time_tv);
        // Registers this view as the core handler's room-state listener, which drives the
        // onPauseClass, onResumeClass, onStartClass and onStopClass callbacks below.
        DLLiveCoreHandler.getInstance().setDLLiveRoomStateViewListener(this);
    }

    /** 计算固定文字的宽度 */
    private int measureTextWidth(TextView textView, String state) {
        // Pixel width of the text in the label's current paint, truncated to int; callers use it
        // as a minimum width so the label does not resize as its trailing dots or timer change.
        return (int) textView.getPaint().measureText(state);
    }

    /** 出现和消失动画 */
    public static final int ANIM_DURATION = 150;

    /**
     * Held so animatorVisible can interrupt a slide-out in progress; the reference stays set after
     * that animation finishes.
     */
    private ObjectAnimator mGoneAnimator;

    private void animatorVisible() {
        // A running slide-out is cancelled with its listeners removed first; otherwise its
        // onAnimationCancel would set GONE right after this method makes the view visible.
        if (mGoneAnimator != null && mGoneAnimator.isStarted()) {
            mGoneAnimator.removeAllListeners();
            mGoneAnimator.cancel();
            mGoneAnimator = null;
        } else if (this.getVisibility() == VISIBLE) {
            return;
        }
        this.setVisibility(VISIBLE);
        // Slides up from one view height below to its resting position over ANIM_DURATION, 150 ms.
        ObjectAnimator.ofFloat(this, "translationY",
                getHeight(), 0f).setDuration(ANIM_DURATION).start();
    }

    private void animatorGone() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY",
                0f, getHeight());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                DLLiveRoomStateView.this.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                DLLiveRoomStateView.this.setVisibility(GONE);
            }
        });
        mGoneAnimator = animator;
        animator.setDuration(ANIM_DURATION).start();
    }

    private void changeStyleLinkMic() {
        animatorVisible();
        setViewsIsVisible(true, false, false);
    }

    private void changeStyleRoomState() {
        animatorVisible();
        // The time label is turned on here; styleClassResting hides it again afterwards.
        setViewsIsVisible(false, true, true);
    }

    private void changeStyleGone() {
        // Stops the countdown before sliding out, so the hidden view is no longer updated every
        // second.
        cancelTimer();
        animatorGone();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposes the interval so its ticks stop writing to this view once it leaves the window.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    private void cancelTimer() {
        // Only a live subscription is disposed, and the field is then cleared so later checks see
        // no timer.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void setViewsIsVisible(boolean isVisibleLinkMic, boolean isVisibleRoomState, boolean isVisibleRoomTime) {
        // Does nothing if the inflated layout lacks any of these views.
        if (linkMicContainerLL == null
                || roomStateContainerLL == null
                || roomTimeTv == null) {
            return;
        }

        if (isVisibleLinkMic) {
            linkMicContainerLL.setVisibility(VISIBLE);
        } else {
            linkMicContainerLL.setVisibility(GONE);
        }

        if (isVisibleRoomState) {
            roomStateContainerLL.setVisibility(VISIBLE);
            // The time label changes only when the room-state section is shown; otherwise it keeps
            // its last visibility inside the hidden container.
            if (isVisibleRoomTime) {
                roomTimeTv.setVisibility(VISIBLE);
            } else {
                roomTimeTv.setVisibility(GONE);
            }
        } else {
            roomStateContainerLL.setVisibility(GONE);
        }
    }

    // ===============================================
    // 以下提供回调的几个主要方法，供外部调用
    // ===============================================

    /**
     * 外部调用，展示休息状态（讲课开始并休息中）
     * @param restSecond 当前课程进度已经休息时长
     * */
    public void styleClassResting(long restSecond) {
        changeStyleRoomState();
        // changeStyleRoomState has just made the time label visible; these lines hide it and the
        // icon again, so only the resting text shows.
        roomStateIv.setVisibility(GONE);
        roomTimeTv.setVisibility(GONE);
        countDownRoomResting(restSecond);
    }

    /** 外部调用，直播中状态 */
    public void styleClassLiving() {
        isPlaying = true;
        changeStyleGone();
    }

    /** 外部调用，展示课程结束状态 */
    public void styleClassEnd() {
        changeStyleGone();
    }

    /**
     * 外部调用，未开始状态
     *
     * @param orderStartTime 开始时间
     * */
    public void styleClassNotStart(String orderStartTime) {
        changeStyleGone();
    }

    /** 上麦连接中 */
    public void styleLinkMicConnecting() {
        isLinkMicApplying = false;
        isLinkMicConnecting = true;

        changeStyleLinkMic();

        mLinkMicBtn.setBackgroundResource(R.drawable.bg_link_mic_hang_up);
        mLinkMicBtn.setText(R.string.rtc_hang_up);
        mLinkMicBtn.setOnClickListener(hangUpListener);

        // The minimum width is measured with the 00:00 form, so the label keeps its width as the
        // elapsed time changes.
        mLinkMicStateTv.setMinWidth(
                measureTextWidth(mLinkMicStateTv, mContext.getString(R.string.rtc_connecting, "00:00")));
        // Starts by showing 00:00; the first tick, one second later, passes elapsed seconds 1.
        countDownLinkMic(R.string.rtc_connecting, "00:00");
    }

    public void switchLinkMicFinish() {
        isLinkMicConnecting = false;
        changeStyleGone();
        cancelTimer();
    }

    /**
     * 上麦申请中
     *
     * @param videoType 0 音频；1 视频
     */
    public void styleLinkMicTryConnecting(String videoType) {
        changeStyleLinkMic();

        mLinkMicBtn.setBackgroundResource(R.drawable.bg_link_mic_cancel);
        mLinkMicBtn.setText(R.string.rtc_applying_cancel);
        mLinkMicBtn.setOnClickListener(connectCancelListener);

        // The width is measured with three dots, the longest suffix the dot cycle produces, using
        // the video string for both types.
        mLinkMicStateTv.setMinWidth(measureTextWidth(mLinkMicStateTv,
                mContext.getString(R.string.rtc_type_video_applying, "...")));
        // Only "1" and "0" start a countdown; any other value starts none and leaves the state
        // text unchanged.
        if ("1".equals(videoType)) {
            countDownLinkMic(R.string.rtc_type_video_applying, "");
        } else if ("0".equals(videoType)){
            countDownLinkMic(R.string.rtc_type_audio_applying, "");
        }
        isLinkMicApplying = true;
    }

    /** 上麦申请中取消和挂掉已连接 */
    public void styleLinkMicHangUp() {
        isLinkMicApplying = false;
        changeStyleGone();
        cancelTimer();
    }

    private void countDownRoomResting(long restSecond) {
        // Replaces any running countdown before subscribing.
        cancelTimer();
        Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).take(Integer.MAX_VALUE)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            // Stores the handle before any tick so cancelTimer can stop this
                            // stream; the label first shows restSecond.
                            mDisposable = d;
                            roomStateTextTv.setText(mContext.getResources().getString(
                                    R.string.liveplus_resting) + " " + DateTimeUtil.formatSecondsToTime(restSecond));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try{
                            // 此处是根据当前倒计时倒计时时长重新赋值
                            long time = Math.max(aLong + 1, (restSecond + aLong + 1));
                            roomStateTextTv.setText(mContext.getResources().getString(
                                    R.string.liveplus_resting) + " " + DateTimeUtil.formatSecondsToTime(time));
                        }catch (Exception e){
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

    private void countDownLinkMic(int type, String startString) {
        // Like countDownRoomResting, this first replaces any running timer.
        cancelTimer();
        Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).take(Integer.MAX_VALUE)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        try {
                            // Without a context, neither the handle nor the initial text is set.
                            if (mContext == null){
                                return;
                            }
                            mDisposable = d;
                            mLinkMicStateTv.setText(mContext.getString(type, startString));
                        }catch (Exception ignored){

                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        try {
                            String dot = "";
                            // For the connecting string, the argument comes from RxTimerUtil given
                            // elapsed seconds aLong + 1; the other strings get a cycling dot
                            // suffix.
                            if (R.string.rtc_connecting == type) {
                                dot = RxTimerUtil.getQuesSecond(aLong + 1, 2);
                            } else {
                                // aLong % 4 gives 0 to 3 dots: tick 0 shows none, tick 3 shows
                                // three, and tick 4 starts again with none.
                                for (int i = 0; i < aLong % 4; i++) {
                                    dot += ".";
                                }
                            }
                            mLinkMicStateTv.setText(mContext.getString(type, dot));
                        }catch (Exception e){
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

    private boolean isLinkMicApplying = false;
    private boolean isLinkMicConnecting = false;
    View.OnClickListener connectCancelListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends a group RTC cancel for the current user with no result callback, then notifies
            // the local callback at once, without waiting for a reply.
            DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCCancel(
                    DLLiveCoreHandler.getInstance().getUserId(),
                    null);

            if (mLinkMicChangeCallback != null) {
                mLinkMicChangeCallback.onCancelLinkMic();
            }
        }
    };

    View.OnClickListener hangUpListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The local callback is told only after the stop succeeds; on error the view is left
            // as it is.
            DLLivePlusICManager.getInstance().linkMicStop(true, new OnLivePlusResultCallback<String>() {
                @Override
                public void onSuccess(int code, String str) {
                    if (mLinkMicChangeCallback != null) {
                        mLinkMicChangeCallback.onHangUpLinkMic();
                    }
                }
                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    };

    @Override
    public void onPauseClass(String type, String subject, String classType) {
        // The resting counter starts from zero seconds.
        styleClassResting(0);

        if (classStatusChangeListener != null){
            classStatusChangeListener.onPauseClass();
        }
    }

    @Override
    public void onResumeClass(String type, String subject, String classType) {
        // Each class event restyles the view first and then forwards to the optional listener.
        styleClassLiving();

        if (classStatusChangeListener != null){
            classStatusChangeListener.onResumeClass();
        }
    }

    @Override
    public void onStartClass(String type, String subject, String classType) {
        styleClassLiving();
        isPlaying = true;

        if (classStatusChangeListener != null){
            classStatusChangeListener.onStartClass();
        }
    }

    @Override
    public void onStopClass(String type, String subject, String classType) {
        // Both branches hide the view; isPlaying only chooses which style method runs.
        if (isPlaying){
            styleClassEnd();
        }else {
            styleClassNotStart("");
        }

        if (classStatusChangeListener != null){
            classStatusChangeListener.onStopClass();
        }
    }

    /**
     * Both receivers are optional: each stays null until its setter runs and is null-checked
     * before every call.
     */
    private DLLocalLinkMicStateChangeCallback mLinkMicChangeCallback;
    private DLLiveVideoLoadView.ClassStatusChangeListener classStatusChangeListener;

    public void setRoomStateChangeCallback(DLLocalLinkMicStateChangeCallback linkMicChangeCallback) {
        this.mLinkMicChangeCallback = linkMicChangeCallback;
    }

    public void setClassStatusChangeListener(DLLiveVideoLoadView.ClassStatusChangeListener classStatusChangeListener) {
        this.classStatusChangeListener = classStatusChangeListener;
    }
}
