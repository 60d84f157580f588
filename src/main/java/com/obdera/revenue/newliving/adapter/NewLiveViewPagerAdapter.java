/*
 * Pages through a fixed list of ready-made views, with titles from a parallel array. Each page
 * object is the view itself, so isViewFromObject compares identity. instantiateItem adds the view
 * at that position to the container and destroyItem removes it again, so a view must have no other
 * parent when its page is created.
 */
package com.obdera.revenue.newliving.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class NewLiveViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> views;
    private String[] titles;

    public NewLiveViewPagerAdapter(ArrayList<View> views, String[] titles) {

        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles index straight into the array, so it needs at least getCount entries.
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
