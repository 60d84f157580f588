/*
 * Binder interface between DLAudioManager and the audio service: playback commands, playlist and
 * view item setup, volume, speed, timer and floating-view control, plus registration of the
 * callback the service reports through. Stub attaches itself as the local interface under
 * DESCRIPTOR, so a client in the same process gets the service object itself from asInterface.
 */
package com.obdera.dlplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;

import java.util.List;

/**
 * Binder interface of the audio service: the commands DLAudioManager sends to the service that
 * holds the audio player, and the registration of the IAudioCallback the service reports through.
 */
public interface IAudioAidlInterface extends IInterface {
    /**
     * The service side keeps one callback, so each register replaces the callback registered
     * before it.
     */
    void register(IAudioCallback callback) throws RemoteException;

    /**
     * Clears the callback only if it is the one currently registered.
     */
    void unregister(IAudioCallback callback) throws RemoteException;

    /**
     * Delivered to the service itself rather than its controller, so it goes through even before a
     * controller exists.
     */
    void setPlayerItems(List<PlayerItem> playerItems, int index) throws RemoteException;

    void setPlayerViewItem(PlayerViewItem playerViewItem) throws RemoteException;

    PlayerViewItem getPlayerViewItem() throws RemoteException;

    PlayerItem getPlayerItem() throws RemoteException;

    void preparedMedia() throws RemoteException;

    void play() throws RemoteException;

    void clickPlay() throws RemoteException;

    void retryPlay() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void release() throws RemoteException;

    void seekTo(int time) throws RemoteException;

    void playPreMediaFile() throws RemoteException;

    void playNextMediaFile() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isFirstPlayerItem() throws RemoteException;

    boolean isLastPlayerItem() throws RemoteException;

    int getPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getPlayStatus() throws RemoteException;

    int getPlayType() throws RemoteException;

    float getSpeed() throws RemoteException;

    void setSpeed(float speed) throws RemoteException;

    void setSwitchSpeedSingleEffective(boolean switchSpeedSingleEffective) throws RemoteException;

    void setSoftPlayer() throws RemoteException;

    boolean setMute(boolean mute) throws RemoteException;

    int getStreamVolume(int streamType) throws RemoteException;

    int getStreamMaxVolume(int streamType) throws RemoteException;

    void setStreamVolume(int streamType, int index, int flags) throws RemoteException;

    /**
     * type chooses the timer mode and time its value; the service passes both to the controller's
     * setTimerValue.
     */
    void setTimer(int type, long time) throws RemoteException;

    int getTimerType() throws RemoteException;

    /**
     * The service answers -1 when it has no controller.
     */
    long getRemaining() throws RemoteException;

    void setTimingUploadFrequency(int timingUploadFrequency) throws RemoteException;

    void addFloatView() throws RemoteException;

    void removeFloatView() throws RemoteException;

    abstract class Stub extends Binder implements IAudioAidlInterface {
        /**
         * queryLocalInterface finds the Stub under this key, so it must equal the string given to
         * attachInterface.
         */
        private static final String DESCRIPTOR = "com.obdera.dlplayer.IAudioAidlInterface";

        public Stub() {
            // Registering in the constructor makes every Stub answer queryLocalInterface with
            // itself from the moment it is created.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The audio service is declared in the app's own process, so its binder is always the
         * local Stub. A binder from another process (or null) gives null, and DLAudioManager then
         * treats the service as not connected.
         */
        public static IAudioAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof IAudioAidlInterface ? (IAudioAidlInterface) iInterface : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the Binder, so it returns itself as the binder handed to clients.
            return this;
        }
    }
}
