/*
 * Shows a three-page swipeable guide, then opens the activity it was launched for. init builds the
 * pages, only the last with a button, and reads the target class from the goto_activity extra.
 * handleMessage gives the pages to the pager, so it depends on init having filled pageViews.
 * Pressing the last page's button records that the guide should not show again, starts the target
 * and finishes. release empties the pager and drops the page list.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdera.dlbizplayer.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.phone.adapter.GuidePageAdapter;
import com.obdera.revenue.phone.ui.widget.GuideView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示引导页
 */
public class GuideActivity extends BaseModelFragmentActivity {
    private ViewPager viewPager;
    private List<View> pageViews;
    private Class<?> targetActivity;
    private GuideView guideView;

    @Override
    protected void findViews() {
        viewPager = findViewById(R.id.vp_activity_guide);
    }

    @Override
    protected void handleMessage() {
        viewPager.setAdapter(new GuidePageAdapter(pageViews));
    }

    @Override
    protected void init() {
        // The target class arrives as a Serializable extra and is used as is when the guide ends.
        targetActivity = (Class<?>) getIntent().getSerializableExtra("goto_activity");
        GuideView view1 = new GuideView(this);
        view1.setMiddleView(R.drawable.img_guide_1);
        GuideView view2 = new GuideView(this);
        view2.setMiddleView(R.drawable.img_guide_2);
        // Only the third page gets a button. It is kept in a field so setListeners can attach the
        // finishing handler.
        guideView = new GuideView(this);
        guideView.setMiddleView(R.drawable.img_guide_3);
        guideView.setButton(R.drawable.guide_btn);
        pageViews = new ArrayList<>();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(guideView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //5.0及以上版本开启沉浸式状态栏。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImmersionBar.with(this).transparentStatusBar()
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false)
                   .init();
        }
    }
    @Override
    protected void release() {
        // After release, pageViews is null, so handleMessage must not run again.
        viewPager.removeAllViews();
        pageViews.clear();
        pageViews = null;
        System.gc();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide_page);
    }

    @Override
    protected void setListeners() {
        guideView.setButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishGuide();
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    private void onFinishGuide() {
        gotoMain();
    }

    private void gotoMain() {
        //记住不再显示了
        AppPreferences.getInstance().setShowGuide(false);
        //跳转
        startActivity(new Intent(GuideActivity.this, targetActivity));
        // The guide flag is written and the target started before this activity finishes.
        finish();
    }
}
