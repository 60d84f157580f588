/*
 * Inflates pad_live_portrait_rtc_video into this layout and looks up the two renderer views by id.
 * It then registers both with the PracticeManager singleton in a single setRtcRenders call. All of
 * this happens in initView.
 */
package com.bokecc.livemodule.padlive.morefunction.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import app.live.callback.PracticeManager;
import app.res.IdRes2;
import app.res.LayoutRes2;

import com.bokecc.sdk.mobile.live.rtc.CCRTCRender;
import com.obdera.live.component.base.view.BaseLinearLayout;

import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the local and remote RTC render views and hands them to PracticeManager.
 */
public class PadRTCVideoLayout extends BaseLinearLayout {

    /**
     * Package-private and null until initView assigns them from the inflated layout.
     */
    SurfaceViewRenderer localRender;
    CCRTCRender remoteRender;

    public PadRTCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PadRTCVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        inflate(context, LayoutRes2.pad_live_portrait_rtc_video, this);
        localRender = findViewById(IdRes2.svr_local_render);
        remoteRender = findViewById(IdRes2.svr_remote_render);

        // When getInstance returns null, registration is skipped, and the renderers are inflated
        // but never passed on.
        PracticeManager liveCallbackHolder = PracticeManager.getInstance();
        if(liveCallbackHolder != null) {
            liveCallbackHolder.setRtcRenders(localRender, remoteRender);
        }
    }
}
