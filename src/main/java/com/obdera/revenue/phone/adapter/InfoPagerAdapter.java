/*
 * Builds one InformationFragment per policy type entry for a ViewPager and labels each page from a
 * title array by position. Through ReattachingFragmentPagerAdapter, a cached fragment that differs
 * from the current getItem result is replaced. setResultList changes the entries and notifies the
 * pager so the count is read again.
 */
package com.obdera.revenue.phone.adapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.fragment.InformationFragment;

import java.util.List;

public class InfoPagerAdapter extends ReattachingFragmentPagerAdapter {
    private List<PolicyTypeBean.ResultListBean> resultList;
    private String[] titles;

    public InfoPagerAdapter(FragmentManager fm, List<PolicyTypeBean.ResultListBean> resultList, String[] titles) {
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
                return InformationFragment.newInstance(mResultListBean);
            }
        }
        // Returns null when the list check fails for this position or the stored entry is null.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the end of titles, or a null array, gives an empty title.
        return titles != null && position < titles.length ? titles[position] : "";
    }

}
