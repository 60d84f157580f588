/*
 * Receives events from a player backend, and each method gets the BasePlayerListener that raised
 * the event. BaseExoPlayer calls these methods from its ExoPlayer listener callbacks.
 */
package com.obdera.player.baseplayer;

public interface IBasePlayerCallback {
    void onBufferingUpdate(BasePlayerListener basePlayerListener, float percent);

    void onCompletion(BasePlayerListener basePlayerListener);

    void onError(BasePlayerListener basePlayerListener, int errorcode, int extra);

    void onInfo(BasePlayerListener basePlayerListener, int info, int extra);

    void onPrepared(BasePlayerListener basePlayerListener);

    void onSeekComplete(BasePlayerListener basePlayerListener);

    void onVideoSizeChanged(BasePlayerListener basePlayerListener, int width, int height);

    boolean openSoftDecode();
}
