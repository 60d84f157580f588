// Stand-in for the Tencent X5 WebView (TBS) SDK, a vendor SDK with a native browser core that is
// not served: a thin layer over android.webkit, whose API it mirrors.
package com.tencent.smtt.sdk;

/** The cookie store of the pages, which is the system WebView's. */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        system().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
    }
}
