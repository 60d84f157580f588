/*
 * Wrappers over ImageLoader.display that differ only in which ImageLoader options factory they
 * call.
 */
package com.obdera.liveplus.utils;

import android.widget.ImageView;

import app.imageload.ImageLoader;

/**
 * 图片加载
 */
public class GlideUtil {


    public static void loadImage(ImageView imgView, Object imgUrl) {
        ImageLoader.display(imgUrl, imgView, ImageLoader.createDefaultOptions());
    }


    /**
     * Takes only a String source, unlike the Object overloads, and passes placeId to the
     * cross-fade options.
     */
    public static void setCircleImage(ImageView imageView, String imgUrl, int placeId) {
        ImageLoader.display(imgUrl, imageView, ImageLoader.createCrossFadeOptions(placeId));
    }


    public static void loadImage(ImageView imgView, Object imgUrl, int placeId) {
        ImageLoader.display(imgUrl, imgView, ImageLoader.createOptions(placeId));
    }

}
