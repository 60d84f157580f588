/*
 * Base LinearLayout that lets subclasses build their children in initViews and run work or show
 * toasts on the main thread from any thread. All constructors lead into the three-argument one,
 * which stores the context and creates the handler before calling initViews, so subclasses may use
 * both there.
 */
package com.obdera.liveplus.base.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdera.liveplus.utils.MainThreadUtil;
import com.obdera.liveplus.utils.MyToast;
import com.obdera.liveplus.utils.WeakHandler;

public abstract class BaseLinearLayout extends LinearLayout {
    public Context mContext;
    private WeakHandler handler;

    public BaseLinearLayout(Context context) {
        this(context, null);
    }

    private void initHandler() {
        if (handler == null) {
            handler = new WeakHandler(Looper.getMainLooper());
        }
    }


    public abstract void initViews();

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initHandler();
        initViews();
    }


    private void showToast(String msg) {
        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MyToast.show(mContext, msg);
    }


    /**
     * Runs the task at once when already on the main thread; otherwise posts it to a handler on
     * the main looper, so it runs later and the caller does not wait.
     */
    public void runOnUiThread(Runnable runnable) {

        if (!MainThreadUtil.checkOnMainThread()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }


    public void toastOnUiThread(final String msg) {
        if (!MainThreadUtil.checkOnMainThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        } else {
            showToast(msg);
        }
    }


}
