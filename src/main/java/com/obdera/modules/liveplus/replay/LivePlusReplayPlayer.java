/*
 * Concrete replay player that forwards each playback operation to the DLReplayCoreHandler
 * singleton, skipping the call when getInstance returns null. Start chooses local or remote
 * playback from isLocalReplay, seeks go through setSynchronizationSeekTo, and destroy tears down
 * the shared handler.
 */
package com.obdera.modules.liveplus.replay;

import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import com.obdera.liveplus.DLReplayCoreHandler;

public class LivePlusReplayPlayer extends BaseLivePlusReplayPlayer {
    public LivePlusReplayPlayer(FragmentActivity context) {
        super(context);
    }

    @Override
    public void startReal() {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            // isLocalReplay is a public field, so it must be set before starting for playLocal to
            // be chosen over play.
            if (isLocalReplay) {
                dlReplayCoreHandler.playLocal();
            } else {
                dlReplayCoreHandler.play();
            }
        }
    }

    /**
     * Starting with a Surface does nothing here; playback starts only through startReal().
     */
    @Override
    public void startReal(Surface surface) {

    }

    @Override
    public void pauseReal() {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            dlReplayCoreHandler.pause();
        }
    }

    @Override
    public void resumeReal() {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            dlReplayCoreHandler.resume();
        }
    }

    @Override
    public void stopReal() {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            dlReplayCoreHandler.stop();
        }
    }

    @Override
    public void setSpeedReal(float speed) {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            dlReplayCoreHandler.setSpeedLevel(speed);
        }
    }

    /**
     * The position arrives unchanged from seekTo or mSeekTo, including the start of a
     * supplementary segment.
     */
    @Override
    public void setSeekTo(long startSysTime) {
        DLReplayCoreHandler dlReplayCoreHandler = DLReplayCoreHandler.getInstance();
        if (dlReplayCoreHandler != null) {
            dlReplayCoreHandler.setSynchronizationSeekTo(startSysTime);
        }
    }

    /**
     * Destroys the shared singleton handler, which BaseLivePlusReplayPlayer.onRelease reaches
     * through destroy.
     */
    @Override
    public void destroy() {
        DLReplayCoreHandler handler = DLReplayCoreHandler.getInstance();
        if (handler != null) {
            handler.destroy();
        }
    }
}
