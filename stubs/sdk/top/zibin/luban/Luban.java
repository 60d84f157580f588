/*
 * Stand-in for top.zibin.luban.Luban (Luban 1.1.8 image compression, not served by any registry).
 * Compresses the loaded pictures one after another off the main thread, the way Luban does:
 * pictures the predicate refuses, or not larger than ignoreBy KB, come back as they are; the
 * others are decoded at the sample size Luban picks (long side brought near 1280 px), turned
 * upright by their EXIF orientation and written as JPEG (quality 60) into the target directory.
 * Each picture reports onStart, then onSuccess(file) or onError on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs each picture as its own task on one shared background thread and posts the listener calls
 * to the main looper.
 */
public class Luban {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Builder builder;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.builder = builder;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreSize = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Items that are not a File become String.valueOf(item), so a Uri is taken as its string
         * and then fails as a missing file; Luban opens a Uri through the content resolver and
         * rejects other types.
         */
        public <T> Builder load(List<T> list) {
            for (T item : list) {
                paths.add(item instanceof File ? ((File) item).getPath() : String.valueOf(item));
            }
            return this;
        }

        /** Pictures of at most this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            ignoreSize = size;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder filter(CompressionPredicate compressionPredicate) {
            predicate = compressionPredicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            listener = compressListener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }

    private void launch() {
        final List<String> paths = new ArrayList<>(builder.paths);
        for (final String path : paths) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.listener != null) builder.listener.onStart();
                        }
                    });
                    try {
                        final File result = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (builder.listener != null) builder.listener.onSuccess(result);
                            }
                        });
                    } catch (final IOException e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (builder.listener != null) builder.listener.onError(e);
                            }
                        });
                    }
                }
            });
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such picture: " + path);
        }
        boolean wanted = builder.predicate == null || builder.predicate.apply(path);
        if (!wanted || source.length() <= ((long) builder.ignoreSize << 10)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // Reads the EXIF orientation of any file; Luban turns only JPEG pictures.
        int degree = degree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = turned;
        }
        File dir = builder.targetDir != null ? new File(builder.targetDir) : builder.context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Luban's sample size, from the long side against about 1280 px and the picture's proportions. */
    private static int sampleSize(int width, int height) {
        // Luban first rounds an odd width or height up to even before comparing; this uses the
        // sides as decoded.
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        double scale = (double) shortSide / longSide;
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide < 10240) {
                return 4;
            }
            return Math.max(1, longSide / 1280);
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        }
        return (int) Math.ceil(longSide / (1280.0 / scale));
    }

    private static int degree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
