/*
 * Marker interface for views passed to BasePresenter.attachView.
 */
package com.obdera.revenue.newplayer.base;

public interface BaseView {
}
