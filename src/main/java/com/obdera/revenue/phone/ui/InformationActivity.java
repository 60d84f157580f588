/*
 * Shows policy information as tabs, one per policy type fetched from the server. updateUI and the
 * error view's retry button both call loadPolicyTypes, which checks the network, requests the
 * types and passes the body to parsePolicyTypes. On the first usable list, setupPager builds the
 * pager adapter with the type names as tab titles and selects the tab matching the policyType
 * intent extra; later lists only replace the data. Every failure path ends in showError.
 */
package com.obdera.revenue.phone.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.adapter.InfoPagerAdapter;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.widget.SlidingTabLayoutAcc;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    SlidingTabLayoutAcc tabLayout;
    ViewPager viewPager;
    private InfoPagerAdapter pagerAdapter;

    /**
     * Policy type code from the intent. It is compared with each type's code to choose the
     * starting tab.
     */
    private String policyType;

    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText(R.string.title_billboard);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void init() {
        policyType = getIntent().getStringExtra("policyType");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_information);
    }

    @Override
    protected void setListeners() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mErrorView.setRetryListener(v -> {
            loadPolicyTypes();
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int tabPosition) {

            }

            @Override
            public void onTabReselect(int tabPosition) {

            }
        });
    }

    @Override
    protected void updateUI() {
        loadPolicyTypes();
    }

    @Override
    public void onClick(View v) {

    }

    private void loadPolicyTypes() {
        if (!NetUtil.detectAvailable(this)) {
            // When offline, no request is made and the error view is told that this is a network
            // error.
            showError(getString(R.string.network_exception), true);
            return;
        }

        CourseApi.getInstance().getPolicyType(new ResultCallback<String>() {
            @Override
            public void onError(@androidx.annotation.NonNull Throwable e) {
                hideLoadingView();
                showError(e.getMessage(), false);
            }

            @Override
            public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                addDisposable(d);
                // The loading view is shown once the request is subscribed and hidden on both
                // error and success.
                showLoadingView();
            }

            @Override
            public void onNext(@androidx.annotation.NonNull String s) {
                hideLoadingView();
                parsePolicyTypes(s);
            }
        });
    }

    private void parsePolicyTypes(String res) {
        // Empty bodies, parse failures and empty result lists all show the same message, with the
        // network flag false.
        if (TextUtils.isEmpty(res)) {
            showError(getString(R.string.failed_to_hot_policy_type), false);
            return;
        }

        PolicyTypeBean bean = null;
        try {
            bean = GsonUtil.getInstance().jsonStringToObject(PolicyTypeBean.class, res);
        } catch (Exception e) {
           e.printStackTrace();
        }

        if (bean == null || ListUtils.isEmpty((List) bean.getResult())) {
            showError(getString(R.string.failed_to_hot_policy_type), false);
            return;
        }

        setupPager((List) bean.getResult());
    }

    private void setupPager(List<PolicyTypeBean.ResultListBean> list) {
        if (pagerAdapter == null) {
            // Titles are computed only in this branch; a later call passes the new list to
            // setResultList without recomputing titles.
            pagerAdapter = new InfoPagerAdapter(getSupportFragmentManager(), list, extractTypeNames(list));
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
            // The initial tab is chosen only when the pager is first built.
            selectInitialTab(list);
        } else {
            pagerAdapter.setResultList(list);
        }
    }

    private String[] extractTypeNames(List<PolicyTypeBean.ResultListBean> list) {
        List<String> typeNames = new ArrayList<>();
        // Titles keep the list's order, so title i belongs to page i.
        for (PolicyTypeBean.ResultListBean bean : list) {
            typeNames.add(bean.getPolicyTypeName());
        }

        return typeNames.toArray(new String[]{});
    }

    private void showError(String msg, boolean isNetworkException) {
        if (mErrorView != null) {
            mErrorView.setLoading(true);
            // The flag is true only from the offline check in loadPolicyTypes; the other callers
            // pass false.
            mErrorView.setErrorVisible(isNetworkException);
            mErrorView.setMessage(msg);
        }
    }

    private void selectInitialTab(List<PolicyTypeBean.ResultListBean> resultLists) {
        int initialTab = 0;
        for (int i = 0; i < resultLists.size(); i++) {
            PolicyTypeBean.ResultListBean bean = resultLists.get(i);
            // The first type whose non-empty code equals policyType wins. A null policyType or no
            // match leaves index 0.
            if (bean != null && !TextUtils.isEmpty(bean.getPolicyType()) && bean.getPolicyType().equals(policyType)) {
                initialTab = i;
                break;
            }
        }

        // A match at index 2 calls setCurrentItem(2); a match at index 0, or no match, takes the
        // else branch.
        if (initialTab != 0) {
            viewPager.setCurrentItem(initialTab);
        } else {
            // The first tab is already current, so only its title is made bold.
            TextView tv = tabLayout.getTitleView(0);
            if (tv != null && tv.getPaint() != null) {
                tv.getPaint().setFakeBoldText(true);
            }
        }
    }

    @Override
    protected void release() {

    }
}
