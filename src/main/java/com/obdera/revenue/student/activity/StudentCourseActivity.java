/*
 * Shows one course as four fixed tabs, ids 1 to 4, each backed by a fragment in a
 * NoPreloadViewPager. init reads courseID and classTitle from the intent. createTitleBar builds
 * titleBar, and findViews then uses it. updateUI builds the tab bar first and the fragments and
 * pager after, because createFragments reads tabs. Buttons and pages are tied by id: button id =
 * tabIdBase + index, and page = id - tabIdBase. Selecting a page clicks its button, and checking a
 * button slides the indicator and moves the pager, so either side keeps the other in step.
 */
package com.obdera.revenue.student.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.fragment.CourseCwareVideoNewFragment;
import com.obdera.revenue.coursenew.fragment.PaperFragment;
import com.obdera.revenue.coursenew.widget.CourseDetailTitleView;
import com.obdera.revenue.phone.ui.fragment.ExercisesFragment;
import com.obdera.revenue.student.fragment.StuAskAnswerFragment;
import com.obdera.revenue.student.view.NoPreloadViewPager;
import com.obdera.revenue.student.view.columnmanage.ColumnItem;
import com.obdera.revenue.student.view.columnmanage.XXFragmentStatePagerAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class StudentCourseActivity extends BaseModelFragmentActivity {
    private HorizontalScrollView tabScroll;
    private LinearLayout tabContainer;
    private ImageView indicator;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<String>();
    /**
     * Offset added to a tab's index to form its RadioButton view id. For example, tab 2 gets id
     * 1002, and id 1002 maps back to pager item 2.
     */
    private int tabIdBase = 1000;
    String courseId;
    List<ColumnItem> tabs;
    XXFragmentStatePagerAdapter pagerAdapter;

    NoPreloadViewPager pager;
    /**
     * Left edge in pixels of the checked tab, used as the start X of the next indicator slide.
     * buildTabBar resets it to 0.
     */
    private float indicatorOffset;
    public String classTitle;
    private CourseDetailTitleView titleBar;


    public NoPreloadViewPager.OnPageChangeListener pageListener = new NoPreloadViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Clicking the matching button checks it, which fires the RadioGroup listener. If that
            // button is already checked, nothing changes and the listener does not run.
            findViewById(tabIdBase + position).performClick();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setupPager() {
        // Fragments come first, because the adapter is given this same fragments list.
        createFragments();
        setupViewPager();
    }
    @Override
    protected void setListeners() {
        titleBar.getLeft_button().setOnClickListener(v -> closePage());
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void findViews() {
        // Needs titleBar from createTitleBar and classTitle from init, so both must have run
        // before this.
        titleBar.setTitle(classTitle);
        pager = findViewById(R.id.pager_result);
        tabContainer = findViewById(R.id.tabs_container);
        indicator = findViewById(R.id.view_indicator);
        tabScroll = findViewById(R.id.tabscroll);
    }

    @Override
    protected void init() {
        courseId = getIntent().getStringExtra("courseID");
        classTitle = getIntent().getStringExtra("classTitle");
    }

    @Override
    protected void updateUI() {
        initTabItems();
        setupPager();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_student_course);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }


    @Override
    protected void setBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false, 0.1f)
                .init();
    }

    @Override
    public ActionBarView createTitleBar() {
        titleBar = new CourseDetailTitleView(this);
        return titleBar;
    }

    private void initTabItems() {
        tabs = new ArrayList<>();
        tabs.add(new ColumnItem(1, "我的课程"));
        tabs.add(new ColumnItem(2, "讲义"));
        tabs.add(new ColumnItem(3, "题库"));
        tabs.add(new ColumnItem(4, "答疑记录"));
        buildTabBar();
    }

    private void setupViewPager() {
        // The first call creates the adapter over the shared fragments list and hooks
        // pageListener. Later calls only notify the adapter, since createFragments refills the
        // same list in place.
        if (pagerAdapter == null) {
            pagerAdapter = new XXFragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
            pager.setAdapter(pagerAdapter);
            pager.setOnPageChangeListener(pageListener);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void moveIndicator(RadioButton radioButton, int id) {
        AnimationSet animSet = new AnimationSet(true);
        // Slides from the previous tab's left edge to this button's left edge. fillAfter keeps the
        // indicator drawn at the end position.
        TranslateAnimation translate = new TranslateAnimation(indicatorOffset, radioButton.getLeft(), 0, 0);
        animSet.addAnimation(translate);
        animSet.setFillBefore(true);
        animSet.setFillAfter(true);
        animSet.setDuration(300);
        indicator.startAnimation(animSet);
        // The page is the button id minus tabIdBase, so 1003 - 1000 gives page 3. Passing false
        // jumps straight to the page without animating the swipe.
        pager.setCurrentItem(id - tabIdBase, false);
        // Stored after the animation starts, so the next slide begins from this tab.
        indicatorOffset = radioButton.getLeft();
        // Scrolls the tab strip so the checked tab sits 50 px in from the left edge and stays in
        // view.
        tabScroll.smoothScrollTo((int) indicatorOffset - 50, 0);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(radioButton.getRight() - radioButton.getLeft(), 8));
    }

    /**
     * 构建导航栏
     */
    private void buildTabBar() {
        // Resets state so the bar can be rebuilt from tabs: the offset goes back to the first tab,
        // and old titles and views are dropped.
        indicatorOffset = 0;
        tabTitles.clear();
        tabContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            tabTitles.add(tabs.get(i).getName());
        }

        RadioGroup rg = new RadioGroup(this);
        rg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rg.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.addView(rg);

        for (int i = 0; i < tabTitles.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(android.R.color.transparent);
            // 17 is the weight.
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setPadding(30, 15, 30, 15);
            // Must equal tabIdBase plus the index, because pageListener and moveIndicator rely on
            // this mapping.
            radioButton.setId(tabIdBase + i);
            radioButton.setTextSize(16f);
            radioButton.setText(tabTitles.get(i));
            radioButton.setTextColor(ContextCompat.getColorStateList(this, com.obdera.baseui.R.color.color_333333));
            radioButton.setTag(tabTitles.get(i));
            if (i == 0) {
                // The first tab is checked before the listener is attached, so it starts selected
                // without moving the indicator or the pager.
                radioButton.setChecked(true);
                //动态设置指示器长度
                int width = (int) radioButton.getPaint().measureText(tabTitles.get(i));
                // The button is not laid out yet, so its width is unknown. The indicator width is
                // the measured text width plus 60 px of padding, so 64 px of text gives 124 px.
                indicator.setLayoutParams(new LinearLayout.LayoutParams(width + radioButton.getPaddingLeft() + radioButton.getPaddingLeft(), 8));
            }
            rg.addView(radioButton);
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id = group.getCheckedRadioButtonId();
                // The button is found through the activity by the checked id, which is the same id
                // the pager derives its page from.
                RadioButton tabBtn=findViewById(id);
                moveIndicator(tabBtn,id);
            }
        });
    }

    private void createFragments() {
        fragments.clear();
        int size = tabs.size();
        for (int i = 0; i < size; ++i) {
            // The bundle with id and title is attached only for ids 3 and 4. Ids 1 and 2 receive
            // courseId through their factory methods instead.
            Bundle bundle = new Bundle();
            bundle.putInt("id", tabs.get(i).getId());
            bundle.putString("title", tabs.get(i).getName());
            // Fragments are added in tab order, so page i matches button tabIdBase + i. Any id
            // other than 1 to 4 adds no fragment.
            switch (tabs.get(i).getId()) {
                case 1:
                    Fragment courseFragment = CourseCwareVideoNewFragment.createFragment(courseId);
                    fragments.add(courseFragment);
                    break;
                case 2:
                    Fragment paperFragment = PaperFragment.createFragment(courseId);
                    fragments.add(paperFragment);
                    break;
                case 3:
                    Fragment exercisesFragment = new ExercisesFragment();
                    bundle.putString("courseID", courseId);//课程ID
                    exercisesFragment.setArguments(bundle);
                    fragments.add(exercisesFragment);
                    break;
                case 4:
                    bundle.putString("courseID", courseId);//课程ID
                    Fragment stuAskAnswerFragment = new StuAskAnswerFragment();
                    stuAskAnswerFragment.setArguments(bundle);
                    fragments.add(stuAskAnswerFragment);
                    break;
                default:
                    break;
            }
        }
    }

}
