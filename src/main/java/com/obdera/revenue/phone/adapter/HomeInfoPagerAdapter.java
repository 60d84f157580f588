/*
 * Supplies one HomeInformationFragment per policy type entry for a ViewPager, with tab titles
 * taken by position from a separate array. It extends ReattachingFragmentPagerAdapter, whose
 * instantiateItem compares a cached fragment with a fresh getItem result and replaces it when they
 * differ. setResultList swaps the entries and notifies the pager.
 */
package com.obdera.revenue.phone.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.fragment.HomeInformationFragment;

import java.util.List;

/**
 * 描述：首页
 */
public class HomeInfoPagerAdapter extends ReattachingFragmentPagerAdapter {
    private List<PolicyTypeBean.ResultListBean> resultList;
    private String[] titles;

    public HomeInfoPagerAdapter(FragmentManager fm, List<PolicyTypeBean.ResultListBean> resultList, String[] titles) {
        super(fm);
        this.resultList = resultList;
        this.titles = titles;
    }

    public void setResultList(List<PolicyTypeBean.ResultListBean> resultList) {
        this.resultList = resultList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(resultList);
    }

    @Override
    public Fragment getItem(int position) {
        if (ListUtils.checkList(resultList, position)) {
            PolicyTypeBean.ResultListBean mResultListBean = resultList.get(position);
            if (mResultListBean != null) {
                return HomeInformationFragment.newInstance(mResultListBean);
            }
        }
        // No fragment is returned when the position check fails or the entry is null.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // There may be fewer titles than entries; e.g. three entries with two titles give an empty
        // third title.
        return titles != null && position < titles.length ? titles[position] : "";
    }

}
