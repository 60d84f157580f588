/*
 * Glide target that shows a loaded Drawable or Bitmap in an ImageView, passes load events to an
 * optional ImageLoadListener, and makes a view that started non-visible visible while a load runs.
 * The constructor records the view's visibility once. onLoadStarted reveals the view and shows the
 * placeholder, while onResourceReady, onLoadFailed and onDestroy restore the recorded visibility.
 * A finished flag is reset at each start and set on success or failure, so onLoadCleared reports a
 * cancellation only for a load that had not yet ended.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.obdera.imageloadlib.listener.ImageLoadListener;

// 显示结果控件
public class ImageViewTarget<Z> extends com.bumptech.glide.request.target.ImageViewTarget<Z> {

    /**
     * Set by success, failure or the first clear after a start, and reset by onLoadStarted, so at
     * most one cancellation is reported per load.
     */
    private boolean finished = false;
    private ImageLoadListener loadListener;
    private ImageView imageView;
    /**
     * Recorded once at construction. Later visibility changes made outside this target are not
     * picked up.
     */
    private int originalVisibility;
    /**
     * True for both INVISIBLE and GONE, so either state is revealed during a load and put back
     * afterwards.
     */
    private boolean wasHidden;

    public ImageViewTarget(ImageView view, ImageLoadListener loadListener) {
        super(view);
        this.loadListener = loadListener;
        captureVisibility(view);
    }

    private void captureVisibility(ImageView view) {
        this.imageView = view;
        originalVisibility = view.getVisibility();
        if (this.imageView.getVisibility() == View.VISIBLE) {
            wasHidden = false;
        } else {
            wasHidden = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Visibility is only touched when the view started hidden, so an initially visible view is
        // never changed here.
        if (wasHidden) {
            imageView.setVisibility(originalVisibility);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // 重置状态量
        finished = false;
        // 显示控件
        if (wasHidden) {
            // The view is revealed so the placeholder set on the next line can be seen.
            imageView.setVisibility(View.VISIBLE);
        }
        // 显示占位符
        imageView.setImageDrawable(placeholder);
        // 回调
        if (loadListener != null) {
            loadListener.onLoadStarted();
        }
    }

    @Override
    protected void setResource(@Nullable Z resource) {
        // Glide's base class calls this to display the resource, and it goes through showResource
        // so both Drawable and Bitmap work.
        showResource(resource);
    }

    @Override
    public void onResourceReady(Z resource, @Nullable Transition<? super Z> transition) {
        super.onResourceReady(resource, transition);
        finished = true;
        // 显示结果
        showResource(resource);
        if (wasHidden) {
            imageView.setVisibility(originalVisibility);
        }
        // 回调
        if (loadListener != null) {
            loadListener.onLoadSuccess(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Example: a load that succeeded and is later cleared already has finished true, so it
        // reports nothing. A load cleared mid-flight calls onLoadCancelled exactly once.
        if (!finished) {
            finished = true;
            if (loadListener != null) {
                loadListener.onLoadCancelled(placeholder);
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        finished = true;
        if (wasHidden) {
            imageView.setVisibility(originalVisibility);
        }
        // 回调
        if (loadListener != null) {
            loadListener.onLoadFailed(errorDrawable);
        }
    }

    private void showResource(Z resource) {
        // A null resource, or one that is neither a Drawable nor a Bitmap, leaves the view's
        // current image unchanged.
        if (null != resource) {
            if (resource instanceof Drawable) {
                imageView.setImageDrawable((Drawable) resource);
            } else if (resource instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) resource);
            }
        }
    }
}
