package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

final class a implements com.bumptech.glide.manager.k.b_2 {

    @Override
    @NonNull
    public k a(
            @NonNull c_2 glide,
            @NonNull com.bumptech.glide.manager.h_2 lifecycle,
            @NonNull com.bumptech.glide.manager.l requestManagerTreeNode,
            @NonNull Context context) {
        // Every request manager is built as a CustomRequestManager from the same four arguments.
        return new com.obdera.imageloadlib.options.CustomRequestManager(glide, lifecycle, requestManagerTreeNode, context);
    }
}
