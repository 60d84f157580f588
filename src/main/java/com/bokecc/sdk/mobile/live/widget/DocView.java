/*
 * Shows a lesson document by stacking an image view over one web view, which is either the system
 * DocWebView or X5DocWebView, picked once at construction from the engine flag. It then passes the
 * SDK's document events on to whichever views exist. Live-scene page changes, animations and draws
 * wait 1300 or 3000 ms, depending on the room's delay time, while replay events apply at once. The
 * shared field docModeType gates live page and animation forwarding and free page turning. The
 * shared field pageJson keeps the last page so that returning to normal mode can restore it.
 * release tears down the web view and nulls its reference, after which the forwarding methods skip
 * it.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWPlayScene;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.doc.ReplayDrawListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomDocInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ReplayDrawListener so the SDK can push page, draw, animation and lifecycle callbacks
 * into this view; nearly every callback checks each web view reference for null before forwarding,
 * since only one of the two is ever created.
 */
public class DocView extends RelativeLayout implements ReplayDrawListener {
    private static final String TAG = DocView.class.getSimpleName();

    // View 自身 postDelayed 失败时使用的 handler
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Exactly one of docWebView and x5DocWebView is created in initViews; the other stays null,
     * and release sets the created one back to null.
     */
    private DocWebView docWebView;
    private DocImageView imageView;
    // 课件模式
    private DWLive.DocModeType docModeType = DWLive.DocModeType.NORMAL_MODE;
    // 页面信息
    private String pageJson = null;
    // 延时
    private static final int FAST_DELAY_MS = 1300;
    /**
     * Delay for live-scene events: FAST_DELAY_MS when the room's getDelayTime() is 0,
     * SLOW_DELAY_MS for any other value.
     */
    private static final int SLOW_DELAY_MS = 3000;

    private X5DocWebView x5DocWebView;
    /**
     * Read once in initViews; most forwarders check it together with the null check, while
     * docLoadingReset and getWebView check only the reference.
     */
    private boolean x5Enabled;

    /**
     * 文档缩放方式
     */
    public enum ScaleType {
        /**
         * 居中显示，按图片原始比例显示
         */
        CENTER_INSIDE,
        /**
         * 铺满
         */
        FIT_XY,
        /**
         * 居中裁剪显示
         */
        CROP_CENTER
    }

    /**
     * Every constructor ends in initViews, so the child views exist as soon as the view is built.
     */
    public DocView(Context context) {
        super(context);
        initViews(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DocView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public interface DocViewEventListener {
        /**
         * 文档加载失败时回调
         *
         * @param index
         *            加载失败的文档索引
         */
        void docLoadCompleteFailedWithIndex(int index);
    }

    /**
     * 初始化子视图
     */
    private void initViews(Context context) {

        // The flag is not read again later, so changing the engine setting after construction does
        // not switch the web view type of an existing DocView.
        x5Enabled = DWLiveEngine.getInstance().isEnableX5();
        if (x5Enabled) {
            x5DocWebView = new X5DocWebView(context);
        } else {
            docWebView = new DocWebView(context);
        }

        imageView = new DocImageView(context);

        // One centered MATCH_PARENT params object is shared by the image view and the web view, so
        // both fill this layout.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // 设置布局属性
        imageView.setLayoutParams(layoutParams);

        if (x5Enabled) {
            x5DocWebView.setLayoutParams(layoutParams);
            addView(x5DocWebView);
        } else {
            docWebView.setLayoutParams(layoutParams);
            addView(docWebView);
        }

        // Added last, so the image view sits above the web view in the RelativeLayout's drawing
        // order.
        addView(imageView);
    }

    /**
     * 清除渲染过程中时的信息
     */
    public void clearDrawInfo() {
        if (imageView != null) {
            imageView.resetRenderer();
        }
        if (docWebView != null) {
            docWebView.clearDrawInfo();
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.clearDrawInfo();
        }
    }

    public void setScrollable(boolean scrollable) {
        if (docWebView != null) {
            docWebView.setScrollable(scrollable);
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.setScrollable(scrollable);
        }
    }

    /**
     * 是否已最合适的尺寸显示文档（已最合适的尺寸显示文档就不再处理方向改变onConfigurationChanged）
     *
     * @return true：以最合适的尺寸显示文档<br/>
     *         false：以铺满的方式显示文档<br/>
     */
    public boolean isDocFitWidth() {
        if (docWebView != null) {
            return docWebView.isDocFitWidth();
        } else if (x5DocWebView != null && x5Enabled) {
            return x5DocWebView.isDocFitWidth();
        }
        // With neither web view present, for example after release, this reports true.
        return true;
    }

    /**
     * 以最合适的尺寸显示文档
     *
     * @param fitWidth false--铺满、true--最合适的尺寸
     */
    public void setDocFitWidth(boolean fitWidth) {
        if (docWebView != null) {
            docWebView.setDocFitWidth(fitWidth);
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.setDocFitWidth(fitWidth);
        }
    }

    public DocImageView getImageView() {
        return imageView;
    }

    public View getWebView() {
        // Prefers the X5 view when it exists, otherwise the system view, which is null after
        // release or when X5 is enabled.
        if (x5DocWebView != null) {
            return x5DocWebView;
        } else {
            return docWebView;
        }
    }

    public WebView getSystemWebView() {
        // Returns null whenever X5 is enabled, because the system web view is then never created.
        return docWebView;
    }

    /**
     * 兼容X5版本，仅在X5启用时返回此webview
     */
    public X5DocWebView getX5DocWebView() {
        return x5DocWebView;
    }

    public void webViewReload() {
        if (docWebView != null) {
            docWebView.webViewReload();
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.webViewReload();
        }
    }

    /**
     * 重置文档加载状态
     */
    public void docLoadingReset() {
        if (docWebView != null) {
            docWebView.docLoadingReset();
        }
        if (x5DocWebView != null) {
            x5DocWebView.docLoadingReset();
        }
    }

    private void loadDpFramework(String url) {
        ELog.d(TAG, "loadDpFramework mWebView = null ? " + (docWebView == null));

        // A null or empty url is ignored, so no framework load is started.
        if (docWebView != null && !TextUtils.isEmpty(url)) {
            docWebView.loadDpFramework(url);
        }

        if (x5DocWebView != null && x5Enabled && !TextUtils.isEmpty(url)) {
            x5DocWebView.loadDpFramework(url);
        }
    }

    @Override
    public void onConfiguration(Configuration newConfig) {
        if (docWebView != null) {
            // The new configuration is forwarded only while the web view shows the document at fit
            // width; in fill mode the change is not passed on.
            if (docWebView.isDocFitWidth()) {
                docWebView.onConfigurationChanged(newConfig);
            }
        }
        if (x5DocWebView != null && x5Enabled) {
            if (x5DocWebView.isDocFitWidth()) {
                x5DocWebView.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onLoadUrl(String url) {
        loadDpFramework(url);
    }

    @Override
    public void onResetWebView() {
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.resetWebView();
        }
        if (docWebView != null) {
            docWebView.resetWebView();
        }
    }

    @Override
    public void onLoadHistoryMeta(String historyMeta) {
        // Empty meta returns early, leaving both pageJson and the web views' history meta
        // untouched.
        if (TextUtils.isEmpty(historyMeta)) {
            return;
        }

        JSONObject pageJobj = null;

        try {
            JSONObject metaJobj = new JSONObject(historyMeta);
            // pageChange holds a JSON array stored as a string, so it is read with getString and
            // then parsed a second time.
            String jsonArrStr = metaJobj.getString("pageChange");
            JSONArray pageChanges = new JSONArray(jsonArrStr);

            if (pageChanges.length() > 0) {
                // Only the last entry, the page current at the end of the history, is rebuilt as
                // an action/value page_change object so that onChangeDocModeType can hand it to
                // changePage later.
                JSONObject pageChange = (JSONObject) pageChanges.get(pageChanges.length() - 1);

                // {"action": "page_change", "value"}
                pageJobj = new JSONObject();
                pageJobj.put("action", "page_change");

                JSONObject valueJobj = new JSONObject();

                // Keys are renamed on the way: docId becomes docid, docName becomes fileName,
                // pageNum becomes page and docTotalPage becomes totalPage.
                valueJobj.put("docid", pageChange.getString("docId"));
                valueJobj.put("fileName", pageChange.getString("docName"));
                valueJobj.put("height", pageChange.getInt("height"));
                valueJobj.put("mode", pageChange.getInt("mode"));
                valueJobj.put("page", pageChange.getInt("pageNum"));
                valueJobj.put("pageTitle", pageChange.getString("pageTitle"));
                // docTotalPage arrives as a string: empty maps to 0, otherwise it is parsed, e.g.
                // "12" gives 12; a non-numeric value throws and is caught below.
                valueJobj.put("totalPage", TextUtils.isEmpty(pageChange.getString("docTotalPage")) ? 0 : Integer.parseInt(pageChange.getString("docTotalPage")));
                valueJobj.put("url", pageChange.getString("url"));
                valueJobj.put("useSDK", pageChange.getBoolean("useSDK"));
                valueJobj.put("width", pageChange.getInt("width"));

                pageJobj.put("value", valueJobj);
            }
        } catch (Exception ex) {
            // Errors are only logged; the raw meta is still passed to the web views below.
            ELog.e(TAG, String.format("onLoadHistoryMeta:%s", ex.toString()));
        }

        // pageJson is overwritten only when a page object was built; an empty pageChange array
        // keeps the previous page.
        if (pageJobj != null) {
            pageJson = pageJobj.toString();
        }
        showHistoryDocData(historyMeta);
    }

    @Override
    public void onAnimationChange(final DWPlayScene scene, final String json) {
        // Replay animations apply immediately; live ones apply only in normal mode and after the
        // room-dependent delay.
        if (scene == DWPlayScene.REPLAY) {
            if (docWebView != null) {
                docWebView.animationChange(json);
            }
            if (x5DocWebView != null && x5Enabled) {
                x5DocWebView.animationChange(json);
            }
        } else {
            // In any other mode, live animation events are dropped, not queued for later.
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (docWebView != null) {
                            docWebView.animationChange(json);
                        }
                        if (x5DocWebView != null && x5Enabled) {
                            x5DocWebView.animationChange(json);
                        }
                    }
                };

                // View.postDelayed returns false when it cannot queue the runnable; the
                // main-looper handler then takes it, so the animation still runs. Delay time 0
                // gives a 1300 ms wait, any other value 3000 ms.
                if (!DocView.this.postDelayed(r,
                        DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? FAST_DELAY_MS : SLOW_DELAY_MS)) {
                    handler.postDelayed(r,
                            DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? FAST_DELAY_MS : SLOW_DELAY_MS);
                }
            }
        }
    }

    @Override
    public void onAddDrawPath(String json) {
        try {
            // Draw path JSON goes to the image view; malformed JSON is logged and that path is
            // skipped.
            imageView.applyJson(new JSONObject(json));
        } catch (JSONException e) {
            ELog.e(TAG, "onAddDrawPath error");
        }
    }

    @Override
    public void onShowDrawPath() {
        if (imageView != null) {
            imageView.refresh(false);
        }
    }

    @Override
    public void onClearDrawInfo() {
        clearDrawInfo();
    }

    private void showHistoryDocData(String historyDocData) {
        // Null input is only logged; the caller already returns early on empty strings.
        if (historyDocData != null) {

            ELog.i(TAG, "show history doc data. historyDocData " + Thread.currentThread());

            if (docWebView != null) {
                docWebView.setHistoryMeta(historyDocData);
            }

            if (x5DocWebView != null && x5Enabled) {
                x5DocWebView.setHistoryMeta(historyDocData);
            }
        } else {
            ELog.e(TAG, "showHistoryDocData historyDocData is null or mWebView is null");
        }
    }

    @Override
    public void onChangePage(final DWPlayScene scene, final String json) {
        // Stored before the scene and mode checks, so a live page that arrives in free mode is
        // still remembered and shown when onChangeDocModeType switches back to normal.
        pageJson = json;

        if (scene == DWPlayScene.REPLAY) {
            if (docWebView != null) {
                docWebView.changePage(json);
            }
            if (x5DocWebView != null && x5Enabled) {
                x5DocWebView.changePage(json);
            }
        } else {
            if (docModeType == DWLive.DocModeType.NORMAL_MODE) {

                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        if (docWebView != null) {
                            docWebView.changePage(json);
                        }
                        if (x5DocWebView != null && x5Enabled) {
                            x5DocWebView.changePage(json);
                        }
                    }
                };

                // Queued only on the view's own message queue, with the same 1300/3000 ms delay as
                // animations.
                postDelayed(r, DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? FAST_DELAY_MS : SLOW_DELAY_MS);
            }
        }
    }

    @Override
    public void onCacheAndDraw(final DWPlayScene scene, final String drawStr) {
        // Live draws are delayed like page changes but applied whatever the doc mode; replay draws
        // are only cached through cacheHistoryDraws.
        if (scene == DWPlayScene.LIVE) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (docWebView != null) {
                        docWebView.cacheAndDraw(drawStr);
                    }

                    if (x5DocWebView != null && x5Enabled) {
                        x5DocWebView.cacheAndDraw(drawStr);
                    }
                }
            }, DWLive.getInstance().getRoomInfo().getDelayTime() == 0 ? FAST_DELAY_MS : SLOW_DELAY_MS);
        } else if (scene == DWPlayScene.REPLAY) {
            if (docWebView != null) {
                docWebView.cacheHistoryDraws(drawStr);
            }
            if (x5DocWebView != null && x5Enabled) {
                x5DocWebView.cacheHistoryDraws(drawStr);
            }
        }
    }

    @Override
    public void onSetDocScaleType(DocView.ScaleType scaleType) {
        setDocScaleType(scaleType);
    }

    /**
     * 缩放方式
     */
    public void setDocScaleType(DocView.ScaleType scaleType) {
        if (docWebView != null) {
            docWebView.setScaleType(scaleType);
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.setScaleType(scaleType);
        }
        if (imageView != null) {
            // Maps the document scale type onto ImageView's: FIT_XY to FIT_XY, CROP_CENTER to
            // CENTER_CROP, and CENTER_INSIDE or null to FIT_CENTER.
            if (scaleType == DocView.ScaleType.FIT_XY) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (scaleType == DocView.ScaleType.CROP_CENTER) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }
    }

    @Override
    public void onChangeDocBackgroundColor(String color) {
        // Unlike changeBackgroundColor, this callback leaves the image view's background as it is.
        if (docWebView != null) {
            docWebView.setBackgroundColor(color);
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.setBackgroundColor(color);
        }
    }

    /**
     * 改变背景色
     */
    public void changeBackgroundColor(String color) {
        if (docWebView != null) {
            docWebView.setBackgroundColor(color);
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.setBackgroundColor(color);
        }
        if (imageView != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; by
            // then the web views have already taken the color.
            imageView.setBackgroundColor(Color.parseColor(color));
        }
    }

    @Override
    public void onRelease() {
        release();
    }

    public void release() {
        // 移除Handlers和Runnables
        handler.removeCallbacksAndMessages(null);

        if (imageView != null) {
            imageView.recycleBitmaps();
        }
        if (docWebView != null) {
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    docWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                // Detaches every child, the image view included; this happens only in the system
                // web view branch, so in the X5 branch the children stay attached.
                removeAllViews();

                docWebView.release();
                docWebView.stopLoading(); // 停止现在正在加载的网页
                docWebView.removeAllViews();
                docWebView.setWebChromeClient(null);
                docWebView.clearCache(true);
                docWebView.clearHistory();
                docWebView.clearView();
                docWebView.freeMemory();
                docWebView.destroy();
                // Nulling the reference makes later forwarding calls skip this view.
                docWebView = null;
            } catch (Exception e) {
                // A failure at any step is logged, and the remaining teardown steps and the
                // nulling below it are skipped.
                ELog.e(TAG, "release error");
            }
        }

        if (x5DocWebView != null && x5Enabled) {
            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    x5DocWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                x5DocWebView.release();
                x5DocWebView.stopLoading(); // 停止现在正在加载的网页
                x5DocWebView.removeAllViews();
                x5DocWebView.setWebChromeClient(null);
                x5DocWebView.clearCache(true);
                x5DocWebView.destroy();
                x5DocWebView = null;
            } catch (Exception e) {
                ELog.e(TAG, "release error");
            }
        }
    }

    @Override
    public boolean onFreeChangePage(String docId, int pageIndex, RoomDocInfo docInfo) {
        // Free page turning is refused in normal mode, so only another mode gets past this check.
        if (docModeType == DWLive.DocModeType.NORMAL_MODE) {
            ELog.e(TAG, "onFreeChangePage DocModeType is not free mode!");
            return false;
        }

        if (docInfo == null) {
            return false;
        }

        if (docInfo.getPages() == null) {
            return false;
        }

        // pageIndex serves both as the list index and as the page value sent to the web view, e.g.
        // index 2 sends page 2.
        RoomDocInfo.Page pageInfo = (RoomDocInfo.Page) docInfo.getPages().get(pageIndex);

        if (pageInfo == null) {
            return false;
        }

        JSONObject jobj = null;

        JSONObject innerJson = new JSONObject();

        try {
            innerJson.put("docid", docId);
            innerJson.put("fileName", docInfo.getDocName());
            innerJson.put("page", pageIndex);
            innerJson.put("url", ((RoomDocInfo.Page) docInfo.getPages().get(pageIndex)).getSrc());
            innerJson.put("useSDK", false);

            jobj = new JSONObject();
            jobj.put("action", "page_change");
            jobj.put("value", innerJson);
        } catch (JSONException e) {
            ELog.e(TAG, String.format("onFreeChangePage:%s", e.toString()));
        }

        // Only one web view exists, so at most one branch forwards. true means the page reached a
        // web view; false covers a missing view or a failed JSON build.
        if (docWebView != null && jobj != null) {
            docWebView.changePage(jobj.toString());
            return true;
        } else if (x5DocWebView != null && x5Enabled && jobj != null) {
            x5DocWebView.changePage(jobj.toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the mode directly without replaying pageJson, unlike onChangeDocModeType.
     */
    public void setDocModeType(DWLive.DocModeType docModeType) {
        this.docModeType = docModeType;
    }

    @Override
    public void onDocReloadAndRecover() {
        if (x5Enabled) {
            ELog.d(TAG, "docReload x5DocWebView = null ? " + (x5DocWebView == null));
        } else {
            ELog.d(TAG, "docReload mWebView = null ? " + (docWebView == null));
        }

        // reload前移除所有callback和message
        handler.removeCallbacksAndMessages(null);

        // Clearing the handler before reloading keeps delayed runnables queued on it from reaching
        // the reloaded page.
        webViewReload();
    }

    @Override
    public void onDocReload() {
        // Each web view is reset before it is recovered; unlike onDocReloadAndRecover, runnables
        // already queued on the handler are left in place.
        if (docWebView != null) {
            docWebView.resetWebView();
            docWebView.recover();
        }
        if (x5DocWebView != null && x5Enabled) {
            x5DocWebView.resetWebView();
            x5DocWebView.recover();
        }
    }

    /**
     * 在imageview上加载页面图片
     */
    @Override
    public void onSetBackgroundBitmap(PageInfo pageInfo, boolean isLand, String extInfo) {

        if (imageView != null) {
            imageView.loadPage(pageInfo, isLand, extInfo);
        }
    }

    @Override
    public void onException(DWLiveException exception) {

    }

    @Override
    public void onChangeDocModeType(DWLive.DocModeType docModeType) {
        // Repeating the current mode returns early, so the stored page is not replayed twice.
        if (this.docModeType == docModeType) {
            return;
        }

        this.docModeType = docModeType;

        // Switching to normal mode replays the last stored page, so the web view catches up with
        // pages that arrived during free paging; switching away from normal only updates the
        // field.
        if (docModeType == DWLive.DocModeType.NORMAL_MODE) {

            if (!TextUtils.isEmpty(pageJson)) {
                if (docWebView != null) {
                    docWebView.changePage(pageJson);
                }

                if (x5DocWebView != null && x5Enabled) {
                    x5DocWebView.changePage(pageJson);
                }
            }
        }
    }

    /**
     * 已废弃，不做任何处理
     */
    @Deprecated
    public void recover() {

    }
}
