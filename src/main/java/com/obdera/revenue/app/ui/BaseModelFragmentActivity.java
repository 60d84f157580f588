/*
 * Activity base that supplies the app's error, loading and title views, keeps text at default
 * size, sets up a white status bar with dark text, registers with the EventBus for its lifetime
 * and collects Rx subscriptions for disposal. onCreate registers the activity and applies the bar;
 * onDestroy unregisters it and disposes subscriptions. The show helpers toggle the loading and
 * error views inherited from the base class, and each one hides the other view.
 */
package com.obdera.revenue.app.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.obdera.baseui.activity.BaseFragmentActivity;
import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.framework.utils.OSVersionUtils;
import com.obdera.framework.utils.StringUtil;
import com.obdera.liveplus.liveplus_gift_library.R;
import com.obdera.revenue.app.ui.views.TitleBar;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

public abstract class BaseModelFragmentActivity extends BaseFragmentActivity {

    /**
     * Subclasses can clear this before super.onCreate runs to skip the status bar setup in
     * setBar() and onConfigurationChanged.
     */
    protected boolean isSetBar = true;
    private CompositeDisposable mCompositeDisposable;


    @Override
    protected void release() {

    }

    public void addDisposable(Disposable disposable) {
        // Unlike the fragment bases, a disposed container is also replaced here, so additions
        // after an outside dispose are not disposed on arrival.
        if (mCompositeDisposable == null || mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public LoadingView2 createErrorView() {
        return new com.obdera.revenue.app.ui.views.ErrorView(this);
    }

    @Override
    public EmptyView createLoadingView() {
        return new com.obdera.revenue.app.ui.views.LoadingView2(this);
    }

    @Override
    public ActionBarView createTitleBar() {
        return new TitleBar(this);
    }


    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        // A fresh Configuration reset with setToDefaults carries font scale 1, and applying it on
        // every call undoes system font scaling before resources are read.
        Configuration config = new Configuration();//重置textSize
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hideView();
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
    }

    public boolean isNeedSetBar() {
        return (isSetBar && OSVersionUtils.hasLillipop());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isNeedSetBar()) {
            // Re-applies only the window fitting, not the colors set in setBar.
            ImmersionBar.with(this).fitsSystemWindows(true).init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; every subclass instance is registered, whether or
        // not it handles events.
        EventBus.getDefault().register(this);
        setBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseDisposable();
    }

    public void releaseDisposable() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    protected void setBar() {
        if (!isNeedSetBar()) {
            return;
        }
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    /**
     * Unlike setBar(), this ignores isNeedSetBar, uses another color resource and lets the caller
     * choose whether the window fits the system bars.
     */
    protected void setBar(boolean isHavTitle) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor(R.color.white_ffffff)
                .fitsSystemWindows(isHavTitle)
                .statusBarDarkFont(true, 0.1f)
                .init();
    }

    public void showErrorView() {
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            mErrorView.showView();
        }
    }

    /**
     * Shows the error view's content with the error part hidden, as an empty-state form; a null or
     * empty message keeps whatever text the view already has.
     */
    public void showErrorViewEmpty(String message) {
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            mErrorView.setErrorVisible(false);
            mErrorView.showContent();
            if (!StringUtil.isEmpty(message)){
                mErrorView.setMessage(message);
            }
        }
    }

    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.showView();
        }
        if (mErrorView != null) {
            mErrorView.hideView();
        }
    }

    /**
     * The message is applied before showing; null or empty keeps the previous message.
     */
    public void showErrorView(String message) {
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            if(!StringUtil.isEmpty(message)){
                mErrorView.setMessage(message);
            }
            mErrorView.setErrorVisible(true);
            mErrorView.showView();
        }
    }
}
