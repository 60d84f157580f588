package com.bumptech.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

abstract class GeneratedAppGlideModule extends com.bumptech.glide.o.a {
    @NonNull
    abstract Set<Class<?>> b();

    /**
     * Returns null by default; GeneratedAppGlideModuleImpl overrides this to return a new a.
     */
    @Nullable
    com.bumptech.glide.manager.k.b_2 c() {
        return null;
    }
}
