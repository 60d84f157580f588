/*
 * Keeps one process-wide factory that owns a single BasePlayer, chosen from a PlayerType code, and
 * the callback passed to it. Every getInstance call destroys the current factory, releasing its
 * player, and builds a new one whose constructor creates the player at once. Callers then use
 * getBasePlayer and call destroy when done; getRenderView is independent of the held player.
 */
package com.obdera.player;

import android.content.Context;
import android.os.Build;

import com.obdera.player.PlayerConstant.PlayerType;
import com.obdera.player.baseplayer.BasePlayer;
import com.obdera.player.baseplayer.IBasePlayerCallback;
import com.obdera.player.baseplayer.exo.ExoAudioPlayer;
import com.obdera.player.baseplayer.exo.ExoVideoPlayer;
import com.obdera.player.baseplayer.ijk.IjkAudioPlayer;
import com.obdera.player.baseplayer.ijk.IjkVideoPlayer;
import com.obdera.player.baseplayer.system.SystemAudioPlayer;
import com.obdera.player.baseplayer.system.SystemVideoPlayer;
import com.obdera.player.view.IRenderView;
import com.obdera.player.view.SurfaceRenderView;
import com.obdera.player.view.TextureRenderView;

/**
 * BasePlayer工厂类
 */
public class BasePlayerFactory {
    private BasePlayer mBasePlayer;
    private Context mContext;
    private static final String TAG = "BasePlayerFactory";
    /**
     * The current factory is volatile so a value set under the class lock is seen by other
     * threads; destroy resets it to null.
     */
    private volatile static BasePlayerFactory mPlayerFactory = null;
    private IBasePlayerCallback mIBasePlayerCallback;

    private BasePlayerFactory(Context mContext, IBasePlayerCallback iBasePlayerCallback, int playerType) {
        this.mContext = mContext;
        this.mIBasePlayerCallback = iBasePlayerCallback;
        createBasePlayer(playerType);
    }

    /**
     * An existing player is stopped if it is playing, and kept when its type already equals
     * playerType.
     */
    private void createBasePlayer(int playerType) {
        DLCorePlayer.i(TAG, "createBasePlayer mBasePlayer: " + mBasePlayer + ",getBasePlayer(): " + getBasePlayer());
        if (mBasePlayer != null) {
            if (mBasePlayer.isPlaying()) {
                DLCorePlayer.i(TAG, "createBasePlayer mBasePlayer.doStop");
                mBasePlayer.doStop();
            }
            if (mBasePlayer.getBasePlayerType() == playerType) {
                DLCorePlayer.i(TAG, "mBasePlayer no need create");
                return;
            }
        }
        switch (playerType) {
            case PlayerType.VideoPlayer.PLAYER_EXO_VIDEO:
                mBasePlayer = new ExoVideoPlayer(mContext, mIBasePlayerCallback);
                break;
            case PlayerType.VideoPlayer.PLAYER_SYSTEM_VIDEO:
                mBasePlayer = new SystemVideoPlayer(mContext, mIBasePlayerCallback);
                break;
            case PlayerType.VideoPlayer.PLAYER_IJK_VIDEO:
                mBasePlayer = new IjkVideoPlayer(mContext, mIBasePlayerCallback);
                break;
            // The Vitamio audio code shares the Exo audio player, so codes 2 and 4 both give
            // ExoAudioPlayer.
            case PlayerType.AudioPlayer.PLAYER_VITAMIO_AUDIO:
            case PlayerType.AudioPlayer.PLAYER_EXO_AUDIO:
                mBasePlayer = new ExoAudioPlayer(mContext, mIBasePlayerCallback);
                break;
            case PlayerType.AudioPlayer.PLAYER_IJK_AUDIO:
                mBasePlayer = new IjkAudioPlayer(mContext, mIBasePlayerCallback);
                break;
            case PlayerType.AudioPlayer.PLAYER_SYSTEM_AUDIO:
                mBasePlayer = new SystemAudioPlayer(mContext, mIBasePlayerCallback);
                break;
            // Any other code, including the Vitamio video code 12 and the shared code 10, falls
            // back to the Exo video player.
            default:
                mBasePlayer = new ExoVideoPlayer(mContext, mIBasePlayerCallback);
                break;
        }

    }

    /**
     * 回收不需要的资源
     */
    public void destroy() {
        // Only the factory held in mPlayerFactory tears down; a stale instance just logs, so it
        // cannot release the player or clear the field of a newer factory.
        if (mPlayerFactory == this) {
            DLCorePlayer.i(TAG, "mPlayerFactory destroy mPlayerFactory: " + mPlayerFactory);
            if (mBasePlayer != null) {
                mBasePlayer.release();
                DLCorePlayer.i(TAG, "mPlayerFactory destroy mBasePlayer: " + mBasePlayer);
            }

            mIBasePlayerCallback = null;
            mPlayerFactory = null;
        } else {
            DLCorePlayer.i(TAG, "mPlayerFactory destroy, " + mPlayerFactory + " != " + this);
        }
    }

    public BasePlayer getBasePlayer() {
        DLCorePlayer.i(TAG, "getBasePlayer mBasePlayer: " + mBasePlayer);
        return mBasePlayer;
    }

    public IRenderView getRenderView(Context mContext, boolean isTextureView) {
        IRenderView mIRenderView;
        // TextureRenderView needs an SDK above JELLY_BEAN and isTextureView true; on API 16 a true
        // flag still gives SurfaceRenderView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN && isTextureView) {
            mIRenderView = new TextureRenderView(mContext);
        } else {
            mIRenderView = new SurfaceRenderView(mContext);
        }
        return mIRenderView;
    }

    public static BasePlayerFactory getInstance(Context mContext, IBasePlayerCallback iBasePlayerCallback, int playerType) {
        // The previous factory is destroyed first, so a player obtained from it is released, and
        // the returned factory holds a new player for playerType.
        synchronized (BasePlayerFactory.class) {
            //判断实例是否为空
            if (mPlayerFactory != null) {
                //先回收然后新建实例
                mPlayerFactory.destroy();
            }

            if (mPlayerFactory == null) {
                synchronized (BasePlayerFactory.class) {
                    if (mPlayerFactory == null) {
                        // Storing the application context keeps the static instance from holding a
                        // passed Activity; a null mContext throws NullPointerException here.
                        mPlayerFactory = new BasePlayerFactory(mContext.getApplicationContext(), iBasePlayerCallback, playerType);
                    }
                }

            }
            return mPlayerFactory;
        }
    }


}
