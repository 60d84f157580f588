// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java: an FFmpeg player
// in native code, not served and not loadable on a plain JVM). It decodes nothing: prepareAsync
// reads the media it is given (MediaProbe) to learn its length and picture size, then the player
// reports prepared, rendering start, position, seeks, speed changes and completion against the
// clock (SystemClock.uptimeMillis), on the looper of the thread that built it, as the real one
// does; a stream of no length (live) plays until stopped. Options are kept as given; they steer
// FFmpeg, which is not here.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Tracks player state and position with a clock instead of native decoding. The surface, volume
 * and stream type are stored but produce no picture or sound, whereas the library's native player
 * draws frames to the given surface and plays audio at the set volume.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_STOPPED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private final Handler mHandler;
    private final Map<String, Object> mOptions = new HashMap<String, Object>();

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private int mState = STATE_IDLE;
    /** Bumped by reset/release, so a probe still running for an older source is dropped. */
    private int mGeneration;

    private String mUrl;
    private Map<String, String> mHeaders;
    private Context mContext;
    private Uri mUri;
    private IMediaDataSource mDataSource;

    private long mDurationMs;
    private int mVideoWidth;
    private int mVideoHeight;
    private long mTcpSpeed;
    private boolean mRenderingStarted;

    /** Position at mClockBase; while started the position moves on with the clock times speed. */
    private long mPositionMs;
    private long mClockBase;
    private float mSpeed = 1.0f;

    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private int mStreamType;
    private boolean mScreenOnWhilePlaying;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;

    private final Runnable mCompletionTask = new Runnable() {
        @Override
        public void run() {
            if (mState != STATE_STARTED) {
                return;
            }
            mPositionMs = mDurationMs;
            mState = STATE_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** The real player loads libijkffmpeg/libijksdl/libijkplayer here; the stand-in has none. */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /** Native profiler hooks of the real player; nothing to profile here. */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        checkIdle();
        mUrl = path;
        mHeaders = headers;
        mState = STATE_INITIALIZED;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        checkIdle();
        mContext = context;
        mUri = uri;
        mHeaders = headers;
        mState = STATE_INITIALIZED;
    }

    public void setDataSource(IMediaDataSource mediaDataSource) {
        checkIdle();
        mDataSource = mediaDataSource;
        mState = STATE_INITIALIZED;
    }

    private void checkIdle() {
        if (mState != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + mState);
        }
    }

    public void prepareAsync() throws IllegalStateException {
        if (mState != STATE_INITIALIZED && mState != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + mState);
        }
        mState = STATE_PREPARING;
        final int generation = mGeneration;
        final String url = mUrl;
        final Map<String, String> headers = mHeaders;
        final Context context = mContext;
        final Uri uri = mUri;
        final IMediaDataSource dataSource = mDataSource;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaProbe probe = new MediaProbe();
                IOException failure = null;
                try {
                    if (dataSource != null) {
                        probe.probeDataSource(dataSource);
                    } else if (uri != null) {
                        probe.probeUri(context, uri, headers);
                    } else {
                        probe.probeUrl(url, headers);
                    }
                } catch (IOException e) {
                    failure = e;
                } catch (RuntimeException e) {
                    failure = new IOException(e);
                }
                final IOException error = failure;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration || mState != STATE_PREPARING) {
                            return;
                        }
                        if (error != null) {
                            int extra = error instanceof MediaProbe.UnsupportedMediaException
                                    ? MEDIA_ERROR_UNSUPPORTED : MEDIA_ERROR_IO;
                            notifyError(MEDIA_ERROR_UNKNOWN, extra);
                        } else {
                            onProbed(probe);
                        }
                    }
                });
            }
        }, "ijk-stand-in-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void onProbed(MediaProbe probe) {
        mDurationMs = probe.durationMs;
        mVideoWidth = probe.width;
        mVideoHeight = probe.height;
        // The rate comes from the single read done while probing and stays fixed until the next
        // prepare, whereas the library reports the live network rate during playback.
        mTcpSpeed = probe.readMillis > 0 ? probe.bytesRead * 1000 / probe.readMillis : 0;
        mPositionMs = 0;
        mRenderingStarted = false;
        mState = STATE_PREPARED;
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
        // The sample aspect ratio is always reported as 1:1 here, whereas the library passes the
        // stream's own sample aspect ratio.
        if (mVideoWidth > 0 && mVideoHeight > 0 && mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight, 1, 1);
        }
        // Buffering is reported once, at 100 percent, right after prepare, whereas the library
        // sends repeated updates as data actually loads.
        if (mOnBufferingUpdateListener != null && (mState == STATE_PREPARED || mState == STATE_STARTED)) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
        }
    }

    private void notifyError(int what, int extra) {
        mHandler.removeCallbacks(mCompletionTask);
        mState = STATE_ERROR;
        boolean handled = mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        if (!handled && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        if (mState == STATE_COMPLETED) {
            mPositionMs = 0;
        } else if (mState != STATE_PREPARED && mState != STATE_PAUSED && mState != STATE_STARTED) {
            return;
        }
        if (mState != STATE_STARTED) {
            mClockBase = SystemClock.uptimeMillis();
            mState = STATE_STARTED;
            scheduleCompletion();
        }
        if (!mRenderingStarted) {
            mRenderingStarted = true;
            final int what = mVideoWidth > 0 ? MEDIA_INFO_VIDEO_RENDERING_START : MEDIA_INFO_AUDIO_RENDERING_START;
            final int generation = mGeneration;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation == mGeneration && mOnInfoListener != null) {
                        mOnInfoListener.onInfo(IjkMediaPlayer.this, what, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mState == STATE_STARTED) {
            mPositionMs = currentPosition();
            mHandler.removeCallbacks(mCompletionTask);
            mState = STATE_PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        if (mState == STATE_STARTED || mState == STATE_PAUSED || mState == STATE_PREPARED
                || mState == STATE_COMPLETED || mState == STATE_PREPARING) {
            mPositionMs = currentPosition();
            mHandler.removeCallbacks(mCompletionTask);
            mGeneration++;
            mState = STATE_STOPPED;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        if (mState != STATE_PREPARED && mState != STATE_STARTED && mState != STATE_PAUSED
                && mState != STATE_COMPLETED) {
            return;
        }
        mPositionMs = Math.max(0, Math.min(msec, mDurationMs));
        mClockBase = SystemClock.uptimeMillis();
        if (mState == STATE_COMPLETED && mPositionMs < mDurationMs) {
            mState = STATE_PAUSED;
        }
        if (mState == STATE_STARTED) {
            scheduleCompletion();
        }
        final int generation = mGeneration;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration && mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionTask);
        if (mDurationMs <= 0) {
            return;
        }
        long remaining = mDurationMs - currentPosition();
        mHandler.postDelayed(mCompletionTask, Math.max(0, (long) Math.ceil(remaining / mSpeed)));
    }

    private long currentPosition() {
        if (mState != STATE_STARTED) {
            return mPositionMs;
        }
        long played = (long) ((SystemClock.uptimeMillis() - mClockBase) * mSpeed);
        return Math.min(mDurationMs, mPositionMs + played);
    }

    @Override
    public long getCurrentPosition() {
        return currentPosition();
    }

    @Override
    public long getDuration() {
        return mDurationMs;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        mPositionMs = currentPosition();
        mClockBase = SystemClock.uptimeMillis();
        mSpeed = speed;
        if (mState == STATE_STARTED) {
            scheduleCompletion();
        }
    }

    public float getSpeed(float defaultSpeed) {
        return mSpeed > 0 ? mSpeed : defaultSpeed;
    }

    /** Bytes per second measured while reading the media. */
    public long getTcpSpeed() {
        return mTcpSpeed;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    public void setAudioStreamType(int streamtype) {
        mStreamType = streamtype;
    }

    /**
     * The screen is kept on whenever this flag is set, even while paused or stopped, whereas the
     * library holds keep-screen-on only while the player is actually playing.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(screenOn);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        mSurface = sh != null ? sh.getSurface() : null;
        if (sh != null) {
            sh.setKeepScreenOn(mScreenOnWhilePlaying);
        }
    }

    public void setSurface(Surface surface) {
        mSurfaceHolder = null;
        mSurface = surface;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacks(mCompletionTask);
        mGeneration++;
        mState = STATE_IDLE;
        mUrl = null;
        mHeaders = null;
        mContext = null;
        mUri = null;
        mDataSource = null;
        mDurationMs = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mPositionMs = 0;
        mSpeed = 1.0f;
        mRenderingStarted = false;
    }

    @Override
    public void release() {
        reset();
        resetListeners();
        mSurfaceHolder = null;
        mSurface = null;
        mState = STATE_END;
    }

    public void resetListeners() {
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
