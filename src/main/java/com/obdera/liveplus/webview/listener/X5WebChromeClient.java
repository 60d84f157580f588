/*
 * Chrome client for an X5 web view inside an Activity that drives an optional progress bar and
 * title view, passes progress and title events to an X5WebViewCallBack, and switches page video
 * into full screen. onShowCustomView hides the web view, puts the page's view in a black holder on
 * the window decor and flips the orientation. onHideCustomView undoes those steps and flips the
 * orientation back, and checkFullScreen asks the page to leave full screen. File chooser requests
 * go to an X5WebViewFileCallback first and are kept in public fields when it declines. Events that
 * arrive before the setters run find null targets and are skipped.
 */
package com.obdera.liveplus.webview.listener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.liveplus.webview.util.X5Util;
import com.pritaren.liveplus.log.LPLog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class X5WebChromeClient extends WebChromeClient {

    private X5WebViewCallBack mCallBack;
    private ProgressBar mPageLoadingProgressBar;
    private boolean isFullScreen;
    private Activity mContext;
    private TextView tvTitle;
    private String titleStr;
    private static final String FILE_PROVIDER = ".fileprovider";
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    WebView webView;
    private long startTime;
    private static final String TAG = X5WebChromeClient.class.getName();

    public Uri imageUri; //图片上传Uri
    /**
     * Pending single-Uri chooser callback, set only when no file callback handled the request;
     * this class stores it but never delivers or clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public String imagePath; // 拍照路径
    private X5WebViewFileCallback mFileCallback;

    /**
     * Returns imageUri only if imagePath is non-empty and that file exists on disk, otherwise
     * null, so a Uri with no file behind it is never handed out.
     */
    public Uri getRealImageUri() { //获取图片uri，如果不存在，就是null
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                return imageUri;
            }
        }
        return null;
    }

    private String mUrl = "";

    public X5WebChromeClient(Activity context, WebView webView) {
        mContext = context;
        this.webView = webView;
    }

    /**
     * 在竖屏全屏横屏之间切换
     */
    private void changeScreenFullOrPortrait() {
        if (mContext == null) return;
        int orientation = mContext.getRequestedOrientation();// 当前屏幕方向
        // Only an exact portrait request switches to landscape and sets isFullScreen; any other
        // value, including unspecified, falls to the else branch and forces portrait, so paired
        // calls from show and hide toggle back and forth.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 竖屏
            isFullScreen = true;
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置屏幕横屏
            setStatusBarVisibility(false);
        } else {// 横屏
            isFullScreen = false;
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setStatusBarVisibility(true);
        }
    }

    /**
     * 设置是否显示状态栏
     *
     * @param visibility
     */
    private void setStatusBarVisibility(boolean visibility) {
        // The flag goes straight to X5Util: false when entering landscape full screen, true when
        // returning to portrait.
        X5Util.setNavigationBarShow(mContext, visibility);
    }

    /**
     * Black full-window holder for the page's custom view; onTouchEvent returns true, so touches
     * that pass through the custom view stop here and don't reach the views beneath it in the
     * decor view.
     */
    private static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * 隐藏自定义视图
     */
    @Override
    public void onHideCustomView() {
        if (webView == null || mContext == null) return;
        // Returns without toggling orientation when no custom view is shown, so a hide call with
        // no matching show can't flip the screen.
        if (fullscreenContainer == null) return;
        FrameLayout decorView = (FrameLayout) mContext.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        // Cleared so a second hide call hits the early return above.
        fullscreenContainer = null;
        webView.setVisibility(View.VISIBLE);
        changeScreenFullOrPortrait();
    }


    /**
     * 当网页的加载状态发生变化时，该函数就会被调用
     *
     * @param web
     * @param newProgress 当前的进度
     */
    @Override
    public void onProgressChanged(WebView web, int newProgress) {
        // The callback hears of progress before the bar is updated, and its exceptions are logged
        // rather than thrown, so a failing listener doesn't stop the bar update.
        if (mCallBack != null) {
            try {
                mCallBack.onProgressChanged(newProgress);
            } catch (Exception e) {
                LPLog.e(TAG, "Exception --->onProgressChanged  " + e.getMessage());
            }
        }
        // The start time is recorded only when progress is reported as exactly 10; a load whose
        // reports skip that value keeps the previous time.
        if (newProgress == 10) {
            startTime = System.currentTimeMillis();
        }
        if (mPageLoadingProgressBar == null) return;
        mPageLoadingProgressBar.setProgress(newProgress);
        // The bar stays visible for every value below 100, such as 10 or 99, and is hidden only at
        // exactly 100.
        if (newProgress != 100) {
            mPageLoadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            mPageLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 接收Web页面的Title标题
     *
     * @param view
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        LPLog.d(TAG, "title: "+title);
        // A fixed title set through setTitleStr overrides the page's title, and in that case the
        // callback is not told about the page title.
        if(TextUtils.isEmpty(titleStr)){
            if (TextUtils.isEmpty(title)) {
                title = "";
            } else {
                // Titles longer than 16 characters keep only the first 15: a 20-character title
                // shows 15 characters, while a 16-character title is kept whole.
                if (title.length() > 16) {
                    title = title.substring(0, 15);
                }
            }
            setTitleName(title);
            if (mCallBack != null) {
                try {
                    mCallBack.onReceivedTitle(title);
                } catch (Exception e) {
                    LPLog.e(TAG, "Exception --->onReceivedTitle  " + e.getMessage());
                }
            }
        }else {
            setTitleName(titleStr);
        }

    }

    //设置标题
    private void setTitleName(String title){
        // Does nothing when no TextView has been set.
        if(tvTitle != null){
            LPLog.d(TAG, "titlename: " + title);
            tvTitle.setText(title);
        }
    }

    /**
     * 显示自定义视图
     *
     * @param view
     * @param callback
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (webView == null || mContext == null) return;
        webView.setVisibility(View.GONE);
        mContext.getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
        // A new holder is made on each show; this reference is what onHideCustomView later removes
        // from the decor view.
        fullscreenContainer = new FullscreenHolder(mContext);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fullscreenContainer.addView(view, param);
        decor.addView(fullscreenContainer, param);
        // Kept for checkFullScreen, which uses it to tell the page its custom view was hidden.
        customViewCallback = callback;
        changeScreenFullOrPortrait();
    }

    /**
     * Returns true only when in full screen with a stored callback, after calling
     * onCustomViewHidden on it; otherwise returns false and does nothing.
     */
    public boolean checkFullScreen() {
        if (isFullScreen) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                return true;
            }
        }
        return false;
    }

    /**
     * 选择文件，未被回调处理时保存回调
     *
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     * @return
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The file callback gets first refusal; the Uri[] callback is stored in
        // mUploadCallbackAboveL only when no file callback is set or it returns false.
        if (mFileCallback == null || !mFileCallback.onShowFileChooserReal(webView, filePathCallback, fileChooserParams)) {
            mUploadCallbackAboveL = filePathCallback;
        }

        // Always returns true, telling the web view the request was taken, even when it was only
        // stored.
        return true;
    }

    /***
     * 选择文件，未被回调处理时保存回调
     *
     * @param uploadMsg
     * @param acceptType
     * @param capture
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String
            acceptType, String capture) {
        // Same rule for the single-Uri variant: it is stored in mUploadMessage only when the file
        // callback is missing or declines.
        if (mFileCallback == null || !mFileCallback.openFileChooserReal(uploadMsg, acceptType, capture)) {
            mUploadMessage = uploadMsg;
        }
    }

    public void setCallBack(X5WebViewCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public void setmPageLoadingProgressBar(ProgressBar pageLoadingProgressBar) {
        this.mPageLoadingProgressBar = pageLoadingProgressBar;
    }

    public void setX5WebViewFileCallback(X5WebViewFileCallback x5WebViewFileCallback) {
        mFileCallback = x5WebViewFileCallback;
    }

    /**
     * A non-empty value makes onReceivedTitle show this text instead of the page title.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }
}
