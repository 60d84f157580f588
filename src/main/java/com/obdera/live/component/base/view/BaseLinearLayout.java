/*
 * Base for custom LinearLayout views. It builds a main-looper WeakHandler and then calls the
 * subclass's initView during construction. It also offers helpers that run code or show a toast on
 * the UI thread from any thread. Calls made off the main thread are posted to the handler, and
 * calls made on it run at once.
 */
package com.obdera.live.component.base.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.core.ui.kit.util.ThreadUtil;

import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.WeakHandler;

public abstract class BaseLinearLayout extends LinearLayout {
    public Context context;
    private WeakHandler handler;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The handler is created before initView, so a subclass that calls runOnUiThread or
        // showToast from initView already finds it set.
        initHandler();
        // initView runs inside the superclass constructor, so subclass fields with initializers
        // still hold their default values at this point.
        initView();
    }

    private void initHandler() {
        if (handler == null) {
            handler = new WeakHandler(Looper.getMainLooper());
        }
    }

    public abstract void initView();

    public void runOnUiThread(Runnable runnable) {
        if (!ThreadUtil.isMainThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Null or empty messages are dropped here, on whichever thread ends up delivering them.
     */
    private void showToastNow(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyToast.show(context, msg);
    }

    public void showToast(final String msg) {
        if (!ThreadUtil.isMainThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(msg);
                }
            });
        } else {
            showToastNow(msg);
        }
    }
}
