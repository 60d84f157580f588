/*
 * Builds each document page image on a shared Canvas. The base is either a blank surface
 * (page-sized or 1000 x 600) or a copy of a background picture decoded from a cache file, and the
 * DrawInfoManager's drawing data is painted on top. loadPage picks the source for the current
 * PageInfo, DecodeFileTask decodes files in the background, and startDrawing composes the image
 * and posts setImageBitmap to the UI thread. pageIndex and docId record the page whose source is
 * ready, and applyJson and refresh redraw only while that record matches pageInfo.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DocImageView extends ImageView {

    private static final String TAG = "DocImageView";
    /**
     * The same Canvas is reused for every draw and pointed at the new renderBitmap each time with
     * setBitmap.
     */
    private Canvas canvas = new Canvas();
    private DrawInfoManager renderer = new DrawInfoManager();
    private PageInfo pageInfo;
    private Bitmap renderBitmap;
    private Bitmap blankBitmap;
    /**
     * When true, startDrawing always draws on a blank page-sized surface, and needsRender is not
     * set by loadPage.
     */
    private boolean fastDoc = false;
    /**
     * True means the page is drawn on a blank surface instead of backgroundBitmap; loadPage sets
     * it from the page type, and a failed applyJson sets it to true.
     */
    private boolean needsRender;
    private Bitmap backgroundBitmap;
    /**
     * pageIndex and docId name the page whose source is ready; -1 means none yet.
     */
    private int pageIndex = -1;
    private String docId;

    @SuppressLint("StaticFieldLeak")
    private class DecodeFileTask extends AsyncTask<String, Void, Bitmap> {

        // The page this decode was started for.
        private final PageInfo page = DocImageView.this.pageInfo;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a background thread; params[0] is the cache file path passed by loadPage.
            return BitmapFactory.decodeFile(params[0]);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // An unreadable file yields null and leaves the page as it was, as does a decode for a
            // page that is no longer current.
            if (bitmap == null || page != pageInfo) {
                // The check compares PageInfo references, so a decode is also dropped when the
                // same page has been reloaded with a new PageInfo object.
                return;
            }
            onBitmapDecoded(bitmap);
        }
    }

    private void onBitmapDecoded(Bitmap bitmap) {
        // Runs on the UI thread. pageIndex and docId are recorded only now that the background
        // exists, and that is what lets applyJson and refresh start redrawing this page.
        backgroundBitmap = bitmap;
        this.pageIndex = pageInfo.getPageIndex();
        this.docId = pageInfo.getDocId();
        startDrawing();
    }

    public DocImageView(Context context) {
        super(context);
        // The 1000 x 600 blank bitmap is created once and reused by every showBlankPage call.
        blankBitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
    }

    public void showBlankPage() {
        // The image swap is posted to the UI thread, while clear2 runs at once on the calling
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(blankBitmap);
            }
        });
        renderer.clear2();
    }

    public DocImageView(Context context, AttributeSet attrs) {
        // Leaves blankBitmap null; only the Context-only constructor creates it.
        super(context, attrs);
    }

    public void recycleBitmaps() {
        // The fields keep their references after recycling; startDrawing checks isRecycled before
        // it uses backgroundBitmap.
        if (blankBitmap != null && !blankBitmap.isRecycled()) {
            blankBitmap.recycle();
        }
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        if (renderBitmap != null && !renderBitmap.isRecycled()) {
            renderBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas2) {
        super.onDraw(canvas2);
    }

    public void startDrawing() {

        // fastDoc needs a page size to create its surface; pageInfo is checked only here, so the
        // other branches rely on loadPage having set it.
        if (fastDoc && (pageInfo == null || pageInfo.getWidth() == 0 || pageInfo.getHeight() == 0)) {
            ELog.e(TAG, "startDrawing failed, pageInfo data is invalid");
            return;
        }
        if (fastDoc) {
            // A new bitmap is created for every draw, and the Canvas is pointed at it before
            // anything is painted.
            renderBitmap = Bitmap.createBitmap(pageInfo.getWidth(), pageInfo.getHeight(), Bitmap.Config.ARGB_8888);
            if (!renderBitmap.isRecycled()) {
                canvas.setBitmap(renderBitmap);
                Paint paint = new Paint();
                // Alpha 0 under the default paint leaves the new bitmap transparent, so only the
                // drawing data is visible.
                paint.setARGB(0, 255, 255, 255);
                if (pageInfo.isUseSDk()) {
                    canvas.drawRect(0.0f, 0.0f, pageInfo.getWidth(), pageInfo.getHeight(), paint);
                } else {
                    canvas.drawRect(0.0f, 0.0f, 1000.0f, 600.0f, paint);
                }
            }
            if (renderer != null) {
                renderer.drawPage(pageInfo, canvas);
            }
            // The runnable reads renderBitmap when it runs, so several draws posted close together
            // all show the latest bitmap.
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(renderBitmap);
                }
            });
        } else {
            if (needsRender) {
                // SDK-drawn pages get a transparent surface of the page size; other blank pages
                // get opaque white at a fixed 1000 x 600.
                if (pageInfo.isUseSDk()) {
                    renderBitmap = Bitmap.createBitmap(pageInfo.getWidth(), pageInfo.getHeight(), Bitmap.Config.ARGB_8888);
                } else {
                    renderBitmap = Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888);
                }
                if (!renderBitmap.isRecycled()) {
                    canvas.setBitmap(renderBitmap);
                    Paint paint = new Paint();
                    if (pageInfo.isUseSDk()) {
                        paint.setARGB(0, 255, 255, 255);
                        canvas.drawRect(0.0f, 0.0f, pageInfo.getWidth(), pageInfo.getHeight(), paint);
                    } else {
                        paint.setARGB(255, 255, 255, 255);
                        canvas.drawRect(0.0f, 0.0f, 1000.0f, 600.0f, paint);
                    }
                }

            } else {
                // With no usable background nothing is drawn, and the previous image stays until
                // the decode finishes.
                if (backgroundBitmap == null || backgroundBitmap.isRecycled()) {
                    return;
                }

                // Draws on a copy, so backgroundBitmap stays free of drawing data and can be
                // composed again after later applyJson calls.
                renderBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(),
                                                   backgroundBitmap.getHeight(),
                                                   Bitmap.Config.ARGB_8888);
                canvas.setBitmap(renderBitmap);
                canvas.drawBitmap(backgroundBitmap, 0.0f, 0.0f, null);
            }
            if (renderer != null) {
                renderer.drawPage(pageInfo, canvas);
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(renderBitmap);
                }
            });
        }

    }

    public void setFastDoc(boolean isFastDoc) {
        this.fastDoc = isFastDoc;
    }

    public void setBackgroundBitmap(PageInfo pageInfo) {
        loadPage(pageInfo, false, null);
    }

    public void resetRenderer() {
        if (renderer != null) {
            renderer.clear2();
        }
    }

    public void loadPage(PageInfo pageInfo, boolean fromCache, String fileName) {
        // pageInfo changes at once, but pageIndex and docId change only when the page's source is
        // ready; until then applyJson and refresh skip drawing, unless the new page has the old
        // index and doc id.
        this.pageInfo = pageInfo;

        // SDK-drawn pages and pages whose url is "#" have no picture, so they are drawn at once on
        // a blank surface.
        if (pageInfo.isUseSDk()) {
            pageIndex = pageInfo.getPageIndex();
            docId = pageInfo.getDocId();
            if (!fastDoc) {
                needsRender = true;
            }
            startDrawing();
        } else if ("#".equals(pageInfo.getPageUrl())) {
            pageIndex = pageInfo.getPageIndex();
            docId = pageInfo.getDocId();
            if (!fastDoc) {
                needsRender = true;
            }
            startDrawing();
        } else {
            // Picture pages use the background; with fromCache false this call draws nothing, and
            // setBackgroundBitmap always takes that path.
            if (!fastDoc) {
                needsRender = false;
            }
            if (fromCache) {
                // The file is decoded off the UI thread, and the result reaches onBitmapDecoded
                // only if this page is still current.
                new DecodeFileTask().execute(fileName);
            }
        }
    }

    /**
     * 替换JSON数据并更新
     *
     * @param json
     */
    public void applyJson(JSONObject json, boolean isBackgroundC) throws JSONException {
        // In fastDoc mode the result is not used, since startDrawing ignores needsRender there.
        if (fastDoc) {
            renderer.applyDrawInfo(json);
        } else {
            if (!renderer.applyDrawInfo(json)) {
                needsRender = true;    // 如果解析失败，需要强制渲染一下
            }
        }

        // Redraws only when the recorded page is the current one and isBackgroundC is false;
        // otherwise only the renderer is updated.
        if (pageInfo != null &&
                pageIndex == pageInfo.getPageIndex() &&
                pageInfo.getDocId().equals(docId) && !isBackgroundC) {
            startDrawing();
        }
    }

    /**
     * Same data update with no redraw; a later refresh applies the same page check as the
     * two-argument applyJson.
     */
    public void applyJson(JSONObject json) throws JSONException {
        if (fastDoc) {
            renderer.applyDrawInfo(json);
        } else {
            if (!renderer.applyDrawInfo(json)) {
                needsRender = true;    // 如果解析失败，需要强制渲染一下
            }
        }
    }

    public void refresh(boolean isBackgroundC) {
        if (pageInfo != null &&
                pageIndex == pageInfo.getPageIndex() &&
                pageInfo.getDocId().equals(docId) && !isBackgroundC) {
            startDrawing();
        }
    }
}
