/*
 * Hosts a WebView in a platform (android.app) fragment, together with a progress bar and an error
 * area taken from a fixed layout. The constructor creates one WebViewClient that passes every
 * navigation request to the abstract shouldOverrideUrl and reports it as handled. The WebView
 * therefore never follows those links on its own; the subclass decides what to do with each URL.
 * onCreateView inflates the layout, makes the progress bar indeterminate and attaches the client.
 */
package com.obdera.baseui.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.resid.LayoutIds;
import app.resid.ViewIds;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseWebFragment extends Fragment {
    protected WebView webView;
    protected ProgressBar progressBar;
    private LinearLayout errorLayout;
    private TextView errorMsg, errorRetry;
    /**
     * Created once in the constructor, so every view this fragment creates reuses the same client.
     */
    private final WebViewClient webViewClient;

    public BaseWebFragment() {
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                shouldOverrideUrl(view, url);
                // Returning true stops the WebView from loading the URL itself, so nothing is
                // loaded unless shouldOverrideUrl loads it.
                return true;
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity and a null parent, so the container passed in is not used.
        View view = View.inflate(getActivity(), LayoutIds.fragment_baseweb_layout, null);
        progressBar = (ProgressBar) view.findViewById(ViewIds.web_progressBar);
        progressBar.setIndeterminate(true);
        errorLayout = (LinearLayout) view.findViewById(ViewIds.web_error_layout);
        errorMsg = (TextView) view.findViewById(ViewIds.web_error_msg);
        errorRetry = (TextView) view.findViewById(ViewIds.web_error_retry);
        webView = (WebView) view.findViewById(ViewIds.base_web_wenView);
        webView.setWebViewClient(webViewClient);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract void shouldOverrideUrl(WebView webview, String url);
}
