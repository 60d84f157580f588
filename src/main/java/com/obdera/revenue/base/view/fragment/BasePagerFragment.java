/*
 * Adds nothing to BaseFragment; subclasses inherit its lifecycle unchanged.
 */
package com.obdera.revenue.base.view.fragment;

public abstract class BasePagerFragment extends BaseFragment {
}
