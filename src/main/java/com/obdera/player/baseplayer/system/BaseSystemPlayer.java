/*
 * Wraps android.media.MediaPlayer as a BasePlayer and routes each listener event to the
 * IBasePlayerCallback given at construction. doPrepared builds a fresh MediaPlayer, registers this
 * object for every event and starts asynchronous preparation. onPrepared then sets the shared
 * isPrepared flag. That flag gates pause, play, stop, seek, volume and most getters, so they do
 * nothing or return defaults before preparation, after an error and after release. Subclasses
 * supply the player type, video size handling and surface binding.
 */
package com.obdera.player.baseplayer.system;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import app.log.TagLogger;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.DLPlayerMediaError;
import com.obdera.player.baseplayer.IBasePlayerCallback;

import java.util.Map;

public abstract class BaseSystemPlayer extends BasePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    public MediaPlayer mediaPlayer;
    public static final int DELAY_PLAY_SPEED_MS = 300;

    public BaseSystemPlayer(Context context, IBasePlayerCallback callback) {
        super(context, callback);
        //判断当前的播放器类型
        TAG = this.getClass().getSimpleName();
        DLCorePlayer.i(TAG,getClass().getSimpleName());
    }

    @Override
    public void doPause() {
        // Skipped until onPrepared has set isPrepared, because mediaPlayer may still be null or
        // unprepared here.
        if(!isPrepared) return;
        mediaPlayer.pause();
    }

    @Override
    public void doPlay() {
        if(!isPrepared) return;
            mediaPlayer.start();
    }

    @Override
    public void doPrepared(String videoUrl, Map<String, String> headers) {
        try {
            // A null context or a null or empty URL goes to onError with a null MediaPlayer and
            // the param-null extra code, and no player is created.
            if (mContext == null ||TextUtils.isEmpty(videoUrl)){
                DLCorePlayer.e(TAG,"doPrepared: param is null~");
                onError(null,MediaPlayer.MEDIA_ERROR_UNKNOWN,PlayerConstant.MediaError.MEDIA_ERROR_DOPREPARED_PARAM_NULL);
                return;
            }
            // Stops and frees any previous player first, so each call starts from a new instance.
            release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (videoUrl.startsWith("content") || videoUrl.startsWith("android.resource")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mediaPlayer.setDataSource(mContext, Uri.parse(videoUrl), headers);
                } else {
                    mediaPlayer.setDataSource(mContext, Uri.parse(videoUrl));
                }
            } else {
                mediaPlayer.setDataSource(videoUrl);
            }
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            // prepareAsync returns at once; readiness arrives later through onPrepared, which is
            // what sets isPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup, including setDataSource, is reported with the
            // catch-exception extra code, and onError clears isPrepared.
            onError(mediaPlayer,MediaPlayer.MEDIA_ERROR_UNKNOWN,PlayerConstant.MediaError.MEDIA_ERROR_DOPREPARED_CATCH_EXCEPTION);
        }
    }

    @Override
    public void doStop() {
        if(!isPrepared) return;
        mediaPlayer.stop();
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 when unprepared, when the player is null, or when the call throws.
        if(!isPrepared) return 0;
        try {
            if(mediaPlayer != null){
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if(!isPrepared) return 0;
        try {
            return mediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if(!isPrepared) return 0;
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if(!isPrepared) return 0;
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public float getSpeed() {
        // PlaybackParams exists only on API 23 (M) and later, so older devices, a null player or a
        // failing call all report 1.
        float speed = 1f;
        try {
            if(mediaPlayer != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    speed = mediaPlayer.getPlaybackParams().getSpeed();
                }
            }
        } catch (Exception e) {
            speed = 1f;
        }
        return speed;
    }

    @Override
    public boolean isPlaying() {
        if(!isPrepared) return false;
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // MediaPlayer reports 0 to 100, and this scales it to 0 to 1, e.g. 45 becomes 0.45.
        iBasePlayerCallback.onBufferingUpdate(this,percent / (float) 100);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        iBasePlayerCallback.onCompletion(this);
    }

    /**
     * Maps the system what/extra pair to a player error type and forwards the original extra.
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion. Clearing isPrepared turns controls into no-ops until the next doPrepared.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        TagLogger.error("DL_Player","System Error what = "+what +" extra = "+extra);
        if(iBasePlayerCallback != null){
            int errorType = DLPlayerMediaError.convertSystemErrorToDLPlayerErrorType(mContext, what, extra);
            iBasePlayerCallback.onError(this,errorType,extra);
        }
        isPrepared = false;
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        iBasePlayerCallback.onInfo(this,what,extra);
        // Returning false leaves the info event marked as not handled after it has been forwarded.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The flag is set before the callback so that doPlay or seekTo called from onPrepared are
        // not ignored.
        isPrepared = true;
        iBasePlayerCallback.onPrepared(this);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        iBasePlayerCallback.onSeekComplete(this);
    }

    @Override
    public void release() {
        // Clears isPrepared and the stored surface before teardown so later calls do nothing; with
        // a null player only these fields change.
        isPrepared = false;
        surface = null;
        //先停止播放，再release
        if(mediaPlayer != null){
            try {
                // stop throws IllegalStateException in some player states; it is caught so that
                // reset and release still run.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            DLCorePlayer.i(TAG,"release");
        }
        mediaPlayer = null;
    }

    @Override
    public void seekTo(int msec) {
        // Ignored before preparation and for negative positions.
        if(!(isPrepared && msec >= 0)) return;
        mediaPlayer.seekTo(msec);
    }

    @Override
    public void setSpeed(float speed) {
        // Below API 23 the request is dropped silently, and exceptions thrown by setPlaybackParams
        // are only printed.
        try {
            if(mediaPlayer != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setVolume(float leftVolume, float rightVolume) {
        // Each channel must lie in 0 to 1, otherwise the result is false, e.g. (1.2, 0.5) returns
        // false. Before preparation, values in range return true without being applied.
        if(leftVolume < 0 | rightVolume < 0 | leftVolume > 1 | rightVolume > 1) return false;
        if(!isPrepared) return true;
        mediaPlayer.setVolume(leftVolume,rightVolume);
        return true;
    }

}
