/*
 * Delays the real content until the fragment becomes visible to the user, as reported by
 * setUserVisibleHint. The final onCreateView(Bundle) either loads straight away or installs a
 * placeholder FrameLayout that holds whatever createView returns. It loads straight away when lazy
 * loading is turned off through the arguments or when the fragment is already visible. isLoaded
 * records that onLazyLoad has run, and the lifecycle methods forward to the onLazy hooks only
 * while it is set. isVisibleLazy pairs the start and stop calls. The setContentView overrides swap
 * content inside an attached placeholder instead of replacing the root view.
 */
package com.obdera.baseui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.activity.view.LoadingView2;
import com.obdera.dlconfig.util.log.Logger;

/**
 * 懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * Kept so that a delayed onLazyLoad, started from setUserVisibleHint, receives the same saved
     * state.
     */
    private Bundle savedArguments;
    private boolean isLoaded = false;// 是否加载过
    private boolean lazyLoad = true;// 是否需要懒加载
    private boolean isVisibleLazy = false;// 是否显示
    private FrameLayout contentLayout;

    @Deprecated
    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        savedArguments = savedInstanceState;
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If the argument is missing, the current value (true) is kept.
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        if (lazyLoad) {
            // When loading happens here, contentView is still null. The setContentView overrides
            // therefore take the plain base-class path, and onLazyLoad has to set content itself,
            // or the default view is used.
            if (getUserVisibleHint() && !isLoaded) {
                isLoaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                // The inflater is normally the one BaseFragment.onCreateView stored; the
                // application-context inflater is only a fallback.
                LayoutInflater layoutInflater = inflater;
                if (layoutInflater == null) {
                    layoutInflater = LayoutInflater.from(getApplicationContext());
                }
                contentLayout = new FrameLayout(layoutInflater.getContext());
                View view = createView(layoutInflater, contentLayout);
                if (view != null) {
                    contentLayout.addView(view);
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentLayout.setLayoutParams(layoutParams);
                // Calls BaseFragment's setContentView(View) directly, so the placeholder becomes
                // contentView and initBaseView() runs with the factory defaults of this class.
                super.setContentView(contentLayout);
            }
        } else {
            isLoaded = true;
            onLazyLoad(savedInstanceState);
        }
    }

    /**
     * 创建布局
     */
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // 返回懒加载的布局
        return null;
    }

    /**
     * 懒加载里 需要被加载的部分
     */
    protected void onLazyLoad(Bundle savedInstanceState) {
    }

    /**
     * 加载后 onResume 回调
     */
    protected void onLazyResume() {

    }

    /**
     * 变为可见时回调
     */
    protected void onLazyStart() {

    }

    /**
     * 变为不可见时回调
     */
    protected void onLazyStop() {

    }

    /**
     * 加载后 onPause 回调
     */
    protected void onLazyPause() {

    }

    /**
     * 加载后 onDestroyView 回调
     */
    protected void onLazyDestroyView() {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (isLoaded) {// 调用onLazyLoad才会 调用 onLazyDestroyView
            onLazyDestroyView();
        }
        // Resetting the flag means a recreated view goes through the lazy path again and reloads
        // the next time it becomes visible.
        isLoaded = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (isLoaded) {// 调用onLazyLoad才会 调用 onLazyPause
            onLazyPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isLoaded) {// 调用onLazyLoad才会 调用 onLazyResume
            onLazyResume();
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // onLazyStart runs only if content is loaded, the fragment is visible and start has not
        // already been reported. onStop undoes this.
        if (isLoaded && !isVisibleLazy && getUserVisibleHint()) {// Lazy_Start
            isVisibleLazy = true;
            onLazyStart();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if (isLoaded && isVisibleLazy && getUserVisibleHint()) {// Lazy_Stop
            isVisibleLazy = false;
            onLazyStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs the placeholder view to exist. For example, an off-screen page builds the
        // placeholder first; when it later becomes visible, one call runs onLazyLoad and
        // onLazyResume here, and then onLazyStart in the next block.
        if (isVisibleToUser && !isLoaded && getContentView() != null) {// 可显示 未加载过 添加布局
            isLoaded = true;
            onLazyLoad(savedArguments);// lazyLoad
            onLazyResume();// lazyResume
        }
        // This block does not check isVisibleLazy, so every call with true invokes onLazyStart and
        // every call with false invokes onLazyStop.
        if (isLoaded && getContentView() != null) {// 加载过
            if (isVisibleToUser) {
                isVisibleLazy = true;
                onLazyStart();// lazyStart
            } else {
                isVisibleLazy = false;
                onLazyStop();// lazyStop
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        Logger.d(TAG, "setContentView 1: ");
        // This branch runs when the placeholder is already in the view hierarchy, for example when
        // onLazyLoad calls it after a visibility change. It rebuilds the base layout inside the
        // placeholder, because the root view has already been handed over.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            contentLayout.removeAllViews();
            super.initLayoutInflater();
            // Slots are looked up on the newly inflated view, and initBaseView(int) then fills
            // them with the title bar, the layout and the overlays.
            View view = inflater.inflate(LayoutIds.activity_base, contentLayout, false);
            contentLayout.addView(view);
            baseTitle = (FrameLayout) view.findViewById(ViewIds.base_title);
            base_content = (FrameLayout) view.findViewById(ViewIds.base_content);

            super.initBaseView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View v) {
        // The new view replaces the placeholder's children. Passing the placeholder to the base
        // method keeps it as contentView and reruns the slot lookup and overlay creation.
        if (lazyLoad && getContentView() != null && getContentView().getParent() != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(v);
            super.setContentView(contentLayout);
        } else {
            super.setContentView(v);
        }

        Logger.d(TAG, "setContentView 2: ");
    }

    /**
     * These defaults return null, so there is no title bar and there are no overlays unless a
     * subclass overrides them.
     */
    @Override
    public LoadingView2 createErrorView() {
        return null;
    }

    @Override
    public EmptyView createLoadingView() {
        return null;
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }
}
