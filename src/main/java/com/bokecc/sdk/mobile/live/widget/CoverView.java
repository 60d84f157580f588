/*
 * Shows one picture scaled into the view: either a white blank page of a given size or an image
 * fetched over HTTP. loadBitmap downloads on a ThreadPoolManager worker and delivers the decoded
 * bitmap as a Handler message, so setBitmap runs on the Handler's thread, where it recycles the
 * old bitmap and recomputes the layout. Layout is computed in dp: computeFittedSize scales the
 * bitmap size into the view size, and updateDrawRect turns the result into a pixel RectF that
 * onDraw stretches the bitmap into. The size, fit and scale setters only store values; they take
 * effect at the next onSizeChanged or setBitmap.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CoverView extends View {

    private static final String TAG = "CoverView";
    public static final int SCALE_TYPE_FIT = 1;
    public static final int SCALE_TYPE_CROP = 2;
    /**
     * MSG_HTTP_ERROR and MSG_LOAD_ERROR are sent by the download but fall into the handler's
     * default branch, so a failure leaves the current picture on screen.
     */
    public static final int MSG_HTTP_ERROR = 3;
    public static final int MSG_BITMAP_READY = 1;
    public static final int MSG_LOAD_ERROR = 2;
    public static final int MSG_BLANK_BITMAP = 4; // 坏图或无地址

    public CoverView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    // 输入图片参数
    private int bitmapWidth = 1000;
    /**
     * The 1000 x 600 defaults let onSizeChanged lay out a rect before any picture arrives;
     * setBitmap overwrites both with the real bitmap size.
     */
    private int bitmapHeight = 600;
    // 绘制参数
    private int viewWidth;
    /**
     * viewWidth and viewHeight hold the view size in dp (pixels divided by density, rounded up),
     * not in pixels.
     */
    private int viewHeight;
    private RectF drawRect;
    private final float density;

    // 拉伸大小
    private int fittedWidth;
    /**
     * The scaled bitmap size in dp; it keeps its last value whenever computeFittedSize is given a
     * zero bitmap size.
     */
    private int fittedHeight;
    // 绘制图
    private Bitmap bitmap;
    private Thread loadThread;

    /**
     * When true, the bitmap is scaled to the full view width and drawn from the top, and its
     * height may exceed the view.
     */
    private boolean docFitWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the stored bitmap size, which may still be the defaults or values from the setters.
        viewWidth = (int) Math.ceil(getWidth() / density);
        viewHeight = (int) Math.ceil(getHeight() / density);
        computeFittedSize(viewWidth, viewHeight, bitmapWidth, bitmapHeight);
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public void setDocFitWidth(boolean docFitWidth) {
        this.docFitWidth = docFitWidth;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Only SCALE_TYPE_CROP changes behaviour; every other value is laid out as fit.
     */
    private int scaleType = SCALE_TYPE_FIT;

    private void updateDrawRect() {
        // Crop mode fills the whole view in pixels and ignores the fitted size, so the bitmap is
        // stretched and its aspect ratio may change.
        if (scaleType == SCALE_TYPE_CROP) {
            // 填充整个View 无需调整屏幕尺寸
            drawRect = new RectF(0, 0, getWidth(), getHeight());
        } else {
            // Before the first layout the dp size is zero; drawRect then keeps its old value, and
            // onDraw draws nothing while it is null.
            if (viewWidth == 0 || viewHeight == 0)
                return;
            // 调整坐标和需要显示的绘制大小
            int left = (viewWidth - fittedWidth) / 2;
            // Centres in dp, then converts to pixels; e.g. a 1080 x 1920 px view at density 3 is
            // 360 x 640 dp, a 1000 x 600 bitmap fits as 360 x 216, so left = 0, top = ceil(424 /
            // 2) = 212 and bottom = 428, giving the pixel rect 0, 636, 1080, 1284.
            int top = (int) Math.ceil((viewHeight - fittedHeight) / 2f);
            // right mirrors left, so when the spare width is odd the rect is one dp wider than
            // fittedWidth (spare 5: left 2, width fittedWidth + 1).
            int right = viewWidth - left;
            int bottom = top + fittedHeight;
            float l = density * left;
            float t = density * top;
            float r = density * right;
            float b = density * bottom;
            // 生成回制bitmap的rect
            if (docFitWidth) {
                // Fit-width pages are pinned to the top and keep their full scaled height, even
                // when it is taller than the view.
                t = 0;
                b = density * fittedHeight;
            }
            drawRect = new RectF(l, t, r, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && drawRect != null) {
            // A null source rect draws the whole bitmap scaled into drawRect.
            canvas.drawBitmap(bitmap, null, drawRect, null);
        }
    }

    private void setBitmap(Bitmap bitmap) {
        // A failed decode delivers null; it is ignored, so the current picture stays.
        if (bitmap == null)
            return;

        // Recycles the previous bitmap before the reference is replaced, so its pixel memory is
        // freed now rather than at garbage collection.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = bitmap;
        viewWidth = (int) Math.ceil(getWidth() / density);
        viewHeight = (int) Math.ceil(getHeight() / density);
        // The decoded size replaces whatever the setters or loadBitmap stored, so the layout
        // follows the actual image.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        computeFittedSize(viewWidth, viewHeight, bitmapWidth, bitmapHeight);

        Log.d(TAG, "width:" + viewWidth + ",height:" + viewHeight);
        Log.d(TAG, "srcBitmapWidth:" + bitmapWidth + ",srcBitmapHeight:" + bitmapHeight);
        invalidate();
    }

    public void computeFittedSize(int viewWidth,
                                  int viewHeight,
                                  int bitmapWidth,
                                  int bitmapHeight) {
        // A zero size would divide by zero, so the previous fitted size and rect are kept.
        if (bitmapWidth == 0 || bitmapHeight == 0)
            return;

        if (docFitWidth) {
            fittedWidth = viewWidth;
            // 伸缩因子
            float widthFactor = viewWidth * 1f / bitmapWidth;
            fittedHeight = (int) (bitmapHeight * widthFactor);
        } else {
            float widthFactor = viewWidth * 1f / bitmapWidth;
            float heightFactor = viewHeight * 1f / bitmapHeight;
            // The smaller factor makes the whole bitmap fit; 360 x 640 dp with 1000 x 600 gives
            // 0.36 and about 1.07, so 0.36 is used.
            float minFactor = Math.min(widthFactor, heightFactor);

            fittedWidth = (int) (bitmapWidth * minFactor);
            fittedHeight = (int) (bitmapHeight * minFactor);
        }

        updateDrawRect();
    }

    /**
     * 显示屏幕图片
     *
     * @param url 图片下载地址
     * @param bitmapWidth 页面宽
     * @param bitmapHeight 页面高
     */
    public void loadBitmap(final String url, final int bitmapWidth,
                           final int bitmapHeight) {
        // url must not be null. An empty url or "#" means no picture: a white page of the given
        // size is built on the Handler's thread, or nothing happens if either size is zero.
        if (url.equals("") || url.equals("#")) {
            if (bitmapWidth == 0 || bitmapHeight == 0) {
                return;
            }
            this.bitmapWidth = bitmapWidth;
            this.bitmapHeight = bitmapHeight;
            handler.sendEmptyMessage(MSG_BLANK_BITMAP);
            return;
        }
        // Runs off the calling thread and reports every outcome to the handler as a message
        // instead of touching the view.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL srcUrl = new URL(url);
                    conn = (HttpURLConnection) srcUrl.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect timeout is set, and any status other than 200 is reported
                    // as an HTTP error.
                    conn.setConnectTimeout(10000);
                    int responseCode  = conn.getResponseCode();
                    if (responseCode == 200) {
                        InputStream inputStream = conn.getInputStream();
                        // decodeStream yields null for data it cannot decode; that null is still
                        // sent, and setBitmap drops it.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        Message msg = Message.obtain();
                        msg.obj = bitmap;
                        msg.what = MSG_BITMAP_READY;
                        handler.sendMessage(msg);
                        inputStream.close();
                    } else {
                        handler.sendEmptyMessage(MSG_HTTP_ERROR);
                    }
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_LOAD_ERROR);
                } finally {
                    if (conn != null) {
                        // Runs on every path, including errors.
                        conn.disconnect();
                    }
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_BITMAP_READY:
                Bitmap bitmap = (Bitmap) msg.obj;
                setBitmap(bitmap);
                break;
            case MSG_BLANK_BITMAP:
                // Reads bitmapWidth and bitmapHeight when the message is handled, i.e. the values
                // loadBitmap just stored.
                Bitmap blankBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                                         Bitmap.Config.RGB_565);
                blankBitmap.eraseColor(Color.WHITE);
                setBitmap(blankBitmap);
                break;
            default:
                break;
            }
        }
    };

    /**
     * 回收图片资源
     */
    public void release() {
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            // Nulling the field keeps onDraw from drawing the recycled bitmap.
            this.bitmap = null;
        }
        if (loadThread != null) {
            loadThread.interrupt();
        }
        if (handler != null) {
            // Removing queued picture messages stops one that is already waiting from installing a
            // new bitmap after release.
            handler.removeMessages(MSG_BITMAP_READY);
            handler.removeMessages(MSG_BLANK_BITMAP);
        }
    }
}
