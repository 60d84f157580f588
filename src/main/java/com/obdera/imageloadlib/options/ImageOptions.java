/*
 * An immutable value object, filled through its Builder and read through getters. Ints use 0 to
 * mean none or the view's own size, booleans default to false and references to null, so a bare
 * build() asks for nothing special.
 */
package com.obdera.imageloadlib.options;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * How one image is loaded and shown: placeholder and error images, disk/memory caching, bitmap
 * output, fixed size, transformation and fade.
 */
public class ImageOptions {

    /**
     * Offers a single constant; leaving the strategy null keeps the loader's default instead.
     */
    public enum DiskCacheStrategy {
        AUTOMATIC
    }

    private final int placeholder;
    private final int error;
    private final DiskCacheStrategy diskCacheStrategy;
    private final boolean skipMemoryCache;
    private final boolean asBitmap;
    private final int overrideWidth;
    private final int overrideHeight;
    private final Transformation<Bitmap> transformation;
    private final int fadeDuration;

    /**
     * Copies each builder value, so later changes to the builder do not reach this instance; the
     * Transformation is the same object the builder held.
     */
    private ImageOptions(Builder builder) {
        placeholder = builder.placeholder;
        error = builder.error;
        diskCacheStrategy = builder.diskCacheStrategy;
        skipMemoryCache = builder.skipMemoryCache;
        asBitmap = builder.asBitmap;
        overrideWidth = builder.overrideWidth;
        overrideHeight = builder.overrideHeight;
        transformation = builder.transformation;
        fadeDuration = builder.fadeDuration;
    }

    /** Placeholder resource, 0 for none. */
    public int getPlaceholder() {
        return placeholder;
    }

    /** Error resource, 0 for none. */
    public int getError() {
        return error;
    }

    /** Null leaves the loader's default. */
    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    /** Requested width, 0 for the view's own size. */
    public int getOverrideWidth() {
        return overrideWidth;
    }

    /** Requested height, 0 for the view's own size. */
    public int getOverrideHeight() {
        return overrideHeight;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    /** Cross-fade duration in milliseconds, 0 for none. */
    public int getFadeDuration() {
        return fadeDuration;
    }

    /**
     * Each setter returns the builder for chaining, and unset fields keep Java defaults (0, false,
     * null), which match the "none" meanings above.
     */
    public static class Builder {
        private int placeholder;
        private int error;
        private DiskCacheStrategy diskCacheStrategy;
        private boolean skipMemoryCache;
        private boolean asBitmap;
        private int overrideWidth;
        private int overrideHeight;
        private Transformation<Bitmap> transformation;
        private int fadeDuration;

        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            error = resId;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy strategy) {
            diskCacheStrategy = strategy;
            return this;
        }

        public Builder skipMemoryCache(boolean skip) {
            skipMemoryCache = skip;
            return this;
        }

        public Builder asBitmap(boolean bitmap) {
            asBitmap = bitmap;
            return this;
        }

        /**
         * Both sizes are set together; 0 in either keeps the view's own size for that side, and no
         * range check is made.
         */
        public Builder override(int width, int height) {
            overrideWidth = width;
            overrideHeight = height;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        /**
         * The value is stored as given, with no check for negative numbers.
         */
        public Builder fadeDuration(int millis) {
            fadeDuration = millis;
            return this;
        }

        /**
         * Can be called more than once; each call snapshots the current builder values into a new
         * instance.
         */
        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
