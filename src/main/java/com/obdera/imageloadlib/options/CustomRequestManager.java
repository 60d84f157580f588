/*
 * Adds nothing to Glide's RequestManager; it only exists as a distinct type with the base
 * constructor.
 */
package com.obdera.imageloadlib.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's RequestManager, built by the generated request-manager factory for every Glide.with().
 */
public class CustomRequestManager extends RequestManager {

    /**
     * Passes all four arguments unchanged to RequestManager.
     */
    public CustomRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
