/*
 * Wraps a real Toast and forwards show, cancel, duration, gravity, text and view to it. The
 * wrapper's own Toast state is left unused by these calls. Only show() adds behaviour: it catches
 * the bad-token exception and reports the wrapped toast to a listener, if one is set.
 */
package com.obdera.liveplus.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * A Toast for Android 7.1 (API 25), where showing a toast whose window token has gone throws
 * BadTokenException. The exception is caught and handed to the BadTokenListener instead.
 */
public class ToastCompat extends Toast {
    private final Toast mToast;
    private BadTokenListener mBadTokenListener;

    /**
     * Wraps a blank Toast with no view, so a view must be given through setView before show().
     */
    public ToastCompat(Context context) {
        this(context, new Toast(context));
    }

    private ToastCompat(Context context, @NonNull Toast base) {
        // The outer Toast is needed only to satisfy the type. Every overridden method works on
        // base instead.
        super(context);
        mToast = base;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        return new ToastCompat(context, toast);
    }

    /**
     * Lets a toast built elsewhere gain the same show() guard without being rebuilt.
     */
    public static ToastCompat makeToast(Context context, Toast toast) {
        return new ToastCompat(context, toast);
    }

    /**
     * Returns this, so it can be chained after makeText.
     */
    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        mBadTokenListener = listener;
        return this;
    }

    @Override
    public void show() {
        // Only BadTokenException is caught; any other exception from show() still reaches the
        // caller. With no listener set, the failed show is dropped silently.
        try {
            mToast.show();
        } catch (WindowManager.BadTokenException e) {
            if (mBadTokenListener != null) {
                // The listener gets the wrapped toast, not this wrapper.
                mBadTokenListener.onBadTokenCaught(mToast);
            }
        }
    }

    @Override
    public void cancel() {
        mToast.cancel();
    }

    @Override
    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence s) {
        mToast.setText(s);
    }

    @Override
    public void setView(View view) {
        mToast.setView(view);
    }

    @Override
    public View getView() {
        return mToast.getView();
    }
}
