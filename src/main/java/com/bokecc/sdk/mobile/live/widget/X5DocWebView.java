/*
 * Hosts a web page that plays documents inside an X5 WebView, and passes commands between native
 * callers and that page's JavaScript. Native requests are posted to the view's thread and turned
 * into javascript: calls by executeJs. These cover page changes, animations, strokes, history meta
 * and background colour. Page, animation and history instructions that arrive before the page
 * calls dpLoadComplete are held in fields and replayed then. Page callbacks arrive through the
 * "android" bridge and reach DocView.DocViewEventListener as integer indices. The scale type
 * shapes both measurement and the width/height sent with page instructions, and a CoverView child
 * masks resizes. The two nested clients watch for page finish and schedule delayed recover()
 * retries when the page finished without reporting completion.
 */
package com.bokecc.sdk.mobile.live.widget;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.bokecc.sdk.mobile.live.DpUrlConstants;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.util.ThreadUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Dp容器<br/>
 * 封装X5 WebView 用来进行Dp加载
 * app层对应的实例 {@link com.bokecc.sdk.mobile.live.widget.DocView}
 */
public class X5DocWebView extends WebView {

    private final static String TAG = X5DocWebView.class.getSimpleName();

    /**
     * dp路径
     */
    private String dpUrl = null;

    /**
     * dp页面 刷新的指令<br/>
     * 当 {@link #dpLoaded}==false时暂存, dp 加载完毕后执行
     */
    private String currentPageJsInstruct = null;
    /**
     * Pending animation instruction. It is set inside animationChange's runnable and kept until
     * doAnimationChange succeeds, so an instruction received before dpLoaded is replayed by
     * dpLoadComplete.
     */
    private String currentAnimationJsInstruct = null;

    /**
     * 历史动作meta
     */
    private String historyMeta = null;

    /**
     * 原始切页指令，在 {@link #changePage(String)} 和 {@link #setHistoryMeta(String)} 时赋值<br/>
     * 用于重新生成切页指令
     */
    private JSONObject originalPageInstruction;

    /**
     * Latest animation ever received. clearState does not clear it, and webViewReload and
     * dpReloadSuccess replay it so the page shows the current animation step again after a reload.
     */
    private String lastAnimationInstruct;

    /**
     * dp页面是否加载完毕
     */
    boolean dpLoaded = false;

    /**
     * dp页面是否正在加载，用于防止重复加载
     */
    boolean dpLoading = false;

    /**
     * dp view背景颜色
     */
    private String docBackgroundColor = "#ffffff";

    /**
     * 支持ppt滑动
     * (默认true)
     *
     * @see #onInterceptTouchEvent(MotionEvent)
     * @see #onTouchEvent(MotionEvent)
     * @see #setScrollable(boolean)
     * @see #performClick()
     */
    private boolean scrollable = true;

    /**
     * 宽度自适应
     */
    private boolean docFitWidth;

    /**
     * 切页遮罩
     */
    private CoverView coverView;

    //页面大小
    private int pageWidth;
    /**
     * Page size from the most recent changePage instruction that carried width/height. A key that
     * is absent leaves the old value. computeCropSize treats 0 as unknown and skips crop sizing.
     */
    private int pageHeight;
    //切页遮罩打开标识
    private boolean coverEnabled = false;
    /**
     * Changed only by setScaleType. transformInstruction and onMeasure read it each time, so a
     * change affects the next instruction sent and the next measure pass.
     */
    private DocView.ScaleType currentScaleType = DocView.ScaleType.CENTER_INSIDE;

    /**
     * Receives status indices. 0 means the page loaded and 1 means an animation completed. 2 means
     * an image or whiteboard completed, and 3 means the page failed to load. 4, 5 and 6 are image,
     * animation and whiteboard errors. 7 is reload success, and 8 means reload failed again after
     * repeated attempts.
     */
    private DocView.DocViewEventListener docViewEventListener;
    /**
     * One buffer reused for composing JS calls. Each use first empties it, and every use sits
     * inside a runnable posted to the view's thread, so two compositions never interleave.
     */
    private StringBuilder jsBuilder = new StringBuilder();
    /**
     * Counts consecutive dpReloadFail calls, starting at 1. docLoadingReset and dpReloadSuccess
     * set it back to 1.
     */
    private int reloadTimes = 1;

    /**
     * js 隐藏遮罩 补偿策略 task
     */
    private HideCoverTask hideCoverTask;
    /**
     * js 调整尺寸 补偿策略 task
     */
    private ResizeTask resizeTask;

    /**
     * Both constructors call init, so the cover view, settings, clients and JS bridge are set up
     * the same way.
     */
    public X5DocWebView(Context context) {
        super(context);
        init(context);
    }

    public X5DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 切页
     * @param pageJsInstruct 切页指令
     */
    public void changePage(String pageJsInstruct) {

        // A null instruction changes nothing: no cover update, no saved instruction, no JS call.
        if (pageJsInstruct == null) {
            return;
        }

        // url/mode/width/height are read from a nested "value" object when present, otherwise from
        // the top level. mode defaults to 0 when absent.
        String url = null;
        int mode = 0;
        // A parse error is only logged. Fields read before the failing key keep their new values,
        // and mode stays 0 unless it was already read.
        try {
            JSONObject object = new JSONObject(pageJsInstruct);
            if (object.has("value")) {
                JSONObject valueObject = object.getJSONObject("value");
                if (valueObject.has("url")) {
                    url = valueObject.getString("url");
                }

                if (valueObject.has("mode")) {
                    mode = valueObject.getInt("mode");
                }

                if (valueObject.has("width")) {
                    pageWidth = valueObject.getInt("width");
                }

                if (valueObject.has("height")) {
                    pageHeight = valueObject.getInt("height");
                }
            } else {
                if (object.has("url")) {
                    url = object.getString("url");
                }

                if (object.has("mode")) {
                    mode = object.getInt("mode");
                }

                if (object.has("width")) {
                    pageWidth = object.getInt("width");
                }

                if (object.has("height")) {
                    pageHeight = object.getInt("height");
                }
            }

        } catch (JSONException e) {
            ELog.e(TAG, "changePage：" + e.toString());
        }

        // Mode 0 turns the cover on and any other mode turns it off. With the cover off,
        // onSizeChanged schedules window.resize() instead of resending the page and showing the
        // cover. For example, {"value":{"mode":0,"width":800,"height":600,...}} enables the cover
        // sized 800x600.
        if (mode == 0) {
            coverEnabled = true;
        } else {
            coverEnabled = false;
        }

        // The cover image is fetched only when a url was found and cover mode is on, using the
        // page size just parsed.
        if (url != null && coverEnabled) {
            coverView.loadBitmap(url, pageWidth, pageHeight);
        }

        // 保存原始切页指令
        saveOriginalPageAction(pageJsInstruct);
        // If the string is not valid JSON, saveOriginalPageAction keeps the earlier instruction,
        // so the page saved before is the one sent. The object is null only before any valid
        // instruction or after clearState.
        JSONObject object = originalPageInstruction;
        if (object == null) {
            return;
        }

        // For FIT_XY the width/height are replaced with this view's current size. Other scale
        // types send the saved JSON unchanged.
        String pageInstruction = transformInstruction(this.currentScaleType, object);
        if (pageInstruction == null) {
            return;
        }
        // Stored before posting so that, if the page is not loaded yet, dpLoadComplete replays it.
        // The runnable clears it only when doPageChange actually issued the call.
        currentPageJsInstruct = pageInstruction;
        post(new Runnable() {
            @Override
            public void run() {
                if (doPageChange(currentPageJsInstruct)) {
                    currentPageJsInstruct = null;
                }
            }
        });

        // setScaleType ignores a call with the type already set. Passing through CENTER_INSIDE and
        // back after 100 ms makes the CROP_CENTER branch run again, with the pageWidth/pageHeight
        // just parsed. Neither call has any effect while docFitWidth is true.
        if (this.currentScaleType == DocView.ScaleType.CROP_CENTER) {
            post(new Runnable() {
                @Override
                public void run() {
                    X5DocWebView.this.setScaleType(DocView.ScaleType.CENTER_INSIDE);
                }
            });
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setScaleType(DocView.ScaleType.CROP_CENTER);
                }
            },100);
        }
    }

    public void animationChange(final String animationInstruct) {
        post(new Runnable() {
            @Override
            public void run() {
                // Both fields are set on the view's thread. currentAnimationJsInstruct stays set
                // when the page is not loaded or the text is not a JSON object/array, so
                // dpLoadComplete can retry it.
                currentAnimationJsInstruct = animationInstruct;
                lastAnimationInstruct = animationInstruct;
                boolean ret = doAnimationChange(currentAnimationJsInstruct);
                ELog.i(TAG, "doAnimationChange: ret:" + ret + "-->" + currentAnimationJsInstruct);
                if (ret) {
                    currentAnimationJsInstruct = null;
                }
            }
        });
    }

    /**
     * 清理 webview 上的笔迹
     */
    public void clearDrawInfo() {
        // The call is dropped, not queued, while the page is not loaded.
        post(new Runnable() {
            @Override
            public void run() {
                if (dpLoaded) {
                    executeJs("javascript:window.clear()");
                }
            }
        });
    }

    /**
     * 缓存并绘制一条笔迹指令
     */
    public void cacheAndDraw(final String jsonInstruct) {
        // jsonInstruct is pasted verbatim as the JS argument, so it must already be a valid JS
        // expression such as a JSON object. Calls made before the page loads are dropped.
        post(new Runnable() {
            @Override
            public void run() {
                if (dpLoaded) {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    executeJs(jsBuilder.append("javascript:window.cacheAndDraw(").append(jsonInstruct).append(")").toString());
                }
            }
        });
    }

    /**
     * 缓存历史笔迹
     */
    public void cacheHistoryDraws(final String jsonInstruct) {
        // Same rules as cacheAndDraw: verbatim argument, dropped while the page is not loaded.
        post(new Runnable() {
            @Override
            public void run() {
                if (dpLoaded) {
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    executeJs(jsBuilder.append("javascript:window.cacheHistoryDraws(").append(jsonInstruct).append(")").toString());
                }
            }
        });
    }

    /**
     * 清除 当前webview 数据，WebView 加载about:blank
     */
    public void clearPageInfo() {
        // Only the page is replaced. dpLoaded, dpLoading and every saved instruction are left as
        // they are.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl("about:blank");
            }
        });
    }

    /**
     * 释放资源及清空缓冲
     */
    public void release() {
        // Runs clearState on the view's thread, after runnables already posted, so earlier posted
        // commands still execute before the state is wiped.
        post(new Runnable() {
            @Override
            public void run() {
                clearState();
            }
        });
    }

    /**
     * 重置文档 初始化DOC
     */
    public void docLoadingReset() {
        // Resets the failure counter, then asks the page to reload with the latest instruction,
        // transformed for the current scale type. With no saved instruction, String.format writes
        // the text null as the argument.
        reloadTimes = 1;

        post(new Runnable() {
            @Override
            public void run() {
                // 使用最新的切页指令重新加载
                String jsText  = String.format("javascript:dpSliderReload(%s)",transformInstruction(currentScaleType,originalPageInstruction));
                executeJs(jsText);
            }
        });
    }

    public void setDocViewListener(DocView.DocViewEventListener listener) {
        docViewEventListener = listener;
    }

    /**
     * 加载 doc 操作记录
     *
     * @param webMetaData 操作记录信息
     */
    public void setHistoryMeta(final String webMetaData) {
        // transHistory also has side effects. It sets coverEnabled, loads the cover image and
        // replaces originalPageInstruction with the last pageChange entry. When loaded, the meta
        // is sent at once; otherwise it waits in historyMeta for dpLoadComplete.
        post(new Runnable() {
            @Override
            public void run() {
                historyMeta = transHistory(webMetaData);
                // Empty or unparsable input leaves historyMeta null, which also discards any meta
                // still waiting from an earlier call.
                if (historyMeta != null && !historyMeta.equals("")) {
                    if (dpLoaded) {
                        if (jsBuilder.length() > 0) {
                            jsBuilder.delete(0, jsBuilder.length());
                        }
                        ELog.e(TAG, "setHistoryMeta:" + historyMeta);
                        executeJs(jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")").toString());

                        historyMeta = null;
                    }
                } else {
                    ELog.e(TAG, "historyMeta is null");
                }
            }
        });

    }

    public void webViewReload() {
        // Clearing both flags lets recover() start a fresh load of dpUrl. The page instruction is
        // recomputed for the current scale type and held pending, so dpLoadComplete sends it once
        // the reloaded page reports in.
        dpLoaded = false;
        dpLoading = false;
        currentPageJsInstruct = transformInstruction(this.currentScaleType, this.originalPageInstruction);
        recover();
        // animationChange runs while dpLoaded is false, so the animation stays pending and is
        // replayed by dpLoadComplete.
        if(lastAnimationInstruct != null) {
            animationChange(lastAnimationInstruct);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RENDERER_PRIORITY_IMPORTANT
            this.setRendererPriorityPolicy(2, true);
        }

        // The cover is a child of the WebView, pinned to the top and hidden. onSizeChanged shows
        // it in cover mode, and HideCoverTask hides it again.
        coverView = new CoverView(context);
        coverView.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams coverParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        coverParams.gravity = Gravity.TOP;
        addView(coverView, coverParams);
        bringChildToFront(coverView);
        coverView.setVisibility(View.INVISIBLE);

        /*WebSetting*/
        WebSettings webSettings = getSettings();
        //支持执行javascript
        webSettings.setJavaScriptEnabled(true);
        //开启DOM Storage Android WebView缺省是禁用DOM storage API的
        webSettings.setDomStorageEnabled(true);

        //远程调试
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Remote debugging of the page is switched on only for apps built as debuggable.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW
            webSettings.setMixedContentMode(0);
        }

        //优先加载可视页面
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //媒体播放不需要用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //关闭缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Zoom is off and text zoom is fixed at 100%, so the system font scale does not change the
        // document layout.
        webSettings.setTextZoom(100);
        //设置不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //默认支持第三方cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        // Cookies and, from Lollipop on, third-party cookies are accepted for this view.
        CookieManager.getInstance().setAcceptCookie(true);

        /*webViewClient*/
        DocWebViewClient docWebViewClient = new DocWebViewClient(this);
        // The chrome client gets the same DocWebViewClient instance. Progress 100 and
        // onPageFinished therefore share one loadFinished flag, and whichever arrives first runs
        // checkDpLoad for that load.
        setWebViewClient(docWebViewClient);
        setWebChromeClient(new DocWebChromeClient(this, docWebViewClient));

        // Makes every @JavascriptInterface method of this object callable from page JS as
        // android.methodName(...).
        addJavascriptInterface(this, "android");
    }

    /**
     * Log calls from the page are accepted and discarded.
     */
    @JavascriptInterface
    public void log(String info) {

    }

    /**
     * DP 框架加载完毕。注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中 <br/>
     * 执行相应的数据刷新动作
     */
    @JavascriptInterface
    public void dpLoadComplete() {
        // The flag is set at once as well as in the runnable. A checkDpLoad running before the
        // runnable then sees the page as loaded and does not schedule a retry.
        dpLoaded = true;
        post(new Runnable() {
            @Override
            public void run() {
                dpLoaded = true;

                ELog.i(TAG, "JavascriptInterface dp Load success. historyMeta = null ?" + (historyMeta == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentPageJsInstruct = null ?" + (currentPageJsInstruct == null));
                ELog.i(TAG, "JavascriptInterface dp Load success. currentAnimationJsInstruct = null ?" + (currentAnimationJsInstruct == null));

                // 设置文档背景色
                executeJs(buildDocCssScript());

                // 刷新历史页面
                if (historyMeta != null) {
                    // History meta is applied before the pending page change, and the animation
                    // last, so each later instruction lands on top of the reset state.
                    if (jsBuilder.length() > 0) {
                        jsBuilder.delete(0, jsBuilder.length());
                    }
                    executeJs(jsBuilder.append("javascript:window.resetWithMeta(").append(historyMeta).append(")").toString());
                    historyMeta = null;
                }

                // 切到对应页面
                if (currentPageJsInstruct != null) {
                    if (doPageChange(currentPageJsInstruct)) {
                        currentPageJsInstruct = null;
                    }
                }

                // 如果有动画刷新 动画
                if (currentAnimationJsInstruct != null) {
                    // animationChange posts again, so the animation is sent from a later runnable.
                    // The field cleared here is set again there and cleared once the call goes
                    // out.
                    animationChange(currentAnimationJsInstruct);
                    currentAnimationJsInstruct = null;
                }

                if(coverView != null) {
                    // docBackgroundColor must be a string Color.parseColor accepts, such as
                    // "#ffffff"; otherwise it throws here.
                    int color = Color.parseColor(docBackgroundColor);
                    coverView.setBackgroundColor(color);
                }

                if (docViewEventListener != null) {
                    // Index 0 tells the listener the document page has finished loading.
                    docViewEventListener.docLoadCompleteFailedWithIndex(0);
                }
            }
        });
    }

    /**
     * js加载错误回调<br/>
     * 整个框架加载失败 <br/>
     * 注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中
     */
    @JavascriptInterface
    public void dpLoadError() {
        // Reports index 3 to the listener on the view's thread. No retry is started here.
        ELog.i(TAG, "JavascriptInterface dp dpLoadError");
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewEventListener != null) {
                    docViewEventListener.docLoadCompleteFailedWithIndex(3);
                }
            }
        });
    }

    /**
     * js加载刷新成功
     */
    @JavascriptInterface
    public void dpReloadSuccess() {

        ELog.i(TAG, "JavascriptInterface dp dpReloadSuccess");
        // A successful reload resets the failure counter and re-sends the last animation, then
        // reports index 7.
        reloadTimes = 1;
        post(new Runnable() {
            @Override
            public void run() {
                //刷新成功执行相应的数据刷新动作
                if (lastAnimationInstruct != null) {
                    animationChange(lastAnimationInstruct);
                }
                if (null != docViewEventListener) {
                    docViewEventListener.docLoadCompleteFailedWithIndex(7);
                }
            }
        });
    }

    /**
     * js刷新错误
     */
    @JavascriptInterface
    public void dpReloadFail(){
        ELog.i(TAG, "JavascriptInterface dp dpReloadFail ");
        // Starting from 1, failures move the counter to 2, 3 and 4. The fourth consecutive failure
        // sees 4, resets it to 1 and reports index 8. So index 8 is reported on every fourth
        // failure in a row.
        if (reloadTimes <= 3) {
            reloadTimes = reloadTimes + 1;
        } else {
            reloadTimes = 1;
            // Unlike the error callbacks that post, this listener call runs on the thread that
            // invoked the bridge method.
            DocView.DocViewEventListener listener = docViewEventListener;
            if (listener != null) {
                listener.docLoadCompleteFailedWithIndex(8);
            }
        }
        // The reload is retried after every failure, including the one that just reported index 8.
        post(new Runnable() {
            @Override
            public void run() {
                String jsText  = String.format("javascript:dpSliderReload(%s)",transformInstruction(currentScaleType,originalPageInstruction));
                ELog.e("dpReloadFail ReplayPageInfoHandler", jsText);
                executeJs(jsText);
            }
        });
    }

    /**
     * js加载中断回调<br/>
     * 说明刷新出现异常，重新刷新
     */
    @JavascriptInterface
    public void dpSliderError() {
        // Reloads the page with the latest transformed instruction. There is no counter and no
        // listener call on this path.
        ELog.i(TAG, "JavascriptInterface dp dpSliderError");
        post(new Runnable() {
            @Override
            public void run() {
                String pageInstruction = transformInstruction(currentScaleType, originalPageInstruction);
                executeJs(String.format("javascript:dpSliderReload(%s)", pageInstruction));
            }
        });
    }

    /**
     * js动画加载完成回调<br/>
     * 注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中
     *
     * @param code       状态码
     */
    @JavascriptInterface
    public void dpAnimateComplete(int code, int duration) {
        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadComplete:" + code + " height:" + duration);
        // The listener is called directly on the bridge's calling thread with index 1. duration is
        // only logged.
        DocView.DocViewEventListener listener = docViewEventListener;
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(1);
        }
    }

    /**
     * js加载动画错误回调<br/>
     * 注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中
     *
     * @param ec       错误码
     */
    @JavascriptInterface
    public void dpAnimateLoadError(String ec) {
        // Index 5 is delivered on the view's thread, and ec only appears in the log.
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewEventListener != null) {
                    docViewEventListener.docLoadCompleteFailedWithIndex(5);
                }
            }
        });

        ELog.i(TAG, "JavascriptInterface dp dpAnimateLoadError:" + ec);
    }

    /**
     * js 动画滑动切页回调
     *
     * @param code       状态码
     */
    @JavascriptInterface
    public void animationSliderChange(int code) {
        // Only logged; nothing is forwarded.
        ELog.i(TAG, "JavascriptInterface dp animationSliderChange:" + code);
    }

    /**
     * js图片加载完成回调<br/>
     * 注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中
     *
     * @param code       状态码
     */
    @JavascriptInterface
    public void dpImageLoadComplete(int code, int duration) {
        // The pending page instruction is cleared on the view's thread because the page has
        // rendered. The listener is called directly with index 2.
        ELog.i(TAG, "JavascriptInterface dpImageLoadComplete");
        post(new Runnable() {
            @Override
            public void run() {
                currentPageJsInstruct = null;
            }
        });
        DocView.DocViewEventListener listener = docViewEventListener;
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(2);
        }
    }

    /**
     * js图片加载错误回调<br/>
     * 注意：该API 需要释放到对外的 {@link DocView.DocViewEventListener} 中
     *
     * @param ec       错误码
     */
    @JavascriptInterface
    public void dpImageLoadError(String ec) {
        ELog.i(TAG, "JavascriptInterface dp dpImageLoadError:" + ec);
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewEventListener != null) {
                    docViewEventListener.docLoadCompleteFailedWithIndex(4);
                }
            }
        });
    }

    @JavascriptInterface
    public void dpwhiteBoardComplete(int code, int duration) {
        // Reports the same index 2 as dpImageLoadComplete, so the listener cannot tell a
        // whiteboard from an image completing.
        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardComplete:" + code + " height:" + duration);
        DocView.DocViewEventListener listener = docViewEventListener;
        if (listener != null) {
            listener.docLoadCompleteFailedWithIndex(2);
        }
    }

    @JavascriptInterface
    public void dpwhiteBoardError(String ec) {
        ELog.i(TAG, "JavascriptInterface dp dpwhiteBoardError:" + ec);
        post(new Runnable() {
            @Override
            public void run() {
                if (docViewEventListener != null) {
                    // Index 6 is delivered on the view's thread.
                    docViewEventListener.docLoadCompleteFailedWithIndex(6);
                }
            }
        });
    }

    /**
     * 使用 整个框架加载 DpJS
     */
    public void loadDpFramework(String docUrl) {
        // The URL is saved even when a load is skipped, so recover() can use it later. dpLoading
        // blocks a second load until checkDpLoad clears it when the page finishes.
        this.dpUrl = docUrl;
        if (!dpLoaded && !dpLoading) {
            this.dpLoading = true;
            post(new Runnable() {
                @Override
                public void run() {
                    ELog.i(TAG, "DocWebView start load dp...");
                    // The field is read when the runnable runs, so a newer URL passed in before
                    // then is the one loaded.
                    loadUrl(X5DocWebView.this.dpUrl);
                }
            });
        }
    }

    /**
     * Posted, and a no-op when the page is loaded, still loading, or no URL has been given.
     * clearState nulls dpUrl, so after release recover does nothing until loadDpFramework is
     * called again.
     */
    public void recover() {
        post(new Runnable() {
            @Override
            public void run() {
                if (dpLoaded || dpLoading) {
                    return;
                }
                if (dpUrl != null) {
                    ELog.d(TAG, "start recover dp frame");
                    loadDpFramework(dpUrl);
                }
            }
        });
    }

    /**
     * Only clears the flags; nothing is loaded until loadDpFramework or recover is called.
     */
    public void resetWebView() {
        dpLoaded = false;
        dpLoading = false;
    }

    /**
     * 设置WebView 背景色，默认背景色白色
     * @param rgb 颜色值
     */
    public void setBackgroundColor(final String rgb) {
        // This String overload differs from View.setBackgroundColor(int), which DocWebChromeClient
        // calls with Color.WHITE. The colour is stored at once, so dpLoadComplete reapplies it
        // even if the JS call below runs before the page is ready.
        this.docBackgroundColor = rgb;
        post(new Runnable() {
            @Override
            public void run() {
                if (coverView != null) {
                    // rgb must be a format Color.parseColor accepts, for example "#ff0000"; it is
                    // also inserted into the page CSS.
                    int colorXxx = Color.parseColor(rgb);
                    coverView.setBackgroundColor(colorXxx);
                }
                docBackgroundColor = rgb;
                ELog.i(TAG, "background-color:"+docBackgroundColor);
                executeJs(buildDocCssScript());
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 清空状态
     */
    private void clearState() {
        // Resets load state and pending instructions. lastAnimationInstruct, pageWidth/pageHeight,
        // coverEnabled, currentScaleType, docBackgroundColor and the listener are kept.
        if (coverView != null) {
            coverView.release();
        }

        dpUrl = null;
        originalPageInstruction = null;
        dpLoaded = false;
        dpLoading = false;
        currentPageJsInstruct = null;
        currentAnimationJsInstruct = null;
        historyMeta = null;
    }

    /**
     * 使用 transformInstruction 后的指令 调用JS pageChange 方法
     * 注意：该方法不做业务判断，需要在外层业务方自己定制
     *
     * @param pageInstruction 切页指令
     * @return 执行结果，如果指令为空，则返回false
     */
    private boolean doPageChange(String pageInstruction) {
        // The return value tells callers whether to drop their pending copy. A false result while
        // not loaded keeps the instruction waiting for dpLoadComplete.
        if (pageInstruction == null) {
            return false;
        }
        if (dpLoaded) {
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            String jsText = jsBuilder.append("javascript:pageChange(").append(pageInstruction).append(")").toString();
            ELog.e("ReplayPageInfoHandler", jsText);
            executeJs(jsText);
            return true;
        } else {
            return false;
        }
    }

    private boolean doAnimationChange(String animationIntruct) {
        if (animationIntruct == null) {
            return false;
        }
        if (dpLoaded) {
            // The instruction is re-serialized so only a JSON object or array reaches JS. For
            // example, " {\"a\":1} " becomes {"a":1}, while a bare number or invalid text returns
            // null and nothing is sent.
            String animationJson = toJsonLiteral(animationIntruct);
            if (animationJson == null) {
                return false;
            }
            if (jsBuilder.length() > 0) {
                jsBuilder.delete(0, jsBuilder.length());
            }
            executeJs(jsBuilder.append("javascript:animationChange(").append(animationJson).append(")").toString());
            return true;
        } else {
            return false;
        }
    }

    /**
     * JSONObject.quote turns the CSS into a JS string literal. With "#ffffff" this yields
     * javascript:window.setDocCss("background-color:#ffffff;\ndisplay:inline-block;").
     */
    private String buildDocCssScript() {
        return "javascript:window.setDocCss("
                + JSONObject.quote("background-color:" + docBackgroundColor + ";\ndisplay:inline-block;")
                + ")";
    }

    private static String toJsonLiteral(String instruction) {
        try {
            // nextValue reads only the first JSON value, so any text after it is ignored.
            Object value = new JSONTokener(instruction).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (JSONException e) {
            ELog.e(TAG, "toJsonLiteral:" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns a size that covers the parent, taking the larger of the two scale ratios. For a
     * 1080x600 parent and an 800x600 page, scaleX=1.35 and scaleY=1.0, giving 1080x810, which
     * overflows vertically. Returns null while the page size is unknown.
     */
    private Point computeCropSize(int parentWidth, int parentHeight) {
        // 如果 web 页面宽高异常，不执行页面缩放
        if (pageWidth == 0 || pageHeight == 0) {
            return null;
        }

        // The 1f factor forces float division, and results are truncated to int pixels.
        float scaleXBaseWidth = parentWidth * 1f / pageWidth;
        float scaleYBaseHeight = parentHeight * 1f / pageHeight;
        int resizeWidth;
        int resizeHeight;
        if (scaleXBaseWidth < scaleYBaseHeight) {
            resizeHeight = parentHeight;
            resizeWidth = (int) (scaleYBaseHeight * pageWidth * 1f);
        } else {
            resizeWidth = parentWidth;
            resizeHeight = (int) (scaleXBaseWidth * pageHeight * 1f);
        }
        return new Point(resizeWidth, resizeHeight);
    }

    /**
     * Runnable that asks the page to re-layout. The cancel flag makes an already-posted instance
     * do nothing, since onSizeChanged cancels but does not remove it.
     */
    private class ResizeTask implements Runnable {
        boolean cancelled = false;

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            if (dpLoaded) {
                executeJs("javascript:window.resize()");
            }
        }
    }

    /**
     * Runnable that hides the cover once the page has redrawn at the new size. onSizeChanged both
     * cancels and removes the previous instance.
     */
    private class HideCoverTask implements Runnable {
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
                coverView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Resends the saved page with the current size and scale type. If the page is not loaded the
     * call is simply skipped and nothing is kept pending.
     */
    private void refreshPage() {
        this.post(new Runnable() {
            @Override
            public void run() {
                String pageInstruction = transformInstruction(currentScaleType,originalPageInstruction);
                if (pageInstruction != null) {
                    doPageChange(pageInstruction);
                }
            }
        });
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only in fit-width mode, and in addition to whatever onSizeChanged does for the same
        // change.
        if (docFitWidth) {
            // 延迟以确保布局完毕
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!dpLoaded) {
                        return;
                    }

                    executeJs("javascript:window.resize()");
                }
            }, 100);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent sizes come from the specs as given, so an UNSPECIFIED spec can report 0 here.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // CROP_CENTER measures to the cover size from computeCropSize, which can exceed the
        // parent. When the page size is unknown it falls back to the parent's specs.
        if (this.currentScaleType == DocView.ScaleType.CROP_CENTER) {
            Point point = computeCropSize(parentWidth,parentHeight);
            if (point != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(point.x, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(point.y, MeasureSpec.EXACTLY));

            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (this.currentScaleType == DocView.ScaleType.FIT_XY) {
            // FIT_XY requests exactly one pixel more than the parent in each dimension; for
            // example, 1080x600 gives 1081x601.
            super.onMeasure(MeasureSpec.makeMeasureSpec(parentWidth+1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(parentHeight+1, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * DocView切换大小后，加载对应页面切页指令
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Size changes are ignored until the page reports loaded, and while a load is in progress.
        if (!dpLoaded || dpLoading) {
            return;
        }

        // In cover mode the page is re-sent at the new size, and the cover stays visible while the
        // page redraws.
        if (this.coverEnabled) {
            refreshPage();

            coverView.setVisibility(VISIBLE);
            // The cover stays up for 600 ms. A newer size change cancels the earlier hide task and
            // restarts the wait.
            int delay = 400 + 200;
            if (hideCoverTask != null) {
                hideCoverTask.cancel();
                removeCallbacks(hideCoverTask);
            }
            hideCoverTask = new HideCoverTask();
            postDelayed(hideCoverTask, delay);
        } else {
            // Without the cover, only the latest of several quick size changes triggers
            // window.resize(), 150 ms after it.
            if (resizeTask != null) {
                resizeTask.cancel();
            }
            resizeTask = new ResizeTask();
            postDelayed(resizeTask, 150);
        }
    }

    /**
     * Called from onTouchEvent on each ACTION_DOWN while scrolling is enabled.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 不可滑动时拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 是否拦截取决于 setScrollable() 设置的值
        if(scrollable) {
            // While scrollable, interception follows the WebView's normal behaviour.
            return super.onInterceptTouchEvent(ev);
        }

        // When not scrollable every event is intercepted, so child views such as the cover never
        // receive touches.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(scrollable) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                performClick();
            }
            return super.onTouchEvent(event);
        }
        // Returning false leaves the event unconsumed here, so it goes back to the parent instead
        // of scrolling the page.
        return false;
    }

    /**
     * 修改文档的显示 是否适应控件宽度
     *
     * @param isDocFitWidth 是否适应控件宽度
     */
    public void setDocFitWidth(boolean isDocFitWidth) {
        // Also passed to the cover. While true, setScaleType does nothing and configuration
        // changes trigger window.resize().
        docFitWidth = isDocFitWidth;
        if (coverView != null) {
            coverView.setDocFitWidth(isDocFitWidth);
        }
    }

    public boolean isDocFitWidth() {
        return docFitWidth;
    }

    /**
     * 修改大小 适应模式
     *
     * @param scaleType 适应模式
     */
    public void setScaleType(DocView.ScaleType scaleType) {
        // In fit-width mode scale changes are ignored entirely, including the toggle that
        // changePage posts for CROP_CENTER.
        if (docFitWidth) {
            return;
        }

        // Must be called on the main thread, as checked by ThreadUtils.checkIsOnMainThread.
        ThreadUtils.checkIsOnMainThread();
        if (scaleType == currentScaleType) {
            return;
        }
        currentScaleType = scaleType;
        // FIT_XY and CROP_CENTER both crop the cover image, and CENTER_INSIDE fits it. Only the
        // cover is asked to lay out again; this view applies its new measure rules on its next
        // measure pass.
        if (scaleType == DocView.ScaleType.FIT_XY) {
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_CROP);
            }
        } else if (scaleType == DocView.ScaleType.CROP_CENTER) {
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_CROP);
            }
        } else if (scaleType == DocView.ScaleType.CENTER_INSIDE) {
            if (coverView != null) {
                coverView.setScaleType(CoverView.SCALE_TYPE_FIT);
            }
        }

        if (coverView != null) {
            coverView.requestLayout();
        }

        invalidate();
    }

    /**
     * 控制 WebView 滑动是否启动
     *
     * @param enable 是否可滑动
     */
    public void setScrollable(boolean enable) {
        scrollable = enable;
    }

    private void saveOriginalPageAction(String pageJsInstruct) {
        if (pageJsInstruct == null) {
            return;
        }
        try {
            // On a parse error the previous saved instruction stays in place.
            originalPageInstruction = new JSONObject(pageJsInstruct);
        } catch (JSONException e) {
            ELog.i(TAG, "saveOriginalPagAction Exception:" + e.getMessage());
        }
    }

    /**
     * Returns the whole meta JSON string for resetWithMeta, or null for null, empty or unparsable
     * input. As a side effect it makes the last pageChange entry the current page.
     */
    private String transHistory(String mutilJsInstruct) {

        if ((mutilJsInstruct == null) || (mutilJsInstruct.equals(""))) {
            return null;
        }

        try {
            JSONObject originalJsobj = new JSONObject(mutilJsInstruct);
            // Without a "pageChange" array the meta is still returned, but the cover and saved
            // instruction are left unchanged.
            if (originalJsobj.has("pageChange")) {
                JSONArray jsonArr = originalJsobj.getJSONArray("pageChange");//原始的js指令包含所有的pageChange和draw指令

                // Only the last entry matters, since it is the page the history ends on. An empty
                // array returns the meta without touching the page state.
                if (jsonArr.length() > 0) {
                    //获取最后的JSONObject
                    JSONObject jsObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                    String url = null;
                    int mode = 0;
                    if (jsObj.has("url")) {
                        url = jsObj.getString("url");
                    }
                    if (jsObj.has("mode")) {
                        mode = jsObj.getInt("mode");
                    }

                    // Same cover rule as changePage: mode 0 or a missing mode enables the cover.
                    // The bitmap uses the current pageWidth/pageHeight, not values from this
                    // entry.
                    if (mode == 0) {
                        coverEnabled = true;
                    } else {
                        coverEnabled = false;
                    }

                    if (url != null && coverEnabled) {
                        coverView.loadBitmap(url,pageWidth,pageHeight);
                    }

                    // In FIT_XY, width/height are overwritten with the view size only when the
                    // entry already has those keys. Because jsObj is the object inside
                    // originalJsobj, the returned meta carries the new size too.
                    if (this.currentScaleType == DocView.ScaleType.FIT_XY) {
                        int currentDocViewWidth = getWidth();
                        int currentDocViewHeight = getHeight();

                        if (jsObj.has("width")) {
                            jsObj.put("width", currentDocViewWidth);
                        }

                        if (jsObj.has("height")) {
                            jsObj.put("height", currentDocViewHeight);
                        }
                    }

                    // This entry becomes the instruction that later resizes and reloads resend.
                    originalPageInstruction = jsObj;
                }
            }
            return originalJsobj.toString();
        } catch (JSONException e) {
            ELog.e(TAG, String.format("transHistory:%s", e.toString()));
            return null;
        }
    }

    /**
     * Returns null when no instruction has been saved, which callers either skip or, in the reload
     * paths, format as the text null.
     */
    private String transformInstruction(DocView.ScaleType scaleType, JSONObject pageInstruction) {
        if (pageInstruction == null) {
            return null;
        }
        if (scaleType == DocView.ScaleType.FIT_XY) {
            try {
                int currentDocViewWidth = getWidth();
                int currentDocViewHeight = getHeight();

                // The round trip through a string gives a copy, so the saved instruction keeps its
                // own width/height.
                JSONObject tempObject = new JSONObject(pageInstruction.toString());
                if (tempObject.has("value")) {
                    JSONObject treeObject = tempObject.getJSONObject("value");
                    // Width/height are replaced with the view's current pixels, inside "value" or
                    // at the top level. For example, a 1080x608 view sends width 1080 and height
                    // 608. Before layout both are 0.
                    treeObject.put("width", currentDocViewWidth);

                    treeObject.put("height", currentDocViewHeight);

                    tempObject.put("value", treeObject);
                } else {

                    tempObject.put("width", currentDocViewWidth);

                    tempObject.put("height", currentDocViewHeight);
                }

                return tempObject.toString();
            } catch (JSONException e) {
                ELog.e(TAG, "set scale type Exception:" + e.getMessage());
            }
            // Reached only after a JSONException in the FIT_XY branch.
            ELog.e(TAG, "transformInstruction Failed, can't final any doc scale type");
            return null;
        }
        // Other scale types send the saved instruction as it is.
        return pageInstruction.toString();
    }

    /**
     * Synchronized so callers on different threads cannot run JS calls at the same time.
     */
    private synchronized void executeJs(String jsRet) {

        // Null or empty scripts are ignored.
        if (TextUtils.isEmpty(jsRet)) {
            return;
        }

        //版本低于5.0,使用loadurl 否则 evaluateJavascript
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // No result callback is given, so return values from page functions are discarded.
            evaluateJavascript(jsRet, null);
        } else {
            loadUrl(jsRet);
        }
    }

    /**
     * Reports load progress. At 100% it runs the same one-time dp-load check as onPageFinished,
     * whichever comes first.
     */
    private static class DocWebChromeClient extends WebChromeClient {
        private static final String TAG = "a0";
        private final DocWebViewClient viewClient;
        private final X5DocWebView docWebView;

        public DocWebChromeClient(X5DocWebView docWebView, DocWebViewClient docWebViewClient) {
            this.docWebView = docWebView;
            viewClient = docWebViewClient;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ELog.i(TAG, "Chrome Client onProgressChanged =" + newProgress);
            // Progress can reach 100 before onPageFinished. loadFinished keeps the check from
            // running twice for one load.
            if (newProgress == 100) {
                if (viewClient != null) {
                    viewClient.checkDpLoad(view.getUrl());
                    // This is View.setBackgroundColor(int), which sets the WebView's own
                    // background, not the document CSS set by the String overload.
                    docWebView.setBackgroundColor(Color.WHITE);
                }
            }
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }

        @Override
        public boolean onJsTimeout() {
            ELog.e(TAG, "Chrome Client onJsTimeout");
            return super.onJsTimeout();
        }
    }

    /**
     * dp 页面加载监听<br/>
     * dp 未加载完成时延迟重试
     */
    private static class DocWebViewClient extends WebViewClient {

        private static final String TAG = "DocWebViewClient";
        /**
         * 使用 try 次数
         */
        private int tryCount = 0;
        /**
         * Cleared when a page starts loading and set by the first checkDpLoad of that load.
         */
        private boolean loadFinished = false;

        private X5DocWebView webView;

        /**
         * Delay in milliseconds before each retry. Retries 1–4 wait 3000 ms, and the fifth and
         * every later one waits 4000 ms.
         */
        private final int[] retryDelays = {3000, 3000, 3000, 3000, 4000};

        public DocWebViewClient(X5DocWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ELog.i(TAG, "...onPageFinished...");
            checkDpLoad(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ELog.i(TAG, "onPageStarted...");
            this.loadFinished = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ELog.e(TAG, "onReceivedError Build.VERSION.SDK_INT > 23: error, ErrorCode = " + error.getErrorCode() + " Description " + error.getDescription());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            ELog.i(TAG, "shouldOverrideUrlLoading..." + s);
            return super.shouldOverrideUrlLoading(view, s);
        }

        @Override
        public void onReceivedError(WebView view, int i, String s, String s1) {
            super.onReceivedError(view, i, s, s1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ELog.e(TAG, "onReceivedError< 23: error, ErrorCode：" + i + " Description：" + s);
            }
        }

        /**
         * dp 加载重试
         */
        private void tryRecoverDp() {
            if (webView == null) {
                ELog.e(TAG, "tryRecoverDp failed. webView is null");
                return;
            }

            // Indexes beyond the table reuse the last entry. With tryCount 0 the delay is 3000 ms;
            // with tryCount 7 the index is clamped to 4, giving 4000 ms. Retries have no upper
            // limit.
            int tryTime = tryCount >= retryDelays.length ? retryDelays.length - 1 : tryCount;
            tryCount++;
            int delay = retryDelays[tryTime];

            ELog.i(TAG, "start try:" + tryCount);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }
                    // Skips the retry if the page reported in during the wait. recover() also
                    // skips when a load is already running.
                    if (webView.dpLoaded) {
                        return;
                    }
                    ELog.i(TAG, "try to recover dp. times:" + tryCount);
                    // 重新加载 dp
                    webView.recover();
                }
            }, delay);
        }

        /**
         * dp 框架加载检测
         * 由 {@link #onPageFinished(WebView, String)} ，{@link DocWebChromeClient#onProgressChanged(WebView, int)} 共同检测
         *
         * @param url 页面地址
         */
        public void checkDpLoad(String url) {
            // Runs at most once per page load; it is reset by onPageStarted.
            ELog.i(TAG, "check dp load:loadFinished:" + loadFinished);
            if (loadFinished) {
                return;
            }

            // Setting the flag first means a later progress or finish event for the same load
            // returns at once.
            loadFinished = true;

            if (webView == null) {
                ELog.i(TAG, "webview has release");
                return;
            }
            // Clearing dpLoading lets recover() start another load if this one did not bring up
            // the document page.
            webView.dpLoading = false;
            //dp页面加载完成
            if (TextUtils.isEmpty(url)) {
                Log.e(TAG, "checkDpLoad url is null");
                return;
            }

            // Only URLs with the document-page prefix are checked. A finished page that never
            // called dpLoadComplete gets a delayed retry, while a successful one resets the retry
            // count.
            if (url.startsWith(DpUrlConstants.DP_PREFIX)) {
                if (webView.dpLoaded) {
                    tryCount = 0;
                } else {
                    tryRecoverDp();
                }
            }
        }

        /**
         * Detaches the view, so checkDpLoad and any retry runnable already posted do nothing, and
         * resets the retry count.
         */
        public void release() {
            webView = null;
            tryCount = 0;
        }
    }

}
