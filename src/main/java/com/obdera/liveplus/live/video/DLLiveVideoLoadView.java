/*
 * Shows an overlay over the video while a live class has not started, is on a rest break, or has
 * ended, and hides it while the class runs. initViews inflates the layout and registers this view
 * with the shared DLLiveCoreHandler, so the class status callbacks below reach it. The start,
 * resume and stop callbacks update the overlay and then notify an optional
 * ClassStatusChangeListener. isPlaying decides which text a stop shows. The rest display updates
 * its counter through an RxTimerUtil interval, which hide and showEnd cancel.
 */
package com.obdera.liveplus.live.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.base.view.BaseLinearLayout;
import com.obdera.liveplus.live.listener.DLLiveLoadListener;
import com.obdera.liveplus.livepluscomponent.R;
import com.pritaren.liveplus.util.DateTimeUtil;
import com.pritaren.liveplus.util.RxTimerUtil;

public class DLLiveVideoLoadView extends BaseLinearLayout implements DLLiveLoadListener {
    private final String TAG = DLLiveVideoLoadView.class.getSimpleName();
    private LinearLayout liveNoStart;
    private TextView tvPortraitPrepare;
    private TextView tvShowPrepareTime;
    private View mRootView;
    /**
     * Shown as the second line under the "not started" text. An empty value hides that line
     * instead of showing blank text.
     */
    private String startTime = "";
    /**
     * Set to true by onStartClass and setLiving and never set back to false here, so once a class
     * has started, every later stop shows the ended text.
     */
    private boolean isPlaying;
    private ClassStatusChangeListener classStatusChangeListener;

    public interface ClassStatusChangeListener {
        void onPauseClass();

        void onResumeClass();

        void onStartClass();

        void onStopClass();
    }

    public DLLiveVideoLoadView(Context context) {
        super(context);
    }

    public DLLiveVideoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DLLiveVideoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancels the RxTimerUtil timer so a running rest counter stops rewriting the hidden text.
     * liveNoStart is used without a null check, so initViews must run before this or show is
     * called.
     */
    private void hide() {
        liveNoStart.setVisibility(GONE);
        setVisibility(GONE);
        RxTimerUtil.cancel();
    }

    private void show() {
        liveNoStart.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    @Override
    public void initViews() {
        // Passing this as the root attaches the inflated layout to this view. The three lookups
        // below fill the fields used by show, hide and setTvPortraitPrepare.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.live_plus_no_start_layout, this);
        liveNoStart = mRootView.findViewById(R.id.live_plus_no_start_layout);
        tvPortraitPrepare = mRootView.findViewById(R.id.live_plus_tv_portrait_prepare);
        tvShowPrepareTime = mRootView.findViewById(R.id.live_plus_tv_portrait_prepare_time);
        DLLiveCoreHandler liveCoreHandler = DLLiveCoreHandler.getInstance();
        liveCoreHandler.setDLLiveLoadListener(this);
    }

    @Override
    public void onPauseClass(String mLiveStatus, String mChannel, String LiveType) {
        hide();
    }

    @Override
    public void onResumeClass(String mLiveStatus, String mChannel, String LiveType) {
        hide();
        if (classStatusChangeListener != null) classStatusChangeListener.onResumeClass();
    }

    @Override
    public void onStartClass(String mLiveStatus, String mChannel, String LiveType) {
        hide();
        isPlaying = true;
        if (classStatusChangeListener != null) classStatusChangeListener.onStartClass();
    }

    @Override
    public void onStopClass(String mLiveStatus, String mChannel, String LiveType) {
        // Example: after onStartClass, a stop shows the liveplus_stop text. A stop before any
        // start shows liveplus_no_start together with startTime.
        if (isPlaying) {
            showEnd();
        } else {
            showNotStart();
        }
        if (classStatusChangeListener != null) classStatusChangeListener.onStopClass();
    }

    public void setClassStatusChangeListener(ClassStatusChangeListener classStatusChangeListener) {
        this.classStatusChangeListener = classStatusChangeListener;
    }

    public void setLiveStartTime(String startTime) {
        // Null or empty input becomes "", which makes showNotStart hide the time line. Calling
        // this also switches the overlay to the not-started state right away.
        this.startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
        showNotStart();
    }

    public void setLiving() {
        hide();
        isPlaying = true;
    }

    /**
     * The null checks let this run before initViews without failing. An empty time hides the
     * second line rather than leaving old text visible.
     */
    public void setTvPortraitPrepare(String text, String time) {
        if (tvPortraitPrepare != null)
            tvPortraitPrepare.setText(text);
        if (tvShowPrepareTime != null) {
            if (!TextUtils.isEmpty(time)) {
                tvShowPrepareTime.setText(time);
                tvShowPrepareTime.setVisibility(VISIBLE);
            } else {
                tvShowPrepareTime.setVisibility(GONE);
            }
        }
    }

    public void showEnd() {
        show();
        setTvPortraitPrepare(mContext.getString(R.string.liveplus_stop), "");
        // show does not cancel the timer, so it is cancelled here to stop a rest counter from
        // overwriting the ended text.
        RxTimerUtil.cancel();
    }

    public void showNotStart() {
        show();
        setTvPortraitPrepare(mContext.getString(R.string.liveplus_no_start), startTime);
    }

    public void showRest(long startNum) {
        RxTimerUtil.interval(1000, Integer.MAX_VALUE, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                // startNum values of zero or below count from zero. If the first tick number is 0,
                // startNum 0 shows 1 second and startNum 120 shows 121.
                String time = DateTimeUtil.formatSecondsToTime(startNum > 0 ? startNum + number + 1 : number + 1);
                setTvPortraitPrepare(mContext.getString(R.string.liveplus_rest), time);
            }
        });
        // The rest text is written by the tick callback, so the overlay keeps its previous text
        // until the first tick arrives.
        show();
    }

    /**
     * Counts from zero and also reports onPauseClass. showRest(long) by itself notifies no
     * listener.
     */
    public void showRest() {
        showRest(0);
        if (classStatusChangeListener != null)
            classStatusChangeListener.onPauseClass();
    }
}
