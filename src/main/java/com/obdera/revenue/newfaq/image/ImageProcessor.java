package com.obdera.revenue.newfaq.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.obdera.revenue.app.util.BitmapCompressor;

import java.io.File;

/**
 * Photo pre-processing for questions: the EXIF rotation of a photo, turning a bitmap upright, and
 * the disk cache (BitmapCompressor's) the turned photo is written through.
 */
public class ImageProcessor {

    private static final ImageProcessor INSTANCE = new ImageProcessor();

    private ImageProcessor() {
    }

    public static ImageProcessor getInstance() {
        return INSTANCE;
    }

    /**
     * 90, 180 or 270 for a photo taken turned, else 0.
     */
    public static int getRotationDegree(String path) {
        return BitmapCompressor.readPhotoDegree(path);
    }

    /**
     * The bitmap turned clockwise by the given degrees; null for no bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void saveCache(String name, Bitmap bitmap, Context context) {
        BitmapCompressor.getInstance().saveBitmap(name, bitmap, context);
    }

    public File getCache(String name, Context context) {
        return BitmapCompressor.getInstance().getCacheFile(name, context);
    }

    public void removeCache(String name, Context context) {
        BitmapCompressor.getInstance().deleteCache(name, context);
    }
}
