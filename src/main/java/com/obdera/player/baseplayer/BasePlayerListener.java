/*
 * Common control contract for every player backend: prepare a source, play, pause, seek and stop
 * it, route video output, and query position, size, speed and state. IBasePlayerCallback events
 * identify the player by this type.
 */
package com.obdera.player.baseplayer;

import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.Map;

public interface BasePlayerListener {

    void doPause();

    void doPlay();

    void doPrepared(String url, Map<String, String> map);

    void doStop();

    int getBasePlayerType();

    int getCurrentPosition();

    int getDuration();

    float getSpeed();

    int getVideoHeight();

    int getVideoWidth();

    boolean isPlaying();

    void release();

    void seekTo(int msec);

    void setDisplay(SurfaceHolder surfaceHolder);

    void setSpeed(float rate);

    void setSurface(Surface surface);

    boolean setVolume(float leftVolume, float rightVolume);

}
