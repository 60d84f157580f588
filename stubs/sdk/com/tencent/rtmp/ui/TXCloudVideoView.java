// Stand-in for Tencent LiteAV's render view (com.tencent.rtmp.ui, not served): the frame a player
// or RTC stream is drawn into. Nothing decodes video here, so it stays an empty frame.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }
}
