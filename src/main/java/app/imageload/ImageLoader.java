/*
 * Builds preset ImageOptions for image requests and forwards load, display and clear calls to the
 * shared ImageEngine instance. All six option factories use the same ImageOptions.Builder pattern
 * with the AUTOMATIC disk cache strategy and the memory cache left on. They differ in how they set
 * the placeholder and error images, a fade, rounded corners, a fixed size or a custom
 * transformation. Callers build options with a factory and pass them to a display or load
 * overload.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.ImageEngine;
import app.transform.FadeTransition;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.Transformation;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.imageloadlib.options.ImageOptions;

public class ImageLoader {
    /**
     * One resource id serves as both placeholder and error image, and the fade comes from a
     * FadeTransition transformation rather than from fadeDuration.
     */
    public static ImageOptions createCrossFadeOptions(int resId) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(resId);
        builder.error(resId);
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.skipMemoryCache(false);
        builder.transform(new FadeTransition());
        builder.skipMemoryCache(false);
        return builder.build();
    }

    public static ImageOptions createDefaultOptions() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.skipMemoryCache(false);
        return builder.build();
    }

    /**
     * Reuses resId for placeholder and error like the cross-fade preset, but fades by setting a
     * fadeDuration of 500 and applies no transformation.
     */
    public static ImageOptions createOptions(int resId) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(resId);
        builder.fadeDuration(500);
        builder.error(resId);
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.skipMemoryCache(false);
        return builder.build();
    }

    /**
     * Requests bitmap output and applies Glide's RoundedCorners, whose radius is in pixels, so a
     * radius of 8 rounds each corner by 8 px.
     */
    public static ImageOptions createRoundedOptions(int resId, int radius) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(resId);
        builder.error(resId);
        builder.skipMemoryCache(false);
        builder.asBitmap(true);
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.transform(new RoundedCorners(radius));
        return builder.build();
    }

    /**
     * override(width, height) fixes the requested decode size in place of one taken from the
     * target view.
     */
    public static ImageOptions createSizedOptions(int resId, int width, int height) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(resId);
        builder.error(resId);
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.skipMemoryCache(false);
        builder.override(width, height);
        builder.skipMemoryCache(false);
        return builder.build();
    }

    /**
     * The error resource comes first and the placeholder second, the reverse of the order the
     * builder calls use, so the two ids are easy to swap by mistake.
     */
    public static ImageOptions createTransformedOptions(int errorResId, int placeholderResId, Transformation<Bitmap> transformation) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(placeholderResId);
        builder.error(errorResId);
        builder.diskCacheStrategy(ImageOptions.DiskCacheStrategy.AUTOMATIC);
        builder.skipMemoryCache(false);
        builder.transform(transformation);
        builder.skipMemoryCache(false);
        return builder.build();
    }

    /**
     * Passes null for both the options and the listener.
     */
    public static <T> void display(T model, ImageView imageView) {
        ImageEngine.getInstance().display(model, imageView, null, null);
    }

    public static void clear() {
        ImageEngine.getInstance().clear();
    }

    public static <T> void load(Context context, T model, ImageLoadListener listener) {
        ImageEngine.getInstance().load(context, model, listener);
    }

    /**
     * The preload flag is forwarded unchanged to the engine along with the options and listener.
     */
    public static <T> void load(Context context, T model, ImageOptions options, ImageLoadListener listener, boolean preload) {
        ImageEngine.getInstance().load(context, model, options, listener, preload);
    }

    public static <T> void display(T model, ImageView imageView, ImageOptions options) {
        ImageEngine.getInstance().display(model, imageView, options, null);
    }

    /**
     * Sets the view's tag to the model before delegating, replacing any earlier tag; among the
     * display overloads here only this one does so.
     */
    public static <T> void display(T model, ImageView imageView, ImageOptions options, ImageLoadListener listener) {
        imageView.setTag(model);
        ImageEngine.getInstance().display(model, imageView, options, listener);
    }
}
