/*
 * Tencent-backed local-video factory. createPlayerSurfaceView builds a TXCloudVideoView, sized to
 * fill and centered in a RelativeLayout parent, and keeps it in a field. createPlayer wraps a
 * given view in a SuperPlayerVodImpl, and release tears down the kept view.
 */
package com.pritaren.liveplus.video.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pritaren.liveplus.superplayer.model.SuperPlayerVodImpl;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 腾讯本地
 */
public class TXLocalVideoFactory extends AbsLocalVideoFactory {
    private TXCloudVideoView mTXCloudVideoView;

    /**
     * localVideoView must be a TXCloudVideoView, such as the one returned by
     * createPlayerSurfaceView, or the cast throws ClassCastException.
     */
    public IVodPlayer createPlayer(Context context, View localVideoView) {
        return new SuperPlayerVodImpl(context, (TXCloudVideoView) localVideoView);
    }

    public View createPlayerSurfaceView(Context context) {
        // Each call replaces the kept view, so release only frees the view from the most recent
        // call.
        mTXCloudVideoView = new TXCloudVideoView(context);
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTXCloudVideoView.setLayoutParams(rlparams);
        return mTXCloudVideoView;
    }

    @Override
    public void release() {
        // Does nothing when createPlayerSurfaceView was never called.
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.removeVideoView();
            mTXCloudVideoView.onDestroy();
        }
    }


}
