/*
 * Extends FragmentPagerAdapter so that a page's retained fragment, found through its tag, gives
 * way to whatever getItem now returns for that position. Subclasses supply getItem; the base
 * version throws.
 */
package com.obdera.revenue.phone.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

/**
 * 描述：实例化时若缓存的Fragment与getItem返回的不同，则替换为新的Fragment
 */
abstract class ReattachingFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;

    public ReattachingFragmentPagerAdapter(FragmentManager mFragmentManager) {
        super(mFragmentManager);
        this.fragmentManager = mFragmentManager;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // throw null raises a NullPointerException, so every subclass must override getItem.
        throw null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        final String tag = fragment.getTag();
        // Identity comparison: getItem is called here and again below, so the fragment added is
        // not the one compared.
        if (fragment != getItem(position)) {
            final FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            Fragment item = getItem(position);
            // The old tag is reused so the next lookup by this page's tag finds the replacement.
            ft.add(container.getId(), item, tag);
            ft.attach(item);
            // commitAllowingStateLoss lets this run even after the state was saved, at the risk of
            // the change being lost on restore.
            ft.commitAllowingStateLoss();
            return item;
        }

        return fragment;
    }
}
