/*
 * Receives events from the audio service through the IAudioCallback binder interface and passes
 * them to the singleton DLAudioManager: UI events go to its audioPlayerView, pauses go to its
 * mAudioListener. Each method first checks its target and drops the event when the target is not
 * set. Events that arrive before a view is attached, or after unBindService clears it, are
 * therefore lost, not queued.
 */
package com.obdera.dlplayer.base.audio;

import android.os.RemoteException;

import com.obdera.dlplayer.IAudioCallback;

/**
 * DLAudioManager creates one instance per bindService call and registers it with the service once
 * connected.
 */
public class IAudioCallbackStub extends IAudioCallback.Stub {
    @Override
    public void showErrorMsg(String msg) throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.showErrorMsg(msg);
    }

    @Override
    public void timerCallBack(long remaining) throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.timerCallBack(remaining);
    }

    @Override
    public void bufferUpdate(float buffer) throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.bufferUpdate(buffer);
    }

    @Override
    public void onBuffer(boolean show) throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.onBuffer(show);
    }

    @Override
    public void updateUI(int status, int type) throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.setStateAndMode(status, type);
    }

    @Override
    public void onPrepare() throws RemoteException {
        if (audioViewIsNull()) {
            return;
        }
        DLAudioManager.getInstance().audioPlayerView.prepare();
    }

    @Override
    public void onPaused() throws RemoteException {
        if (audioListenerIsNull()) {
            return;
        }
        DLAudioManager.getInstance().mAudioListener.onPaused();
    }

    @Override
    public boolean showWifiDialog() {
        if (!audioViewIsNull()) {
            return DLAudioManager.getInstance().audioPlayerView.showWifiDialog();
        }
        return false;
    }

    private boolean audioViewIsNull() {
        return DLAudioManager.getInstance() == null || DLAudioManager.getInstance().audioPlayerView == null;
    }

    private boolean audioListenerIsNull() {
        return DLAudioManager.getInstance() == null || DLAudioManager.getInstance().mAudioListener == null;
    }
}
