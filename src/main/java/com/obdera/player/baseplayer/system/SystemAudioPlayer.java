/*
 * Audio-only variant of the system MediaPlayer wrapper: it reports the system audio player type
 * and drops video size events and display or surface bindings.
 */
package com.obdera.player.baseplayer.system;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

public class SystemAudioPlayer extends BaseSystemPlayer {


    public SystemAudioPlayer(Context context, IBasePlayerCallback callback) {
        super(context, callback);
        //判断当前的播放器类型
        TAG = SystemAudioPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG,SystemAudioPlayer.class.getSimpleName());
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO;
    }

    /**
     * Audio has no frame size, so this event is not forwarded to the callback.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    /**
     * 不需要实现的功能
     * @param holder
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {}
    /**
     * Accepts and ignores any surface, so a render view bound to this player shows nothing.
     */
    @Override
    public void setSurface(Surface surface) {}



}
