/*
 * Pager adapter over a caller-supplied fragment list, with each page's title taken from that
 * fragment's "title" argument. Because getItemPosition reports every page as gone and no state is
 * saved, changing the list and calling notifyDataSetChanged rebuilds all pages from the list.
 */
package com.obdera.revenue.student.view.columnmanage;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class XXFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public XXFragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so the caller's later edits are seen after
        // notifyDataSetChanged.
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance is returned each time rather than a new fragment per call.
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment must carry an arguments bundle; a missing "title" key yields a null title.
        return this.fragments.get(position).getArguments().getString("title");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This only delegates to the superclass.
        return super.instantiateItem(container, position);
    }

    // 始终返回 POSITION_NONE，数据变化时重新创建所有 Fragment
    @Override
    public int getItemPosition(Object object) {
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    // 不保存 Fragment 状态
    @Override
    public Parcelable saveState() {
        return null;
    }
}
