package com.obdera.modules.liveplus.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdera.liveplus.livepluscomponent.R;

/**
 * Shows a link-mic call: the remote (teacher) video and, for a video call, the local camera next
 * to it, each in a frame of the size given to switchSize.
 */
public class DLLiveLinkMicView extends LinearLayout {
    private final FrameLayout mRemoteContainer;
    private final FrameLayout mLocalContainer;

    public DLLiveLinkMicView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.link_mic_container_bg);
        mRemoteContainer = new FrameLayout(context);
        mLocalContainer = new FrameLayout(context);
        mLocalContainer.setBackgroundResource(R.drawable.link_mic_container_sub_bg);
        addView(mRemoteContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mLocalContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The local view is null for an audio-only call; its frame is then hidden.
     */
    public void setLinkMicViews(View remoteView, View localView) {
        place(mRemoteContainer, remoteView);
        place(mLocalContainer, localView);
        mLocalContainer.setVisibility(localView == null ? GONE : VISIBLE);
    }

    private static void place(FrameLayout container, View view) {
        container.removeAllViews();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void switchSize(int width, int height) {
        mRemoteContainer.setLayoutParams(new LayoutParams(width, height));
        mLocalContainer.setLayoutParams(new LayoutParams(width, height));
    }
}
