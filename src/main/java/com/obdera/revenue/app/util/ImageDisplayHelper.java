/*
 * Loads an image into an ImageView through ImageLoader with a placeholder resource and handles the
 * result. The shorter display overloads fill in the CENTER_INSIDE scale type and then a null
 * listener, and all of them end in the five-argument version. When no listener is passed, a
 * default one shows the placeholder on a transparent background on failure. On success it applies
 * the requested scale type and a gray background.
 */
package com.obdera.revenue.app.util;

import android.widget.ImageView;

import com.obdera.framework.log.FrameworkLogger;
import com.obdera.framework.utils.StringUtil;
import com.obdera.imageloadlib.listener.ImageLoadListener;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.ModelApplication;
import app.imageload.ImageLoader;
import app.log.Logger2;

import java.io.File;

/**
 * ImageLoader一些常用的方法
 *
 */
public class ImageDisplayHelper {

    private static final String TAG = "h";

    /**
     * 加载图片
     * 
     * @param imageView
     * @param file
     * @param placeHolderId
     */
    public static void display(ImageView imageView, File file, int placeHolderId) {
        display(imageView, file, placeHolderId, ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * 先设置占位图使用placeholder，如placeHolderId为0或图片加载失败placeHolderId不为0则显示placeHolderId图片。
     * 
     * @param imageView 图片控件
     * @param url 图片地址 支持网络地址和文件地址
     * @param placeHolderId 占位图id可以为0
     */
    public static void display(ImageView imageView, Object url, int placeHolderId, ImageView.ScaleType scaleType) {
        display(imageView, url, placeHolderId, scaleType, null);
    }

    /**
     * 先设置占位图使用placeholder，如placeHolderId为0或图片加载失败placeHolderId不为0则显示placeHolderId图片。
     * 
     * @param imageView 图片控件
     * @param url 图片地址 支持网络地址和文件地址
     * @param placeHolderId 占位图id可以为0
     */
    public static void display(final ImageView imageView, Object url, final int placeHolderId, final ImageView.ScaleType scaleType, ImageLoadListener listener) {
        // A null view is logged and ignored, so nothing is loaded and no listener is called.
        if (imageView == null) {
            FrameworkLogger.error(TAG, "imageView不能为空");
            return;
        }
        // A caller-supplied listener replaces this default entirely, so placeholder-on-failure and
        // the scale type are then not applied here.
        if (listener == null) {
            listener = new ImageLoadListener() {

                @Override
                public void onRequestFailed(Throwable e) {
                    // With placeHolderId 0, a failed load leaves the view as it was.
                    if (placeHolderId != 0) {
                        imageView.setImageResource(placeHolderId);
                        imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.transparent));
                    }
                }

                @Override
                public void onLoadSuccess(Object data) {
                    try {
                        // The scale type is applied only after a successful load; if setting it
                        // throws, the exception is printed and the gray background is still set.
                        imageView.setScaleType(scaleType);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!StringUtil.isEmpty(e.getMessage())) {
                            ((Logger2) null).printError(TAG, e.getMessage());
                        }
                    }
                    imageView.setBackgroundColor(ModelApplication.getInstance().getResources().getColor(R.color.gray_D1));
                }

            };
        }
        ((ImageLoader) null).display(url, imageView, ((ImageLoader) null).createOptions(placeHolderId), listener);
    }

}
