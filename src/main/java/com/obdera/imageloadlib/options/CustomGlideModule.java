/*
 * Plugs an OkHttp client into Glide so that every url image load goes through it. A network
 * interceptor wraps each response body in a ProgressResponseBody keyed by the request's url
 * string. Registering the client's loader factory for GlideUrl to InputStream makes Glide use this
 * client instead of its built-in fetcher.
 */
package com.obdera.imageloadlib.options;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App Glide module: images are fetched through OkHttp, and each response body reports its
 * download progress to the listener registered for its url (ProgressResponseBody).
 */
public class CustomGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Network interceptors see each network hop, so after a redirect the key
                        // is the url of the hop that produced this body, not the one first
                        // requested.
                        Response response = chain.proceed(request);
                        // A response without a body is passed on unchanged, since there is nothing
                        // to wrap.
                        if (response.body() == null) {
                            return response;
                        }
                        return response.newBuilder()
                                .body(new ProgressResponseBody(request.url().toString(), response.body()))
                                .build();
                    }
                })
                .build();
        // replace drops the loaders already registered for this model and data pair, so no other
        // fetcher handles these urls.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide then skips looking for modules declared in the manifest, and this class is the
        // only configuration applied.
        return false;
    }
}
