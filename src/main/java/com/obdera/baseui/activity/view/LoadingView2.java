/*
 * Abstract loading component declaring the loading, message, retry and error-state operations that
 * subclasses implement on top of BaseView's view and show/hide behaviour.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.View;

public abstract class LoadingView2 extends BaseView {

    public LoadingView2(Context context) {
        super(context);
    }

    public abstract void startLoading();
    public abstract void setMessageRes(int resid);
    public abstract void setRetryListener(View.OnClickListener listener);
    public abstract void setMessage(CharSequence msg);
    public abstract void setLoading(boolean bool);
    public abstract void showContent();
    public abstract void setErrorVisible(boolean isVisible);
    
}
