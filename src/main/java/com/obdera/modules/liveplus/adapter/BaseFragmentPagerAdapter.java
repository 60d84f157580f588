/*
 * Pager adapter base that lets a subclass swap the fragment at a position: when the fragment the
 * parent class hands back is not the instance getItem now returns, the old one is removed and the
 * new one added under the same tag.
 */
package com.obdera.modules.liveplus.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The same manager handed to super, kept here to run the replacement transaction.
     */
    private FragmentManager fm;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm=fm;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //找到被FragmentPagerAdapter缓存的fragment
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //找到Fragment对应的Tag
        String fragmentTag = fragment.getTag();
        FragmentTransaction transaction;
        //被缓存的fragment比getItem返回的出现变化
        if (fragment != getItem(position)) {
            transaction = fm.beginTransaction();
            //移除旧的fragment
            transaction.remove(fragment);
            //换成新的fragment
            fragment = getItem(position);
            //添加新fragment时必须用前面获得的tag
            transaction.add(container.getId(), fragment, fragmentTag);
            //必须提交事物
            transaction.attach(fragment);
            // Allowing state loss keeps the swap from throwing if the host state is already saved.
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }
}
