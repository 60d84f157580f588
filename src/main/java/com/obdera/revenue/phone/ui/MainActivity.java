/*
 * Home screen that, each time it resumes, rebuilds the ad banner and reloads the user avatar, the
 * policy-type tabs and the recent-exam notice from CourseApi, then shows either the tabbed content
 * or an error panel. onCreate runs one-off steps: a stored-time check guarded by a flag, an
 * upgrade check that drives the red dot on the avatar, and a privacy-policy dialog shown when the
 * synced version differs from the stored one. Every request registers its subscription through
 * addDisposable. All callbacks write to the views found in findViews, so findViews must run before
 * any load. Back press asks for confirmation and then closes the whole app.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.AppUtil;
import com.obdera.dlupdate.UpdateChecker;
import com.obdera.dlupdate.UpdateListener;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.app.util.ImageUtil2;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.timecheck.TimeChecker;
import com.obdera.revenue.course.data.ExitDialog;
import com.obdera.revenue.permison.PermissionHelper;
import com.obdera.revenue.permison.d.PrivacyPolicyRequest;
import com.obdera.revenue.phone.adapter.HomeInfoPagerAdapter;
import com.obdera.revenue.phone.entity.HomeAdsBean;
import com.obdera.revenue.phone.entity.HomeNotifyBean;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.widget.BannerViewHomeFragment;
import com.obdera.revenue.phone.ui.widget.CircleImageView;
import com.obdera.revenue.phone.ui.widget.SlidingTabLayoutAcc;

import app.log.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class MainActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private CircleImageView avatarView;
    private ImageView redDot;
    private FrameLayout bannerContainer;
    private BannerViewHomeFragment bannerView;
    private LinearLayout informationLayout;
    private LinearLayout studyCenterLayout;
    private LinearLayout examPaperLayout;
    /**
     * Shared by the offline, request-error and no-data branches; the retry button is shown only
     * for the first two.
     */
    public TextView errorText;
    public TextView retryButton;
    private LinearLayout contentLayout;
    private RelativeLayout errorLayout;
    private LinearLayout notifyLayout;
    private TextView notifyText;

    SlidingTabLayoutAcc tabLayout;
    ViewPager viewPager;
    /**
     * Created on the first successful policy load and reused afterwards, so the tab titles come
     * only from that first list, and later loads pass just the new list.
     */
    private HomeInfoPagerAdapter pagerAdapter;
    LinearLayout topLayout;

    /**
     * 退出应用弹窗
     */
    private void showExitDialog() {
        final ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
        ExitDialog.ExitView contentView = exitDialog.getExitView();
        contentView.title.setText("您确定退出应用吗?");
        contentView.ok.setText("退出");
        // The confirm button dismisses the dialog first and then closes the whole app through
        // AppUtil.
        exitDialog.exit(v -> {
            exitDialog.dismiss();
            AppUtil.closeApp(this);
        });
        // Not cancelable, so back presses and outside taps cannot dismiss it; the user has to
        // choose a button.
        exitDialog.setCancelable(false);
    }


    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it always asks through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_personal_avatar:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
            // The notice strip falls through to the exam-paper case, so tapping the notice opens
            // the same screen as the exam-paper entry.
            case R.id.notify_layout:
            case R.id.home_exam_paper_layout:
                startActivity(new Intent(this, ExamPaperActivity.class));
                break;
            case R.id.home_study_center_layout:
                startActivity(new Intent(this, StudyCenterActivity.class));
                break;
            case R.id.home_info_layout:
                Intent intent = new Intent(this, InformationActivity.class);
                // The information list is opened with policy type "0", passed as a string extra.
                intent.putExtra("policyType", "0");
                startActivity(intent);
                break;
            // Retry re-runs only the policy-type request, not the ads or notice requests.
            case R.id.retry_button:
                loadPolicyTypes();
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.home_activity);
    }

    @Override
    protected void findViews() {
        redDot = (ImageView) findViewById(R.id.home_personal_red_dot);
        avatarView = (CircleImageView) findViewById(R.id.home_personal_avatar);
        TextView school = (TextView) findViewById(R.id.home_school);
        school.setText(PageExtra.getSchoolName());
        topLayout = findViewById(R.id.top_layout);
        bannerContainer = (FrameLayout) findViewById(R.id.home_banner);
        bannerContainer.setVisibility(View.VISIBLE);
        notifyLayout = findViewById(R.id.notify_layout);
        notifyText = findViewById(R.id.notify_text);
        // Must stay after redDot is assigned, because updateRedDot sets its visibility from the
        // stored update flag and PageExtra.isRead().
        updateRedDot();
        informationLayout = (LinearLayout) findViewById(R.id.home_info_layout);
        studyCenterLayout = (LinearLayout) findViewById(R.id.home_study_center_layout);
        examPaperLayout = (LinearLayout) findViewById(R.id.home_exam_paper_layout);
        errorText = (TextView) findViewById(R.id.nocontent_text);
        retryButton = (TextView) findViewById(R.id.retry_button);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.main_pager);
        contentLayout = findViewById(R.id.home_content);
        errorLayout = findViewById(R.id.nocontent_view);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void release() {

    }

    @Override
    protected void handleMessage() {
        // Hands analytics setup to the application object; its initUmeng returns at once outside
        // the main process, and getInstance() is null until ModelApplication.onCreate has assigned
        // it.
        initUmeng();
    }

    private void initUmeng() {
        ModelApplication.getInstance().initUmeng();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old banner is stopped before it is replaced, and a new one is built on every resume,
        // so ads from a previous visit are discarded and loadAds fills the new instance.
        if (bannerView != null) {
            bannerView.stopPlay();
        }
        bannerView = new BannerViewHomeFragment(this);
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);
        // All four loads run on every resume, including returns from child screens, so the tabs,
        // notice and avatar reflect changes made there.
        loadAds();
        ImageUtil2.loadUserAvatar(this, avatarView);
        loadPolicyTypes();
        loadNotify();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while this screen is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            bannerView.stopPlay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before TimeChecker runs, so the stored time is checked only once
        // each time the flag is set.
        if (AppPreferences.getInstance().isNewTime()) {
            AppPreferences.getInstance().setNewTime(false);
            String oldTime = AppPreferences.getInstance().readLongTime();
            TimeChecker.checkTime(this, oldTime);
        }
        // Reset so the red dot reflects only this launch's upgrade result; with no network
        // checkUpgrade returns early and the flag stays false.
        AppPreferences.getInstance().setUpdate(false);
        checkUpgrade();
        //每次都要校验
        showPrivacyDialog();
    }


    /**
     * Offline, it shows the error panel with the no-network text and a visible retry button and
     * sends no request. On request failure it shows the exception message with retry. On success
     * it hands the raw string to showPolicyResult, which chooses between the tabs and a no-data
     * panel.
     */
    public void loadPolicyTypes() {
        if (NetUtil.detectAvailable(this)) {
            CourseApi.getInstance().getPolicyType(new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    hideLoadingView();
                    contentLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(e.getMessage());
                    retryButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // The loading view shown here is hidden again in both onNext and onError.
                    addDisposable(d);
                    showLoadingView();
                }

                @Override
                public void onNext(@NonNull String result) {
                    hideLoadingView();
                    showPolicyResult(result);
                }
            });
        } else {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.not_net));
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    private void checkUpgrade() {
        if (!NetUtil.detectAvailable(this)) {
            return;
        }
        // 版本更新
        UpdateChecker update = new UpdateChecker(this, "splash");
        update.setThemeColor(getResources().getColor(R.color.main_color));
        // 设置背景
        update.setBackground(R.drawable.dialog_bg);
        update.check(new UpdateListener() {
            @Override
            public void onNoUpdate() {

                Logger.i("HomeFragment", "不需要升级");
                AppPreferences.getInstance().setUpdate(false);
                // Both outcomes refresh the red dot right away, so it can change while this screen
                // is visible.
                updateRedDot();
            }

            @Override
            public void onNeedUpdate() {
                Logger.i("HomeFragment", "需要升级，走异步升级流程");
                AppPreferences.getInstance().setUpdate(true);
                updateRedDot();
            }

            @Override
            public void onIgnored() {
                // Ignoring leaves the stored update flag and the red dot unchanged.
                Logger2.info("HomeFragment", "免打扰升级已忽略");
            }
        });
    }

    public void loadAds() {
        // Request errors are dropped, so a failed load leaves the empty banner created in onResume
        // in place.
        if (NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            CourseApi.getInstance().getSchoolAdvert(new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String result) {
                    try {
                        HomeAdsBean bean = GsonUtil.getInstance().jsonStringToObject(HomeAdsBean.class, result);
                        // A missing result or ad list returns without touching the banner.
                        // Otherwise the list of string maps goes to whichever bannerView onResume
                        // created last.
                        if (null != bean && null != bean.getResult()) {
                            if (bean.getResult().getAdsMapList() == null) {
                                return;
                            }
                            List<Map<String, String>> adsMapList = (bean.getResult().getAdsMapList());
                            bannerView.setData(adsMapList);
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void loadNotify() {
        if (NetUtil.detectAvailable(this)) {
            // Uses a plain Observer rather than ResultCallback, so onComplete has to be
            // implemented. Every failure path hides the notice strip; offline, the strip keeps its
            // previous visibility.
            CourseApi.getInstance().getRecentExamInfo(new Observer<String>() {
                @Override
                public void onError(Throwable e) {
                    notifyLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(String result) {
                    try {
                        HomeNotifyBean resultBean = GsonUtil.getInstance().jsonStringToObject(HomeNotifyBean.class, result);
                        // Success is the string field compared exactly with "true", so "True" or a
                        // missing field hides the strip. With a result, the text is the start
                        // time, a space, then the paper view name.
                        if (null != resultBean && TextUtils.equals("true", resultBean.getSuccess())) {
                            HomeNotifyBean.ResultBean bean = (HomeNotifyBean.ResultBean) resultBean.getResult();
                            if (bean != null) {
                                notifyLayout.setVisibility(View.VISIBLE);
                                notifyText.setText(bean.getStartTime() + " " + bean.getPaperViewName());
                            } else {
                                notifyLayout.setVisibility(View.GONE);
                            }
                        } else {
                            notifyLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    public void updateRedDot() {
        // The dot is hidden only when there is no pending update and PageExtra.isRead() is true.
        // For example, update false with read true hides it, while update true shows it whatever
        // the read state.
        if (!AppPreferences.getInstance().isUpdate() && PageExtra.isRead()) {
            redDot.setVisibility(View.GONE);
        } else {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void setListeners() {
        // All targets share onClick, which dispatches on the view id.
        informationLayout.setOnClickListener(this);
        studyCenterLayout.setOnClickListener(this);
        examPaperLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
    }

    private void setupViewPager(List<PolicyTypeBean.ResultListBean> policyList) {
        // The first load creates the adapter, binds the tab strip and selects page 0. Later loads
        // only swap the list, so the titles stay as computed on the first call.
        if (pagerAdapter == null) {
            pagerAdapter = new HomeInfoPagerAdapter(getSupportFragmentManager(), policyList, getPolicyNames(policyList));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        } else {
            pagerAdapter.setResultList(policyList);
        }
    }

    private void showPolicyResult(String result) {
        // An empty response, like an unparsable one or an empty list, shows the no-data text with
        // retry hidden, unlike the network errors in loadPolicyTypes, which keep retry visible.
        if (TextUtils.isEmpty(result)) {
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.not_data));
            retryButton.setVisibility(View.GONE);
            return;
        }
        PolicyTypeBean bean = null;
        try {
            // Parse failures are only logged; bean stays null and falls into the no-data branch
            // below.
            bean = GsonUtil.getInstance().jsonStringToObject(PolicyTypeBean.class, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == bean || ListUtils.isEmpty(bean.getResult())) {
            errorLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            errorText.setText(getResources().getString(R.string.not_data));
            retryButton.setVisibility(View.GONE);
            return;
        }
        errorLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        setupViewPager(bean.getResult());
    }

    private String[] getPolicyNames(List<PolicyTypeBean.ResultListBean> list) {
        List<String> nameList = new ArrayList<>();
        // Names follow list order, so title i matches page i of the adapter.
        for (PolicyTypeBean.ResultListBean bean : list) {
            nameList.add(bean.getPolicyTypeName());
        }
        return nameList.toArray(new String[0]);
    }

    /**
     * 标题栏控件
     */
    @Override
    public ActionBarView createTitleBar() {
        return null;
    }


    private void showPrivacyDialog() {
        // The old version is read before syncPolicyVersion and the new one after it; equal values
        // return without showing a dialog.
        String oldVer = AppPreferences.getInstance().getPrivacyPolicyOldVer();
        PrivacyPolicyRequest.syncPolicyVersion(this, "new");
        String newVer = AppPreferences.getInstance().getPrivacyPolicyNewVer();
        if (oldVer.equals(newVer)) {
            return;
        }
        // The "@PRIVACY_POLICY@" placeholder in the string resource is replaced with the
        // PRIVACY_POLICY property from BaseConfig, and tapped links with a non-empty url open in
        // PrivacyPolicyWebViewActivity.
        PermissionHelper.showAgreementDialog(this, "隐私政策更新提示", getString(R.string.privacy_policy_content_home)
                        .replace("@PRIVACY_POLICY@", BaseConfig.getInstance().getConfig().getProperty("PRIVACY_POLICY"))
                , newVer, url -> {
                    if (!TextUtils.isEmpty(url)) {
                        PrivacyPolicyWebViewActivity.start(MainActivity.this, url);
                    }
                }
        );
    }
}
