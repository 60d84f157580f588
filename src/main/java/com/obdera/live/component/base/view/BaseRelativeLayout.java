/*
 * Base for custom RelativeLayout views that calls the subclass's init from every constructor. It
 * offers helpers to run code or show a toast on the UI thread. Calls made off the main thread are
 * posted through a main-looper WeakHandler, and calls made on it run directly.
 */
package com.obdera.live.component.base.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.core.ui.kit.util.ThreadUtil;

import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.WeakHandler;

public abstract class BaseRelativeLayout extends RelativeLayout {

    public Context context;
    protected WeakHandler handler;

    public BaseRelativeLayout(Context context) {
        super(context);
        this.context = context;
        // init runs before subclass field initializers, so the subclass must not rely on those
        // fields inside init.
        init();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Created lazily, only on the first off-main-thread call, so views used solely from the UI
     * thread never allocate it.
     */
    private void initHandler() {
        if (handler == null) {
            handler = new WeakHandler(Looper.getMainLooper());
        }
    }

    public abstract void init();

    public void runOnUiThread(Runnable runnable) {
        if (!ThreadUtil.isMainThread()) {
            initHandler();
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The message is passed to MyToast as is, with no check for null or empty text.
     */
    public void showToast(final String msg) {
        if (!ThreadUtil.isMainThread()) {
            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyToast.show(context, msg);
                }
            });
        } else {
            MyToast.show(context, msg);
        }
    }
}
