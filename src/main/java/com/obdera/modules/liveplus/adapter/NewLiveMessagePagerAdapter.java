/*
 * Pager adapter backed by parallel lists of fragments and tab titles, both stored as passed, so
 * later changes to those lists show through.
 */
package com.obdera.modules.liveplus.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.utils.ListUtils;

import java.util.ArrayList;

public class NewLiveMessagePagerAdapter extends BaseFragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabNames;

    public NewLiveMessagePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> tabNames) {
        super(fragmentManager);
        this.fragments=fragments;
        this.tabNames=tabNames;
    }


    @Override
    public int getCount() {
        return ListUtils.getSize(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions rejected by the check yield null; because the base class compares this result
        // by identity, replacing a list element makes the next instantiation swap in the new
        // fragment.
        if(ListUtils.checkList(fragments,position)){
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(ListUtils.checkList(tabNames,position)){
            return tabNames.get(position);
        }
        return "";
    }
}
