/*
 * Video variant of the ijk player: it forwards size changes to the callback and reports the ijk
 * video player type.
 */
package com.obdera.player.baseplayer.ijk;

import android.content.Context;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 功能：视频ijk内核的播放器
 */

public class IjkVideoPlayer extends BaseIjkPlayer {

    public IjkVideoPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
        TAG = IjkVideoPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG, TAG);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Only width and height are passed on; the sample aspect ratio values are dropped.
        iBasePlayerCallback.onVideoSizeChanged(this, width, height);
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.VideoPlayer.PLAYER_IJK_VIDEO;
    }
}
