/*
 * Forwards call-state changes from TelephonyManager to one OnPhoneStateListener. A lazily created,
 * double-checked singleton holds the TelephonyManager and a CustomPhoneStateListener.
 * registerPhoneState stores the callback and subscribes to call state. Each onCallStateChanged
 * goes through the weakly held manager to setPhoneStateListener and on to the callback.
 * unRegisterPhoneState unsubscribes and drops every reference, including the singleton, so the
 * next getInstance builds a new manager.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obdera.player.DLCorePlayer;

import java.lang.ref.WeakReference;

/**
 * 电话状态
 */

public class PhoneStateManager {
    private static final String TAG = "PhoneStateManager";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PhoneStateManager instance;
    private TelephonyManager mTelephonyManager;
    private OnPhoneStateListener mOnPhoneStateListener;
    private CustomPhoneStateListener mCustomPhoneStateListener;

    private PhoneStateManager(Context context) {
        // If the context is null, neither the telephony manager nor the listener exists, and
        // register and unregister skip the telephony calls.
        if (context != null) {
            mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            mCustomPhoneStateListener = new CustomPhoneStateListener(this);
        } else {
            DLCorePlayer.w(TAG, "PhoneStateManager context is null, return !");
        }
    }

    public static PhoneStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneStateManager.class) {
                if (instance == null) {
                    instance = new PhoneStateManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void setPhoneStateListener(int state) {
        if (mOnPhoneStateListener != null) {
            mOnPhoneStateListener.onPhoneState(state);
        }
    }

    public void registerPhoneState(final OnPhoneStateListener callback) {
        DLCorePlayer.i(TAG, "registerPhoneState");
        // A new callback replaces the previous one, while the same system listener is reused.
        mOnPhoneStateListener = callback;
        if (mTelephonyManager != null) {
            mTelephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void unRegisterPhoneState() {
        if (mTelephonyManager != null) {
            DLCorePlayer.i(TAG, "unRegisterPhoneState");
            mTelephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
        }
        if (mCustomPhoneStateListener != null) {
            mCustomPhoneStateListener.releasePhoneStateListener();
            mCustomPhoneStateListener = null;
        }
        mOnPhoneStateListener = null;
        // The telephony manager was set to null above, so this instance cannot subscribe again.
        // Clearing the singleton makes getInstance create a working one.
        instance = null;
    }

    /**
     * 电话状态
     */
    private static class CustomPhoneStateListener extends PhoneStateListener {
        /**
         * Held weakly so the registered listener does not keep the manager alive. Once the
         * reference is cleared, call states are dropped.
         */
        private WeakReference<PhoneStateManager> mReference;

        public CustomPhoneStateListener(PhoneStateManager manager) {
            mReference = new WeakReference<>(manager);
        }

        private void releasePhoneStateListener() {
            if (mReference != null) {
                mReference.clear();
                mReference = null;
            }
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // state is one of TelephonyManager's CALL_STATE values and is passed on unchanged.
            DLCorePlayer.i(TAG, "onPhoneState state: " + state + "，incomingNumber： " + incomingNumber);
            if (mReference != null && mReference.get() != null) {
                PhoneStateManager manager = mReference.get();
                if (manager != null) {
                    manager.setPhoneStateListener(state);
                }
            }
        }
    }

    /**
     * 电话状态
     */
    public interface OnPhoneStateListener {
        void onPhoneState(int state);
    }

}
