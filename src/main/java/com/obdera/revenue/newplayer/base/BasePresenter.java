/*
 * Base presenter holding its view through a WeakReference, mirrored in a plain view field. The
 * context starts as the application context and is replaced by the one passed to attachView.
 */
package com.obdera.revenue.newplayer.base;

import android.content.Context;

import com.obdera.revenue.phone.ui.ModelApplication;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;
    protected M model;

    protected Context context;
    private WeakReference<V> viewRef;


    public V getView() {
        return null == viewRef ? null : viewRef.get();
    }

    public void attachView(V v, Context context) {
        viewRef = new WeakReference<>(v);
        // The view field is a strong copy of the weak reference and is cleared only by detachView.
        view = getView();
        this.context = context;
    }


    /**
     * initModel runs from this constructor, before any subclass fields are initialized.
     */
    public BasePresenter() {
        context = ModelApplication.getAppContext();
        initModel();
    }

    public abstract void initModel();

    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
            view = null;
        }
    }
}
