/*
 * Static helpers for showing images and handling image files. Most display methods set
 * placeholder, error and transform options and pass the view and source to ImageLoader.display.
 * One overload drives Glide directly so it can switch scale types as the request moves through its
 * stages. Download helpers call ImageLoader.load and report results through ImageLoadListener. The
 * other helpers draw a Drawable into a Bitmap, shrink bitmaps taller than the GPU texture limit
 * read through EGL and GLES, delete directory trees depth-first, and save or read per-slot normal
 * and pressed images under bottomImg in private storage.
 */
package com.obdera.revenue.coursenew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.opengl.GLES10;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.imageload.ImageLoader;
import app.common.log.AppLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.obdera.framework.log.Logger;
import com.obdera.framework.utils.FileUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.imageloadlib.options.ImageOptions;
import com.obdera.revenue.R;
import com.obdera.revenue.app.util.DisplayUtil;
import com.obdera.revenue.phone.ui.ModelApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class GlideUtil {
    private static final String TAG = GlideUtil.class.getSimpleName();
    private static final String FILE_PROVIDER = ".fileprovider";
    /**
     * 圆角dp
     */
    public static final int CIRCLE_CORNER_DP = 4;
    public static final int CIRCLE_CORNER_2DP = 2;

    /**
     * Uses res as both the placeholder and the error image and applies no transform, so cropping
     * is left to the view's own scale type. No listener is attached.
     */
    public static void loadImage(ImageView imageView, Object url, int res) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(res);
        builder.error(res);
        ImageLoader.display(url, imageView, builder.build(), null);
    }

    /**
     * Same options as loadImage plus a CenterInside transform, so the image is scaled down to fit
     * inside the target without cropping. The listener receives the loader's callbacks.
     */
    public static void loadImageCenterInside(ImageView imageView, Object url, int res, ImageLoadListener listener) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(res);
        builder.error(res);
        builder.transform(new CenterInside());
        ImageLoader.display(url, imageView, builder.build(), listener);
    }

    /**
     * Delegates with a null listener, so results are not reported back to the caller.
     */
    public static void loadImageCenterCrop(ImageView imageView, Object url, int res) {
        loadImageCenterCrop(imageView, url, res, null);
    }

    /**
     * Resolves to the five-argument loadImage that takes a listener, with res 0, so no fallback
     * image is shown on failure. FIT_XY takes effect only when listener is null, because a
     * supplied listener replaces the default one that sets the scale type.
     */
    public static void loadLocalImage(final ImageView imageView, File file, ImageLoadListener listener) {
        loadImage(imageView, file, 0, ImageView.ScaleType.FIT_XY, listener);
    }

    /**
     * CenterCrop fills the target and trims whatever overflows it.
     */
    public static void loadImageCenterCrop(ImageView imageView, Object url, int res, ImageLoadListener listener) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(res);
        builder.error(res);
        builder.transform(new CenterCrop());
        ImageLoader.display(url, imageView, builder.build(), listener);
    }

    /**
     * 此方法 可根据传入bitmap设置drawable等比缩放固定高度
     */
    public static void loadEqualRatioHeight(String picUrl, final ImageView targetImageView, final int res) {
        // Once loaded, the drawable's height is scaled by the ratio of the view's current width to
        // the drawable's intrinsic width. For example, a 300 px wide view and a 600 x 400 drawable
        // give k = 0.5 and a height of 200. The view must already be laid out, because a width of
        // 0 gives a height of 0. Null or non-Drawable results are ignored, and failures do
        // nothing.
        ImageLoader.display(picUrl, targetImageView, ImageLoader.createOptions(res), new ImageLoadListener() {
            @Override
            public void onLoadSuccess(Object loadedObject) {
                if (loadedObject == null || !(loadedObject instanceof Drawable)) {
                    return;
                }
                Drawable drawable = (Drawable) loadedObject;
                targetImageView.setImageDrawable(drawable);
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                int iw = targetImageView.getWidth();
                // The two 0.1 factors cancel out, so k is simply iw / dw as a float.
                float k = (float) (iw * 0.1) / (float) (dw * 0.1);
                ViewGroup.LayoutParams params = targetImageView.getLayoutParams();
                params.height = (int) (dh * k);
                targetImageView.setLayoutParams(params);
            }

            @Override
            public void onRequestFailed(Throwable throwable) {

            }
        });
    }

    /**
     * Same options as the three-argument loadImage, but the loader's callbacks are forwarded to
     * listener.
     */
    public static void loadImage(ImageView imageView, Object url, int res, ImageLoadListener listener) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(res);
        builder.error(res);
        ImageLoader.display(url, imageView, builder.build(), listener);
    }


    /**
     * Overload resolution sends this call to the five-argument loadImage that takes a listener,
     * not to the Glide-based one. With the null listener, the default listener applies
     * formScaleType after a successful load.
     */
    public static void loadImage(final ImageView imageView, Object url, int res, ImageView.ScaleType formScaleType) {
        loadImage(imageView, url, res, formScaleType, null);
    }

    /**
     * Bypasses ImageLoader and runs Glide directly so the scale type can follow the request stage.
     * formScaleType is used while the placeholder shows, on failure and on clear. toScaleType is
     * used once the real drawable arrives. Returns without loading when the view or the source is
     * null.
     */
    public static void loadImage(final ImageView imageView, Object url, ImageView.ScaleType toScaleType, final int defRes, final ImageView.ScaleType formScaleType) {
        if (imageView == null || url == null) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url).placeholder(defRes).error(defRes).into(new ImageViewTarget<Drawable>(imageView) {
            @Override
            protected void setResource(@Nullable Drawable resource) {
                imageView.setImageDrawable(resource);
                imageView.setScaleType(toScaleType);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // The super calls let ImageViewTarget show the placeholder or error drawable
                // before the scale type is set back.
                super.onLoadCleared(placeholder);
                imageView.setScaleType(formScaleType);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                imageView.setScaleType(formScaleType);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setScaleType(formScaleType);
            }
        });
    }

    /**
     * A null imageView is only logged. With no listener, a default one is built. On failure it
     * shows res on a white background, but only when res is non-zero. On success it applies
     * imageViewScaleType and clears the background to transparent. A caller-supplied listener
     * replaces all of this, so neither the scale type nor the background is changed.
     */
    public static void loadImage(final ImageView imageView, Object url, final int res, final ImageView.ScaleType imageViewScaleType, final ImageLoadListener listener) {
        if (imageView == null) {
            Logger.error(TAG, "imageView不能为空");
        } else {
            if (listener == null) {
                ImageLoadListener lister = new ImageLoadListener() {
                    @Override
                    public void onRequestFailed(Throwable throwable) {
                        if (res != 0) {
                            imageView.setImageResource(res);
                            imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.app_white));
                        }
                    }

                    @Override
                    public void onLoadSuccess(Object loadedObject) {
                        try {
                            imageView.setScaleType(imageViewScaleType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!StringUtil.isEmpty(e.getMessage()))
                                AppLog.debug(TAG, e.getMessage());
                        }
                        // Removes any white background set by an earlier failure on this view, so
                        // transparent areas of the image show what is behind them.
                        imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.transparent));
                    }
                };
                ImageLoader.display(url, imageView, ImageLoader.createOptions(res), lister);
            } else {
                ImageLoader.display(url, imageView, ImageLoader.createOptions(res), listener);
            }
        }
    }

    /**
     * Fetches at width and height 0 and does not save to local storage.
     */
    public static void downBitmap(Context ctx, String imgurl, ImageLoadListener imgLoaderListener) {
        downBitmap(ctx, imgurl, 0, 0, imgLoaderListener, false);
    }

    /**
     * Draws at the drawable's intrinsic size. drawable must be non-null here, because its size is
     * read before the null check in the three-argument overload.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * A non-positive width or height falls back to the intrinsic size for both dimensions, so
     * width 0 with height 100 uses both intrinsic values. Any opacity other than OPAQUE gets
     * ARGB_8888 to keep alpha. Opaque drawables use RGB_565, which takes two bytes per pixel
     * instead of four. A null drawable returns null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        if (drawable == null) {
            return bitmap;
        }
        int imageWidth;
        int imageHeight;
        if (width <= 0 || height <= 0) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
        } else {
            imageWidth = width;
            imageHeight = height;
        }
        bitmap = Bitmap.createBitmap(
                imageWidth, imageHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap size, or the drawable would paint at its previous
        // bounds instead of filling the canvas.
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public static void downBitmap(final Context ctx, String imgurl, final ImageLoadListener imgLoaderListener, boolean saveToLocal) {
        downBitmap(ctx, imgurl, 0, 0, imgLoaderListener, saveToLocal);
    }

    /**
     * Width and height go to createSizedOptions with placeholder 0. saveToLocal is passed straight
     * through to ImageLoader.load.
     */
    public static void downBitmap(final Context ctx, String imgurl, int width, int height, final ImageLoadListener imgLoaderListener, boolean saveToLocal) {
        ImageLoader.load(ctx, imgurl, ImageLoader.createSizedOptions(0, width, height), imgLoaderListener, saveToLocal);

    }


    public static void downFile(Context loadCtx, String fileUrl, final String destinationFileDir, final String destinationFileName) {
        downFile(loadCtx, fileUrl, destinationFileDir, destinationFileName, null);
    }

    /**
     * The loader is expected to return a File, which is renamed to destinationFileName inside
     * destinationFileDir. On success the listener gets the destination File. If the move fails, it
     * gets a FileNotFoundException. A null or non-File result returns without calling the
     * listener, and a null listener drops every outcome.
     */
    public static void downFile(Context loadCtx, String fileUrl, final String destinationFileDir, final String
            destinationFileName, final ImageLoadListener imgLoaderListener) {
        ImageLoader.load(loadCtx, fileUrl, new ImageLoadListener() {
            @Override
            public void onRequestFailed(Throwable throwable) {
                if (imgLoaderListener != null) {
                    imgLoaderListener.onRequestFailed(throwable);
                }
            }

            @Override
            public void onLoadSuccess(Object loadedObject) {
                if (loadedObject == null || !(loadedObject instanceof File)) {
                    return;
                }
                File sourceFile = (File) loadedObject;

                File destinationFile = new File(destinationFileDir, destinationFileName);
                boolean isMove = FileUtil.renameFile(sourceFile.getPath(), destinationFile.getPath());
                if (isMove) {
                    if (imgLoaderListener != null) {
                        imgLoaderListener.onLoadSuccess(destinationFile);
                    }
                } else {
                    if (imgLoaderListener != null) {
                        imgLoaderListener.onRequestFailed(new FileNotFoundException("destination file move exception"));
                    }
                }

            }
        });
    }

    /**
     * 删除文件夹及其中的所有文件
     */
    public static void delFolder(String folderPath) {
        // Contents are removed first because File.delete only removes empty directories. Any
        // exception is printed and swallowed, so the caller gets no failure signal.
        try {
            deleteAllFilesOfDir(folderPath);
            new File(folderPath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除路径下的所有文件，路径为文件时直接删除
     */
    public static void deleteAllFilesOfDir(String path) {
        // A missing path does nothing, and a plain file is deleted on its own. For a directory,
        // child files are deleted directly and subdirectories recurse through delFolder. This
        // empties the tree depth-first before the directory itself is deleted at the end.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            file.delete();
            return;
        }
        String[] fileNames = file.list();
        for (int i = 0; i < fileNames.length; i++) {
            File child;
            // Avoids a doubled separator when path already ends with one: dir/ plus a.png gives
            // dir/a.png.
            if (path.endsWith(File.separator)) {
                child = new File(path + fileNames[i]);
            } else {
                child = new File(path + File.separator + fileNames[i]);
            }
            if (child.isFile()) {
                child.delete();
            }
            if (child.isDirectory()) {
                delFolder(path + "/" + fileNames[i]);
            }
        }
        file.delete();
    }

    /**
     * 高度超过 OpenGL 纹理上限时，按比例缩放 bitmap
     */
    public static Bitmap bigImageCheckAndScaled(Bitmap sourceBitmap) {
        // Caps the height at the limit and scales the width by the same ratio with integer
        // division, so a 1000 x 10000 bitmap with a 4096 limit becomes 409 x 4096. Bitmaps within
        // the limit, null input and any exception all return the source unchanged.
        try {
            if (sourceBitmap != null) {
                int sourceHeight = sourceBitmap.getHeight();
                int sourceWidth = sourceBitmap.getWidth();
                int maxHeight = getOpenGlRenderLimitValue();
                if (sourceHeight > maxHeight) {
                    int scaleWidth = (sourceWidth * maxHeight) / sourceHeight;
                    return Bitmap.createScaledBitmap(sourceBitmap, scaleWidth, maxHeight, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceBitmap;
    }

    /**
     * Chooses the query by API level and falls back to 4096 when the query gives 0.
     */
    public static int getOpenGlRenderLimitValue() {
        int maxTextureSize = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            maxTextureSize = getGLESTextureLimitEqualAboveLollipop();
        } else {
            maxTextureSize = getOpenglRenderLimitBelowLollipop();
        }
        return maxTextureSize == 0 ? 4096 : maxTextureSize;
    }

    /**
     * Creates a temporary EGL display connection, config, 64 x 64 pbuffer surface and context,
     * then makes them current so GL_MAX_TEXTURE_SIZE can be read. Afterwards it unbinds and
     * destroys the surface and context, then terminates the display.
     */
    private static int getGLESTextureLimitEqualAboveLollipop() {
        EGL10 egl10 = (EGL10) EGLContext.getEGL();
        EGLDisplay dpy = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] vers = new int[2];
        egl10.eglInitialize(dpy, vers);
        int[] configAttr = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl10.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
        EGLConfig config = configs[0];
        int[] surfAttr = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        EGLSurface surf = egl10.eglCreatePbufferSurface(dpy, config, surfAttr);
        // Attribute key sent with value 1 to request a version 1 client context, matching the
        // GLES10 query below.
        final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        int[] ctxAttrib = {
                EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL10.EGL_NONE
        };
        EGLContext ctx = egl10.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);
        // glGetIntegerv reads from the context that is current on this thread, so the context must
        // be bound before the query.
        egl10.eglMakeCurrent(dpy, surf, surf, ctx);
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        egl10.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl10.eglDestroySurface(dpy, surf);
        egl10.eglDestroyContext(dpy, ctx);
        egl10.eglTerminate(dpy);
        return maxSize[0];
    }

    /**
     * Queries whatever GL context is current on the calling thread. If the array is left at 0, the
     * caller's 4096 fallback applies.
     */
    private static int getOpenglRenderLimitBelowLollipop() {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        return maxTextureSize[0];
    }

    /**
     * Passes only the options from createCrossFadeOptions with res, and attaches no listener.
     */
    public static void loadCircleImage(ImageView showImageView, String picUrl, final int res) {
        ImageLoader.display(picUrl, showImageView, ImageLoader.createCrossFadeOptions(res));
    }

    public static void loadRoundImage(ImageView showImageView, Object picUrl, int res, int roundDp) {
        ImageLoader.display(picUrl, showImageView, ImageLoader.createRoundedOptions(res, roundDp));
    }

    /**
     * roundDp is converted to pixels for the view's context. CenterCrop runs before
     * RoundedCorners, so the corners are cut on the already cropped image.
     */
    public static void loadRoundImageCenterCrop(ImageView showImageView, Object picUrl, int res, int roundDp) {
        int roundPixel = DisplayUtil.dpToPx(showImageView.getContext(), roundDp);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.placeholder(res);
        builder.error(res);
        builder.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(roundPixel)));
        ImageLoader.display(picUrl, showImageView, builder.build());
    }

    /**
     * Uses res for both the placeholder and the error image.
     */
    public static void loadTransformationImage(ImageView showImageView, Object picUrl, int res, Transformation<Bitmap> transformation) {
        loadTransformationImage(showImageView, picUrl, res, res, transformation);
    }

    public static void loadTransformationImage(ImageView showImageView, Object picUrl, int res, int defError, Transformation<Bitmap> transformation) {
        ImageLoader.display(picUrl, showImageView, ImageLoader.createTransformedOptions(res, defError, transformation));
    }

    /**
     * 从本地获取图片
     */

    public static Bitmap readImageFromLocal(Context ctx, int sortNum, boolean isNormal) {
        // Reads the file named slot plus _normal or _pressed from bottomImg/slot in private files,
        // where slot comes from getIndexFileFolderName. Returns null when the file is missing,
        // when the stream cannot be opened, or when decoding gives no bitmap.
        String pressedNormal = isNormal ? "_normal" : "_pressed";
        String sortNames = getIndexFileFolderName(sortNum);
        String path = ctx.getFilesDir().getAbsoluteFile() + "/bottomImg/" + sortNames + "/";
        String name = sortNames + pressedNormal;
        File file = new File(path, name);
        if (!file.exists())
            return null;
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }

    @NonNull
    private static String getIndexFileFolderName(int sortNum) {
        String sortName = "";
        switch (sortNum) {
            case 0:
                sortName = "first";
                break;
            case 1:
                sortName = "second";
                break;
            case 2:
                sortName = "third";
                break;
            case 3:
                sortName = "forth";
                break;
            case 4:
                sortName = "fifth";
                break;
        }
        return sortName;
    }

    /**
     * 保存图片到本地
     */
    public static void writeImageToLocal(Context ctx, Bitmap bm, int sortNum, boolean isNormal) {
        String pressedNormal = isNormal ? "_normal" : "_pressed";
        String sortNames = getIndexFileFolderName(sortNum);
        // An index outside 0 to 4 gives an empty name, and nothing is written.
        if (StringUtil.isEmpty(sortNames)) {
            return;
        }
        String path = ctx.getFilesDir().getAbsoluteFile() + "/bottomImg/";
        String name = sortNames + pressedNormal;
        // Each slot has its own folder. An existing entry at that path is deleted, then mkdirs
        // creates the folder so the output file can be opened inside it.
        File file = new File(path, sortNames);
        if (file.exists()) {
            file.delete();
        }
        file.mkdirs();
        File f = new File(file, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 does not change the output, and alpha is
            // kept.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

    }
}
