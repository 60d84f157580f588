// Stand-in for the CC (bokecc) live SDK's core player: drives one ijkplayer (IjkMediaPlayer), which
// plays once prepared, and reports its events to the SDK's player (PlayerEventListener) before the
// app's own listeners.
package com.bokecc.sdk.mobile.live.player;

import android.view.Surface;

import com.bokecc.sdk.mobile.live.logging.ELog;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Wraps the one IjkMediaPlayer made with the object and hooks each of its events in the
 * constructor, so every event reaches the PlayerEventListener first and then any app listener set
 * through the setOn methods, which may be set at any time after construction. The info and error
 * callbacks return false to the ijk player when no app listener is set. Load cost is measured from
 * loadStartTime and seek cost from the time seekTo was called. setDataSource reports an
 * IOException to the event listener as MEDIA_ERROR_IO instead of throwing.
 */
public class CorePlayer {
    private static final String TAG = "CorePlayer";

    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError(int error);

        void onInfo(int what, int extra);

        void onBufferUpdate(int percent);

        void onSeekComplete(IMediaPlayer mp);

        void onSeekCost(long seekCost);

        void onVideoSizeChanged(int width, int height);

        void onLoadVideoCost(long videoCost);

        void onLoadAudioCost(long audioCost);
    }

    private final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
    private PlayerEventListener eventListener;
    private boolean live;
    private long loadStartTime;
    private long seekStartTime;

    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    private IMediaPlayer.OnErrorListener errorListener;

    public CorePlayer() {
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // ijkplayer plays a prepared stream at once (its start-on-prepared option is on by default)
                mediaPlayer.start();
                if (eventListener != null) {
                    eventListener.onPrepared();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (eventListener != null) {
                    eventListener.onCompletion();
                }
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                long cost = System.currentTimeMillis() - loadStartTime;
                if (eventListener != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        eventListener.onLoadVideoCost(cost);
                    } else if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                        eventListener.onLoadAudioCost(cost);
                    }
                    eventListener.onInfo(what, extra);
                }
                return infoListener != null && infoListener.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (eventListener != null) {
                    eventListener.onBufferUpdate(percent);
                }
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                if (eventListener != null) {
                    eventListener.onSeekCost(System.currentTimeMillis() - seekStartTime);
                    eventListener.onSeekComplete(mp);
                }
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                if (eventListener != null) {
                    eventListener.onVideoSizeChanged(width, height);
                }
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(mp, width, height, sarNum, sarDen);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (eventListener != null) {
                    eventListener.onError(what);
                }
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setLoadStartTime(long startTime) {
        loadStartTime = startTime;
    }

    public void setDataSource(String url) {
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            ELog.e(TAG, "setDataSource " + url + ": " + e);
            if (eventListener != null) {
                eventListener.onError(IMediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void prepareAsync() {
        // Zero means no start time was given through setLoadStartTime, so a time set earlier is
        // kept and load costs count from it.
        if (loadStartTime == 0) {
            loadStartTime = System.currentTimeMillis();
        }
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }

    public void seekTo(long position) {
        seekStartTime = System.currentTimeMillis();
        mediaPlayer.seekTo(position);
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    public float getSpeed(float defaultSpeed) {
        return mediaPlayer.getSpeed(defaultSpeed);
    }

    public long getTcpSpeed() {
        return mediaPlayer.getTcpSpeed();
    }

    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /** The playing statistics the SDK sends with its stall reports. */
    public String getReportData() {
        return "live=" + live + "&position=" + getCurrentPosition() + "&duration=" + getDuration()
                + "&tcpSpeed=" + getTcpSpeed();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }
}
