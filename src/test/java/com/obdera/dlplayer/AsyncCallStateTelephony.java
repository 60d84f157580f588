package com.obdera.dlplayer;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Host detail for the player tests: Android tells a new call-state listener the current state
 * through the listener's handler, after listen() has returned; Robolectric's telephony calls it
 * back inside listen(). The player registers its listener in the middle of play() and resumes a
 * paused item when told "idle", so the callback has to come later, as on a device.
 */
@Implements(TelephonyManager.class)
public class AsyncCallStateTelephony extends ShadowTelephonyManager {

    @Implementation
    @Override
    protected void listen(final PhoneStateListener listener, final int flags) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncCallStateTelephony.super.listen(listener, flags);
            }
        });
    }
}
