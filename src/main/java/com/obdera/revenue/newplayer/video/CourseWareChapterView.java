/*
 * Builds the chapter panel of the course-ware player and lets the learner start a question from
 * it. The constructor inflates the layout only when given a CourseWareActivity. It then runs
 * initData, which finds the views, reads the current cware and course id from the
 * CoursePlayeController singleton, and hands this view to CourseWareHelper. The helper reads the
 * public context, viewPager, tabLayout, loadingView and fragmentManager fields to fill the tabs.
 * Tapping the question button runs submitFaq, which checks the network and the cached FaqAskInfo,
 * fetches board and list ids through FaqApi, and opens FaqAskActivity. Request subscriptions are
 * collected in one CompositeDisposable and cleared on detach.
 */
package com.obdera.revenue.newplayer.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.log.Logger2;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ButtonUtil;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.coursenew.widget.PartLoadingView;
import com.obdera.revenue.hlsplayer.adapter.PlayerTabPagerAdapter;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.util.PlayerDialogUtil;
import com.obdera.revenue.newfaq.FaqAskActivity;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.FaqSupportCheckBean;
import com.obdera.revenue.newplayer.CourseWareActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The view has only a code-side constructor, so it cannot be inflated from XML; the lint check for
 * the XML constructors is silenced.
 */
@SuppressLint("ViewConstructor")
public class CourseWareChapterView extends RelativeLayout implements View.OnClickListener, PlayerDialogUtil.DialogCallback {

    /**
     * Stays null when the constructor is given any other context; onClick and submitFaq both
     * return early on that null.
     */
    public Context context;
    private String sourceId;

    /**
     * Public view fields are read by CourseWareHelper.bind, so they must be set before the helper
     * is constructed.
     */
    public FragmentManager fragmentManager;
    public ViewPager viewPager;
    private ImageView faqButton;
    private String courseId;
    /**
     * Created lazily by addSubscription and cleared, not disposed, on detach.
     */
    private CompositeDisposable subscription;
    private ClassWareBean.Cware cware;
    public PlayerTabPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public PartLoadingView loadingView;

    /**
     * With a context other than CourseWareActivity it only logs: nothing is inflated, every view
     * field stays null and the panel stays empty.
     */
    public CourseWareChapterView(Context context, FragmentManager fragmentManager, String sourceId) {
        super(context);
        this.sourceId = sourceId;
        if (context instanceof CourseWareActivity) {
            this.context = context;
            this.fragmentManager = fragmentManager;
            View.inflate(context, R.layout.live_list_view, this);
            // initData must run after inflate, because initViews looks the children up with
            // findViewById.
            initData();
        } else {
            Logger2.printError("CourseWareChapterView", "CourseWareChapterView: context must be CourseWareActivity");
        }
    }

    private void initData() {
        // Views come first so the public fields are filled before CourseWareHelper copies them in
        // its constructor.
        initViews();
        cware = CoursePlayeController.getInstance().getCware();
        courseId = CoursePlayeController.getInstance().getCourseID();
        new PlayerDialogUtil(context, this);
        // The helper is not stored here; the ViewPager keeps a reference to it as a page-change
        // listener.
        new CourseWareHelper(this, sourceId, courseId);
    }

    /**
     * 提交问答入口
     */
    private void submitFaq() {
        if (context == null) {
            return;
        }
        // The network check comes before any FAQ data is read, so offline taps only show a toast.
        if (!NetUtil.detectAvailable(context)) {
            MyToast.showAtCenter(context, "请连接网络");
            return;
        }
        FaqAskInfo faqInfo = CoursePlayeController.getInstance().getFaqInfo();
        // Outside a CourseWareActivity the tap does nothing and shows no message.
        if (context instanceof CourseWareActivity) {
            if (faqInfo == null) {
                MyToast.show(context, R.string.faq_unknown_exception);
                return;
            }
            if (faqInfo.getFaqJy() == null) {
                MyToast.show(context, R.string.faq_unknown_exception3);
                return;
            }
            // Each of the three ids must be non-empty; if any one is missing, the toast reads the
            // exception text followed by "-1".
            if (StringUtil.isEmpty(faqInfo.getFaqJy().getCwId()) || StringUtil.isEmpty(faqInfo.getFaqJy().getLectureID()) || StringUtil.isEmpty(faqInfo.getFaqJy().getJy_url())) {
                MyToast.show(context, ResourceUtil.getString(R.string.exception) + "-1");
                return;
            }
            // The response arrives as a JSON string and is parsed in onNext into a
            // FaqSupportCheckBean, whose result carries the board and list ids.
            FaqApi.getInstance().fetchFaqInfoByCware(courseId, cware.getCwareId(),
                    new ResultCallback<String>() {
                        @Override
                        public void onError(@NonNull Throwable e) {
                            MyToast.show(CourseWareChapterView.this.context, ResourceUtil.getString(R.string.exception));
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Registering the disposable lets onDetachedFromWindow cancel the
                            // request when the panel leaves the window.
                            addSubscription(d);
                        }

                        @Override
                        public void onNext(@NonNull String responseBean) {
                            try {
                                // The activity may have been destroyed while the request was
                                // pending, so the response is dropped in that case.
                                if (AppUtil.activityIsDestroyToReturn(CourseWareChapterView.this.context)) {
                                    return;
                                }
                                FaqSupportCheckBean faqSupportCheckBean = GsonUtil.getInstance().jsonStringToObject(FaqSupportCheckBean.class, responseBean);
                                if (faqSupportCheckBean == null || faqSupportCheckBean.getResult() == null) {
                                    MyToast.show(CourseWareChapterView.this.context, ResourceUtil.getString(R.string.exception));
                                    return;
                                }
                                FaqSupportCheckBean.ResultBean resultBean = faqSupportCheckBean.getResult();
                                // faqInfo is the object held by the controller, so these ids stay
                                // on it after FaqAskActivity is opened.
                                faqInfo.setBoardID(resultBean.getBoardId());
                                faqInfo.setListID(resultBean.getListId());

                                FaqAskActivity.start(CourseWareChapterView.this.context, faqInfo, courseId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

        }
    }

    @Override
    public void onClick(View view) {
        if (context == null) {
            Logger2.printWarn("CourseWareChapterView", "CourseWareChapterView mContext is null");
            return;
        }
        // A click that ButtonUtil.isFrequentClick reports with its 1000 window is dropped before
        // the id is checked.
        if (ButtonUtil.isFrequentClick(1000)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_player_faq://提交问答
                submitFaq();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes every pending request but keeps the composite usable, so a later
        // addSubscription still works if the view is attached again.
        if (subscription != null) {
            subscription.clear();
        }
    }


    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tb_player_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_player_content);
        loadingView = (PartLoadingView) findViewById(R.id.iv_part_loading);
        faqButton = findViewById(R.id.btn_player_faq);
        faqButton.setOnClickListener(this);
        // The loader is shown here and hidden again by CourseWareHelper.initDatas, which runs
        // right after initViews.
        loadingView.setVisibility(VISIBLE);
    }


    /**
     * The three DialogCallback hooks have empty bodies, so any dialog action routed to this view
     * has no effect.
     */
    @Override
    public void startPlaySetting() {

    }


    @Override
    public void startLogin(Context context) {

    }

    @Override
    public void startShopping(Context context) {

    }

    /**
     * 存放订阅关系
     */
    public void addSubscription(Disposable s) {
        // A first subscription creates the composite; later ones reuse it.
        if (subscription == null) {
            subscription = new CompositeDisposable();
        }
        subscription.add(s);
    }

}
