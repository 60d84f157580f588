/*
 * Hosts a web page framework inside a WebView and drives it with JavaScript calls for page
 * changes, animation steps, drawing data and resizing, while a native cover view shows the page
 * image during size changes. loadDpFramework starts the load, and the page reports back through
 * the @JavascriptInterface methods, which WebView calls off the main thread, so most of them post
 * their work to this view's queue. Commands that arrive before dpLoadComplete wait in
 * currentPageInstruct, currentAnimationInstruct and historyMeta and are replayed once the page
 * reports ready. DocWebViewClient retries a failed framework load after delays taken from a fixed
 * table, and the dpReload callbacks retry single-page reloads, reporting outcomes to the listener
 * as integer codes.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.bokecc.sdk.mobile.live.DpUrlConstants;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DocWebView extends WebView {
    private static final String TAG = DocWebView.class.getSimpleName();
    // 页面地址
    private String dpUrl = null;
    //文档当前页面信息
    private String currentPageInstruct = null;
    //当前动画指令
    private String currentAnimationInstruct = null;
    //上次动画指令
    private String lastAnimationInstruct;
    //尺寸重置对象
    private ResizeTask resizeTask;
    //历史绘制数据
    private String historyMeta = null;
    /**
     * 覆盖显示View
     */
    private CoverView coverView;
    /**
     * 覆盖层隐藏任务
     */
    private CoverHideTask coverHideTask;

    /**
     * 是否加载成功
     */
    boolean dpLoaded = false;
    // 是否正在加载
    boolean dpLoading = false;

    /**
     * 拉伸模式
     */
    private DocView.ScaleType scaleType = DocView.ScaleType.CENTER_INSIDE;

    /**
     * CSS color text sent to the page through setDocCss and given to the cover view through
     * Color.parseColor, so it must be a form parseColor accepts, such as #ffffff, or parseColor
     * throws.
     */
    private String backgroundColor = "#ffffff";

    /**
     * When false, onInterceptTouchEvent takes every touch away from child views and onTouchEvent
     * returns false without calling the WebView handler, so the page neither scrolls nor gets
     * touch input.
     */
    private boolean scrollable = true;

    /**
     * Shared buffer for building script text. Every use empties it first and sits inside a
     * runnable posted to this view, so uses run one after another on the main thread.
     */
    private StringBuilder jsBuilder;

    /**
     * Receives integer codes 0 to 8 from the load and reload callbacks below.
     */
    private DocView.DocViewEventListener docViewListener;

    /**
     * Last page command as parsed JSON. transformInstruction builds every resend and reload from
     * it, and it keeps its old value when a later command fails to parse.
     */
    private JSONObject originalPage;

    /**
     * Page size read from page commands and kept across commands that omit it; computeFitSize
     * treats a zero in either as an unknown size.
     */
    private int docWidth;
    private int docHeight;

    /**
     * While true, setScaleType returns at once and a configuration change triggers a delayed
     * window.resize().
     */
    private boolean docFitWidth;

    /**
     * True when the last page command had mode 0 or no mode; size changes then resend the page
     * behind the cover view instead of calling window.resize().
     */
    private boolean coverMode = false;


    /**
     * Counts dpSliderReload retries after dpReloadFail; it starts at 1 and goes back to 1 on
     * success, on docLoadingReset and once the retry limit is passed.
     */
    private int reloadCount = 1;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Scrollable mode keeps normal WebView dispatch; otherwise returning true stops touches
        // from reaching the child cover view.
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // performClick fires on each ACTION_DOWN, so click listeners run at the press, not
                // at release.
                performClick();
            }
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Counts one load result per page load and schedules a framework reload when the framework URL
     * finished loading without dpLoadComplete having set dpLoaded.
     */
    private static class DocWebViewClient extends WebViewClient {
        private static final String TAG = "DocWebViewClient";
        private DocWebView webView;

        //dp加载失败的重试次数
        private int failCount = 0;
        //页面加载结束标主，用来确保对于一次页面load请求，最终的加载结果只记录一个次数
        private boolean loadFinished = false;
        //加载超时设置
        private final int[] retryDelays = {3000, 3000, 3000, 3000, 4000};

        public DocWebViewClient(DocWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ELog.i(TAG, "onPageStarted...");
            // Cleared for every new load so checkDpLoad records that load's result once.
            loadFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ELog.i(TAG, "...onPageFinished...");
            // onProgressChanged at 100 also calls checkDpLoad; whichever comes first is the one
            // counted.
            checkDpLoad(url);
        }

        @Override
        public void onReceivedError(WebView view,
                                    WebResourceRequest request, final WebResourceError error) {
            super.onReceivedError(view, request, error);

            // The version checks split logging between the two onReceivedError overloads, so each
            // API level logs through exactly one of them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ELog.e(TAG, "onReceivedError Build.VERSION.SDK_INT > 23: error, ErrorCode = " + error.getErrorCode() + " Description " + error.getDescription());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ELog.i(TAG, "shouldOverrideUrlLoading..." + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ELog.e(TAG, "onReceivedError< 23: error, ErrorCode：" + errorCode + " Description：" + description);
            }
        }

        /**
         * 尝试恢复dp加载
         */
        private void tryRecoverDp() {
            if (webView == null) {
                ELog.e(TAG, "tryRecoverDp failed. webView is null");
                return;
            }
            // Example: with failCount 7 the index clamps to 4, the delay is 4000 ms and failCount
            // becomes 8.
            int index = failCount;
            if (index >= retryDelays.length) {
                index = retryDelays.length - 1;
            }
            failCount++;
            int delayMills = retryDelays[index];
            ELog.i(TAG, "start try:" + failCount);

            // The retry re-checks dpLoaded when it fires, so a load that succeeded meanwhile is
            // not repeated; recover itself also skips while a load is running or no URL is set.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    if (webView.dpLoaded) {
                        return;
                    }
                    ELog.i(TAG, "try to recover dp. times:" + failCount);
                    webView.recover();
                }
            }, delayMills);
        }

        /**
         * 检查资源文件是否加载成功
         *
         * @param url
         */
        public void checkDpLoad(String url) {
            ELog.i(TAG, "check dp load:loadFinished:" + loadFinished);
            //如果已经加载完成，直接返回
            if (loadFinished)
                return;
            // Set before the null check so a released client still marks this load as handled.
            loadFinished = true;
            if (webView == null) {
                ELog.i(TAG, "webview has release");
                return;
            }
            // A finished load, good or bad, ends the loading state so that recover may start
            // another one.
            webView.dpLoading = false;
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "checkDpLoad url is null");
                return;
            }
            // Only the framework URL counts; other pages, such as the about:blank from
            // clearPageInfo, leave failCount and retries alone.
            if (!url.startsWith(DpUrlConstants.DP_URL)) {
                return;
            }
            // dpLoaded is set by the page's dpLoadComplete callback; if it has not arrived by the
            // time loading ends, a retry is scheduled, and a success resets the delay table to its
            // start.
            if (webView.dpLoaded) {
                failCount = 0;
            } else {
                tryRecoverDp();
            }
        }

        /**
         * After this, checkDpLoad and retries already scheduled return without touching the view.
         */
        public void reset() {
            webView = null;
            failCount = 0;
        }
    }

    private static class DocWebChromeClient extends WebChromeClient {
        private static final String TAG = DocWebChromeClient.class.getSimpleName();
        private final DocWebView webView;
        private final DocWebViewClient webViewClient;

        public DocWebChromeClient(DocWebView webView, DocWebViewClient webViewClient) {
            this.webView = webView;
            this.webViewClient = webViewClient;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            ELog.e(TAG, "Chrome Client onJsTimeout");
            return super.onJsTimeout();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ELog.i(TAG, "Chrome Client onProgressChanged =" + newProgress);
            // At 100 % progress the load is checked too; the client's loadFinished flag keeps this
            // and onPageFinished from both counting. setBackgroundColor here is the View int
            // overload, not this class's String one.
            if (newProgress == 100) {
                if (webViewClient != null) {
                    webViewClient.checkDpLoad(view.getUrl());
                    webView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    public DocWebView(Context context) {
        super(context);
        setUpWebView(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpWebView(context);
    }

    /**
     * 加载文档框架
     *
     * @param url
     */
    public void loadDpFramework(final String url) {
        // The URL is stored before the early return, so a later recover uses the newest URL even
        // if this call loads nothing.
        dpUrl = url;
        if (dpLoaded || dpLoading) {
            return;
        }
        dpLoading = true;
        // loadUrl runs from the queue, so this method may be called from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                ELog.i(TAG, "DocWebView start load dp...");
                loadUrl(dpUrl);
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView(Context context) {
        jsBuilder = new StringBuilder();

        // 1.设置渲染优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, true);
        }

        //2.设置cover
        coverView = new CoverView(context);
        // White cover child pinned to the top and kept in front of page content; it stays hidden
        // until a size change in cover mode shows it.
        coverView.setBackgroundColor(Color.WHITE);//覆盖层白色
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        addView(coverView, layoutParams);
        bringChildToFront(coverView);
        coverView.setVisibility(INVISIBLE);

        // 3. 设置webview相关属性
        final WebSettings webSettings = getSettings();
        // 3.1 设置支持js(必须)
        webSettings.setJavaScriptEnabled(true);
        // 3.2 设置dom缓存(非必须)
        webSettings.setDomStorageEnabled(true);

        // 3.3 打开webview调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of page content is switched on only for debuggable app builds on
            // KitKat or later.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 3.4 设置混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 3.5 设置渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 3.6 设置视频自动播放(非必须)
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 3.7 设置缩放(非必须)
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);

        // 3.10 设置单列模式(非必须)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 3.13 关闭Textview缩放(非必须)
        webSettings.setTextZoom(100);

        // 3.14 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        /**4 设置cookie及第三方Cookie的权限*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置第三方cookie的权限
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        // The Chrome client holds this same WebViewClient, so progress 100 and onPageFinished
        // share one checkDpLoad state.
        DocWebViewClient webViewClient = new DocWebViewClient(this);
        setWebViewClient(webViewClient);
        setWebChromeClient(new DocWebChromeClient(this, webViewClient));

        // Exposes each @JavascriptInterface method of this class to page scripts as
        // window.android; WebView calls them on a background thread rather than the main thread.
        addJavascriptInterface(this, "android");
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 清空页面
     */
    public void clearPageInfo() {
        post(new Runnable() {
            @Override
            public void run() {
                // checkDpLoad ignores this URL because it does not start with the framework URL,
                // so no retry follows.
                loadUrl("about:blank");
            }
        });
    }

    /**
     * 清空涂鸦信息
     */
    public void clearDrawInfo() {
        post(new Runnable() {
            @Override
            public void run() {
                // A clear request made before the page is loaded is dropped, not queued.
                if (dpLoaded)
                    evaluateScript("javascript:window.clear()");
            }
        });
    }

    /**
     * 释放资源
     */
    public void release() {
        post(new Runnable() {
            @Override
            public void run() {
                // After clearState dpUrl is null, so recover does nothing until loadDpFramework is
                // called again.
                clearState();
            }
        });
    }

    /**
     * 清空覆盖层和加载状态
     */
    private void clearState() {
        // Resets load flags and pending commands; scaleType, page size, lastAnimationInstruct and
        // backgroundColor are kept.
        if (coverView != null) {
            coverView.release();
        }
        dpUrl = null;
        originalPage = null;
        dpLoaded = false;
        dpLoading = false;
        currentPageInstruct = null;
        currentAnimationInstruct = null;
        historyMeta = null;
    }

    /**
     * 切换页面
     *
     * @param jsonInstruct
     */
    public void changePage(String jsonInstruct) {
        if (jsonInstruct == null) {
            return;
        }
        String url = null;
        int mode = 0;

        // Keys under value are read first, then top-level keys override them; for
        // {"value":{"mode":1},"mode":0} mode ends as 0. Width and height keep earlier values when
        // absent, and a JSONException keeps whatever was read before it.
        try {
            JSONObject jsonObject = new JSONObject(jsonInstruct);
            if (jsonObject.has("value")) {
                JSONObject value = jsonObject.getJSONObject("value");

                if (value.has("url")) {
                    url = value.getString("url");
                }
                if (value.has("mode")) {
                    mode = value.getInt("mode");
                }
                if (value.has("width")) {
                    docWidth = value.getInt("width");
                }
                if (value.has("height")) {
                    docHeight = value.getInt("height");
                }
            }
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("mode")) {
                mode = jsonObject.getInt("mode");
            }
            if (jsonObject.has("width")) {
                docWidth = jsonObject.getInt("width");
            }
            if (jsonObject.has("height")) {
                docHeight = jsonObject.getInt("height");
            }
        } catch (JSONException e) {
            ELog.e(TAG, "changePage：" + e.toString());
        }

        // Mode 0, which includes a missing mode or a failed parse, selects cover mode.
        if (mode == 0) {
            this.coverMode = true;
        } else {
            this.coverMode = false;
        }

        //覆盖层加载该页图片
        if (url != null && this.coverMode) {
            // The cover view loads this page's image at docWidth by docHeight.
            coverView.loadBitmap(url, docWidth, docHeight);
        }

        // On a parse failure originalPage keeps its earlier value, so it is null here only if no
        // command has ever parsed.
        saveOriginalPage(jsonInstruct);
        if (originalPage == null) {
            return;
        }

        String transformInstruct = transformInstruction(scaleType, originalPage);
        if (transformInstruct == null) {
            return;
        }

        // Stays pending until the page accepts it; if dpLoaded is still false when the runnable
        // runs, dpLoadComplete sends it later.
        currentPageInstruct = transformInstruct;

        //直接切换,只会切换当前的图片信息，不会发送动画信息
        post(new Runnable() {
            @Override
            public void run() {
                if (pushPageChange(currentPageInstruct)) {
                    currentPageInstruct = null;
                }
            }
        });

        // Steps the scale type through CENTER_INSIDE and back 100 ms later, so setScaleType redoes
        // its cover and invalidate work around the new page size; with docFitWidth set both calls
        // return early.
        if (scaleType == DocView.ScaleType.CROP_CENTER) {
            post(new Runnable() {
                @Override
                public void run() {
                    setScaleType(DocView.ScaleType.CENTER_INSIDE);
                }
            });
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScaleType(DocView.ScaleType.CROP_CENTER);
                }
            }, 100);
        }
    }

    /**
     * 发送动画指令信息
     *
     * @param jsonInstruct
     */
    public void animationChange(final String jsonInstruct) {
        post(new Runnable() {
            @Override
            public void run() {
                // current is the pending copy, cleared once sent; last is kept for replay after
                // reloads in dpReloadSuccess and webViewReload.
                currentAnimationInstruct = jsonInstruct;
                lastAnimationInstruct = jsonInstruct;
                boolean ret = runAnimationChange(currentAnimationInstruct);// 执行
                ELog.i(TAG, "doAnimationChange: ret:" + ret + "-->" + currentAnimationInstruct);
                // false means the page was not loaded yet, so the command stays pending for
                // dpLoadComplete to send.
                if (ret) {
                    currentAnimationInstruct = null;
                }
            }
        });
    }

    /**
     * JS回调：动画切换
     *
     * @param index
     */
    @JavascriptInterface
    public void animationSliderChange(final int index) {
        // Only logs the index; no state changes.
        ELog.i(TAG, "JavascriptInterface dp animationSliderChange:" + index);
    }

    /**
     * @param jsonInstruct 图片信息 host +pages[0]
     */
    public void cacheAndDraw(final String jsonInstruct) {
        post(new Runnable() {
            @Override
            public void run() {
                // Drawing data arriving before the page is loaded is dropped, not queued.
                if (!dpLoaded) {
                    return;
                }
                // Re-serialises the input so it goes into the script as a JSON literal; input that
                // is not JSON gives null and nothing is sent.
                String literal = toJsonLiteral(jsonInstruct);
                if (literal == null) {
                    return;
                }
                if (jsBuilder.length() > 0) {
                    jsBuilder.delete(0, jsBuilder.length());
                }
                evaluateScript(jsBuilder.append("javascript:window.cacheAndDraw(").append(literal).append(")")
                        .toString());
            }
        });
    }

    /**
     * @param jsonInstruct 历史绘制数据信息 array
     */
    public void cacheHistoryDraws(final String jsonInstruct) {
        post(new Runnable() {
            @Override
            public void run() {
                // Same rules as cacheAndDraw: dropped before load, sent only when the input parses
                // as JSON.
                if (!dpLoaded) {
                    return;
                }
                String literal = toJsonLiteral(jsonInstruct);
                if (literal == null) {
                    return;
                }
                if (jsBuilder.length() > 0) {
                    jsBuilder.delete(0, jsBuilder.length());
                }
                evaluateScript(
                        jsBuilder.append("javascript:window.cacheHistoryDraws(").append(literal).append(")")
                                .toString());
            }
        });
    }

    /**
     * 重置重试次数并重新加载当前页
     */
    public void docLoadingReset() {
        // Resets the retry count and asks the page to reload the current page, built from
        // originalPage with the current scale type.
        reloadCount = 1;
        post(new Runnable() {
            @Override
            public void run() {
                String transformInstruction = transformInstruction(scaleType, originalPage);
                // With no saved page, String.format writes the text null as the argument.
                evaluateScript(String.format(
                        "javascript:dpSliderReload(%s)", transformInstruction));
            }
        });
    }

    /**
     * JS回调：图片加载完成
     *
     * @param index
     * @param height
     */
    @JavascriptInterface
    public void dpImageLoadComplete(final int index, final int height) {
        ELog.i(TAG, "JavascriptInterface dpImageLoadComplete");
        // The page is on screen, so any pending page command is cleared on the main thread.
        post(new Runnable() {
            @Override
            public void run() {
                currentPageInstruct = null;
            }
        });

        if (docViewListener != null) {
            // Code 2, reported directly on the calling thread, unlike the posted error callbacks.
            docViewListener.docLoadCompleteFailedWithIndex(2);
        }
    }

    /**
     * JS回调：资源文件加载失败
     */
    @JavascriptInterface
    public void dpLoadError() {
        ELog.i(TAG, "JavascriptInterface dp dpLoadError");
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewListener != null) {
                    // Code 3, posted to the main thread.
                    docViewListener.docLoadCompleteFailedWithIndex(3);
                }
            }
        });
    }

    /**
     * @param jsonInstruct
     */
    @JavascriptInterface
    public void dpImageLoadError(final String jsonInstruct) {
        ELog.i(TAG, "JavascriptInterface dp dpImageLoadError:" + jsonInstruct);
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewListener != null) {
                    // Code 4, posted to the main thread.
                    docViewListener.docLoadCompleteFailedWithIndex(4);
                }
            }
        });
    }

    /**
     * JS回调：动画加载完成
     * index：动画索引
     * height: 动画高度
     *
     * @param index
     */
    @JavascriptInterface
    public void dpAnimateComplete(final int index, final int height) {
        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadComplete:" + index + " height:" + height);
        if (docViewListener != null) {
            // Code 1, reported directly on the calling thread.
            docViewListener.docLoadCompleteFailedWithIndex(1);
        }
    }

    @JavascriptInterface
    public void dpwhiteBoardComplete(final int index, final int height) {
        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardComplete:" + index + " height:" + height);
        if (docViewListener != null) {
            // Code 2, the same code dpImageLoadComplete reports.
            docViewListener.docLoadCompleteFailedWithIndex(2);
        }
    }

    @JavascriptInterface
    public void dpwhiteBoardError(final String jsonInstruct) {
        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardError:" + jsonInstruct);
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewListener != null) {
                    // Code 6, posted to the main thread.
                    docViewListener.docLoadCompleteFailedWithIndex(6);
                }
            }
        });
    }

    /**
     * JS回调：动画加载失败
     *
     * @param jsonInstruct
     */
    @JavascriptInterface
    public void dpAnimateLoadError(final String jsonInstruct) {
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewListener != null) {
                    // Code 5, posted to the main thread.
                    docViewListener.docLoadCompleteFailedWithIndex(5);
                }
            }
        });

        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadError:" + jsonInstruct);
    }

    /*
     * dp加载完毕
     */
    @JavascriptInterface
    public void dpLoadComplete() {
        // Set right away on the calling thread as well as in the runnable, so readers on other
        // threads see the loaded state before the runnable runs.
        dpLoaded = true;
        post(new Runnable() {
            @Override
            public void run() {
                dpLoaded = true;
                ELog.i(TAG, "JavascriptInterface dp Load success. historyMeta = null ?" + (historyMeta == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentPageJsInstruct = null ?"
                        + (currentPageInstruct == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentAnimationJsInstruct = null ?"
                        + (currentAnimationInstruct == null));

                // 背景色
                evaluateScript("javascript:window.setDocCss("
                        + JSONObject.quote("background-color:" + backgroundColor + ";\n" + "display:inline-block;") + ")");
                //加载历史缓存数据
                if (historyMeta != null) {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    // historyMeta is already JSON text from transformHistoryMeta and goes into the
                    // script as is, then is cleared so it is applied once.
                    evaluateScript(
                            jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")").toString());
                    historyMeta = null;
                }

                //加载上次的图片信息
                if (currentPageInstruct != null) {
                    if (pushPageChange(currentPageInstruct)) {
                        currentPageInstruct = null;
                    }
                }

                //加载上次的动画信息
                if (currentAnimationInstruct != null) {
                    // animationChange posts again with the captured value, so clearing the field
                    // right after does not lose the command.
                    animationChange(currentAnimationInstruct);
                    currentAnimationInstruct = null;
                }

                //设置覆盖层背景色
                if (coverView != null) {
                    int parseColor = Color.parseColor(backgroundColor);
                    coverView.setBackgroundColor(parseColor);
                }

                if (docViewListener != null) {
                    // Code 0 marks a completed framework load.
                    docViewListener.docLoadCompleteFailedWithIndex(0);
                }
            }
        });
    }


    /**
     * 填充框架尺寸
     *
     * @param parentWidth  widthMeasureSpec计算的宽
     * @param parentHeight heightMeasureSpec计算的高
     * @return
     */
    private Point computeFitSize(int parentWidth, int parentHeight) {
        // Picks a size with the page's aspect ratio that covers the whole parent, or null when the
        // page size is unknown.
        if (docWidth == 0 || docHeight == 0) {
            return null;
        }
        int realWidth;
        int realHeight;

        float widthRatio = parentWidth * 1.0f / docWidth;
        float heightRatio = parentHeight * 1.0f / docHeight;


        // Example: parent 1080x1920, page 1600x900: widthRatio 0.675 is below heightRatio 2.133,
        // so the size is 3413x1920 and the width overflows the parent.
        if (widthRatio < heightRatio) {
            realWidth = (int) (heightRatio * docWidth * 1.0f);
            realHeight = parentHeight;

        } else {
            realWidth = parentWidth;
            realHeight = (int) (widthRatio * docHeight * 1.0f);
        }
        return new Point(realWidth, realHeight);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // CROP_CENTER measures at the exact covering size, which may be larger than the parent;
        // without a page size it measures normally.
        if (scaleType == DocView.ScaleType.CROP_CENTER) {
            Point point = computeFitSize(parentWidth, parentHeight);
            if (point != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(point.y, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else if (scaleType == DocView.ScaleType.FIT_XY) {
            // FIT_XY measures exactly one pixel larger than the parent in each direction.
            super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth + 1, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(parentHeight + 1, MeasureSpec.EXACTLY));// 宽高加1
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);// 大小变化时重置图片信息
        // Size changes are ignored until the framework has loaded and while a load is running.
        if (!dpLoaded) {
            return;
        }
        if (dpLoading) {
            return;
        }

        if (coverMode) {
            // Cover mode resends the page at the new size and shows the cover over it for 600 ms
            // after the last size change.
            resendPageInstruct();
            coverView.setVisibility(VISIBLE);

            if (coverHideTask != null) {
                //取消前面的隐藏任务，等待后面重新出发，（view的尺寸不要连续变化）
                coverHideTask.cancel();
                removeCallbacks(coverHideTask);
            }
            coverHideTask = new CoverHideTask();
            postDelayed(
                    coverHideTask,
                    600
            );

        } else {
            // cancel only marks the old task; it still fires but returns early, so only the last
            // size change within 150 ms calls window.resize().
            if (resizeTask != null) {
                resizeTask.cancel();
            }
            resizeTask = new ResizeTask();
            postDelayed(resizeTask, 150);
        }
    }

    /*
     * dp加载失败
     */
    @JavascriptInterface
    public void dpSliderError() {
        ELog.i(TAG, "JavascriptInterface dp dpSliderError");
        post(new Runnable() {
            @Override
            public void run() {
                // Asks the page to reload the current page without touching reloadCount.
                String transformInstruction = transformInstruction(scaleType, originalPage);
                evaluateScript(String.format(
                        "javascript:dpSliderReload(%s)", transformInstruction));
            }
        });
    }

    /**
     * dp重试次数植1
     */
    @JavascriptInterface
    public void dpReloadSuccess() {
        ELog.i(TAG, "JavascriptInterface dp dpReloadSuccess");
        // A successful reload restores the count and replays the last animation command so the
        // page returns to its last animation step.
        reloadCount = 1;
        post(new Runnable() {
            @Override
            public void run() {
                if (lastAnimationInstruct != null) {
                    animationChange(lastAnimationInstruct);//重新应用上次的动画信息
                }
                if (docViewListener != null) {
                    docViewListener.docLoadCompleteFailedWithIndex(7);
                }
            }
        });
    }

    /**
     * dp重试次数自增
     */
    @JavascriptInterface
    public void dpReloadFail() {
        ELog.i(TAG, "JavascriptInterface dp dpReloadFail ");
        // Trace: starting at 1, three failures raise it to 4; the fourth finds 4 > 3, resets it to
        // 1 and reports code 8.
        if (reloadCount <= 3) {
            reloadCount++;
        } else {
            //重试失败后
            reloadCount = 1;
            if (docViewListener != null) {
                docViewListener.docLoadCompleteFailedWithIndex(8);
            }
        }
        // A reload is requested after every failure, including the one that reached the limit.
        post(new Runnable() {
            @Override
            public void run() {
                String transformInstruction = transformInstruction(scaleType, originalPage);
                evaluateScript(String.format(
                        "javascript:dpSliderReload(%s)", transformInstruction));
            }
        });
    }


    /**
     * 设置拉伸类型
     *
     * @param scaleType
     */
    public void setScaleType(DocView.ScaleType scaleType) {
        // With docFitWidth set the scale type cannot change, and the cover keeps its settings.
        if (docFitWidth) {
            // 宽度锁定
            return;
        }
        // Called only after the docFitWidth check; changePage reaches this method through posted
        // runnables on the main thread.
        ThreadUtils.checkIsOnMainThread();
        // Setting the same type does nothing, including no invalidate.
        if (scaleType == this.scaleType) {
            return;
        }
        this.scaleType = scaleType;
        // FIT_XY and CROP_CENTER both crop the cover image; CENTER_INSIDE fits it.
        if (scaleType == DocView.ScaleType.FIT_XY) {
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_CROP);
            }
        } else if (scaleType == DocView.ScaleType.CROP_CENTER) {
            //全屏填充
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_CROP);
            }
        } else if (scaleType == DocView.ScaleType.CENTER_INSIDE) {
            //居中显示，没有填充
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_FIT);
            }
        }
        if (coverView != null) {
            coverView.requestLayout();
        }
        this.invalidate();
    }

    /**
     * 设置是否可滚动
     *
     * @param scrollable
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * String overload, separate from View's int setBackgroundColor. The field is set at once so a
     * dpLoadComplete running before this runnable already uses the new color.
     */
    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
        post(new Runnable() {
            @Override
            public void run() {
                if (coverView != null) {
                    int parseColor = Color.parseColor(backgroundColor);
                    coverView.setBackgroundColor(parseColor);
                }

                DocWebView.this.backgroundColor = backgroundColor;
                ELog.i(TAG, "background-color:" + DocWebView.this.backgroundColor);
                // Sent even before the page is loaded; dpLoadComplete sends the stored color
                // again.
                evaluateScript("javascript:window.setDocCss("
                        + JSONObject.quote("background-color:" + backgroundColor + ";\n" + "display:inline-block;") + ")");
            }
        });
    }

    /**
     * 文档宽度锁定时，配置变化后延迟100ms执行dp.resize
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only in width-locked mode; the 100 ms delay lets the new configuration take effect, and
        // nothing is sent if the page is not loaded then.
        if (docFitWidth) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dpLoaded) {
                        return;
                    }
                    evaluateScript("javascript:window.resize()");
                }
            }, 100);
        }
    }


    public void webViewReload() {
        // Trace: flags cleared, the current page is queued as pending, recover posts a reload, and
        // the animation runnable then finds dpLoaded false and keeps the command pending, so
        // dpLoadComplete replays both.
        dpLoaded = false;
        dpLoading = false;
        //重新应用文档页面信息和动画信息
        currentPageInstruct = transformInstruction(scaleType, originalPage);
        recover();
        String animation = lastAnimationInstruct;
        if (animation != null) {
            animationChange(animation);
        }
    }

    /**
     * 重新切入webview
     */
    public void recover() {
        post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread, so several recover calls start one load at most.
                if (dpLoaded || dpLoading) {
                    return;
                }
                if (dpUrl == null) {
                    return;
                }
                ELog.d(TAG, "start recover dp frame");
                loadDpFramework(dpUrl);
            }
        });
    }

    /**
     * 重置webview状态
     */
    public void resetWebView() {
        // Clears only the flags; nothing is reloaded and pending commands are kept.
        dpLoaded = false;
        dpLoading = false;
    }


    /**
     * @param meta 存放最后一次绘制的图片信息（pageChange）和绘制数据
     */
    public void setHistoryMeta(final String meta) {
        post(new Runnable() {
            @Override
            public void run() {
                // Converted meta is stored first; if the page is not loaded yet it waits there for
                // dpLoadComplete.
                historyMeta = transformHistoryMeta(meta);
                if (historyMeta == null || historyMeta.equals("")) {
                    return;
                }
                if (!dpLoaded) {
                    return;
                }
                if (jsBuilder.length() > 0) {
                    jsBuilder.delete(0, jsBuilder.length());
                }
                evaluateScript(jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")")
                        .toString());
                historyMeta = null;
            }
        });
    }

    public void setDocViewListener(DocView.DocViewEventListener listener) {
        this.docViewListener = listener;
    }

    /**
     * 数据转换
     *
     * @param JsonInstruct
     * @return 数据格式
     */
    private String transformHistoryMeta(String JsonInstruct) {
        // Returns the whole meta as JSON text, or null for null, empty or unparseable input; it
        // also updates coverMode, the cover image and originalPage from the last pageChange entry.
        if (JsonInstruct == null || JsonInstruct.equals("")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(JsonInstruct);
            if (!jsonObject.has("pageChange")) {
                return jsonObject.toString();
            }
            // Without pageChange entries the meta is returned unchanged and page state is left
            // alone.
            JSONArray jsonArray = jsonObject.getJSONArray("pageChange");
            if (jsonArray.length() <= 0) {
                return jsonObject.toString();
            }

            // The last entry of pageChange is taken as the current page.
            JSONObject lastPage = jsonArray.getJSONObject(jsonArray.length() - 1);

            String url = null;
            if (lastPage.has("url")) {
                url = lastPage.getString("url");
            }

            int mode = 0;
            if (lastPage.has("mode")) {
                mode = lastPage.getInt("mode");
            }
            if (mode == 0) {
                this.coverMode = true;
            } else {
                this.coverMode = false;
            }

            //覆盖层加载该页图片
            if (url != null && this.coverMode) {
                // The image loads at the docWidth and docHeight of earlier page commands, not at
                // this entry's own size.
                coverView.loadBitmap(url, docWidth, docHeight);
            }

            //调整宽高映射
            if (scaleType == DocView.ScaleType.FIT_XY) {
                // For FIT_XY the entry's width and height, only when present, become this view's
                // size; lastPage lives inside jsonObject, so the returned text carries the change.
                int width = getWidth();
                int height = getHeight();

                if (lastPage.has("width")) {
                    lastPage.put("width", width);
                }
                if (lastPage.has("height")) {
                    lastPage.put("height", height);
                }
            }
            // originalPage and the returned meta share this object, so later resends use the same
            // page and size.
            originalPage = lastPage;
            return jsonObject.toString();
        } catch (JSONException e) {
            ELog.e(TAG, String.format("transHistory:%s", e.toString()));
            return null;
        }
    }

    private void resendPageInstruct() {
        post(new Runnable() {
            @Override
            public void run() {
                // Built at run time, so the current scale type and view size are used; with no
                // saved page nothing is sent.
                String instruct = transformInstruction(scaleType, originalPage);
                if (instruct != null) {
                    pushPageChange(instruct);
                }
            }
        });
    }


    private boolean runAnimationChange(String instruct) {
        // Returns true when the command is done with, including input that is not JSON and is
        // dropped; false means the page was not loaded and the command should stay pending.
        if (instruct == null) {
            return false;
        }
        if (dpLoaded) {
            String literal = toJsonLiteral(instruct);
            if (literal == null) {
                return true;
            }
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            evaluateScript(jsBuilder.append("javascript:animationChange(").append(literal).append(")").toString());
            return true;
        }
        return false;
    }

    /**
     * 将指令数据重新序列化为JSON字面量，便于作为脚本参数传递
     */
    private static String toJsonLiteral(String json) {
        if (json == null) {
            return null;
        }
        try {
            // nextValue reads the first JSON value: an object or array comes back as its JSON
            // text, a number as is, and a string such as "x" comes back quoted and escaped.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            ELog.e(TAG, "toJsonLiteral:" + e.toString());
            return null;
        }
    }

    /**
     * The javascript: prefix is needed by loadUrl; under evaluateJavascript it parses as a
     * JavaScript statement label, so one string works on both paths.
     */
    private synchronized void evaluateScript(String script) {
        if (TextUtils.isEmpty(script)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            evaluateJavascript(script, null);
        } else {
            loadUrl(script);
        }
    }

    /**
     * 发送翻页指令信息
     *
     * @param jsonInstruct
     */
    private boolean pushPageChange(String jsonInstruct) {
        // Returns false for a null or not yet loaded case so callers keep the command pending;
        // true once the script is sent.
        if (jsonInstruct == null) {
            return false;
        }
        if (dpLoaded) {
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            // The command goes in as is; it comes from JSONObject.toString in
            // transformInstruction, so it is already a JSON object literal.
            evaluateScript(jsBuilder.append("javascript:pageChange(").append(jsonInstruct).append(")").toString());
            return true;
        }
        return false;
    }

    /**
     * 尺寸变化时重置尺寸信息
     */
    private class ResizeTask implements Runnable {
        /**
         * Set by cancel; the task may still run from the queue but then does nothing.
         */
        boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (!dpLoaded) {
                return;
            }
            //直接重置尺寸
            evaluateScript("javascript:window.resize()");
        }
    }

    private void saveOriginalPage(String instruct) {
        if (instruct == null) {
            return;
        }
        try {
            // A command that fails to parse leaves the previous originalPage in place.
            originalPage = new JSONObject(instruct);
        } catch (JSONException e) {
            ELog.i(TAG, "saveOriginalPagAction Exception:" + e.getMessage());
        }
    }


    /**
     * 按拉伸模式转换翻页指令，FIT_XY时宽高替换为当前view的宽高
     *
     * @param scaledType
     * @param originMsg 原始翻页指令
     * @return
     */
    private String transformInstruction(DocView.ScaleType scaledType, JSONObject originMsg) {
        // Returns null when no page command has been saved.
        if (originMsg == null) {
            return null;
        }
        if (scaledType == DocView.ScaleType.FIT_XY) {
            try {
                int width = getWidth();
                int height = getHeight();
                // Works on a copy made from the JSON text, so originalPage keeps the page's own
                // size. Example: for a 720x405 view, {"width":1600,"height":900} becomes
                // {"width":720,"height":405}, inside value when that key exists, otherwise at top
                // level; the keys are added even if absent.
                JSONObject copy = new JSONObject(originMsg.toString());
                if (copy.has("value")) {
                    JSONObject value = copy.getJSONObject("value");
                    value.put("width", width);
                    value.put("height", height);
                    copy.put("value", value);
                } else {
                    copy.put("width", width);
                    copy.put("height", height);
                }
                return copy.toString();

            } catch (JSONException e) {
                ELog.e(TAG, "set scale type Exception:" + e.getMessage());
            }
            ELog.e(TAG, "transformInstruction Failed, can't final any doc scale type");
            return null;
        } else {
            // Scale types other than FIT_XY send the command unchanged.
            return originMsg.toString();
        }
    }

    /**
     * JS日志回调
     *
     * @param msg
     */
    @JavascriptInterface
    public void log(String msg) {
        // default implementation ignored
    }

    /**
     * Hides the cover when it fires unless cancelled; onSizeChanged cancels and removes the
     * earlier one before posting a new one, so the cover stays up for 600 ms after the last size
     * change.
     */
    private class CoverHideTask implements Runnable {
        boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (coverView != null) {
                coverView.setVisibility(INVISIBLE);
            }
        }
    }

    public boolean isDocFitWidth() {
        return docFitWidth;
    }

    /**
     * 设置是否锁定文档锁定宽度，跟scaleType冲突
     *
     * @param docFitWidth
     */
    public void setDocFitWidth(boolean docFitWidth) {
        // While set, setScaleType is ignored; the flag is also passed to the cover view.
        this.docFitWidth = docFitWidth;
        if (coverView != null) {
            coverView.setDocFitWidth(docFitWidth);
        }
    }
}
