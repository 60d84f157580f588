/*
 * Video variant of the system MediaPlayer wrapper: it reports the system video player type,
 * forwards frame size changes to the callback, and binds the MediaPlayer to a SurfaceHolder or a
 * Surface handed over by a render view.
 */
package com.obdera.player.baseplayer.system;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.IBasePlayerCallback;

public class SystemVideoPlayer extends BaseSystemPlayer {

    public SystemVideoPlayer(Context context, IBasePlayerCallback callback) {
        super(context, callback);
        //判断当前的播放器类型
        TAG = SystemVideoPlayer.class.getSimpleName();
        DLCorePlayer.i(TAG,SystemVideoPlayer.class.getSimpleName());
    }

    @Override
    public int getBasePlayerType() {
        return PlayerConstant.PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        iBasePlayerCallback.onVideoSizeChanged(this,width,height);
    }

    /**
     * With a null player, binding is skipped but the holder's surface is still stored. A null
     * holder is passed to the player and leaves the stored surface unchanged. Exceptions go to
     * onError with extra code 10004.
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
            if (holder != null) {
                this.surface = holder.getSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG,"setDisplay: "+e.toString());
            onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,10004);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
            this.surface = surface;
        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG,"setDisplay: "+e.toString());
            onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,10004);
        }
    }

}
