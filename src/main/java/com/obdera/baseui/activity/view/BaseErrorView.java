package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.View;

/**
 * Error/empty-state view of a screen: the LoadingView2 states, plus its root view as getView().
 */
public abstract class BaseErrorView extends LoadingView2 {

    public BaseErrorView(Context context) {
        super(context);
    }

    public View getView() {
        return _view;
    }
}
