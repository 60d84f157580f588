// Stand-in for the CC (bokecc) live SDK's base player: the core player, its play state, the play
// mode (video or sound only), the quality and the line being played.
package com.bokecc.sdk.mobile.live.player;

import android.view.Surface;

/**
 * Holds one CorePlayer plus the state fields subclasses read; the concrete methods pass straight
 * through to it, and setSurface also keeps the surface for getSurface. No method here changes
 * playState, quality or currentPlaySourceIndex; they start as IDLE, zero and zero.
 */
public abstract class DWBasePlayer {
    /** The stream did not become ready (or stalled) for longer than the timeout. */
    public static final int MEDIA_ERROR_TIMEOUT = -10001;
    /** No network. */
    public static final int MEDIA_ERROR_NET_ERROR = -10002;

    public enum PlayMode {
        VIDEO,
        SOUND
    }

    public enum State {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        BUFFERING,
        PAUSED,
        PLAYBACK_COMPLETED,
        ERROR
    }

    protected final CorePlayer player = new CorePlayer();
    protected State playState = State.IDLE;
    protected PlayMode playMode = PlayMode.VIDEO;
    protected int quality;
    protected int currentPlaySourceIndex;
    private Surface surface;

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract long getTcpSpeed();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract void seekTo(long position);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
    }

    public int getQuality() {
        return quality;
    }

    public int getCurrentPlaySourceIndex() {
        return currentPlaySourceIndex;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        player.setSurface(surface);
    }

    public void setPlayerEventListener(CorePlayer.PlayerEventListener listener) {
        player.setPlayerEventListener(listener);
    }

    public void setLoadStartTime(long startTime) {
        player.setLoadStartTime(startTime);
    }

    public void setDataSource(String url) {
        player.setDataSource(url);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }
}
