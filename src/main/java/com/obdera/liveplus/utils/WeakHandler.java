package com.obdera.liveplus.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler wrapper whose queued messages reach the callback only weakly, so a pending message
 * does not keep the owner (an activity or view) alive; the wrapper itself holds the callback for
 * as long as the owner holds the wrapper.
 */
public class WeakHandler {
    private final Handler mHandler;
    private final Handler.Callback mCallback;

    public WeakHandler() {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper) {
        this(looper, null);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mHandler = new Handler(looper, new WeakCallback(callback));
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    private static class WeakCallback implements Handler.Callback {
        private final WeakReference<Handler.Callback> mCallback;

        WeakCallback(Handler.Callback callback) {
            mCallback = callback == null ? null : new WeakReference<>(callback);
        }

        @Override
        public boolean handleMessage(Message msg) {
            Handler.Callback callback = mCallback == null ? null : mCallback.get();
            return callback != null && callback.handleMessage(msg);
        }
    }
}
