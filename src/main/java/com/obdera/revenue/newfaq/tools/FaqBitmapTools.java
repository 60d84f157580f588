/*
 * Shrinks images for upload and caching. The loaders read only the bounds first, pick an
 * inSampleSize from them, then decode for real, and most of them then lower the JPEG quality until
 * the encoded size falls to about 1 MB. compress returns a stream ready to send, the getters
 * return Bitmaps, and compressImage either decodes the shrunk JPEG again or writes it to a path.
 * getCacheFile and doCacheBitmap store a full-quality JPEG under a name derived from a url. No
 * state is kept between calls.
 */
package com.obdera.revenue.newfaq.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.naming.Md5FileNameGenerator;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.StorageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FaqBitmapTools {
    private static final String TAG = "FaqBitmapTools";

    // 图片的缩放方法
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            int heightRatio = Math.round((float) height / (float) reqHeight);
            // Ratios are rounded and the smaller one wins. A 1920x1080 source against a 480x800
            // target gives widthRatio 4 and heightRatio round(1.35)=1, so inSampleSize is 1.
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * 对长图进行压缩
     *
     * @param filePath 图片路径
     */
    public static InputStream compress(String filePath) throws FileNotFoundException {

        // Each limit is the screen side, halved by integer division when it is above 1080 px. A
        // 1080x2340 portrait screen gives maxWidth 1080 and maxHeight 1170.
        DisplayMetrics dm = BaseVolleyApplication.getInstance().getResources().getDisplayMetrics();

        float maxHeight = dm.heightPixels;
        if (maxHeight > 1080) {

            maxHeight = dm.heightPixels / 2;
        }
        float maxWidth = dm.widthPixels;
        if (maxWidth > 1080) {

            maxWidth = dm.widthPixels / 2;
        }

        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
        bfOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bfOptions);
        bfOptions.inJustDecodeBounds = false;
        int w = bfOptions.outWidth;
        int h = bfOptions.outHeight;


        // An image within both limits is returned as the untouched file, with no resampling or
        // re-encoding.
        if (w <= maxWidth && h <= maxHeight) {
            return new FileInputStream(filePath);
        }
        // 按较长的一边计算缩放比例，取2的整数次幂
        int sampleSize = (int) Math.pow(2, Math.ceil(Math.log(w >= h ? (double) (w / maxWidth) : h / maxHeight)
                / Math.log(2)));

        // 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bfOptions.inSampleSize = sampleSize;
        // sampleSize is 2 to the power ceil(log2(ratio)), taken on the longer side. A 4000x3000
        // photo with maxWidth 1080 gives ratio 3.70, log2 1.89 and power 2. That makes sampleSize
        // 4 and a decode of about 1000x750.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, bfOptions);

        // 针对压缩之后的图片进行二次压缩
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 循环判断如果压缩后图片是否大于1MB,大于继续压缩
        System.out.println(baos.toByteArray().length);
        // Each pass clears the buffer, encodes at the current quality and only then lowers it by
        // 20. Passes therefore use 100, 80, 60 and so on until the output is at most 1 MiB.
        while (baos.toByteArray().length > 1024 * 1024) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 20;
            System.out.println(baos.toByteArray().length);
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());


        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bais;
    }


    /**
     * Writes image to sourcepath as a JPEG of at most about 1000 KB and returns true. Any
     * exception, including a null image or an unwritable path, is logged and returns false.
     */
    public static boolean compressImage(Bitmap image, String sourcepath) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Whole kilobytes are compared, so the loop runs while the output is at least 1001
            // KiB. Quality steps go 100, 90, 80 and so on.
            while (baos.toByteArray().length / 1024 > 1000) {
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            FileOutputStream fos = new FileOutputStream(new File(sourcepath));
            try {
                baos.writeTo(fos);
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "compressImage: " + e.getMessage());
        }
        return false;
    }

    // 删除压缩的照片
    public static void deleteTempFile(String tempPath) {
        File file = new File(tempPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Saves a quality-100 JPEG into the file that getCacheFile picks for url, replacing any
     * earlier content. A null bitmap writes nothing.
     */
    public static void doCacheBitmap(String url, Bitmap bitmap, Context context) {
        if (bitmap != null) {
            try {
                File cacheFile = getCacheFile(url, context);
                FileOutputStream out = new FileOutputStream(cacheFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getCacheFile(String url, Context context) {
        String fileName;
        // Null or empty urls all share "default.jpg". Any other url is named by its MD5, so its
        // slashes make no folders inside the cache directory.
        if (TextUtils.isEmpty(url)) {
            fileName = "default.jpg";
        } else {
            fileName = new Md5FileNameGenerator().generate(url);
        }
        File cacheDir = StorageUtils.getCacheDirectory(context);
        return new File(cacheDir, fileName);
    }


    /**
     * 获取固定宽高的Bitmap
     *
     * @param resolver 用于读取图片的ContentResolver
     * @param uri      图片的Uri
     */
    public static Bitmap getFixSizeBitmap(ContentResolver resolver, Uri uri) throws Exception {
        // The stream is reopened for the second decode because the bounds-only decode consumes the
        // first one.
        InputStream input = resolver.openInputStream(uri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, opts);
        input.close();
        int rw = opts.outWidth;
        int rh = opts.outHeight;
        int rate = 1;

        // Landscape images are scaled by width against 480 and portrait ones by height against
        // 800, with the ratio truncated. A 3000x4000 image gives rate 5 and a 600x800 decode, and
        // a 1000x700 image gives rate 2. Square images keep rate 1 at any size.
        if (rw > rh) {
            if (rw > 480) {
                float be = (float) rw / (float) 480;
                rate = (int) be;
            }
        } else if (rw < rh) {
            if (rh > 800) {
                float be = (float) opts.outHeight / (float) 800;
                rate = (int) be;
            }
        }
        rate = rate > 0 ? rate : 1;
        opts.inSampleSize = rate;
        opts.inJustDecodeBounds = false;
        input = resolver.openInputStream(uri);
        Bitmap old = BitmapFactory.decodeStream(input, null, opts);
        input.close();
        return compressImage(old);
    }

    /**
     * 获取压缩后的Bitmap
     *
     * @param pathName 图片路径
     */
    public static Bitmap getSmallBitmap(String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        // Uses calculateInSampleSize with a 480x800 target and, unlike getFixSizeBitmap, skips the
        // quality step.
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 获取固定宽高的Bitmap
     *
     * @param filePath 图片路径
     */
    public static Bitmap getFixSizeBitmap(String filePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        int rw = opts.outWidth;
        int rh = opts.outHeight;
        int rate = 1;
        if (rw > rh) {
            if (rw > 480) {
                float be = (float) rw / (float) 480;
                rate = (int) be;
            }
        } else if (rw < rh) {
            if (rh > 800) {
                float be = (float) opts.outHeight / (float) 800;
                rate = (int) be;
            }
        }
        rate = rate > 0 ? rate : 1;
        opts.inSampleSize = rate;
        opts.inJustDecodeBounds = false;
        Bitmap old = BitmapFactory.decodeFile(filePath, opts);
        return compressImage(old);
    }

    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap image) {

        // Returns a new Bitmap of the same pixel size, decoded from the JPEG bytes. The loop
        // repeats the quality-100 encode once, then tries 90, 80 and so on.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > 1000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

}
