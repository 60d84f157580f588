/*
 * Loads any Glide model either into an ImageView or into memory through one shared request
 * builder. It converts the library-neutral ImageOptions into Glide RequestOptions and transitions,
 * and forwards Glide's success or failure to an ImageLoadListener. display and load both skip the
 * work when their Activity context is finishing or destroyed, record the application context, and
 * then build the request in request(). clear later uses that recorded context to free Glide's
 * memory cache.
 */
package app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transform.FadeTransition;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.imageloadlib.options.ImageOptions;

/**
 * The app's image engine behind app.imageload.ImageLoader: loads a model (URL, file, resource ...)
 * with Glide, into an ImageView or into memory, applying the ImageOptions, and tells the
 * listener the loaded Drawable (or Bitmap) or the failure.
 */
public class ImageEngine {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built engine to
     * other threads.
     */
    private static volatile ImageEngine instance;

    /** The application, known from the first image loaded. */
    private Context appContext;

    public static ImageEngine getInstance() {
        if (instance == null) {
            synchronized (ImageEngine.class) {
                if (instance == null) {
                    instance = new ImageEngine();
                }
            }
        }
        return instance;
    }

    public <T> void display(T model, ImageView imageView, ImageOptions options, ImageLoadListener listener) {
        if (imageView == null || isGone(imageView.getContext())) {
            return;
        }
        // Kept so clear can reach Glide after the view or activity is gone, since the application
        // context outlives any activity.
        appContext = imageView.getContext().getApplicationContext();
        // into replaces any earlier request held by the same ImageView.
        request(Glide.with(imageView), model, options, listener).into(imageView);
    }

    public <T> void load(Context context, T model, ImageLoadListener listener) {
        // Without options no transformation, cache choice or fade applies, and the result is
        // fetched with submit rather than preload.
        load(context, model, null, listener, false);
    }

    /** Loads into memory only; with preload the image is only put into Glide's caches. */
    public <T> void load(Context context, T model, ImageOptions options, ImageLoadListener listener, boolean preload) {
        if (context == null || isGone(context)) {
            return;
        }
        appContext = context.getApplicationContext();
        RequestBuilder<?> builder = request(Glide.with(context), model, options, listener);
        if (preload) {
            builder.preload();
        } else {
            // The future from submit is not kept, so the result reaches the caller only through
            // the listener, if one was given.
            builder.submit();
        }
    }

    /** Frees Glide's memory cache (main thread); nothing to free before the first image. */
    public void clear() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T> RequestBuilder<?> request(RequestManager manager, T model, ImageOptions options,
                                          final ImageLoadListener listener) {
        // Null options mean a Drawable request with no placeholder, error image, cache choice,
        // transform or fade.
        boolean asBitmap = options != null && options.isAsBitmap();
        RequestBuilder builder = asBitmap ? manager.asBitmap() : manager.asDrawable();
        builder = builder.load(model);
        if (options != null) {
            builder = builder.apply(toRequestOptions(options));
            Transformation<Bitmap> transformation = options.getTransformation();
            // A FadeTransition transformation only sets the cross-fade length: it uses
            // FadeTransition.DURATION and is left out of the transforms in toRequestOptions. Any
            // other transformation, or none, falls back to options.getFadeDuration().
            int fade = transformation instanceof FadeTransition ? FadeTransition.DURATION : options.getFadeDuration();
            // A fade of zero or less sets no cross-fade at all.
            if (fade > 0) {
                builder = builder.transition(asBitmap ? BitmapTransitionOptions.withCrossFade(fade)
                        : DrawableTransitionOptions.withCrossFade(fade));
            }
        }
        if (listener != null) {
            builder = builder.listener(new RequestListener<Object>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                    // Glide may report a failure without an exception, so a generic one naming the
                    // model is sent and the listener never gets null.
                    listener.onRequestFailed(e != null ? e : new Exception("image load failed: " + model));
                    // Returning false lets Glide go on to the target's own handling, such as
                    // showing the error image.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess(resource);
                    return false;
                }
            });
        }
        return builder;
    }

    private static RequestOptions toRequestOptions(@NonNull ImageOptions options) {
        RequestOptions ro = new RequestOptions();
        // A resource id of 0 means none was set, so the placeholder and error calls are skipped.
        if (options.getPlaceholder() != 0) {
            ro = ro.placeholder(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            ro = ro.error(options.getError());
        }
        if (options.getDiskCacheStrategy() != null) {
            ro = ro.diskCacheStrategy(toGlide(options.getDiskCacheStrategy()));
        }
        // Applied whether true or false; false keeps the memory cache in use.
        ro = ro.skipMemoryCache(options.isSkipMemoryCache());
        // Both sizes must be positive; for example, 200 by 0 keeps the target's own size.
        if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
            ro = ro.override(options.getOverrideWidth(), options.getOverrideHeight());
        }
        Transformation<Bitmap> transformation = options.getTransformation();
        if (transformation != null && !(transformation instanceof FadeTransition)) {
            ro = ro.transform(transformation);
        }
        return ro;
    }

    /** Glide's strategy of the same name; AUTOMATIC for any other. */
    private static DiskCacheStrategy toGlide(ImageOptions.DiskCacheStrategy strategy) {
        switch (strategy.name()) {
            case "ALL":
                return DiskCacheStrategy.ALL;
            case "NONE":
                return DiskCacheStrategy.NONE;
            case "DATA":
                return DiskCacheStrategy.DATA;
            case "RESOURCE":
                return DiskCacheStrategy.RESOURCE;
            default:
                return DiskCacheStrategy.AUTOMATIC;
        }
    }

    private static boolean isGone(Context context) {
        // Only an Activity can count as gone; application or service contexts always pass.
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
