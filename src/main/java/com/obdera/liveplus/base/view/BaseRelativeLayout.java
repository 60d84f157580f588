/*
 * Base RelativeLayout that lets subclasses build their children in initViews and run work or show
 * toasts on the main thread from any thread.
 */
package com.obdera.liveplus.base.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obdera.liveplus.utils.MainThreadUtil;
import com.obdera.liveplus.utils.MyToast;
import com.obdera.liveplus.utils.WeakHandler;

public abstract class BaseRelativeLayout extends RelativeLayout {

    public Context mContext;
    /**
     * Stays null until the first call from a thread other than the main one; none of the
     * constructors create it.
     */
    protected WeakHandler handler;

    public BaseRelativeLayout(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    private void initHandler() {
        if (handler == null) {
            handler = new WeakHandler(Looper.getMainLooper());
        }
    }


    public abstract void initViews();

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initViews();
    }




    /**
     * On the main thread the task runs at once; elsewhere the handler is created if needed and the
     * task is posted to the main looper to run later.
     */
    public void runOnUiThread(Runnable runnable) {

        if (!MainThreadUtil.checkOnMainThread()) {
            initHandler();
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }


    public void toastOnUiThread(final String msg) {
        if (!MainThreadUtil.checkOnMainThread()) {
            initHandler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyToast.show(mContext, msg);
                }
            });
        } else {
            // Messages go to MyToast as given, with no empty-string check like the one in
            // BaseLinearLayout.
            MyToast.show(mContext, msg);
        }
    }


}
