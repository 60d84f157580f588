/*
 * Drives a ViewPager and a FixedIndicatorView from one IndicatorViewPagerAdapter. An inner
 * PagerAdapter turns the adapter's page views into pager pages. A page-change listener marks the
 * matching tab as selected. setAdapter links the adapter back to this host, so the adapter's
 * notifyDataSetChanged can call refresh. refresh updates the pages, rebuilds the tabs and then
 * reselects the current tab.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds a FixedIndicatorView to a ViewPager: one adapter gives both the pages and the tabs, and
 * the tab of the shown page is selected.
 */
public class IndicatorViewPager {

    /**
     * Pages and tabs of an IndicatorViewPager.
     */
    public abstract static class IndicatorViewPagerAdapter {

        /**
         * Set by setAdapter; until then notifyDataSetChanged does nothing.
         */
        private IndicatorViewPager host;

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        /**
         * As PagerAdapter.getItemPosition.
         */
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED keeps existing page views on a refresh; returning POSITION_NONE
            // instead makes the ViewPager recreate that page.
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /**
         * Rebuilds the pages and the tabs.
         */
        public void notifyDataSetChanged() {
            if (host != null) {
                host.refresh();
            }
        }
    }

    protected final FixedIndicatorView indicatorView;
    protected final ViewPager viewPager;
    protected IndicatorViewPagerAdapter adapter;
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, exactly as instantiateItem returns it.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are always asked for with a null convertView, so no page view is reused.
            View page = adapter.getViewForPage(position, null, container);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        this.adapter = adapter;
        // An adapter set on two pagers keeps only the last one as host, so only that pager is
        // notified.
        adapter.host = this;
        viewPager.setAdapter(pagerAdapter);
        indicatorView.setTabs(adapter);
        // Selects the tab of whatever page the pager shows right after the adapter is set.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    void refresh() {
        // BannerComponent overrides this package-private method to rebind tab clicks after
        // setTabs.
        pagerAdapter.notifyDataSetChanged();
        indicatorView.setTabs(adapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }
}
