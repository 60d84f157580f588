// Stand-in for the CC (bokecc) live SDK's remote link-mic view: a WebRTC renderer kept at the
// remote video's aspect ratio.
package com.bokecc.sdk.mobile.live.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class CCRTCRender extends FrameLayout {
    private final SurfaceViewRenderer renderer;
    private int videoWidth;
    private int videoHeight;

    public CCRTCRender(Context context) {
        this(context, null);
    }

    public CCRTCRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new SurfaceViewRenderer(context);
        addView(renderer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public SurfaceViewRenderer getWebRtcRender() {
        return renderer;
    }

    public void init(EglBase.Context eglContext, RendererCommon.RendererEvents events) {
        renderer.init(eglContext, events);
    }

    public void release() {
        renderer.release();
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            int fitWidth = Math.min(width, height * videoWidth / videoHeight);
            int fitHeight = fitWidth * videoHeight / videoWidth;
            int x = (width - fitWidth) / 2;
            int y = (height - fitHeight) / 2;
            renderer.layout(x, y, x + fitWidth, y + fitHeight);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }
}
