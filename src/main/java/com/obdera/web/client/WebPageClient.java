/*
 * Drives page loading in the X5 WebView. In shouldOverrideUrlLoading, the page listener, tel:
 * links, SchemeHandler, registered type URLs, WeChat pay links and the Alipay SDK each get a turn
 * to claim a URL, and URLs that are not http are swallowed. Type URLs come from TypeUrlRegistry: a
 * match routes to a native page through PageRouter, except the shopCart type, which shows
 * shopCartView and lets the page load. After each page finishes, the view is stored in the webView
 * field, and 1200 ms later messageHandler repeats the type match on the finished URL.
 * clearBuyCookies reads that stored view, so it needs a finished page first.
 */
package com.obdera.web.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.StringUtil;
import com.obdera.web.bridge.UrlInterceptor;
import com.obdera.web.config.TypeUrlRegistry;
import com.obdera.web.model.TypeUrlEntry;
import com.obdera.web.router.PageRouter;
import com.obdera.web.scheme.SchemeHandler;
import com.obdera.web.widget.X5WebView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.core.R;
import app.log.Logger2;

import java.util.List;

public class WebPageClient extends WebViewClient {

    private String tag = "X5WebViewClient";
    private Activity activity;
    /**
     * Overlay shown for cart pages and hidden by messageHandler; it may be null, and every use
     * checks for that.
     */
    private View shopCartView;
    /**
     * Optional. Every call to it is guarded for null and wrapped in try/catch, so a faulty
     * listener cannot break loading.
     */
    private WebPageListener pageListener;
    /**
     * 判断当前页请求页面为购物车页
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles only message 1, posted by onPageFinished with the finished URL as obj. The
            // no-argument Handler runs on the looper of the thread that built this client.
            if (msg.what == 1) {
                String finishedUrl = (String) msg.obj;
                // The cart overlay is hidden 1200 ms after any page finishes, before the type
                // match runs.
                if (shopCartView != null && shopCartView.getVisibility() == View.VISIBLE) {
                    shopCartView.setVisibility(View.GONE);
                }
                List<TypeUrlEntry> typeUrlList = TypeUrlRegistry.getTypeUrlList();
                if (typeUrlList.size() > 0) {
                    for (TypeUrlEntry entry : typeUrlList) {
                        String typeUrl = entry.getTypeUrl();
                        // Stripping a leading scheme lets one entry match both the http and https
                        // forms of a URL.
                        if (typeUrl.startsWith("https://")) {
                            typeUrl = typeUrl.replace("https://", "");
                        }else if(typeUrl.startsWith("http://")) {
                            typeUrl = typeUrl.replace("http://", "");
                        }
                        if (finishedUrl.indexOf(typeUrl) != -1) {

                            PageRouter.route(activity,entry.getType());
                            // For the cart type, steps back and clears the buy cookies, except on
                            // the shoppingCart/toShoppingCart page itself or when there is no
                            // history.
                            if(entry.getType().equals("shopCart")){
                                if (webView.canGoBack()) {
                                    if(!finishedUrl.contains("shoppingCart/toShoppingCart")){
                                        webView.goBack();
                                        clearBuyCookies();
                                    }
                                }
                            }
                            // The first matching entry wins, so the registry order decides which
                            // type routes.
                            break;
                        }
                    }
                }
            }
        }
    };
    private WebView webView;
    private UrlInterceptor urlInterceptor;

    public WebPageClient(Activity activity, View shopCartView) {
        super();
        this.activity = activity;
        this.shopCartView = shopCartView;
    }


    /**
     * 判断是否已经安装微信
     */
    private boolean checkWeChatPay() {
        // Without an Activity, it reports false and shows no toast.
        if (activity == null) {
            return false;
        }
        // Reads the WeChat app id from BaseConfig; an empty id is reported to the user as WeChat
        // not installed.
        String wxapp_id = BaseConfig.getInstance().getConfig().getProperty("wxappid");
        if (!TextUtils.isEmpty(wxapp_id)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, wxapp_id);
            if (api.isWXAppInstalled()) {
                // The installed app's supported API level must reach a fixed minimum; otherwise a
                // toast says this version cannot pay.
                boolean sIsWXAppInstalledAndSupported = api.getWXAppSupportAPI() >= 570425345;
                if (sIsWXAppInstalledAndSupported) {//判断微信版本是否支持支付
                    return true;
                } else {
                    MyToast.show(activity, activity.getString(R.string.wechat_version_not_support_pay), 0);
                }
            } else {
                MyToast.show(activity, activity.getString(R.string.wechat_not_install), 0);
            }
        } else {
            MyToast.show(activity, activity.getString(R.string.wechat_not_install), 0);
        }
        return false;
    }


    private boolean loadUrl(WebView view, String url) {
        // Alipay's interceptor always looks first. If it declines, the installed UrlInterceptor
        // decides; without one, false lets the WebView load the URL itself.
        if (urlInterceptor != null) {
            if (interceptPayUrl(view, url)) {
                return true;
            }
            return urlInterceptor.shouldOverrideUrlLoading(view, url);
        } else {
            if (interceptPayUrl(view, url)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger2.printDebug("X5WebViewClient", "shouldOverrideUrlLoading: url  == " + url);

        // A listener that throws is logged and treated as not intercepting, so the remaining
        // checks still run.
        if (pageListener != null) {
            boolean intercept = false;
            try {
                intercept = pageListener.shouldOverrideUrl(url);
            } catch (Exception e) {
                Logger2.printInfo(tag, "Exception --->shouldOverrideUrlLoading  " + e.getMessage());
            }
            if (intercept) {
                return true;
            }
        }

        if (StringUtil.isNotNull(url)) {
            // tel: links are handed to whatever app handles ACTION_VIEW for them and never load in
            // the page.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }

            if (SchemeHandler.handle(activity, url)) {
                return true;
            }

            // startsWith("http") already covers https URLs.
            if (url.startsWith("http") || url.startsWith("https")) {

                boolean loadMyWeb = false;
                //根据startUrl识别当前页的功能url
                List<TypeUrlEntry> typeUrlList = TypeUrlRegistry.getTypeUrlList();
                // With an empty registry, every http URL goes straight to loadUrl.
                if (typeUrlList.size() > 0) {
                    for (TypeUrlEntry entry : typeUrlList) {
                        String typeUrl = entry.getTypeUrl();
                        if (typeUrl.startsWith("https://")) {
                            typeUrl = typeUrl.replace("https://", "");
                        }else if(typeUrl.startsWith("http://")) {
                            typeUrl = typeUrl.replace("http://", "");
                        }
                        if (url.indexOf(typeUrl) != -1) {
                            // Non-cart types open a native page and return true, so the WebView
                            // skips the URL. The cart type shows shopCartView and returns false,
                            // so the cart page loads in the WebView.
                            if (!entry.getType().equals("shopCart")) {
                                PageRouter.route(activity,entry.getType());
                                loadMyWeb = true;
                            } else if (entry.getType().equals("shopCart")) {
                                if (shopCartView != null) {
                                    shopCartView.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                            break;
                        }
                    }
                    if (!loadMyWeb) {
                        return loadUrl(webView, url);
                    } else {
                        return true;
                    }
                } else {
                    return loadUrl(webView, url);
                }

            } else if (url.startsWith("weixin://dl/business/")) {//微信支付请求
                // When WeChat cannot pay, the link is still blocked, after checkWeChatPay has
                // shown its toast.
                if (!checkWeChatPay()) {
                    return true;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // webView here is the parameter, not the field; stepping back moves off the page
                // that issued the pay link.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                return true;
            } else if (!url.startsWith("http") && !url.startsWith("https")) {
                // 其他 scheme 直接拦截
                return true;
            }

        }

        // Null or empty URLs also end here and are blocked.
        return true;
    }


    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {

        Logger2.printInfo(tag, "onPageStarted~" + url);
        super.onPageStarted(webView, url, favicon);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From Android M on, the request-based overload below does the reporting; this one only
        // calls super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        setLoadError();
        if (pageListener != null) {
            try {
                pageListener.onReceivedError(view, errorCode, description, failingUrl);
            } catch (Exception e) {
                Logger2.printInfo(tag, "Exception --->onReceivedError  " + e.getMessage());
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        String url = view.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Only main-frame failures on a page whose current URL is http(s) mark a load error
            // and reach the listener. Failed images, scripts and frames are ignored.
            if (url.startsWith("http") && request.isForMainFrame()) {
                setLoadError();
                if (pageListener != null) {
                    try {
                        pageListener.onReceivedError(view, request, error);
                    } catch (Exception e) {
                        Logger2.printInfo(tag, "Exception --->onReceivedError  " + e.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger2.printInfo(tag, "onReceivedSslError~");
        // 证书校验失败时不继续加载
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger2.printInfo(tag, "onPageFinished~" + url);

        super.onPageFinished(webView, url);
        // setReloadFinish runs before the listener hears about the finished page.
        setReloadFinish();
        if (pageListener != null) {
            try {
                pageListener.onPageFinished(url);
            } catch (Exception e) {
                Logger2.printInfo(tag, "Exception --->onPageFinished  " + e.getMessage());
            }
        }
        // Stored for messageHandler and clearBuyCookies, which both read the field rather than
        // take a view.
        this.webView = webView;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = url;
        List<TypeUrlEntry> typeUrlList = TypeUrlRegistry.getTypeUrlList();
        if (typeUrlList.size() > 0) {
            for (TypeUrlEntry entry : typeUrlList) {
                // This match uses the raw typeUrl, scheme included, whereas the handler and
                // shouldOverrideUrlLoading strip the scheme first.
                if (url.indexOf(entry.getTypeUrl()) != -1) {
                    if (entry.getType().equals("shopCart")) {
                        if (shopCartView != null) {
                            shopCartView.setVisibility(View.VISIBLE);
                            // Dropping message 1 discards a check still pending from an earlier
                            // page. The message below is sent regardless, so when it runs it hides
                            // the view shown here again.
                            messageHandler.removeMessages(1);
                        }
                    }
                }
            }
        }
        messageHandler.sendMessageDelayed(msg, 1200);
    }

    public interface PageCallback {
    }

    /**
     * Empty hook called after each page finishes; subclasses can override it.
     */
    public void setReloadFinish() {

    }


    /**
     * Empty hook called on a main-frame load failure, or on any reported error before Android M;
     * subclasses can override it.
     */
    public void setLoadError() {

    }


    public void clearBuyCookies() {
        // Needs webView from onPageFinished. For URLs on the two checked domain suffixes, the two
        // buy cookies are blanked through CookieManager. Otherwise the page's own setProCookie
        // function is called, which requires the view to be an X5WebView.
        String urlStart =  webView.getUrl();
        if (urlStart.contains(".siteone.example") || urlStart.contains(".sitetwo.example")) {
            CookieManager cookieManager = CookieManager.getInstance();
            //购物车内单个商品购买后的 cookie，清除
            cookieManager.setCookie("m.siteone.example","buy_book_list=");
            cookieManager.setCookie("m.siteone.example","select_course_list=");
            cookieManager.setCookie(".sitetwo.example","buy_book_list=");
            cookieManager.setCookie(".sitetwo.example","select_course_list=");
        } else {
            //购物车内单个商品购买后的 cookie，清除
            ((X5WebView)webView).loadJavascript("javascript:setProCookie('buy_book_list','')");
            ((X5WebView)webView).loadJavascript("javascript:setProCookie('select_course_list','')");
        }
    }


    /**
     * Holds one listener at a time: a new call replaces the old one, and null stops all listener
     * callbacks.
     */
    public void setPageListener(WebPageListener listener) {
        pageListener = listener;
    }

    public void setPageCallback(PageCallback callback) {
    }

    /**
     * loadUrl consults it only after Alipay declines, and only for http URLs that no type entry
     * claimed.
     */
    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }


    private boolean interceptPayUrl(WebView view, String url) {
        // A new PayTask is built for each URL; payInterceptorWithUrl returns true when the Alipay
        // SDK takes the URL over.
        PayTask task = new PayTask(activity);
        boolean intercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel result) {
            }
        });
        return intercepted;
    }

}
