/*
 * Abstract empty-state component that adds a text view slot for subclasses to fill.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.widget.TextView;

public abstract class EmptyView extends BaseView {

    protected TextView textView;

    public EmptyView(Context context) {
        super(context);
    }

}
