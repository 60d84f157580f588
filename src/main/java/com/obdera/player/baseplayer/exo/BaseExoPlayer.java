/*
 * Drives a SimpleExoPlayer behind the BasePlayerListener contract and turns its callbacks into
 * IBasePlayerCallback events. doPrepared builds a media source from the path and optional HTTP
 * headers and prepares it paused. onPlayerStateChanged then uses the isPreparing, isBuffering and
 * isPendingSeek flags to turn state reports into prepared, seek-complete and completion events,
 * and it sets the inherited isPrepared flag. Queries, pause and volume are gated on isPrepared,
 * which an error clears. doStop and release re-arm isPreparing, so the next doPrepared is reported
 * as a fresh prepare.
 */
package com.obdera.player.baseplayer.exo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import app.log.TagLogger;

import com.obdera.player.DLCorePlayer;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.DLPlayerMediaError;
import com.obdera.player.baseplayer.IBasePlayerCallback;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.Map;

public abstract class BaseExoPlayer extends BasePlayer implements Player.EventListener, VideoListener, MediaSourceEventListener {
    /**
     * Assigned only in the constructor, so one instance wraps a single ExoPlayer for its whole
     * life.
     */
    private SimpleExoPlayer mMediaPlayer;
    /**
     * Given to the default data source factory so that loads feed its bitrate estimate; the
     * header-based HTTP factory does not use it.
     */
    private final DefaultBandwidthMeter mBandwidthMeter;
    /**
     * True from construction and again after doStop or release; the first STATE_READY seen while
     * it is true is reported as onPrepared.
     */
    private boolean isPreparing = true;//默认是在准备中的
    /**
     * Set only after preparation, when ExoPlayer enters STATE_BUFFERING; cleared on READY or
     * ENDED.
     */
    private boolean isBuffering = false;//是否缓冲中
    private boolean isPendingSeek = false;//是否正在等待seek完成

    public BaseExoPlayer(Context context, IBasePlayerCallback iBasePlayerCallback) {
        super(context, iBasePlayerCallback);
        mMediaPlayer = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                .setTrackSelector(new DefaultTrackSelector()).build();
        mBandwidthMeter = new DefaultBandwidthMeter();
        mMediaPlayer.addListener(this);
    }

    //HLS类型的视频使用HlsMediaSource，其余使用ExtractorMediaSource
    private MediaSource getMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        // Util.inferContentType judges from the path, so a path ending in .m3u8 gives TYPE_HLS;
        // DASH and SmoothStreaming types also fall to the default branch and get a progressive
        // source.
        @C.ContentType int type = Util.inferContentType(uri);//获取内容类型
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(uri);
        }
    }

    @Override
    public void doPause() {
        // Ignored before onPrepared and after an error. doPlay is not gated, so a play requested
        // during preparation still starts once the player is READY.
        if (isPrepared && mMediaPlayer != null) {
            mMediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void doPlay() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setPlayWhenReady(true);
    }

    @Override
    public void doPrepared(String filePath, Map<String, String> headers) {
        mMediaPlayer.addVideoListener(this);//在设置路径前，设置VideoListener
        // An empty path yields an empty Uri with no scheme, which also rules out the header branch below.
        Uri uri = TextUtils.isEmpty(filePath) ? Uri.EMPTY : Uri.parse(filePath);
        // Handles both local and remote URIs and reports its transfers to mBandwidthMeter. The
        // user agent is built from the package name.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                mContext,
                Util.getUserAgent(mContext, mContext.getPackageName()),
                mBandwidthMeter);
        String scheme = uri == null ? null : uri.getScheme();
        // Headers apply only to http or https. A file path given with headers still uses the
        // default factory, and its headers are dropped.
        if (headers != null && headers.size() > 0 && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            DefaultHttpDataSourceFactory sf = new DefaultHttpDataSourceFactory(
                    Util.getUserAgent(mContext, mContext.getPackageName()));
            // Headers become default request properties, so every request from this factory
            // carries them, including HLS playlist and segment fetches.
            sf.getDefaultRequestProperties().set(headers);
            dataSourceFactory = sf;
        }
        // Re-armed before prepare so that the first READY of this source triggers onPrepared even
        // after an earlier source.
        isPreparing = true;
        MediaSource mediaSource = getMediaSource(uri, dataSourceFactory);
        // Util.getCurrentOrMainLooper() returns the current thread's looper, or the main looper if the thread
        // has none. Source events are delivered there.
        mediaSource.addEventListener(new Handler(Util.getCurrentOrMainLooper()), this);//监听媒体源事件
        // Loading runs asynchronously; completion arrives through onPlayerStateChanged rather than
        // from this call.
        mMediaPlayer.prepare(mediaSource);
        mMediaPlayer.setPlayWhenReady(false);//准备后不自动播放
    }

    @Override
    public void doStop() {
        // Re-arms the prepare cycle so a later doPrepared reports onPrepared again; isPrepared is
        // left unchanged here.
        isPreparing = true;
        isBuffering = false;
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
    }


    @Override
    public int getCurrentPosition() {
        // Returns 0 before onPrepared and after an error; otherwise the long millisecond position
        // is cast to int.
        if (!isPrepared) {
            return 0;
        }
        try {
            if (mMediaPlayer != null) {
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
                long duration = mMediaPlayer.getDuration();
                // C.TIME_UNSET means the duration is not known yet, as with a live stream, and it
                // is reported as 0.
                return duration == C.TIME_UNSET ? 0 : (int) duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    @Override
    public float getSpeed() {
        // Returns 0 only when there is no player; otherwise it returns the speed from the last
        // setSpeed, which is 1 by default.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.getPlaybackParameters() != null) {
                return mMediaPlayer.getPlaybackParameters().speed;
            }
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (isPrepared && mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (mMediaPlayer == null) {
            return;
        }
        // Runs when loading starts or stops. getBufferedPercentage is 0 to 100 of the known
        // duration and is passed on as the percent value.
        int bufferPos = mMediaPlayer.getBufferedPercentage();
        iBasePlayerCallback.onBufferingUpdate(this, bufferPos);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        //播放中，如果出错，就会走到这里
        TagLogger.error("DL_Player", "Exo Error error type = " + e.type + " rendererIndex = " + e.rendererIndex);
        if (iBasePlayerCallback != null) {
            int errorType = DLPlayerMediaError.convertExoErrorToDLPlayerErrorType(mContext.getApplicationContext(), e);
            iBasePlayerCallback.onError(this, errorType, e.rendererIndex);
        }
        // While isPrepared is false, position and duration return 0 and pause and volume are
        // ignored, until doStop or release re-arm isPreparing and a new prepare reaches READY.
        isPrepared = false;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // These checks run in order on every state report. After doPrepared, BUFFERING hits the
        // isPreparing return and so is not counted. READY then fires onPrepared, and also
        // onSeekComplete if seekTo was called while preparing. After that, BUFFERING sets
        // isBuffering and ENDED fires onCompletion.
        if(isPreparing && state == Player.STATE_READY){//从准备中到ready，准备完成
            isPreparing = false;
            isPrepared = true;
            iBasePlayerCallback.onPrepared(this);
        }

        if(isBuffering && (state == Player.STATE_READY || state == Player.STATE_ENDED)){//从缓冲状态到ready或结束，缓冲完成
            mBandwidthMeter.getBitrateEstimate();
            isBuffering = false;
        }

        if(isPendingSeek && state == Player.STATE_READY){//等待seek，且已经到准备好的状态，说明seek已完成
            isPendingSeek = false;
            iBasePlayerCallback.onSeekComplete(this);
        }

        if(isPreparing){
            //准备中，就不去处理缓冲或者播放完毕后的动作
            return;
        }

        // STATE_READY needs no case here, because the checks above already handled its
        // transitions.
        switch (state) {
            case Player.STATE_BUFFERING:
                isBuffering = true;//标志正在缓冲
                break;
            case Player.STATE_ENDED:
                // onPlayerStateChanged also fires when only playWhenReady changes, so a doPlay or
                // doPause while ENDED reports completion again.
                this.iBasePlayerCallback.onCompletion(this);
                break;
            case Player.STATE_IDLE:
                break;

        }

    }

    @Override
    public void release() {
        // The flags return to their construction values. Removing the listener before release
        // stops any further state callbacks into this object.
        isPrepared = false;
        isPreparing = true;
        isBuffering = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.removeListener(this);
            mMediaPlayer.release();
        }
    }

    @Override
    public void seekTo(int position) {
        // The flag is set even without a player. For example, seekTo(5000) during playback goes
        // BUFFERING then READY, and that READY fires onSeekComplete.
        isPendingSeek = true;
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(position);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        try {
            if (mMediaPlayer != null) {
                // With the holder, ExoPlayer follows the surface lifecycle itself. A null holder
                // clears video output, but the cached surface field keeps its last value.
                mMediaPlayer.setVideoSurfaceHolder(surfaceHolder);
            }
            if (surfaceHolder != null) {
                surface = surfaceHolder.getSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG, "setDisplay: " + e.toString());
        }
    }

    @Override
    public void setSpeed(float rate) {
        if (mMediaPlayer != null) {
            // Pitch stays at 1, so 2f plays twice as fast at normal pitch; ExoPlayer rejects rates
            // of 0 or less.
            mMediaPlayer.setPlaybackParameters(new PlaybackParameters(rate, 1f));
        }
    }

    @Override
    public void setSurface(Surface surface) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVideoSurface(surface);
            }
            // Cached only after ExoPlayer accepts the surface; if setVideoSurface throws, the old
            // value stays.
            this.surface = surface;
        } catch (Exception e) {
            e.printStackTrace();
            DLCorePlayer.e(TAG, "setSurface: " + e.toString());
        }
    }

    @Override
    public boolean setVolume(float v, float v1) {
        // Both channels must lie in [0, 1], so (1.2, 0.5) returns false. Before onPrepared, a
        // valid pair returns true but is neither applied nor stored.
        if (v < 0 || v > 1f || v1 < 0 || v1 > 1f) {
            return false;
        }
        if (!isPrepared) {
            return true;
        }
        if (mMediaPlayer == null) {
            return true;
        }

        // SimpleExoPlayer has a single volume, so only the left value is used: (0.5, 0.8) sets
        // 0.5.
        mMediaPlayer.setVolume(v);

        return true;
    }

    @Override
    public void onSeekProcessed() {
        //seek处理结束

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }
}
