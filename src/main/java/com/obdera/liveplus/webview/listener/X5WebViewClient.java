/*
 * Web view client for an X5 web view that logs page events and forwards them to an optional
 * X5WebViewCallBack, logging and swallowing any exception the callback throws. URL override
 * decisions combine that callback with an X5ShouldOverrideUrlLoadingInterface. Load errors pass
 * through the legacy code-based overload only below API 23, and through the request-based overload
 * only for main-frame requests on pages whose URL starts with http. SSL errors always cancel the
 * load, and the empty setLoadError and setReloadFinish hooks run on error and on finish.
 */
package com.obdera.liveplus.webview.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.pritaren.liveplus.log.LPLog;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {

    private String TAG = "X5WebViewClient";
    private X5WebViewCallBack mCallBack;
    private X5ShouldOverrideUrlLoadingInterface anInterface;
    private WebView webView;
    private WebFinishInterface finishInterface;

    /**
     * Returns the interface's answer, or false when none is set, which lets the web view load the
     * URL itself.
     */
    private boolean loadUrl(WebView view, String url) {
        if (anInterface != null) {
            return anInterface.shouldOverrideUrlLoading(view, url);
        }
        return false;
    }

    private Activity mContext;
    private View shopCartloadingView;

    public X5WebViewClient(Activity context, View loadingView) {
        mContext = context;
        shopCartloadingView = loadingView;
    }

    /**
     * 拦截url跳转，返回回调或接口的结果
     *
     * @param webView 当前view
     * @param url     要跳转的url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LPLog.d("X5WebViewClient","shouldOverrideUrlLoading: url  == "+url);
        // Returns the callback's answer, falling back to the registered interface. Exceptions
        // from the callback are logged and swallowed.
        if (mCallBack != null) {
            boolean loadUrl = false;
            try {
                loadUrl = mCallBack.shouldOverrideUrlLoading(url);
            } catch (Exception e) {
                LPLog.i(TAG, "Exception --->shouldOverrideUrlLoading  " + e.getMessage());
            }
            // The || short-circuits, so the interface is asked only when the callback returned
            // false or threw; for example, callback false and interface true gives true.
            return loadUrl || loadUrl(webView, url);
        }
        return loadUrl(webView, url);
    }

    /**
     * ssl证书校验失败时取消加载
     *
     * @param view
     * @param sslErrorHandler
     * @param sslError
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        LPLog.i(TAG, "onReceivedSslError~");
        // Cancelling means a page with a certificate error never loads, and the user gets no
        // prompt and there is no per-host exception.
        sslErrorHandler.cancel();// 不接受未通过验证的证书
    }

    /**
     * onPageStarted和onPageFinished之间使用
     * 当页面加载出错，或网络不可用等，接收一个通知
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 this overload returns right after super and the request-based overload below
        // does the reporting; below 23 it reports every error it receives, whatever the frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        setLoadError();
        if (mCallBack != null) {
            try {
                mCallBack.onReceivedError(view, errorCode, description, failingUrl);
            } catch (Exception e) {
                LPLog.i(TAG, "Exception --->onReceivedError  " + e.getMessage());
            }
        }
    }

    /**
     * Empty hook called on each reported load error, before the callback; a subclass can override
     * it to react.
     */
    public void setLoadError() {

    }

    //在请求页面的开始调用
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        LPLog.i(TAG, "onPageStarted~" + url);
        super.onPageStarted(webView, url, bitmap);

    }

    //页面加载完毕调用
    @Override
    public void onPageFinished(WebView webView, String url) {
        LPLog.i(TAG, "onPageFinished~" + url);
        super.onPageFinished(webView, url);
        // The finish hook runs before the callback hears about the finished page.
        setReloadFinish();
        if (mCallBack != null) {
            try {
                mCallBack.onPageFinished(url);
            } catch (Exception e) {
                LPLog.i(TAG, "Exception --->onPageFinished  " + e.getMessage());
            }
        }
        this.webView = webView;
    }

    // 加载成功
    public void setReloadFinish() {
    }

    public interface WebFinishInterface {
        void setFinish();
    }

    public void setCallBack(X5WebViewCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setFinishInterface(WebFinishInterface finishInterface) {
        this.finishInterface = finishInterface;
    }

    public void setShouldOverrideUrlLoadingInterface(X5ShouldOverrideUrlLoadingInterface shouldOverrideUrlLoadingInterface) {
        this.anInterface = shouldOverrideUrlLoadingInterface;
    }

    /**
     * 网络错误处理，仅处理http页面的主框架请求
     * @param view
     * @param request
     * @param error
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The check uses the web view's current URL, not the failing request's URL, so a failure
        // while the view shows a URL that doesn't start with http is ignored; "https" passes
        // because it begins with "http".
        String url = view.getUrl();
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            // Subresource failures, such as a missing image, are dropped; only the main document's
            // failure triggers setLoadError and the callback.
            if (request.isForMainFrame()) {
                setLoadError();
                if (mCallBack != null) {
                    try {
                        mCallBack.onReceivedError(view, request, error);
                    } catch (Exception e) {
                        LPLog.i(TAG, "Exception --->onReceivedError  " + e.getMessage());
                    }
                }
            }
        }
    }
}
