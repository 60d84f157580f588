/*
 * Captures views into ARGB bitmaps and saves them as JPEG files. The list and scroll captures draw
 * the view into a bitmap as wide as the view and as tall as its children's summed heights. The
 * generic captures copy the view's drawing cache, either whole or a rectangle of it. The saving
 * overloads capture first, then pass the bitmap to compressImage, which lowers JPEG quality in
 * steps until a size budget in KB is met and writes the bytes to the path.
 */
package com.obdera.framework.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.obdera.dlconfig.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 描述:view的截图操作
 */

public class ShotUtil {

    public static final String TAG = "ShotUtil";

    /**
     * 务必保证bitmap不为空
     */
    public static boolean compressImage(@NonNull Bitmap bitmap, String outPath, int reSize) {
        // Despite the annotation, shotView(View, String, int) can pass a null capture here, and
        // this check turns it into false.
        if (bitmap == null) {
            Logger.e(TAG, "Bitmap is null");
            return false;
        }
        if (TextUtils.isEmpty(outPath)) {
            Logger.e(TAG, "outPath is null");
            return false;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //格式、质量、输出流
        int quality = 100;
        // This first encode at full quality sets the baseline size, in whole KB, that the loop
        // below compares against reSize.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int length;

        if (reSize == 0) {
            //尺寸为0时，代表不对大小做处理
        } else {
            length = baos.toByteArray().length / 1024;
            // Quality drops by 10 per pass, so there are at most ten re-encodes. For example,
            // reSize 200 with a 450 KB first encode steps through 90, 80 and so on until the
            // output is 200 KB or less, or until quality reaches 0, where the last encode is kept
            // whatever its size. A negative reSize always runs down to 0. Integer division counts
            // 200.9 KB as 200.
            while (length > reSize && quality > 0) {
                // Without the reset, each re-encode would be appended to the earlier bytes and the
                // measured length would only grow.
                baos.reset();//重置
                quality = quality - 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);//重新压缩
                length = baos.toByteArray().length / 1024;
            }
        }

        // result becomes true only after both write and flush succeed; any exception is printed
        // and leaves it false.
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outPath);
            //写入文件
            fos.write(baos.toByteArray());
            Logger.d(TAG, "compressAndGenImage--->文件大小：" + baos.size() + "，压缩比例：" + quality);
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close runs on both the success and failure paths; a failed close is only printed and
            // does not change result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 截取ListView当前显示的子View内容
     * 当控件为空时，返回null
     */
    public static Bitmap shotListView(@NonNull ListView listView) {
        if (listView == null) {
            Logger.e(TAG, "listView is null");
            return null;
        }

        // Only children currently laid out are counted, so rows scrolled off screen are not part
        // of the height.
        int childCount = listView.getChildCount();
        // An empty list is only logged here; the zero height that follows makes the method return
        // null below.
        if (childCount < 1) {
            Logger.e(TAG, "listView ChildCount is empty");
        }

        //计算每子View的高度
        int realHeight = 0;
        // For example, three visible rows of 120 px give a 360 px tall bitmap, whatever the list's
        // own height is.
        for (int i = 0; i < childCount; i++) {
            realHeight += listView.getChildAt(i).getHeight();
        }
        Logger.d(TAG, "实际高度:" + realHeight);
        Logger.d(TAG, "list 高度:" + listView.getHeight());
        // Bitmap.createBitmap rejects zero sizes, so a list that has not been laid out returns
        // null instead.
        if (realHeight <= 0 || listView.getWidth() <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(listView.getWidth(), realHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        listView.draw(canvas);
        return bitmap;
    }

    /**
     * 截取scrollview 的内容
     * 当控件为空时，返回null
     */
    public static Bitmap shotScrollView(@NonNull ScrollView scrollView) {
        if (scrollView == null) {
            Logger.e(TAG, "scrollView is null");
            return null;
        }
        int childCount = scrollView.getChildCount();
        if (childCount < 1) {
            Logger.e(TAG, "scrollView ChildCount is empty");
        }
        int h = 0;
        // ScrollView accepts only one child, so h is that child's full content height, which can
        // exceed the scroll view's own height.
        for (int i = 0; i < childCount; i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        if (h <= 0 || scrollView.getWidth() <= 0) {
            return null;
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * 截取一个view的内容并保存到文件
     * @return if success return true, else return false
     */
    public static boolean shotView(@NonNull View view, String outPath, int reSize) {
        if (TextUtils.isEmpty(outPath)) {
            Logger.e(TAG, "filePath is null");
            return false;
        }

        // A failed capture yields null, and compressImage reports that as false.
        Bitmap bitmap = shotView(view);
        try {
            boolean saved = compressImage(bitmap, outPath, reSize);
            Logger.d(TAG, "--->截图保存地址：" + outPath);
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 截取View中rect指定的区域并保存到文件
     * @return if success return true, else return false
     */
    public static boolean shotView(@NonNull View view, String outPath, int reSize, Rect rect) {
        if (TextUtils.isEmpty(outPath)) {
            Logger.e(TAG, "filePath is null");
            return false;
        }
        Bitmap bitmap = shotView(view, rect);
        // Unlike the whole-view overload, this one rejects a null crop before compressing.
        if (bitmap == null) {
            return false;
        }
        try {
            boolean saved = compressImage(bitmap, outPath, reSize);
            Logger.d(TAG, "--->截图保存地址：" + outPath);
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 截取View中rect指定的区域
     * rect.right、rect.bottom作为截取的宽、高
     * 当控件为空时，返回null
     */
    public static Bitmap shotView(@NonNull View view, Rect rect) {
        if (view == null) {
            Logger.e(TAG, "view is null");
            return null;
        }
        // The cache must be enabled before it is built. getDrawingCache can still return null, and
        // then the flag is reset before returning.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            view.setDrawingCacheEnabled(false);
            return null;
        }
        // rect.right and rect.bottom are passed as width and height, not as edges: rect (10, 20,
        // 100, 50) copies a 100 x 50 area starting at x 10, y 20. The area must lie inside the
        // cache, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(cache, rect.left, rect.top, rect.right, rect.bottom);
        // Disabling and destroying the cache after the copy means each call rebuilds it from the
        // view's current state.
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    /**
     * 截图某个View的内容
     * 当控件为空时，返回null
     */
    public static Bitmap shotView(@NonNull View view) {
        if (view == null) {
            Logger.e(TAG, "view is null");
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        if (cache == null) {
            view.setDrawingCacheEnabled(false);
            return null;
        }
        // The crop uses the measured size, not the laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(cache, 0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }
}
