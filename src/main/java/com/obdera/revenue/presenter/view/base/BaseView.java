package com.obdera.revenue.presenter.view.base;

/**
 * Marker interface with no methods, used as the bound for presenter view types.
 */
public interface BaseView {
}
