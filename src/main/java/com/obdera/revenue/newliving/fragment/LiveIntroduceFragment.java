/*
 * Shows the live room's description as HTML in an X5WebView added to the fragment's root
 * FrameLayout. The description from DWLive's room info is wrapped in a minimal page by wrapHtml
 * and loaded with no base URL. Link taps go through openWebViewPage to an OpenUrlListener that the
 * host sets. The web view is detached and destroyed in onDestroyView.
 */
package com.obdera.revenue.newliving.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.revenue.app.ui.BaseModelFragment;
import com.obdera.web.client.WebPageListener;
import com.obdera.web.widget.X5WebView;

public class LiveIntroduceFragment extends BaseModelFragment {

    private X5WebView webView;
    private OpenUrlListener urlListener;

    public static LiveIntroduceFragment newInstance() {
        return new LiveIntroduceFragment();
    }

    private boolean openWebViewPage(String url) {
        // Returns true for any non-empty url while a context is attached, even when no listener is
        // set and the link is dropped; otherwise returns false, and that value is what
        // shouldOverrideUrl reports.
        if (!TextUtils.isEmpty(url) && getContext() != null) {
            if (urlListener != null) {
                urlListener.onOpenWebViewPage(url);
            }
            return true;
        }
        return false;
    }

    protected void initView() {
        webView = new X5WebView(getContext());
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.root_view);
        // -1 is MATCH_PARENT for both width and height, and scroll bar style 0 is
        // SCROLLBARS_INSIDE_OVERLAY.
        frameLayout.addView(webView, -1, -1);
        webView.setScrollBarStyle(0);
        // Without room info nothing is loaded and the link callback is never installed.
        if (DWLive.getInstance().getRoomInfo()==null)return;
        webView.loadDataWithBaseURL(null, wrapHtml(DWLive.getInstance().getRoomInfo().getDesc()), "text/html", "utf-8", null);
        webView.setX5WebViewCallBack(new WebPageListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return openWebViewPage(url);
            }
        });
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_live_chat_view);
        initView();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The view is removed from its parent before destroy() so the view tree no longer
            // holds a destroyed web view.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    public void setUrlListener(OpenUrlListener listener) {
        urlListener = listener;
    }

    /**
     * Implemented by the host to open a tapped link; openWebViewPage calls it only for non-empty
     * urls.
     */
    public interface OpenUrlListener {
        void onOpenWebViewPage(String url);
    }

    private String wrapHtml(String html) {
        // The viewport pins the page to device width and turns off zoom, and the CSS breaks long
        // words so text wraps. The html is inserted as is, without escaping.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">" +
                "<style type=\"text/css\">body{word-wrap:break-word; word-break:break-all; font-family:Arial;}" +
                "</style></head><body>"
                + html + "</body></html>";
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }
}
