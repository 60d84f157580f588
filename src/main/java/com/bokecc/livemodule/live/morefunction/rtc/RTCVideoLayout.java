/*
 * Side-by-side mic-link video. The constructor builds the remote and local renders, passes both to
 * DWLive along with PracticeManager, and starts hidden. enterSpeak shows the area only for video
 * sessions, while disconnectSpeak and speakError hide it; only disconnectSpeak also asks DWLive to
 * remove the local render.
 */
package com.bokecc.livemodule.live.morefunction.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;

import org.webrtc.SurfaceViewRenderer;

/**
 * 连麦画面：本人（本地）和老师（远端）的画面，连麦时显示
 */
public class RTCVideoLayout extends LinearLayout {

    private final SurfaceViewRenderer localRender;
    private final CCRTCRender remoteRender;

    public RTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        localRender = new SurfaceViewRenderer(context);
        remoteRender = new CCRTCRender(context);
        // The remote view is added first, so the teacher fills the left half and the local user
        // the right; zero width with weight 1 splits the row evenly.
        addView(remoteRender, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(localRender, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setVisibility(GONE);
        DWLive.getInstance().setRtcClientParameters(PracticeManager.getInstance(), localRender, remoteRender);
    }

    /**
     * 进入连麦：有视频时显示画面
     */
    public void enterSpeak(boolean hasAudio, boolean hasVideo, String userId) {
        localRender.setVisibility(hasVideo ? VISIBLE : GONE);
        remoteRender.setVisibility(hasVideo ? VISIBLE : GONE);
        // For an audio-only link the whole area stays GONE, yet the connected toast still shows.
        setVisibility(hasVideo ? VISIBLE : GONE);
        MyToast.show(getContext(), R.string.live_rtc_connected);
    }

    /**
     * 连麦结束
     */
    public void disconnectSpeak() {
        setVisibility(GONE);
        DWLive.getInstance().removeLocalRender();
    }

    /**
     * 连麦失败
     */
    public void speakError(Exception e) {
        setVisibility(GONE);
        MyToast.show(getContext(), e.getMessage());
    }
}
