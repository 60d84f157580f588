package com.obdera.framework.holder;

import android.view.View;

/**
 * Holds a view tree built once; subclasses look their views up in rootView.
 *
 * @param <T> data shown by the holder
 * @param <V> result the holder gives back
 */
public abstract class BaseHolder<T, V> {

    protected View rootView;

    public BaseHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getView() {
        return rootView;
    }
}
