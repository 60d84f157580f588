/*
 * Fills the chapter panel's ViewPager and TabLayout with tabs chosen by the course category in
 * CoursePlayeController. The constructor copies the panel's public view fields. initDatas then
 * builds a fresh PlayerTabPagerAdapter, adds the fragments for the category, attaches the adapter
 * and links the tabs to the pager. The helper registers itself as a page-change listener, but all
 * three callbacks are empty.
 */
package com.obdera.revenue.newplayer.video;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.obdera.dlbizplayer.video.BizPrecisionMarketingHelper;
import com.obdera.revenue.coursenew.widget.PartLoadingView;
import com.obdera.revenue.hlsplayer.adapter.PlayerTabPagerAdapter;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.fragment.PlayerChapterFragment;
import com.google.android.material.tabs.TabLayout;

public class CourseWareHelper implements ViewPager.OnPageChangeListener {

    private Context context;

    private TabLayout tabLayout;
    public FragmentManager fragmentManager;
    public PartLoadingView loadingView;
    private ViewPager viewPager;
    /**
     * Set to 0 in every category shown, so the first tab always opens.
     */
    private int selectPostion = 0;
    private PlayerTabPagerAdapter pagerAdapter;

    private String sourceId;
    private String courseId;

    public CourseWareHelper(CourseWareChapterView courseWareChapterView, String sourceId, String courseId) {
        this.sourceId = sourceId;
        this.courseId = courseId;
        bind(courseWareChapterView);
        initDatas();
    }

    /**
     * Copies references only; the adapter copied here is replaced in initDatas whenever
     * fragmentManager and context are present.
     */
    private void bind(CourseWareChapterView chapterView) {
        context = chapterView.context;
        viewPager = chapterView.viewPager;
        pagerAdapter = chapterView.pagerAdapter;
        fragmentManager = chapterView.fragmentManager;
        tabLayout = chapterView.tabLayout;
        loadingView = chapterView.loadingView;
    }

    private void initDatas() {
        //加载课程结构
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // context is null when the panel was built outside CourseWareActivity; the adapter is then
        // not recreated.
        if (fragmentManager != null && context != null) {
            pagerAdapter = new PlayerTabPagerAdapter(fragmentManager, context);
        }
        int category = CoursePlayeController.getInstance().getCategory();
        // Category 0 gives a chapter tab and a handout tab, category 4 gives only the handout tab,
        // and any other value leaves the adapter with no pages.
        switch (category) {
            case 0:
                pagerAdapter.addItem(PlayerChapterFragment.getInstance("PlayerChapter", sourceId, courseId), "章节");
                pagerAdapter.addItem(new VideoPaperFragment(), "讲义");
                selectPostion = 0;
                break;
            case 4:
                pagerAdapter.addItem(new VideoPaperFragment(), "讲义");
                break;
            default:
                break;
        }

        // The adapter must be set before setupWithViewPager, because TabLayout builds its tabs
        // from the pager's adapter at that call.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(selectPostion);

        // With precision marketing on, the offscreen limit equals the page count, so every tab's
        // fragment stays alive; with the two tabs of category 0, the limit is 2.
        if (BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
            if (pagerAdapter != null && viewPager != null) {
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            }
        }
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
