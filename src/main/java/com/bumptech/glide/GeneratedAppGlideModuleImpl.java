package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.obdera.imageloadlib.options.CustomGlideModule;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final CustomGlideModule customModule = new CustomGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
        // The discovered modules are logged only when the "Glide" tag allows DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.obdera.imageloadlib.options.CustomGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void a(@NonNull Context context, @NonNull d_2 registry) {
        customModule.a(context, registry);
    }

    @Override
    @NonNull
    public Set<Class<?>> b() {
        return Collections.<Class<?>>emptySet();
    }

    /**
     * The OkHttp library module registers first and CustomGlideModule second. Keep this order so
     * the app module runs after the library one.
     */
    @Override
    public void a(@NonNull Context context, @NonNull c_2 glide,
                              @NonNull i_2 registry) {
        // LibraryGlideModules
        new com.bumptech.glide.integration.okhttp3.a().a(context, glide, registry);

        // AppGlideModule
        customModule.a(context, glide, registry);
    }

    @NonNull
    @Override
    a c() {
        return new a();
    }

    @Override
    public boolean a() {
        // CustomGlideModule
        return customModule.a();
    }
}
