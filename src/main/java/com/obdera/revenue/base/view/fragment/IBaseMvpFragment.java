/*
 * Same presenter handling as BaseMvpFragment but extending BaseFragment directly: the presenter is
 * built in initView and attached with the fragment cast to BaseView, reattached in onResume and
 * sent load() in onDestroy.
 */
package com.obdera.revenue.base.view.fragment;

import com.obdera.revenue.presenter.BasePresenter;
import com.obdera.revenue.presenter.view.base.BaseView;

public abstract class IBaseMvpFragment<P extends BasePresenter, V extends BaseView> extends BaseFragment {
    protected P presenter;
    @Override
    protected void initView() {
        super.initView();
        presenter = createPresenter();
        presenter.attachView((BaseView) this);
    }
    protected abstract P createPresenter();
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.load();
    }
    @Override
    public void onResume() {
        super.onResume();
        presenter.attachView((BaseView) this);
    }
}
