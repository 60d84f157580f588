/*
 * Implements Glide's RequestManagerFactory so that the request managers it builds are the app's
 * CustomRequestManager type.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Package-private and final, so only code in the com.bumptech.glide package can create it, and it
 * cannot be subclassed.
 */
final class GeneratedRequestManagerFactory implements com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory {

    @Override
    @NonNull
    public RequestManager build(
            @NonNull Glide glide,
            @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
            @NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode,
            @NonNull Context context) {
        // Every request manager is built as a CustomRequestManager from the same four arguments.
        return new com.obdera.imageloadlib.options.CustomRequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
