package com.obdera.revenue.student.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that builds only the page shown: no neighbour page is created ahead of time, so a
 * tab's fragment starts loading when its tab is opened.
 */
public class NoPreloadViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public NoPreloadViewPager(Context context) {
        super(context);
        keepNoOffscreenPages();
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepNoOffscreenPages();
    }

    /**
     * ViewPager's own setter refuses a limit under 1, so the limit field is set to 0 directly.
     */
    private void keepNoOffscreenPages() {
        try {
            Field limit = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            limit.setAccessible(true);
            limit.setInt(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
