/*
 * Requests and abandons long-term audio focus for media playback and passes focus changes to one
 * callback supplied by the caller. A process-wide singleton keeps the system AudioManager,
 * obtained through the application context, and an inner listener registered with the system. That
 * listener holds the manager only weakly and forwards each change to the callback stored by the
 * last requestAudioFocus call. releaseAudioFocus tears everything down and clears the singleton,
 * so the next getInstance builds a new one.
 */
package com.obdera.dlplayer.util;

import android.content.Context;
import android.media.AudioManager;

import com.obdera.player.DLCorePlayer;

import java.lang.ref.WeakReference;

/**
 * Description : 音频焦点管理类
 */
public class AudioFocusManager {
    private static final String TAG = "AudioFocusManager";
    private static volatile AudioFocusManager instance;
    /**
     * The same object is passed to both requestAudioFocus and abandonAudioFocus, which is how
     * AudioManager matches the two calls.
     */
    private CustomAudioFocusChangeListener mCustomPhoneStateListener;
    //控制视频播放焦点监听
    private AudioFocusChangeListener mAudioFocusChangeListener;
    private AudioManager mAudioManager;

    /**
     * With a null context both fields stay null, so requestAudioFocus returns false and
     * abandonAudioFocus does nothing.
     */
    private AudioFocusManager(Context context) {
        if (context == null) {
            DLCorePlayer.w(TAG, "AudioFocusManager context is null, return !");
            return;
        }
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mCustomPhoneStateListener = new CustomAudioFocusChangeListener(this);
    }

    public static AudioFocusManager getInstance(Context context) {
        if (null == instance) {
            synchronized (AudioFocusManager.class) {
                if (null == instance) {
                    // Building with the application context keeps the singleton from holding an
                    // Activity.
                    instance = new AudioFocusManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void setAudioFocusChangeListener(int focusChange) {
        if (mAudioFocusChangeListener != null) {
            mAudioFocusChangeListener.onAudioFocusChange(focusChange);
        }
    }

    public void abandonAudioFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mCustomPhoneStateListener);
        }
    }

    public AudioManager getAudioManager() {
        return mAudioManager;
    }

    /**
     * Afterwards the old instance has no AudioManager, so anyone still holding it gets false from
     * requestAudioFocus; getInstance creates a fresh instance.
     */
    public void releaseAudioFocus() {
        abandonAudioFocus();
        if (mCustomPhoneStateListener != null) {
            mCustomPhoneStateListener.releasePhoneStateListener();
            mCustomPhoneStateListener = null;
        }
        mAudioManager = null;
        mAudioFocusChangeListener = null;
        instance = null;
    }

    /**
     * The callback is replaced before the AudioManager check, so it changes even when the request
     * fails. Only AUDIOFOCUS_REQUEST_GRANTED gives true.
     */
    public boolean requestAudioFocus(AudioFocusChangeListener audioFocusChangeListener) {
        mAudioFocusChangeListener = audioFocusChangeListener;
        if (null == mAudioManager) {
            DLCorePlayer.w(TAG, "requestAudioFocus mAudioManager is null,retrun!");
            return false;
        }
        return mAudioManager.requestAudioFocus(mCustomPhoneStateListener,
                //使用流媒体
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Description : 音频焦点变化监听类
     */
    private static class CustomAudioFocusChangeListener
            implements AudioManager.OnAudioFocusChangeListener {
        /**
         * The weak reference keeps the listener, which the system holds, from keeping the manager
         * alive.
         */
        private WeakReference<AudioFocusManager> mReference;

        public CustomAudioFocusChangeListener(AudioFocusManager listener) {
            mReference = new WeakReference<>(listener);
        }

        private void releasePhoneStateListener() {
            if (mReference != null) {
                mReference.clear();
                mReference = null;
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            DLCorePlayer.i(TAG, "CustomAudioFocusChangeListener focusChange: " + focusChange);
            // A change that arrives after releasePhoneStateListener, or after the manager has been
            // collected, is only logged.
            if (mReference != null && mReference.get() != null) {
                final AudioFocusManager audioFocusManager = mReference.get();
                if (audioFocusManager != null) {
                    audioFocusManager.setAudioFocusChangeListener(focusChange);
                }
            }
        }
    }

    /**
     * 音频焦点改变回调
     */
    public interface AudioFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }
}
