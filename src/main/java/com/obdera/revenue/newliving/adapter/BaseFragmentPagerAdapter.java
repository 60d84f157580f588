/*
 * Makes a fragment pager show the fragment that getItem currently returns instead of one the
 * FragmentManager restored or cached for that position. When the two differ, one transaction
 * removes the old fragment and adds the new one under the old tag.
 */
package com.obdera.revenue.newliving.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String fragmentTag = fragment.getTag();
        // FragmentPagerAdapter finds existing pages by the tag it built from the container and
        // item id, so the replacement must reuse that tag to be found on later calls.
        if (fragment != getItem(position)) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            //移除旧的fragment
            ft.remove(fragment);
            //换成新的fragment
            fragment = getItem(position);
            //添加新fragment时必须用前面获得的tag，这点很重要
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            // Committing while allowing state loss lets the swap go through even after the host
            // has saved its state.
            ft.commitAllowingStateLoss();
        }
        return fragment;
    }
}
