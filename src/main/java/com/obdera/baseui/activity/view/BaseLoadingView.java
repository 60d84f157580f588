package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.View;

/**
 * Loading view of a screen, shown and hidden over the content; its root view is getView().
 */
public abstract class BaseLoadingView extends BaseView {

    public BaseLoadingView(Context context) {
        super(context);
    }

    public View getView() {
        return _view;
    }
}
