/*
 * Linear layout for mic-link controls that holds one LiveRTCPrepareListener; setting a listener
 * replaces the previous one, and passing null clears it.
 */
package com.bokecc.livemodule.live.morefunction.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 连麦控制层：连麦准备好（或断开）时告诉直播间布局
 */
public class RTCControlLayout extends LinearLayout {

    private LiveRTCPrepareListener prepareListener;

    public RTCControlLayout(Context context) {
        super(context);
    }

    public RTCControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveRTCPrepareListener(LiveRTCPrepareListener listener) {
        this.prepareListener = listener;
    }

    /**
     * Reported with false as well as true, so a listener has to handle the link going away, not
     * only becoming ready.
     */
    public interface LiveRTCPrepareListener {

        /**
         * @param prepared 连麦是否已准备好
         */
        void onPrepared(boolean prepared);
    }
}
