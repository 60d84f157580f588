/*
 * Serves fragments and titles, kept in two parallel lists filled by addItem, to a ViewPager
 * through FragmentPagerAdapter. Instead of detaching pages that leave, destroyItem hides their
 * fragment and instantiateItem shows it again, both with commitAllowingStateLoss, so page
 * fragments stay in the manager. addItem does not notify, so pages should be added before the
 * pager first asks for its count.
 */
package com.obdera.revenue.hlsplayer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlayerTabPagerAdapter extends FragmentPagerAdapter {
    private FragmentManager fm;
    /**
     * Index i in fragments and titles describes the same page.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context mContext;

    public PlayerTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        mContext = context;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The superclass finds the existing fragment or adds it. show then reverses any earlier
        // hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    public void addItem(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
