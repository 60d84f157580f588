package com.obdera.baseui.indicator.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tab views of equal share; the tab of the current page is the selected one.
 */
public class FixedIndicatorView extends LinearLayout {

    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the tabs from the adapter, reusing the existing tab views.
     */
    void setTabs(IndicatorViewPager.IndicatorViewPagerAdapter adapter) {
        int count = adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getViewForTab(i, i < old.length ? old[i] : null, this);
            if (tab.getParent() != null) {
                ((android.view.ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab);
        }
        setCurrentItem(Math.min(currentItem, Math.max(count - 1, 0)));
    }

    public void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
