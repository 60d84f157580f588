/*
 * Shows an introduction page for either a live room or a replay. When the network is available, an
 * X5WebView loads the introduction URL, taken from the live or the replay singleton according to
 * the page type. With no network, a padded TextView shows the replay room title. Links tapped in
 * the web view pass through openWebViewPage to the host's IIntroduceCallBack. The page type and
 * load flag travel in the fragment arguments. onDestroyView detaches and destroys the web view.
 */
package com.obdera.modules.liveplus.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawableres.LiveLayoutIds;
import app.drawableres.ViewIds;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.DLReplayCoreHandler;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.liveplus.webview.listener.X5WebViewCallBack;
import com.obdera.liveplus.webview.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * 直播info 和 回播info
 */
public class LivePlusIntroduceFragment extends BaseFragment {

    /**
     * The host implements this to handle links tapped inside the introduction page and registers
     * it with setCallBack.
     */
    public interface IIntroduceCallBack {
        /**
         * info 页面点击
         *
         * @param url webView url
         */
        void onOpenWebViewPage(String url);
    }

    // 0: 直播 | 其他: 回放
    private int mType;
    // 是否加载 introduce url
    private boolean mIsLoadUrl = true;

    private IIntroduceCallBack callBack;
    private X5WebView webView;

    /**
     * 加载 introduce url
     * @param pageType 页面类型
     */
    public static LivePlusIntroduceFragment newInstance(int pageType) {
        return newInstance(pageType, true);
    }

    /**
     * @param pageType 页面类型
     * @param isLoadUrl 是否加载 introduce url
     */
    public static LivePlusIntroduceFragment newInstance(int pageType, boolean isLoadUrl) {
        // The values are kept in fragment arguments and copied into the instance fields when the
        // view is created, including for a fragment the system recreates.
        LivePlusIntroduceFragment fragment = new LivePlusIntroduceFragment();
        Bundle args = new Bundle();
        args.putInt("page_type", pageType);
        args.putBoolean("is_load_url", isLoadUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(LiveLayoutIds.fragment_live_plus_chat_view, container, false);
        // If an argument is missing, the current field value is the default: page type 0 and URL
        // loading on. If there are no arguments at all, both fields keep those defaults.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("page_type", mType);
            mIsLoadUrl = args.getBoolean("is_load_url", mIsLoadUrl);
        }
        // Connectivity is checked once each time the view is created; the view does not switch
        // between web and text when the network changes later.
        if (NetUtil.detectAvailable(getContext())) {
            initWebView();
        } else {
            initTextView();
        }
        return contentView;
    }

    private void initTextView() {
        if (getContext() == null) {
            return;
        }
        TextView textView = new TextView(getContext());

        ViewGroup rootView = contentView.findViewById(ViewIds.root_view);
        rootView.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setPadding(
                DensityUtil.dp2px(getContext(), 20),
                DensityUtil.dp2px(getContext(), 20),
                DensityUtil.dp2px(getContext(), 20),
                DensityUtil.dp2px(getContext(), 20));
        // The room title always comes from DLReplayCoreHandler, whatever mType is.
        textView.setText(DLReplayCoreHandler.getInstance().roomTitle());
    }

    /**
     * 打开webView 页面
     * 自定义
     * @param url 链接
     * @return true 自定义打开的
     */
    private boolean openWebViewPage(String url) {
        // Returns false for an empty URL or a detached fragment, so the web view handles the link
        // itself. Otherwise it returns true even when no callback is set, and the link is then
        // consumed without opening anything.
        if (TextUtils.isEmpty(url) || getContext() == null) {
            return false;
        }

        if (callBack != null) {
            callBack.onOpenWebViewPage(url);
        }
        return true;
    }

    /**
     * 用于在info页面内加载介绍的URL
     */
    protected void initWebView() {
        webView = new X5WebView(getContext());
        ViewGroup rootView = contentView.findViewById(ViewIds.root_view);
        rootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        if (settings != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(0);
            }
            // Lets the page load its images from the network.
            settings.setBlockNetworkImage(false);
        }
        if (mIsLoadUrl) {
            // mType 0 loads the live introduction URL; any other value, for example 1, loads the
            // replay URL. If mIsLoadUrl is false, the web view stays blank.
            webView.loadUrl(mType == 0 ? DLLiveCoreHandler.getInstance().introduceUrl() : DLReplayCoreHandler.getInstance().introduceUrl());
        }

        webView.setX5WebViewCallBack(new X5WebViewCallBack() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return openWebViewPage(url);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // webView is null when the no-network text view was used. Removing the view from its
        // parent before destroy() detaches it from the hierarchy, and nulling the field makes a
        // repeated call skip this block.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * The callback is not kept in the arguments, so a fragment the system recreates has no
     * callback until this is called again.
     */
    public void setCallBack(IIntroduceCallBack callBack) {
        this.callBack = callBack;
    }

    public IIntroduceCallBack getCallBack() {
        return callBack;
    }
}
