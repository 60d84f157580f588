/*
 * An overlay for the live video that shows a "not started", "stopped" or "room banned" message and
 * hides itself once playback begins. It registers itself with PracticeManager as a live-state
 * callback after inflation and on attach, and unregisters on detach. Each callback posts its work
 * through rootView, so all view changes run on the UI thread. The playing flag, which is set only
 * when a PLAYING status arrives, decides whether a stream end is shown as stopped or as not
 * started, and the optional statusListener is told of each change.
 */
package com.bokecc.livemodule.live.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.Logger2;
import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.core.callback.LiveStateCallback;
import app.live.core.callback.LiveStatusListener;
import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.base.view.BaseLinearLayout;

/**
 * 直播视频加载控件
 */
public class LiveVideoLoadView extends BaseLinearLayout implements LiveStateCallback {
    private final String TAG = LiveVideoLoadView.class.getSimpleName();
    private String startTime;
    private View rootView;
    private TextView prepareTextView;
    private TextView prepareTimeView;
    private boolean playing = false;
    private LinearLayout noStartLayout;
    private LiveStatusListener statusListener;

    public LiveVideoLoadView(Context context) {
        super(context);
    }

    public LiveVideoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVideoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDwLiveStatusListener(LiveStatusListener liveStatusListener) {
        this.statusListener = liveStatusListener;
    }

    /**
     * 设置直播开始的时间
     */
    public void setLiveStartTime(String startTime) {
        // A null or empty value becomes "", so the start-time text in showLiveNotStart never
        // contains the word "null".
        this.startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
    }

    @Override
    public void initView() {
        // Inflating with this view as the root attaches the layout to it, so rootView is this view
        // itself. initView must run before any callback arrives, because the callbacks use
        // rootView and the text views.
        rootView = LayoutInflater.from(context).inflate(LayoutRes2.live_no_start_layout, this);
        noStartLayout = rootView.findViewById(IdRes2.new_live_no_start_layout);
        prepareTextView = rootView.findViewById(IdRes2.new_live_tv_portrait_prepare);
        prepareTimeView = rootView.findViewById(IdRes2.new_live_tv_portrait_prepare_time);
        PracticeManager.getInstance().addLiveStateCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PracticeManager.getInstance().addLiveStateCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view unregisters before the parent's detach handling, which pairs with the add in
        // onAttachedToWindow.
        PracticeManager.getInstance().removeLiveStateCallback(this);
        super.onDetachedFromWindow();
    }

    /**
     * 展示直播未开始的提示
     */
    public void showLiveNotStart() {
        // The start-time string is filled with startTime. If setLiveStartTime was never called,
        // startTime is null and formats as "null". After an empty input it is "", which leaves the
        // slot blank.
        showLoadView();
        // 设置提示文字
        setPrepareText(context.getString(StringIds.live_not_start), String.format(context.getString(StringIds.live_start_time), startTime));
    }

    /**
     * 设置提示的文字
     */
    public void setPrepareText(String prepareText, String time) {
        if (null != prepareTextView) prepareTextView.setText(prepareText);
        if (null != prepareTimeView) {
            // An empty or null time hides the time row. showLiveStopped and onBanStream pass ""
            // for this reason.
            if (!TextUtils.isEmpty(time)) {
                prepareTimeView.setText(time);
                prepareTimeView.setVisibility(VISIBLE);
            } else {
                prepareTimeView.setVisibility(GONE);
            }
        }
    }

    /**
     * 展示加载布局
     */
    private void showLoadView() {
        // Both the inner layout and the whole view are toggled together, so hideLoadView fully
        // removes the overlay from layout.
        noStartLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏加载布局
     */
    private void hideLoadView() {
        noStartLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void showLiveStopped() {
        showLoadView();
        setPrepareText(context.getString(StringIds.live_stop), "");
    }

    @Override
    public void onLiveStatus(final DWLive.PlayStatus playStatus) {
        Logger2.printDebug(TAG, "onLiveStatus " + playStatus);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Any status other than PLAYING or PREPARING leaves the overlay and the listener
                // untouched.
                switch (playStatus) {
                    case PLAYING:
                        hideLoadView();
                        // This flag is recorded so that a later onStreamEnd can tell a stream that
                        // ended from one that never started.
                        playing = true;
                        if (null != statusListener) statusListener.onPlaying();
                        break;
                    case PREPARING:
                        showLiveNotStart();
                        if (null != statusListener) statusListener.onPreparing();
                        break;
                }
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onStreamEnd(boolean isClickStopBtn) {
        Logger2.printDebug(TAG, "onStreamEnd " + isClickStopBtn + " isPlaying:" + playing);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // For example, the sequence PREPARING, then PLAYING, then a stream end shows the
                // stopped text. A stream end that arrives before any PLAYING status shows the
                // not-started text and reports onPreparing.
                if (playing) {
                    showLiveStopped();
                    if (null != statusListener) statusListener.onStopped();
                } else {
                    showLiveNotStart();
                    if (null != statusListener) statusListener.onPreparing();
                }

            }
        });
    }

    @Override
    public void onBanStream(final String message) {
        Logger2.printDebug(TAG, "onBanStream " + message);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                showLoadView();
                // The ban text takes the message and hides the time row. Unlike the other states,
                // statusListener is not notified here.
                setPrepareText(String.format(context.getString(StringIds.live_room_abandon), StringUtil.stringNotNil(message)), "");
            }
        });
    }
}
