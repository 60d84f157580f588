package com.obdera.imageloadlib.listener;

import android.graphics.drawable.Drawable;

/**
 * Callbacks of one image load. Callers implement the result (onLoadSuccess) and the failure of the
 * request (onRequestFailed); the display steps reported by the view target do nothing by default.
 */
public abstract class ImageLoadListener {

    public void onLoadStarted() {
    }

    public abstract void onLoadSuccess(Object resource);

    public void onLoadFailed(Drawable errorDrawable) {
    }

    public void onLoadCancelled(Drawable placeholder) {
    }

    public abstract void onRequestFailed(Throwable e);
}
