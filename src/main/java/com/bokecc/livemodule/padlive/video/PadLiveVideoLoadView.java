/*
 * Overlays the pad live video area with a not-started, stopped or banned message, and hides itself
 * once playback begins. The view registers with the PracticeManager singleton as a live-state
 * callback in initView and on attach, and unregisters on detach. Each status callback is posted to
 * the root view so its UI changes run on the UI thread. Each one then updates visibility and the
 * two text lines, and forwards the event to an optional LiveStatusListener. The isPlaying flag
 * decides how a stream end is shown. setLiveStartTime should run before the not-started text
 * appears, because the start time is formatted into it.
 */
package com.bokecc.livemodule.padlive.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.IdRes2;
import app.res.LayoutRes2;
import app.res.StringIds;
import app.live.callback.PracticeManager;
import app.live.core.callback.LiveStateCallback;
import app.live.core.callback.LiveStatusListener;
import app.log.Logger2;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.live.component.base.view.BaseLinearLayout;

public class PadLiveVideoLoadView extends BaseLinearLayout implements LiveStateCallback {
    private final String tag = PadLiveVideoLoadView.class.getSimpleName();
    private LinearLayout noStartLayout;
    private TextView prepareText;
    private TextView prepareTimeText;
    private View rootView;
    /**
     * Null until setLiveStartTime is called; after that it is never null, because an empty or null
     * value is stored as "".
     */
    private String startTime;

    /**
     * Set to true when PLAYING arrives and never reset in this class. onStreamEnd reads it to
     * choose between the stopped message and the not-started message.
     */
    private boolean isPlaying;
    private LiveStatusListener statusListener;

    public PadLiveVideoLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PadLiveVideoLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        // With this view passed as the parent, the layout is attached here and inflate returns
        // this view, so rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(LayoutRes2.pad_live_no_start_layout, this);
        noStartLayout = rootView.findViewById(IdRes2.new_live_no_start_layout);
        prepareText = rootView.findViewById(IdRes2.new_live_tv_portrait_prepare);
        prepareTimeText = rootView.findViewById(IdRes2.new_live_tv_portrait_prepare_time);

        // Registration also happens in onAttachedToWindow, and onDetachedFromWindow removes it.
        PracticeManager.getInstance().addLiveStateCallback(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PracticeManager.getInstance().addLiveStateCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        PracticeManager.getInstance().removeLiveStateCallback(this);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the "not started" state together with the scheduled start time.
     */
    public void initHandler() {
        show();
        // The stored start time fills the localized start-time format; that string is non-empty,
        // so the time line is shown.
        setPrepareTexts(context.getString(StringIds.live_not_start), String.format(context.getString(StringIds.live_start_time), startTime));
    }

    public void setLiveStartTime(String startTime) {
        this.startTime = TextUtils.isEmpty(startTime) ? "" : startTime;
    }

    private void hide() {
        // Both the inner layout and this view are hidden, so the video underneath becomes visible.
        noStartLayout.setVisibility(GONE);
        setVisibility(GONE);
    }

    private void show() {
        noStartLayout.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * 直播结束
     */
    private void showLiveStopped() {
        show();
        setPrepareTexts(context.getString(StringIds.live_stop), "");
    }


    public void setDwLiveStatusListener(LiveStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * The null checks allow calls before initView has found the text views. An empty dateText
     * hides the time line; for example, showLiveStopped passes "", so only one line is shown.
     */
    public void setPrepareTexts(String text, String dateText) {
        if (prepareText != null) {
            prepareText.setText(text);
        }

        if (prepareTimeText != null) {
           if (!TextUtils.isEmpty(dateText)) {
               prepareTimeText.setText(dateText);
               prepareTimeText.setVisibility(VISIBLE);
           } else {
               prepareTimeText.setVisibility(GONE);
           }
       }
    }

    @Override
    public void onLiveStatus(DWLive.PlayStatus playStatus) {
        Logger2.debug(tag, "onLiveStatus " + playStatus);
        // Posting runs the switch on the UI thread, whatever thread delivers the callback.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                switch (playStatus) {
                    case PREPARING:
                        initHandler();
                        if (statusListener != null) {
                            statusListener.onPreparing();
                        }
                        break;
                    case PLAYING:
                        hide();
                        isPlaying = true;
                        if (statusListener != null) {
                            statusListener.onPlaying();
                        }
                        break;
                    // Any status other than PREPARING or PLAYING leaves the overlay and listener
                    // untouched.
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Intentionally empty: a stop leaves the overlay in its current state.
     */
    @Override
    public void onStop() {
    }

    @Override
    public void onStreamEnd(boolean normal) {
        Logger2.debug(tag, "onStreamEnd " + normal + " isPlaying:" + isPlaying);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // If the stream ends after PLAYING was seen, the view shows stopped and the
                // listener gets onStopped. If it ends before playback ever began, the not-started
                // text returns and the listener gets onPreparing.
                if (isPlaying) {
                    showLiveStopped();

                    if (statusListener != null) {
                        statusListener.onStopped();
                    }
                } else {
                    initHandler();

                    if (statusListener != null) {
                        statusListener.onPreparing();
                    }
                }
            }
        });
    }

    @Override
    public void onBanStream(String msg) {
        Logger2.debug(tag, "onBanStream " + msg);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                show();
                // The ban message is formatted into the abandon text; passing "" hides the time
                // line.
                setPrepareTexts(String.format(context.getString(StringIds.live_room_abandon), StringUtil.stringNotNil(msg)), "");
            }
        });
    }


}
