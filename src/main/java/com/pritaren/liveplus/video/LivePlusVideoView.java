/*
 * Hosts a video surface and a player that a factory builds, and exposes playback, seek, speed and
 * orientation controls over them. Construction creates the factory, then the surface view, then a
 * player bound to that surface. It also installs an observer that relays player events to one
 * optional listener. The public controls forward straight to the player without a null check, so
 * they rely on the factory having produced one. onDestroy tears down the player, the factory and
 * the orientation listener.
 */
package com.pritaren.liveplus.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritaren.liveplus.superplayer.model.entity.PlayImageSpriteInfo;
import com.pritaren.liveplus.superplayer.model.entity.PlayKeyFrameDescInfo;
import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.video.abs.IVodPlayer;
import com.pritaren.liveplus.video.abs.IVodPlayerStateObserver;
import com.pritaren.liveplus.video.factory.AbsLocalVideoFactory;
import com.tencent.rtmp.TXLivePlayer;

import java.util.List;

/**
 * 视频播放视图，播放器与渲染视图由 AbsLocalVideoFactory 创建
 */
public class LivePlusVideoView extends RelativeLayout {

    /**
     * Built by the factory in initVodPlayer; it stays null when no factory was created.
     */
    private IVodPlayer mSuperPlayer;

    private LivePlusOrientationListener mOrientationListener;

    private OnLivePlusICVideoListener mOnLivePlusICVideoListener;
    private Context mContext;
    private AbsLocalVideoFactory mFactory;
    private View mPlayerSurfaceView;
    /**
     * Cached playback rate, starting at normal speed. getSpeedLevel returns this value rather than
     * asking the player.
     */
    private float speedLevel = 1.0f;

    /**
     * Holds the last value passed to setLastPosition; playback progress does not update it.
     */
    private long lastPosition;

    public LivePlusVideoView(Context context) {
        super(context);
        initialize(context);
    }

    public LivePlusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public LivePlusVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView() {
        if (mFactory != null) {
            mPlayerSurfaceView = mFactory.createPlayerSurfaceView(mContext);
            // Clears any earlier children so the layout holds only the new surface.
            removeAllViews();
            addView(mPlayerSurfaceView);
        }
    }

    private void initVodPlayer() {
        if (mFactory != null) {
            // The player is handed the surface made in initView, so initView must run before this.
            mSuperPlayer = mFactory.createPlayer(mContext, mPlayerSurfaceView);
            mSuperPlayer.setObserver(mSuperPlayerObserver);
        }
    }

    private void initialize(Context context) {
        mContext = context;
        // 提取工厂类
        mFactory = AbsLocalVideoFactory.createFactory();
        // 初始化播放视图
        initView();
        // 初始化点播功能
        initVodPlayer();
    }

    /**
     * Relays player callbacks to mOnLivePlusICVideoListener, skipping each one when no listener is
     * set. Player-type, time-shift, quality-list and sprite events are ignored.
     */
    private IVodPlayerStateObserver mSuperPlayerObserver = new IVodPlayerStateObserver() {
        @Override
        public void onPlayLoading() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayLoading();
            }
        }

        @Override
        public void onPlayLoadingEnd() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayLoadingEnd();
            }
        }

        @Override
        public void onPrepared() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPrepared();
            }
        }

        @Override
        public void onPlayPause() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayPause();
            }
        }

        @Override
        public void onPlaying(String url) {
            // The URL from the player is dropped, because the listener's onPlaying takes no
            // arguments.
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlaying();
            }
        }

        @Override
        public void onPlayProgress(long current, long duration, long playable) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayProgress(current, duration, playable);
            }
        }

        @Override
        public void onPlayerTypeChange(VideoConstants.PlayerType playerType) {

        }

        @Override
        public void onPlayEnd() {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onPlayEnd();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onError(errorCode, errorMsg);
            }
        }

        @Override
        public void onPlayTimeShiftLive(TXLivePlayer player, String url) {

        }

        @Override
        public void onSeek(int position) {
            if (mOnLivePlusICVideoListener != null) {
                mOnLivePlusICVideoListener.onSeek(position);
            }
        }

        @Override
        public void onSwitchStreamEnd(boolean success, VideoConstants.PlayerType playerType, VideoQuality quality) {
            // The result of a quality switch is shown as a toast only for live streams; other
            // player types switch silently.
            if (playerType == VideoConstants.PlayerType.LIVE) {
                if (success) {
                    Toast.makeText(mContext, "清晰度切换成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "清晰度切换失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onSwitchStreamStart(boolean success, VideoConstants.PlayerType playerType, VideoQuality quality) {
            if (playerType == VideoConstants.PlayerType.LIVE) {
                if (success) {
                    // quality.title is read here, so for live streams the start event needs a
                    // non-null quality.
                    Toast.makeText(mContext, "正在切换到" + quality.title + "...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "切换" + quality.title + "清晰度失败，请稍候重试", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onVideoQualityListChange(List<VideoQuality> qualityList, VideoQuality defaultQuality) {

        }

        @Override
        public void onVideoImageSpriteAndKeyFrameChanged(PlayImageSpriteInfo imageSpriteInfo
                , List<PlayKeyFrameDescInfo> keyFrameDescList) {

        }

    };

    private void switchPlayMode(VideoConstants.PlayerMode playerMode) {
        mSuperPlayer.switchPlayMode(playerMode);
    }

    public void play(String url) {
        mSuperPlayer.play(url);
    }

    public void playLocalVideo(String path) {
        mSuperPlayer.playLocal(path);
    }

    public void stopPlay() {
        mSuperPlayer.stop();
    }

    public void onPause() {
        mSuperPlayer.pauseVod();
    }

    public void onResume() {
        mSuperPlayer.resume();
    }

    public void onDestroy() {
        // Each part is released only if it exists, so this also works on a view whose factory or
        // orientation listener was never set up.
        if (mSuperPlayer != null) {
            mSuperPlayer.destroy();
        }
        if (mFactory != null) {
            mFactory.release();
        }
        if (mOnLivePlusICVideoListener != null) {
            mOnLivePlusICVideoListener = null;
        }

        if (mOrientationListener != null) {
            mOrientationListener.onDestroy();
        }
    }

    public void setSeekTo(long seekTo) {
        // A value outside int range makes parseInt throw. The exception is caught and seek stays
        // 0, so for example 3000000000L seeks to the start.
        int seek = 0;
        try {
            seek = Integer.parseInt(String.valueOf(seekTo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSeekTo(seek);
    }

    public void setSeekTo(int seekTo) {
        // The seek runs only when the player's trySeek check accepts the position; otherwise the
        // call does nothing.
        if (mSuperPlayer.trySeek(seekTo)) {
            mSuperPlayer.seek(seekTo);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        // Only WINDOW and FULLSCREEN are reachable from here; this class offers no way to request
        // FLOAT.
        switchPlayMode(isFullScreen
                ? VideoConstants.PlayerMode.FULLSCREEN : VideoConstants.PlayerMode.WINDOW);
    }

    public float getDuration() {
        return mSuperPlayer.getDuration();
    }

    public float getCurrentPlayTime() {
        return mSuperPlayer.getCurrentPlayTime();
    }

    public boolean isPlaying() {
        return mSuperPlayer.isPlaying();
    }

    public void setPlayLoop(boolean loop) {
        mSuperPlayer.setPlayLoop(loop);
    }

    public void setSpeedLevel(float speedLevel) {
        this.speedLevel = speedLevel;
        mSuperPlayer.setRate(speedLevel);
    }

    public float getSpeedLevel() {
        return speedLevel;
    }

    public VideoConstants.PlayerMode getPlayerMode() {
        return mSuperPlayer.getPlayerMode();
    }

    public VideoConstants.PlayerState getPlayerState() {
        return mSuperPlayer.getPlayerState();
    }

    /**
     * set rotation or not
     */
    public void setAutoOrientation(Activity activity, boolean isAuto) {
        // The listener is created once, with the first activity passed. Later calls reuse it and
        // only toggle it, even if a different activity is given.
        if (mOrientationListener == null) {
            mOrientationListener = new LivePlusOrientationListener(activity);
        }
        mOrientationListener.setEnableOrientate(isAuto);
    }

    public void setOnLivePlusICVideoListener(OnLivePlusICVideoListener listener) {
        mOnLivePlusICVideoListener = listener;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
        // Stores the value and then seeks, so the long-to-int conversion and the trySeek check of
        // setSeekTo apply.
        setSeekTo(lastPosition);
    }
}
