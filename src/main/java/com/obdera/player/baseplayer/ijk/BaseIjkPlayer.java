/*
 * Wraps an IjkMediaPlayer so the shared BasePlayer playback operations run on the ijk core, and
 * forwards every ijk event to iBasePlayerCallback with this wrapper as the source. doPrepared
 * drives setup: createPlayer builds or resets the native player and sets its options, setListener
 * registers this object, a data source is chosen from the URI scheme, and prepareAsync starts
 * loading. onPrepared sets isPrepared, which gates play, pause, stop, seek and most queries;
 * onError and release clear it again. Subclasses supply onVideoSizeChanged and the player type.
 */
package com.obdera.player.baseplayer.ijk;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.log.TagLogger;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.PlayerConstant;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.DLPlayerMediaError;
import com.obdera.player.baseplayer.IBasePlayerCallback;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 功能：ijk内核的基类播放器
 */

public abstract class BaseIjkPlayer extends BasePlayer implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * The one native player for this wrapper: created lazily by createPlayer, reused across later
     * doPrepared calls, and set to null by release so the next doPrepared builds a fresh one.
     */
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Static, so every instance shares them; each starts false and is read only in createPlayer to
     * pick option values.
     */
    private static boolean isModifyTone = false;
    private static boolean isSkipLoopFilter = false;
    private static boolean isBufferCache = false;

    static {
        // Runs once when the class loads, so the native libraries are in place before any
        // IjkMediaPlayer is constructed; release calls native_profileEnd as the counterpart of
        // this profiling start.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public BaseIjkPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
    }

    /**
     * On reuse the existing player is stopped, reset and stripped of listeners, then every option
     * below is applied again, all before doPrepared sets a new data source.
     */
    private void createPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
        } else {
            // doStop acts only while isPrepared is true, so it must run before isPrepared is
            // cleared or the stop would be skipped.
            doStop();
            isPrepared = false;
            mMediaPlayer.reset();
            mMediaPlayer.resetListeners();
        }
        //变音
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", isModifyTone ? 0 : 1);
        //跳过loop filter
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", isSkipLoopFilter ? 0 : 48);
        //自动控制
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        // Analysis limits for the format layer, set before the data source and prepareAsync.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1L);

        //Buffer Cache
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", isBufferCache ? 1 : 0);

        //断线重连
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 5);

        //丢帧
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5);

        //帧率
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30);


        //硬解

        if (iBasePlayerCallback != null && iBasePlayerCallback.openSoftDecode()) {
            // Software decoding only when a callback exists and asks for it; a null callback falls
            // through to the hardware branch.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        } else {
            //是否开启硬解
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            //检测分辨率变化/分辨率属性
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            // Only the hardware-decode branch asks the codec to follow rotation and mid-stream
            // resolution changes.
            mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        }

        //拖动跳转
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
        // Accurate seeking in the player is set together with the fastseek format flag.
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");

        //DNS-Cache-Clear
        mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

    }

    /**
     * Registers this object for every ijk event; it must follow createPlayer because the reuse
     * path removes all listeners with resetListeners.
     */
    private void setListener() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void doPause() {
        // Calls made before onPrepared, or after onError or release, are ignored without any
        // report.
        if (isPrepared) {
            if (null != mMediaPlayer) {
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void doPlay() {
        if (isPrepared) {
            if (null != mMediaPlayer) {
                mMediaPlayer.start();
            }
        }
    }

    /**
     * Validates input, rebuilds the player, picks a data source and starts asynchronous
     * preparation; success arrives later in onPrepared, failure in onError.
     */
    @Override
    public void doPrepared(final String url, Map<String, String> headers) {
        try {
            // A missing context or empty URL reports an error with a null player and returns
            // before any player is created or reset.
            if (mContext == null || TextUtils.isEmpty(url)) {
                DLCorePlayer.e(TAG, "doPrepared: param is null~");
                onError(null, IMediaPlayer.MEDIA_ERROR_UNKNOWN, PlayerConstant.MediaError.MEDIA_ERROR_DOPREPARED_PARAM_NULL);
                return;
            }

            createPlayer();
            setListener();

            Uri uri = Uri.parse(url);

            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                mMediaPlayer.setDataSource(RawDataSourceProvider.create(mContext, uri));
            } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                if (headers != null) {
                    mMediaPlayer.setDataSource(mContext, uri, headers);
                } else {
                    mMediaPlayer.setDataSource(mContext, uri);
                }
            } else {
                if (headers != null) {
                    mMediaPlayer.setDataSource(url, headers);
                } else {
                    mMediaPlayer.setDataSource(url);
                }
            }

            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            // Returns at once; preparation finishes on ijk's side and is reported through
            // onPrepared or onError.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Exceptions from setDataSource or prepare are printed and reported through onError.
            e.printStackTrace();
            onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }

    }

    @Override
    public void doStop() {
        if (isPrepared) {
            if (null != mMediaPlayer) {
                mMediaPlayer.stop();
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        // Before preparation 0 is returned without touching the player, and exceptions from the
        // query also end in 0.
        if (!isPrepared) {
            return 0;
        }
        try {
            if (mMediaPlayer != null) {
                // The long millisecond value is cast to int, which holds values up to
                // Integer.MAX_VALUE ms, about 24.8 days.
                return (int) mMediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (!isPrepared) {
            return 0;
        }
        try {
            if (mMediaPlayer != null) {
                return (int) mMediaPlayer.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public float getSpeed() {
        // Unlike most queries this is not gated by isPrepared; 1.0 is returned when no player
        // exists.
        if (mMediaPlayer != null) return mMediaPlayer.getSpeed(1.0f);
        return 1.0f;
    }

    public long getTcpSpeed() {
        // Not part of the BasePlayer overrides; 0 when no player exists.
        if (mMediaPlayer != null) return mMediaPlayer.getTcpSpeed();
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (isPrepared) {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getVideoHeight();
            }
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if (isPrepared) {
            if (null != mMediaPlayer) {
                return mMediaPlayer.getVideoWidth();
            }
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (isPrepared) {
            if (null != mMediaPlayer) {
                return mMediaPlayer.isPlaying();
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        // ijk reports whole percent; it is scaled to a fraction, so 50 becomes 0.5F.
        iBasePlayerCallback.onBufferingUpdate(this, percent / 100.0F);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        iBasePlayerCallback.onCompletion(this);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        TagLogger.error("DL_Player", "IJK Error what = " + what + " extra = " + extra);
        if (iBasePlayerCallback != null) {
            // ijk codes are mapped to a player error type, while extra is forwarded unchanged;
            // internal callers pass their own extra codes, and a null player on the early
            // doPrepared path.
            int errorType = DLPlayerMediaError.convertIJKErrorToDLPlayerErrorType(mContext, what, extra);
            iBasePlayerCallback.onError(this, errorType, extra);
        }
        isPrepared = false;
        // Returning true marks the error as handled, so ijk does not follow it with a completion
        // callback.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        iBasePlayerCallback.onInfo(this, what, extra);
        // Returning false leaves the info event unhandled on ijk's side after the callback sees
        // it.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Set before notifying, so a callback that calls doPlay from onPrepared is not blocked by
        // the gate.
        isPrepared = true;
        iBasePlayerCallback.onPrepared(this);
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        iBasePlayerCallback.onSeekComplete(this);
    }

    @Override
    public void release() {
        isPrepared = false;
        surface = null;
        if (mMediaPlayer != null) {
            // Listeners are removed first so stop and reset trigger no callbacks into a wrapper
            // that is shutting down.
            mMediaPlayer.resetListeners();
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            IjkMediaPlayer.native_profileEnd();
            DLCorePlayer.i(TAG, "release");
            mMediaPlayer = null;
        }
    }

    @Override
    public void seekTo(int mSeek) {
        // Ignored before preparation, and negative positions are dropped; completion is reported
        // through onSeekComplete.
        if (!isPrepared) return;
        if (mSeek >= 0) {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(mSeek);
            }
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (mMediaPlayer != null) {
                // The player receives the holder only if it exists, while the surface field is
                // updated whenever the holder is non-null; a null holder leaves the previous
                // surface field as it was.
                mMediaPlayer.setDisplay(surfaceHolder);
            }
            if (surfaceHolder != null) {
                surface = surfaceHolder.getSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG, "setDisplay: " + e.toString());
            onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, PlayerConstant.MediaError.MEDIA_ERROR_SETDISPLAY_CATCH_EXCEPTION);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mMediaPlayer != null) mMediaPlayer.setSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(surface);
            }
            // Stored even when no player exists and even when the argument is null.
            this.surface = surface;

        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG, "setSurface: " + e.toString());
            onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, PlayerConstant.MediaError.MEDIA_ERROR_SETSURFACE_CATCH_EXCEPTION);
        }
    }

    /**
     * @param leftVolume  0-1
     * @param rightVolume 0-1
     * @return false if a volume is out of range
     */
    @Override
    public boolean setVolume(float leftVolume, float rightVolume) {
        // The non-short-circuit | checks all four bounds; one value outside 0..1, such as 1.2,
        // returns false without applying either.
        if (leftVolume < 0 | rightVolume < 0 | leftVolume > 1 | rightVolume > 1) {
            return false;
        }
        // When not prepared the volume is not applied, yet true is still returned.
        if (isPrepared) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
        return true;
    }

}
