/*
 * Feeds a caller-supplied list of fragments and a parallel list of titles to the replacing pager
 * base. The page count follows the fragment list only.
 */
package com.obdera.revenue.newliving.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.ArrayList;

public class NewLiveMessagePagerAdapter extends BaseFragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public NewLiveMessagePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions that ListUtils.checkList rejects give a null fragment here and an empty title
        // below, so the title list may be shorter than the fragment list.
        if (ListUtils.checkList(fragments, position)) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (ListUtils.checkList(titles, position)) {
            return titles.get(position);
        }
        return "";
    }

}
