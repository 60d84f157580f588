/*
 * LazyFragment base that supplies the app's error, loading and title views, gathers Rx
 * subscriptions for disposal in onDestroy, and offers findView, a cached lookup into contentView.
 * The cache map is created on the first lookup made after contentView exists.
 */
package com.obdera.revenue.app.ui;

import android.util.SparseArray;
import android.view.View;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.fragment.LazyFragment;
import com.obdera.revenue.app.ui.views.ErrorView;
import com.obdera.revenue.app.ui.views.LoadingView2;
import com.obdera.revenue.app.ui.views.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelLazyFragment extends LazyFragment {
    private CompositeDisposable compositeDisposable;
    private SparseArray<View> viewCache;

    public void addDisposable(Disposable disposable) {

        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    public com.obdera.baseui.activity.view.LoadingView2 createErrorView() {
        return new ErrorView(getContext());
    }

    @Override
    public EmptyView createLoadingView() {
        return new LoadingView2(getContext());
    }

    @Override
    public ActionBarView createTitleBar() {
        return new TitleBar(getContext());
    }

    /**
     * Returns null while contentView is unset. A found view is cached by id, so a second call with
     * the same id skips findViewById, while a miss stores null and is searched again next time.
     * The cast is unchecked, so asking for the wrong type fails with ClassCastException at the
     * caller's assignment.
     */
    protected <E extends View> E findView(int findId) {
        if (null != contentView) {
            if (null == viewCache) {
                viewCache = new SparseArray<View>();
            }
            View targetView = viewCache.get(findId);
            if (null == targetView) {
                targetView = contentView.findViewById(findId);
                viewCache.put(findId, targetView);
            }
            return (E) targetView;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }

    public void releaseDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }
}
