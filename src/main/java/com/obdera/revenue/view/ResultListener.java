/*
 * Generic listener type with no methods, used as the parameter type of LoginPresenter's listener
 * setters.
 */
package com.obdera.revenue.view;

public interface ResultListener<T> {
}
