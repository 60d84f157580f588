/*
 * Wraps one TXVodPlayer bound to the given TXCloudVideoView. The public controls call into that
 * player, set a local PlayerState at once and notify the observer, while player callbacks arriving
 * in onPlayEvent move the same state and notify the same observer. The observer and the current
 * URL are shared by both paths, so resume and the begin event report whatever URL was last passed
 * to play or playLocal. After destroy the player field is null: the controls that need it do
 * nothing, and the getters return 0 or false, so playing again needs a new instance. The player
 * mode is only stored and returned.
 */
package com.pritaren.liveplus.superplayer.model;

import android.content.Context;
import android.os.Bundle;

import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.video.VideoConstants;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 点播播放器实现: drives a TXVodPlayer in the given view and turns its events into the observer's
 * calls and the player state.
 */
public class SuperPlayerVodImpl implements IVodPlayer, ITXVodPlayListener {
    private static final String TAG = "SuperPlayerVodImpl";

    /**
     * Kept so destroy can call onDestroy on it; unlike the player field, it is never cleared.
     */
    private final TXCloudVideoView mVideoView;
    /**
     * Only destroy sets this to null; every method that uses it checks it first, which turns calls
     * after destroy into no-ops.
     */
    private TXVodPlayer mVodPlayer;
    private IVodPlayerStateObserver mObserver;
    private VideoConstants.PlayerMode mPlayerMode = VideoConstants.PlayerMode.WINDOW;
    /**
     * Starts as END, the same value that stop, destroy, a play end and an error leave behind, so a
     * fresh instance reads the same as a stopped one.
     */
    private VideoConstants.PlayerState mPlayerState = VideoConstants.PlayerState.END;
    /**
     * Saved by start so that resume and the PLAY_BEGIN event can pass the same address to
     * onPlaying.
     */
    private String mCurrentUrl;

    public SuperPlayerVodImpl(Context context, TXCloudVideoView videoView) {
        mVideoView = videoView;
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setVodListener(this);
        // With auto-play on, startPlay begins playback by itself, so start needs no later resume
        // call.
        mVodPlayer.setAutoPlay(true);
    }

    @Override
    public void setObserver(IVodPlayerStateObserver observer) {
        mObserver = observer;
    }

    @Override
    public void play(String url) {
        // play and playLocal both go through start; nothing here tells a local path apart from a
        // network URL.
        start(url);
    }

    @Override
    public void playLocal(String path) {
        start(path);
    }

    private void start(String url) {
        if (mVodPlayer == null) {
            return;
        }
        mCurrentUrl = url;
        // Stops any earlier playback before the new source is loaded.
        mVodPlayer.stopPlay(false);
        // The state and onPlayLoading are set before startPlay, so the observer hears about
        // loading even when startPlay then fails.
        updateState(VideoConstants.PlayerState.LOADING);
        if (mObserver != null) {
            mObserver.onPlayLoading();
        }
        int result = mVodPlayer.startPlay(url);
        // Any non-zero return from startPlay is reported as NET_DISCONNECT, whatever the actual
        // code was, and the state is left at LOADING.
        if (result != 0 && mObserver != null) {
            mObserver.onError(VideoConstants.VodPlayerError.NET_DISCONNECT.getErrorCode(),
                    VideoConstants.VodPlayerError.NET_DISCONNECT.getErrorMessage());
        }
    }

    @Override
    public void pauseVod() {
        if (mVodPlayer == null) {
            return;
        }
        mVodPlayer.pause();
        // The state and the callback follow the call at once rather than waiting for a player
        // event.
        updateState(VideoConstants.PlayerState.PAUSE);
        if (mObserver != null) {
            mObserver.onPlayPause();
        }
    }

    @Override
    public void resume() {
        if (mVodPlayer == null) {
            return;
        }
        mVodPlayer.resume();
        // Reports PLAYING immediately with the URL saved by start; it does not check that playback
        // was paused before.
        updateState(VideoConstants.PlayerState.PLAYING);
        if (mObserver != null) {
            mObserver.onPlaying(mCurrentUrl);
        }
    }

    @Override
    public void stop() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(false);
        }
        // The state becomes END even when the player is already gone, and the observer is not
        // told.
        updateState(VideoConstants.PlayerState.END);
    }

    @Override
    public void destroy() {
        if (mVodPlayer != null) {
            // The listener is detached before stopping so no further events reach onPlayEvent
            // after teardown; stopPlay(true) also clears the last frame from the view.
            mVodPlayer.setVodListener(null);
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (mVideoView != null) {
            mVideoView.onDestroy();
        }
        updateState(VideoConstants.PlayerState.END);
    }

    @Override
    public void seek(int position) {
        if (mVodPlayer == null) {
            return;
        }
        mVodPlayer.seek(position);
        // The observer receives the requested position, not a confirmed one, and the position is
        // not checked against getDuration.
        if (mObserver != null) {
            mObserver.onSeek(position);
        }
    }

    @Override
    public float getDuration() {
        // Returns 0 after destroy instead of throwing; getCurrentPlayTime does the same.
        return mVodPlayer == null ? 0 : mVodPlayer.getDuration();
    }

    @Override
    public float getCurrentPlayTime() {
        return mVodPlayer == null ? 0 : mVodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public boolean isPlaying() {
        return mVodPlayer != null && mVodPlayer.isPlaying();
    }

    @Override
    public void setPlayLoop(boolean loop) {
        if (mVodPlayer != null) {
            mVodPlayer.setLoop(loop);
        }
    }

    @Override
    public void setRate(float rate) {
        if (mVodPlayer != null) {
            mVodPlayer.setRate(rate);
        }
    }

    @Override
    public void switchPlayMode(VideoConstants.PlayerMode playerMode) {
        // Only records the mode; nothing in this class changes the view or the player in response.
        mPlayerMode = playerMode;
    }

    @Override
    public VideoConstants.PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    @Override
    public VideoConstants.PlayerState getPlayerState() {
        return mPlayerState;
    }

    private void updateState(VideoConstants.PlayerState state) {
        mPlayerState = state;
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Progress events arrive repeatedly during playback, so they are kept out of the debug
        // log.
        if (event != TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            LPLog.d(TAG, "onPlayEvent " + event);
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                updateState(VideoConstants.PlayerState.PREPARED);
                if (mObserver != null) {
                    mObserver.onPrepared();
                }
                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                // Only the state moves here; the observer is not called for the first frame.
                updateState(VideoConstants.PlayerState.FIRST_FRAME);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                updateState(VideoConstants.PlayerState.PLAYING);
                if (mObserver != null) {
                    // onPlayLoadingEnd is called before onPlaying, which closes the onPlayLoading
                    // sent by start before playback is reported.
                    mObserver.onPlayLoadingEnd();
                    mObserver.onPlaying(mCurrentUrl);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                updateState(VideoConstants.PlayerState.LOADING);
                if (mObserver != null) {
                    mObserver.onPlayLoading();
                }
                break;
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END:
                updateState(VideoConstants.PlayerState.LOADING_END);
                if (mObserver != null) {
                    mObserver.onPlayLoadingEnd();
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                if (mObserver != null && param != null) {
                    // Millisecond values are cut to whole seconds by integer division, so 65999 ms
                    // becomes 65.
                    long current = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000;
                    long duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS) / 1000;
                    long playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS) / 1000;
                    mObserver.onPlayProgress(current, duration, playable);
                }
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                updateState(VideoConstants.PlayerState.END);
                if (mObserver != null) {
                    mObserver.onPlayEnd();
                }
                break;
            default:
                // Negative event codes count as errors: the state goes to END, and the raw code
                // plus the event's description (or "" when there is no bundle) go to onError.
                // Other unlisted events get only the log line.
                if (event < 0) {
                    updateState(VideoConstants.PlayerState.END);
                    if (mObserver != null) {
                        mObserver.onError(event, param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION));
                    }
                }
                break;
        }
    }

    /**
     * Network status reports are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }
}
