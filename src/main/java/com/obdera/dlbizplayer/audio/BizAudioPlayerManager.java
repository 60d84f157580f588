/*
 * Business player manager for audio: getInstance returns one lazily built instance, which holds a
 * PlayerErrorStrategy made for strategy type 1. Play and pause are first reported to the player
 * controller's remote callback (onPrepare and onPaused), then handled by the base class.
 * Completion and disposal call mDlRecord.onDisposeEnd. Buffering and position updates are ignored.
 */
package com.obdera.dlbizplayer.audio;

import android.os.RemoteException;

import com.obdera.dlbizplayer.base.BaseBizPlayerManager;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategy;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;

public class BizAudioPlayerManager extends BaseBizPlayerManager<BaseAudioPlayerViewController> {

    public static BizAudioPlayerManager getInstance() {
        return ManagerHolder.BIZ_AUDIO_PLAYER_MANAGER;
    }


    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call and builds
     * the instance once at that point.
     */
    private static final class ManagerHolder {
        private static final BizAudioPlayerManager BIZ_AUDIO_PLAYER_MANAGER = new BizAudioPlayerManager();
    }

    @Override
    public boolean onPreparedMediaBefore() {
        return false;
    }

    @Override
    public void onBuffering(boolean isBuffering) {

    }

    @Override
    public void onPlay(int currentIndex, int idx, float startPos) {
        if (isPlayerControllerNotNull() && getPlayerController().getCallback() != null) {
            try {
                // The RemoteException is only printed, so super.onPlay still runs when the remote
                // callback fails.
                getPlayerController().getCallback().onPrepare();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onPlay(currentIndex, idx, startPos);

    }

    @Override
    public void onCompletion(PlayerItem playerItem) {
        // Does not call super, and unlike recordManagerDisposeEnd it does not call onUpload.
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
    }

    @Override
    public void onUpdatePlayPosition(int playPosition) {

    }

    @Override
    public void onUpdateSrtTextPosition(int playPosition) {

    }

    @Override
    public void onPlayPause() {
        if (isPlayerControllerNotNull() && getPlayerController().getCallback() != null) {
            try {
                getPlayerController().getCallback().onPaused();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.onPlayPause();
    }

    @Override
    public void onSpeedSet(int currentPlflag, float speed) {
        super.onSpeedSet(currentPlflag, speed);
    }

    /**
     * Called by DLAudioService on task removal and on destroy. It calls the state listener's
     * onUpload first, then mDlRecord.onDisposeEnd.
     */
    void recordManagerDisposeEnd() {
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onUpload();
        }
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
    }

    @Override
    public void setPlayerController(BaseAudioPlayerViewController playerController) {
        super.setPlayerController(playerController);
    }

    /**
     * Private, so the only instance is the one the holder creates.
     */
    private BizAudioPlayerManager() {
        this.playerErrorStrategy = new PlayerErrorStrategy(PlayerErrorStrategyFactory.createPlayErrorStrategy(1));

    }
}
