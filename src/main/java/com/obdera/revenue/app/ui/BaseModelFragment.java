/*
 * Fragment base that supplies the app's error, loading and title bar views to BaseFragment and
 * gathers Rx subscriptions so they end with the fragment. Subscriptions go into one
 * CompositeDisposable that is created on the first add and disposed in onDestroy. The title bar
 * instance is kept so hideTitle can reach it.
 */
package com.obdera.revenue.app.ui;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.activity.view.EmptyView;
import com.obdera.baseui.fragment.BaseFragment;
import com.obdera.revenue.app.ui.views.ErrorView;
import com.obdera.revenue.app.ui.views.LoadingView2;
import com.obdera.revenue.app.ui.views.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseModelFragment extends BaseFragment {

    private CompositeDisposable compositeDisposable;
    /**
     * Set only in createTitleBar; until then hideTitle does nothing.
     */
    private TitleBar mTitleView;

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
        mTitleView = new TitleBar(getContext());
        return mTitleView;
    }

    public void hideTitle() {
        if (mTitleView != null) {
            mTitleView.hide();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposable();
    }

    public void releaseDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            // Nulling it lets a later addDisposable start a fresh container rather than add to a
            // disposed one, which would dispose the new item at once.
            compositeDisposable = null;
        }
    }

}
