// Stand-in for the Tencent X5 WebView (TBS) SDK, a vendor SDK with a native browser core that is
// not served: a thin layer over android.webkit, whose API it mirrors.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
