/*
 * Adds timed page turning and tab-click navigation to IndicatorViewPager. A main-looper Handler
 * runs nextPage, which reposts itself after each turn for as long as playing is true.
 * startAutoPlay and stopAutoPlay set that flag and clear any pending post. Tab click listeners are
 * rebound each time the adapter is set or refreshed, because setTabs rebuilds the tab row.
 */
package com.obdera.baseui.indicator.view.indicator;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner: an IndicatorViewPager that can turn its pages by itself, one page every autoPlayTime
 * milliseconds, back to the first after the last. Tapping a tab shows its page when the tabs are
 * clickable.
 */
public class BannerComponent extends IndicatorViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long autoPlayTime = 3000L;
    private boolean playing;
    private final boolean indicatorClickable;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page there is nothing to turn, so the chain stops without
            // reposting. startAutoPlay must then be called again once more pages exist.
            int count = adapter == null ? 0 : adapter.getCount();
            if (!playing || count <= 1) {
                return;
            }
            // Wraps past the last page: with 5 pages, from index 4 the next is (4 + 1) % 5 = 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            handler.postDelayed(this, autoPlayTime);
        }
    };

    public BannerComponent(FixedIndicatorView indicatorView, ViewPager viewPager, boolean indicatorClickable) {
        super(indicatorView, viewPager);
        this.indicatorClickable = indicatorClickable;
    }

    @Override
    public void setAdapter(IndicatorViewPagerAdapter adapter) {
        super.setAdapter(adapter);
        bindTabClicks();
    }

    @Override
    void refresh() {
        super.refresh();
        bindTabClicks();
    }

    private void bindTabClicks() {
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            final int position = i;
            // When tabs are not clickable, the listener is cleared and clickable set to false, so
            // reused tab views keep no earlier listener.
            indicatorView.getChildAt(i).setOnClickListener(!indicatorClickable ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            indicatorView.getChildAt(i).setClickable(indicatorClickable);
        }
    }

    public void setAutoPlayTime(long millis) {
        autoPlayTime = millis;
    }

    /**
     * (Re)starts turning the pages; the first turn comes after one autoPlayTime.
     */
    public void startAutoPlay() {
        playing = true;
        // Removing any pending post first keeps a second start from running two chains at once.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, autoPlayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(nextPage);
    }
}
