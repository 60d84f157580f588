/*
 * Base for player view controllers that receive Player.Callback events. It keeps the context,
 * parent view, attached player and current play mode for subclasses. Subclasses supply the UI
 * through the abstract update and lifecycle methods, and can call rotateScreenOrientation to turn
 * the hosting Activity. The nested Builder records which layers to create and which one is the
 * default, but build returns an EmptyPlayerViewControllerImpl without passing on those choices or
 * the player delegate.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.pritaren.liveplus.superplayer.ui.player.OnSuperPlayerViewCallback;
import com.pritaren.liveplus.superplayer.ui.player.Player;
import com.pritaren.liveplus.video.VideoConstants;
import com.pritaren.liveplus.video.abs.IVodPlayer;

/**
 * 播放器默认布局
 *
 */
public abstract class ILivePlusPlayerViewController implements Player.Callback {
    private Context mContext;
    private ViewGroup mParentView;
    private IVodPlayer mPlayer;
    /**
     * Starts as WINDOW and nothing in this class writes it again, so getPlayerMode returns WINDOW.
     */
    private VideoConstants.PlayerMode mCurrentPlayMode = VideoConstants.PlayerMode.WINDOW;

    public ILivePlusPlayerViewController(Context context, ViewGroup parentView) {
        this.mParentView = parentView;
        this.mContext = context;
    }

    public abstract void updateTitle(String title);

    /**
     * 更新时长
     *
     * @param curr
     * @param total
     * @param playable
     */
    public abstract void updateVideoProgress(long curr, long total, long playable);

    /**
     * 更新状态
     *
     * @param state
     */
    public abstract void updatePlayState(VideoConstants.PlayerState state);

    /**
     * 切换播放UI模式
     *
     * @param playMode
     */
    public abstract void switchPlayMode(VideoConstants.PlayerMode playMode);

    /**
     * 从点播切换到直播需要调用该函数
     */
    public abstract void setPlayerType(VideoConstants.PlayerType playerType);

    /**
     * The flags tell a subclass which layers to build: normal window, full screen and float.
     */
    abstract protected void createView(boolean needNormalWindow, boolean needFullscreen, boolean needFloat);

    public abstract void release();

    public abstract void setPlayerViewCallback(OnSuperPlayerViewCallback cb);

    /* 获取上下文环境 */
    protected Context getContext() {
        return mContext;
    }

    protected ViewGroup getParentView() {
        return mParentView;
    }

    protected VideoConstants.PlayerMode getPlayerMode() {
        return mCurrentPlayMode;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private static short DEFAULT_VIEW_WINDOW = 0x0;
        private static short DEFAULT_VIEW_FULL_SCREEN = 0x01;
        private static short DEFAULT_VIEW_FLOAT = 0x02;
        /**
         * A value of -1 means no default view was chosen. The set...Default methods overwrite it
         * with 0, 1 or 2, so the last one called wins.
         */
        private short mDefaultView = -1;
        private boolean mNeedViewWindow = false;
        private boolean mNeedViewFullScreen = false;
        private boolean mNeedViewFloat = false;
        private IVodPlayer mPlayerDelegate;

        private Builder() {
        }

        public Builder setPlayerDelegate(IVodPlayer delegate) {
            mPlayerDelegate = delegate;
            return this;
        }

        /**
         * The init methods only set flags, so they can be chained in any order and repeated
         * without effect.
         */
        public Builder initWindow() {
            mNeedViewWindow = true;
            return this;
        }

        public Builder initFullScreen() {
            mNeedViewFullScreen = true;
            return this;
        }

        public Builder initFloat() {
            mNeedViewFloat = true;
            return this;
        }

        public Builder setWindowDefault() {
            mDefaultView = DEFAULT_VIEW_WINDOW;
            return this;
        }

        public Builder setFullScreenDefault() {
            mDefaultView = DEFAULT_VIEW_FULL_SCREEN;
            return this;
        }

        public Builder setFloatDefault() {
            mDefaultView = DEFAULT_VIEW_FLOAT;
            return this;
        }

        /**
         * Returns an EmptyPlayerViewControllerImpl for context and view; the layer flags,
         * mDefaultView and mPlayerDelegate gathered above are not handed to it.
         */
        public ILivePlusPlayerViewController build(Context context, ViewGroup view) {
            return new EmptyPlayerViewControllerImpl(context, view);
        }
    }

    /**
     * The constructor does not set the player, so gePlayer returns null until a subclass calls
     * setPlayer.
     */
    protected void setPlayer(IVodPlayer player) {
        mPlayer = player;
    }

    protected IVodPlayer gePlayer() {
        return mPlayer;
    }

    /**
     * 更改屏幕方向
     */
    protected void rotateScreenOrientation(VideoConstants.Orientation newOrientation) {
        // getContext() must be an Activity or the casts below throw ClassCastException; any
        // orientation other than LANDSCAPE or PORTRAIT is ignored.
        switch (newOrientation) {
            case LANDSCAPE:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case PORTRAIT:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }
}
