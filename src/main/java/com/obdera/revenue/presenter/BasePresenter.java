/*
 * Presenter base: a subclass receives its view through attachView and loads its data in load.
 */
package com.obdera.revenue.presenter;

import com.obdera.revenue.presenter.view.base.BaseView;

public abstract class BasePresenter<V extends BaseView, M> {

    public abstract void attachView(V view);

    public abstract void load();
}
