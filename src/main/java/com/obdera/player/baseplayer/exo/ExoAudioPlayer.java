/*
 * Audio-only ExoPlayer backend. All playback comes from BaseExoPlayer, and this class only reports
 * a zero video size and its audio player type.
 */
package com.obdera.player.baseplayer.exo;

import android.content.Context;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

public class ExoAudioPlayer extends BaseExoPlayer {
    public ExoAudioPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
        // TAG is set after the base constructor has run, so later BaseExoPlayer logs, such as
        // setDisplay errors, carry this class name.
        TAG = ExoAudioPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG, TAG);
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.AudioPlayer.PLAYER_EXO_AUDIO;
    }

}
