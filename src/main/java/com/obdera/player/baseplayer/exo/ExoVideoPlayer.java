/*
 * Video ExoPlayer backend. It keeps the last frame size reported through VideoListener, exposes it
 * through the size getters, and forwards each change to the callback.
 */
package com.obdera.player.baseplayer.exo;

import android.content.Context;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

public class ExoVideoPlayer extends BaseExoPlayer {
    /**
     * Both stay 0 until the first size report, which can only arrive after doPrepared registers
     * this object as a VideoListener.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    public ExoVideoPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
        TAG = ExoVideoPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG, TAG);
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
        iBasePlayerCallback.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.VideoPlayer.PLAYER_EXO_VIDEO;
    }
}
