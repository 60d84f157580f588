package com.bumptech.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

abstract class GeneratedAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
    @NonNull
    abstract Set<Class<?>> getExcludedModuleClasses();

    /**
     * Returns null by default; GeneratedAppGlideModuleImpl overrides this to return a new
     * GeneratedRequestManagerFactory.
     */
    @Nullable
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
