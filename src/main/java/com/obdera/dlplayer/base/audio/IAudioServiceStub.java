/*
 * Adapts the binder commands to the service's current BaseAudioPlayerViewController. controller()
 * asks the service on every call, so the stub always uses whichever controller the service holds
 * at that moment. Commands are dropped when there is no controller, and getters answer with
 * neutral values: null items, 0 position, idle status, speed 1, -1 remaining time, and true for
 * both first-item and last-item.
 */
package com.obdera.dlplayer.base.audio;

import android.os.RemoteException;

import com.obdera.dlplayer.IAudioAidlInterface;
import com.obdera.dlplayer.IAudioCallback;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.player.PlayerConstant;

import java.util.List;

/**
 * The binder BaseAudioService hands to its clients. Each command is carried out on the service's
 * audio controller; without a controller commands do nothing and getters give the same fallbacks
 * DLAudioManager gives when disconnected.
 */
public class IAudioServiceStub extends IAudioAidlInterface.Stub {
    private final BaseAudioService mService;

    public IAudioServiceStub(BaseAudioService service) {
        mService = service;
    }

    private BaseAudioPlayerViewController controller() {
        // Not cached: the service may create or replace its controller after the stub has been
        // handed out.
        return mService.getPlayerController();
    }

    @Override
    public void register(IAudioCallback callback) throws RemoteException {
        if (controller() != null) {
            // The controller holds one callback, so a new registration replaces the one before it.
            controller().setCallback(callback);
        }
    }

    @Override
    public void unregister(IAudioCallback callback) throws RemoteException {
        // Compared by identity, so an old client unregistering cannot clear a newer client's
        // callback.
        if (controller() != null && controller().getCallback() == callback) {
            controller().setCallback(null);
        }
    }

    @Override
    public void setPlayerItems(List<PlayerItem> playerItems, int index) throws RemoteException {
        // Goes to the service without a controller check, so the playlist can be set before any
        // controller exists.
        mService.setPlayerItems(playerItems, index);
    }

    @Override
    public void setPlayerViewItem(PlayerViewItem playerViewItem) throws RemoteException {
        if (controller() != null) {
            controller().setPlayerViewItem(playerViewItem);
        }
    }

    @Override
    public PlayerViewItem getPlayerViewItem() throws RemoteException {
        return controller() != null ? controller().getPlayerViewItem() : null;
    }

    @Override
    public PlayerItem getPlayerItem() throws RemoteException {
        return controller() != null ? controller().getPlayerItem() : null;
    }

    @Override
    public void preparedMedia() throws RemoteException {
        if (controller() != null) {
            controller().preparedMedia();
        }
    }

    @Override
    public void play() throws RemoteException {
        if (controller() != null) {
            controller().play();
        }
    }

    @Override
    public void clickPlay() throws RemoteException {
        if (controller() != null) {
            controller().clickPlay();
        }
    }

    @Override
    public void retryPlay() throws RemoteException {
        if (controller() != null) {
            controller().retryPlay();
        }
    }

    @Override
    public void pause() throws RemoteException {
        if (controller() != null) {
            controller().pause();
        }
    }

    @Override
    public void stop() throws RemoteException {
        if (controller() != null) {
            controller().stop();
        }
    }

    @Override
    public void release() throws RemoteException {
        if (controller() != null) {
            controller().release();
        }
    }

    @Override
    public void seekTo(int time) throws RemoteException {
        if (controller() != null) {
            controller().seekTo(time);
        }
    }

    @Override
    public void playPreMediaFile() throws RemoteException {
        if (controller() != null) {
            controller().playPreMediaFile();
        }
    }

    @Override
    public void playNextMediaFile() throws RemoteException {
        if (controller() != null) {
            controller().playNextMediaFile();
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return controller() != null && controller().isPlaying();
    }

    @Override
    public boolean isFirstPlayerItem() throws RemoteException {
        // With no controller both edges report true, so callers treat previous and next as
        // unavailable.
        return controller() == null || controller().isFirstPlayerItem();
    }

    @Override
    public boolean isLastPlayerItem() throws RemoteException {
        return controller() == null || controller().isLastPlayerItem();
    }

    @Override
    public int getPosition() throws RemoteException {
        return controller() != null ? controller().getPosition() : 0;
    }

    @Override
    public int getDuration() throws RemoteException {
        return controller() != null ? controller().getDuration() : 0;
    }

    @Override
    public int getPlayStatus() throws RemoteException {
        // STATE_IDLE is the fallback, matching a player that has not been prepared.
        return controller() != null ? controller().getPlayStatus() : PlayerConstant.PlayerStatus.STATE_IDLE;
    }

    /**
     * The player core type the controller plays with (1 system, 3 ijk, 4 exo for audio).
     */
    @Override
    public int getPlayType() throws RemoteException {
        return controller() != null ? controller().getBasePlayerType() : 0;
    }

    @Override
    public float getSpeed() throws RemoteException {
        // 1 means normal speed when nothing is playing.
        return controller() != null ? controller().getSpeed() : 1;
    }

    @Override
    public void setSpeed(float speed) throws RemoteException {
        if (controller() != null) {
            controller().setSpeed(speed);
        }
    }

    @Override
    public void setSwitchSpeedSingleEffective(boolean switchSpeedSingleEffective) throws RemoteException {
        if (controller() != null) {
            controller().setSwitchSpeedSingleEffective(switchSpeedSingleEffective);
        }
    }

    /**
     * Leaves the system player for the app's own core and rebuilds the player on the current item.
     */
    @Override
    public void setSoftPlayer() throws RemoteException {
        // The setting changes even without a controller, so a player created later starts on the
        // soft core.
        PlayerSetting.getInstance().setSoftPlayer();
        if (controller() != null) {
            // resetPlayType rebuilds the player so the new core takes effect on the current item.
            controller().resetPlayType();
        }
    }

    @Override
    public boolean setMute(boolean mute) throws RemoteException {
        // Gives false when there is no controller to mute.
        return controller() != null && controller().setMute(mute);
    }

    @Override
    public int getStreamVolume(int streamType) throws RemoteException {
        return controller() != null ? controller().getStreamVolume(streamType) : 0;
    }

    @Override
    public int getStreamMaxVolume(int streamType) throws RemoteException {
        return controller() != null ? controller().getStreamMaxVolume(streamType) : 0;
    }

    @Override
    public void setStreamVolume(int streamType, int index, int flags) throws RemoteException {
        if (controller() != null) {
            controller().setStreamVolume(streamType, index, flags);
        }
    }

    @Override
    public void setTimer(int type, long time) throws RemoteException {
        if (controller() != null) {
            // The interface's setTimer maps onto the controller's setTimerValue with the same
            // arguments.
            controller().setTimerValue(type, time);
        }
    }

    @Override
    public int getTimerType() throws RemoteException {
        return controller() != null ? controller().getTimerType() : 0;
    }

    @Override
    public long getRemaining() throws RemoteException {
        // -1 separates "no timer information" from a timer that has reached 0.
        return controller() != null ? controller().getRemaining() : -1L;
    }

    /**
     * The audio controller's own setter forwards to DLAudioManager, which lands here; the base
     * controller's setter is the one that stores the value.
     */
    @Override
    public void setTimingUploadFrequency(int timingUploadFrequency) throws RemoteException {
        if (controller() != null) {
            // Calling the ordinary setter here would send the value back through DLAudioManager to
            // this stub again, so the base setter is called instead.
            controller().setSuperTimingUploadFrequency(timingUploadFrequency);
        }
    }

    @Override
    public void addFloatView() throws RemoteException {
        if (controller() != null) {
            // The float view is managed by the controller, so without one there is nothing to add
            // or remove.
            controller().addFloatView();
        }
    }

    @Override
    public void removeFloatView() throws RemoteException {
        if (controller() != null) {
            controller().removeFloatView();
        }
    }
}
