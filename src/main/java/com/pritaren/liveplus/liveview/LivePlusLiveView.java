/*
 * A LinearLayout that hosts the live player UI and forwards every ILivePlusLive call to a
 * LivePlusLiveAgent. Each constructor runs initView. initView inflates the backend's view, adds it
 * to fill the layout, and then sets up the backend's view and player in that order. Callers use
 * the playback methods only after construction.
 */
package com.pritaren.liveplus.liveview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LivePlusLiveView extends LinearLayout implements OnLivePlusICLiveListener, ILivePlusLive {

    /**
     * The field initializer runs before the constructor body calls initView, so the agent already
     * exists when inflation happens.
     */
    private LivePlusLiveAgent livePlusLiveAgent = new LivePlusLiveAgent();

    public LivePlusLiveView(Context context) {
        super(context);
        initView(context);
    }

    public LivePlusLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivePlusLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View inflateViews(Context context) {
        // Creates the agent if the field is empty, so a backend view is always returned.
        if (livePlusLiveAgent == null) {
            livePlusLiveAgent = new LivePlusLiveAgent();
        }
        return livePlusLiveAgent.inflateViews(context);
    }

    @Override
    public void initPlayer(Context context) {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.initPlayer(context);
        }
    }

    @Override
    public void initView(Context context) {
        // Inflation comes first, so the backend creates its views before its initView and
        // initPlayer are called. MATCH_PARENT makes the player view fill this layout.
        addView(inflateViews(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.initView(context);
        }
        // Player setup runs last, after the backend's view setup, on every constructor path.
        initPlayer(context);
    }

    /**
     * Nothing in this class calls this method, so the owner must invoke it when it is done with
     * the view.
     */
    @Override
    public void onDestroy() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onDestroy();
        }
    }

    @Override
    public void onPausePlay() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onPausePlay();
        }
    }

    @Override
    public void onReconnectionPlay() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onReconnectionPlay();
        }
    }

    @Override
    public void onResumePlay() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onResumePlay();
        }
    }

    @Override
    public void onStartPlay() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onStartPlay();
        }
    }

    @Override
    public void onStopPlay() {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onStopPlay();
        }
    }

    @Override
    public void onSwitchPlay(String streamURL) {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.onSwitchPlay(streamURL);
        }
    }

    @Override
    public void setAutoOrientation(Activity context, boolean enable) {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.setAutoOrientation(context, enable);
        }
    }

    @Override
    public void setOnLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener) {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.setOnLivePlusICLiveListener(onLivePlusICLiveListener);
        }
    }

    @Override
    public void setRenderMode(int mode) {
        if (livePlusLiveAgent != null) {
            livePlusLiveAgent.setRenderMode(mode);
        }
    }
}
