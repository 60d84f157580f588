package com.obdera.framework.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * Toast for Android 7.1, where a toast shown after its window token died throws
 * WindowManager.BadTokenException from the toast's own handler. The handler is wrapped so the
 * exception is caught and reported to the BadTokenCallback instead.
 */
public class BadTokenSafeToast extends Toast {

    private BadTokenCallback badTokenCallback;

    public BadTokenSafeToast(Context context) {
        super(context);
        guardHandler();
    }

    public static BadTokenSafeToast makeText(Context context, CharSequence text, int duration) {
        return wrap(context, Toast.makeText(context, text, duration));
    }

    /**
     * A BadTokenSafeToast that shows the given toast's view, duration and position.
     */
    public static BadTokenSafeToast wrap(Context context, @NonNull Toast toast) {
        BadTokenSafeToast safe = new BadTokenSafeToast(context);
        safe.setView(toast.getView());
        safe.setDuration(toast.getDuration());
        safe.setGravity(toast.getGravity(), toast.getXOffset(), toast.getYOffset());
        return safe;
    }

    public void setBadTokenCallback(BadTokenCallback badTokenCallback) {
        this.badTokenCallback = badTokenCallback;
    }

    private void guardHandler() {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(original.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        original.dispatchMessage(msg);
                    } catch (WindowManager.BadTokenException e) {
                        if (badTokenCallback != null) {
                            badTokenCallback.onBadTokenCaught(BadTokenSafeToast.this);
                        }
                    }
                }
            });
        } catch (Exception ignored) {
            // Other Android versions keep their own toast internals; nothing to guard there.
        }
    }
}
