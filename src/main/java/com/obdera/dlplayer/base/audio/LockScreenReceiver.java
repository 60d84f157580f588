package com.obdera.dlplayer.base.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.dlplayer.listener.IPhoneStateListener;

/**
 * Screen on/off receiver DLAudioManager registers while bound: turning the screen off tells the
 * phone-state listener, which may open the lock-screen player.
 */
public class LockScreenReceiver extends BroadcastReceiver {
    private final IPhoneStateListener phoneStateListener;

    public LockScreenReceiver(IPhoneStateListener phoneStateListener) {
        this.phoneStateListener = phoneStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && phoneStateListener != null) {
            phoneStateListener.onLockScreen();
        }
    }
}
