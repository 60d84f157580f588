/*
 * Audio variant of the ijk player: it ignores video size changes and reports the ijk audio player
 * type.
 */
package com.obdera.player.baseplayer.ijk;

import android.content.Context;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 功能：音频ijk内核的播放器
 */

public class IjkAudioPlayer extends BaseIjkPlayer {

    public IjkAudioPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
        TAG = IjkAudioPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG, TAG);
    }

    /**
     * Size changes are dropped rather than forwarded, since this variant reports none to its
     * callback.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.AudioPlayer.PLAYER_IJK_AUDIO;
    }
}
