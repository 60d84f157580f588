/*
 * Glide application module that passes configuration to CustomGlideModule and adds the OkHttp
 * integration module. Glide calls applyOptions with the builder, which is handed straight to the
 * custom module, then registerComponents, where the OkHttp module registers before the custom
 * module, so the custom registrations run last. No modules are excluded, manifest parsing follows
 * the custom module's setting, and a new GeneratedRequestManagerFactory is supplied in place of
 * the base class's null.
 */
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
        // The discovery messages are logged only when the Glide tag is loggable at debug level;
        // the constructor keeps no reference to the context.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.obdera.imageloadlib.options.CustomGlideModule");
            Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder registry) {
        customModule.applyOptions(context, registry);
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.<Class<?>>emptySet();
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                              @NonNull Registry registry) {
        // LibraryGlideModules
        new com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule().registerComponents(context, glide, registry);

        // AppGlideModule
        customModule.registerComponents(context, glide, registry);
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // CustomGlideModule
        return customModule.isManifestParsingEnabled();
    }
}
