/*
 * Inflates its layout only once and returns that same root view each time the fragment's view is
 * recreated. It looks up child views through an id-keyed cache, and adds shared error and loading
 * overlays, a loading dialog and RxJava subscription cleanup. On first inflation, onCreateView
 * calls initData, initBaseView and initView in that order. handleMessage runs once, as soon as the
 * view exists and the fragment is visible. Visibility comes from onResume and onHiddenChanged,
 * unless setUserVisibleHint has been called; after that only the hint drives it, as in a
 * ViewPager.
 */
package com.obdera.revenue.coursenew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.app.ui.views.ErrorView;
import com.obdera.revenue.app.ui.view.LoadingView;
import com.obdera.revenue.coursenew.dialog.AccLoadingDialog;
import com.obdera.revenue.phone.ui.ModelApplication;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseHomeLazyFragment extends Fragment {

    /**
     * Maps view ids to views found in convertView; created together with convertView on first
     * inflation and filled by findView.
     */
    private SparseArray<View> mViews;
    protected Context mContext;
    /**
     * Kept across view recreation, so state held in its children survives returning to this
     * fragment.
     */
    protected View convertView;
    protected BaseErrorView mErrorView;
    protected BaseLoadingView mLoadingView;
    protected AccLoadingDialog mLoadingDialog;
    private CompositeDisposable compositeDisposable;
    /**
     * Also gates showLoaddingDialog, so the dialog is shown only while the fragment counts as
     * visible.
     */
    protected boolean isVisible = false;

    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * Latched to true by the first setUserVisibleHint call and never reset afterwards.
     */
    private boolean isInViewPager = false;

    protected abstract int getLayoutId();

    /**
     * Runs before initBaseView, so mErrorView and mLoadingView are still null at this point on
     * first inflation.
     */
    protected abstract void initData();

    protected abstract void initView();

    /**
     * Lazy-load hook, run by lazyLoadData at most once until resetLazyLoadState re-arms it.
     */
    protected abstract void handleMessage();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        if (convertView == null) {
            //声明一个SparseArray，作缓存用
            convertView = inflater.inflate(getLayoutId(), container, false);
            mViews = new SparseArray<>();
            initData();
            initBaseView();
            initView();
        }
        //复用已创建的视图时，先从原父布局中移除
        ViewParent p = convertView.getParent();
        // A reused root may still be attached to its previous container. Detaching it first avoids
        // the IllegalStateException Android throws when adding a view that already has a parent.
        if (p != null) {
            ((ViewGroup) p).removeView(convertView);
        }
        isInitView = true;
        // Covers the case where visibility was set before the view existed. For example,
        // setUserVisibleHint(true) may arrive first, and loading starts here instead.
        lazyLoadData();
        return convertView;
    }

    /**
     * All three flags are needed. Example: a ViewPager hint makes isVisible true, but isInitView
     * is still false, so nothing runs until onCreateView sets it; isFirstLoad then stops repeat
     * loads.
     */
    private void lazyLoadData() {
        if (isFirstLoad && isVisible && isInitView) {
            handleMessage();
            isFirstLoad = false;
        }
    }

    /**
     * Creates the container lazily, including again after releaseDisposable has cleared it.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }


    /**
     * Attaches the overlay to the root only once. It needs initBaseView to have run and the layout
     * root to be a ViewGroup, or the cast fails.
     */
    protected void addErrorView() {
        if (mErrorView.getView().getParent() == null) {
            ((ViewGroup) convertView).addView(mErrorView.getView());
        }
    }

    protected void addLoadingView() {
        if (mLoadingView.getView().getParent() == null) {
            ((ViewGroup) convertView).addView(mLoadingView.getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
        // The dialog is dismissed only if it is currently showing; releaseDisposable runs first to
        // end subscriptions.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    public void dimissLoaddingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int viewId) {
        if (convertView != null) {
            View v = mViews.get(viewId);

            if (v == null) {
                v = convertView.findViewById(viewId);

                mViews.put(viewId, v);
            }
            return (E) v;
        } else {
            return null;
        }

    }

    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    public void releaseDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // Clearing the reference makes later calls build a new container. An RxJava
            // CompositeDisposable that is already disposed would instead dispose anything added to
            // it at once.
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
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

    /**
     * Both overlays are created hidden and are not attached to the root until addErrorView or
     * addLoadingView is called.
     */
    protected void initBaseView() {
        mErrorView = createErrorView();
        mLoadingView = createLoadingView();
        if (mErrorView != null) {
            mErrorView.hideView();
        }
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
    }

    private BaseErrorView createErrorView() {
        return new ErrorView(getContext());
    }

    private BaseLoadingView createLoadingView() {
        return new LoadingView(getContext());
    }

    public void showErrorView() {
        addErrorView();
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            mErrorView.showView();
        }
    }

    /**
     * Adds a retry listener on top of showErrorView(msg), then turns retry visibility back on,
     * which that call had switched off.
     */
    public void showErrorView(String msg, View.OnClickListener listener) {
        showErrorView(msg);
        mErrorView.setRetryListener(listener);
        mErrorView.setErrorVisible(true);
    }

    /**
     * Same as showErrorView(msg) except that retry visibility is set to true. An empty message
     * keeps whatever text the error view already has.
     */
    public void showErrorViewWithRetryShow(String msg) {
        addErrorView();

        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            if (!StringUtil.isEmpty(msg)) {
                mErrorView.setMessage(msg);
            }
            mErrorView.setErrorVisible(true);
            mErrorView.showView();
        }
    }

    public void showErrorView(String msg) {
        addErrorView();
        if (mLoadingView != null) {
            mLoadingView.hideView();
        }
        if (mErrorView != null) {
            if (!StringUtil.isEmpty(msg)) {
                mErrorView.setMessage(msg);
            }
            // This variant hides the retry part; the no-argument showErrorView leaves its retry
            // visibility as it was.
            mErrorView.setErrorVisible(false);
            mErrorView.showView();
        }
    }

    /**
     * The dialog is built only on the first call, so later msg values are ignored. While the
     * fragment is not visible, the dialog is created but not shown.
     */
    public void showLoaddingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new AccLoadingDialog(msg, getFragmentManager());
        }
        if (isVisible) {
            mLoadingDialog.show();
        }
    }

    public void showLoadingView() {
        addLoadingView();
        if (mLoadingView != null) {
            mLoadingView.showView();
        }
        if (mErrorView != null) {
            mErrorView.hideView();
        }
    }

    public void showToast(String message) {
        // Uses the application context, so this does not depend on the fragment still being
        // attached.
        MyToast.show(ModelApplication.getAppContext(), message);
    }

    /**
     * The next onCreateView, combined with visibility, runs handleMessage again. Until then
     * isInitView stays false, so visibility changes alone cannot trigger it.
     */
    public void resetLazyLoadState() {
        isInitView = false;
        isFirstLoad = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Once a ViewPager hint has been seen, visibility is driven only by setUserVisibleHint.
        if (isInViewPager) {
            return;
        }
        // Counts as visible only when shown and resumed; un-hiding a paused fragment leaves
        // isVisible false.
        if (!hidden && isResumed()) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInViewPager) {
            return;
        }
        // A fragment resumed while hidden stays not visible and does not load.
        if (!isHidden()) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
//如果在ViewPager中使用，但是setUserVisibleHint总是在onCreateView之前执行，即viewpager的初始化的时候，直接过滤掉
        isInViewPager = true;
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
