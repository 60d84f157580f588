/*
 * Shows a short preview of one policy type's list. The type comes from the "param" argument built
 * by newInstance. onLazyLoad builds the RecyclerView, attaches the adapter and then triggers
 * loadData, which calls CourseApi.getPolicyList for that type with the fixed arguments "1" and
 * "5". showPolicies trims the answer to four rows plus a "more" marker row before passing it to
 * HomeInformationAdapter. Tapping a row opens PolicyDetailsActivity, while the marker opens
 * InformationActivity for the whole type; failures go to the base class error view, whose retry
 * reloads.
 */
package com.obdera.revenue.phone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelLazyFragment;
import com.obdera.revenue.log.TraceLogger;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.entity.PolicyBean;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.InformationActivity;
import com.obdera.revenue.phone.ui.PolicyDetailsActivity;
import com.obdera.revenue.phone.ui.adapter.HomeInformationAdapter;
import com.obdera.revenue.app.util.ClickUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：政策解读列表页面
 */
public class HomeInformationFragment extends BaseModelLazyFragment {

    private RecyclerView recyclerView;
    private HomeInformationAdapter adapter;
    private PolicyTypeBean.ResultListBean policyTypeBean;
    private LinearLayoutManager layoutManager;
    PolicyBean.ResultBean.ResultListBean selectedItem;
    // 数据
    private List<PolicyBean.ResultBean.ResultListBean> items = new ArrayList<>();
    LinearLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky registration lasts from here until the matching unregister in onDestroy.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    /**
     * The type bean is stored as a Serializable argument, so it stays with the fragment's
     * arguments. initData reads it back under the same "param" key.
     */
    public static HomeInformationFragment newInstance(PolicyTypeBean.ResultListBean param) {
        Bundle args = new Bundle();
        args.putSerializable("param", param);
        HomeInformationFragment fragment = new HomeInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onLazyLoad(Bundle saveState) {
        super.onLazyLoad(saveState);
        TraceLogger.logMessage(">] 政策解读列表fragment");
        // The layout must be set before the views are looked up. The adapter is attached before
        // initData, so showPolicies always has an adapter to fill.
        setContentView(R.layout.fragment_home_policy_item);
        recyclerView = (RecyclerView) findViewById(R.id.lv_info_list);
        emptyLayout = findView(R.id.empty_layout);
        layoutManager = new DLLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeInformationAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        initData();
        setupEvents();
    }

    private void initData() {
        // Without arguments nothing is loaded and the loading view is never shown.
        if (getArguments() == null) {
            return;
        }
        policyTypeBean = (PolicyTypeBean.ResultListBean) getArguments().getSerializable("param");
        showLoadingView();
        loadData();
    }


    private void setupEvents() {
    }

    private void loadData() {
        // When offline, only the loading view is hidden and a toast shown; no error view or retry
        // is offered.
        if (!NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            mLoadingView.hideView();
            MyToast.show(BaseVolleyApplication.appContext, "请检查网络");
        } else {
            CourseApi.getInstance().getPolicyList(policyTypeBean.getPolicyType(), String.valueOf(1), String.valueOf(5), new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    // Request failures show the message with true for setErrorVisible, while parse
                    // failures below pass false.
                    showError("暂无内容", true);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String s) {
                    // The loading view is hidden before parsing, so it also closes when parsing
                    // throws and the error view takes over.
                    hideLoadingView();
                    try {
                        BaseBean<PolicyBean.ResultBean> policyBean = GsonUtil.getInstance().jsonStringToObject(PolicyBean.class, s);
                        // The result is tagged with its policy type. A null result throws here and
                        // lands in the catch like any parse failure.
                        policyBean.getResult().setTag(policyTypeBean.getPolicyType());
                        showPolicies(policyBean.getResult());
                    } catch (Exception e) {
                        showError("暂无内容", false);
                    }
                }
            });
        }

    }

    /**
     * Example: 7 rows become rows 0 to 3 followed by the marker, 5 rows in all. Four or fewer rows
     * are shown unchanged with no marker, and an empty or missing list shows the error view
     * instead.
     */
    private void showPolicies(PolicyBean.ResultBean result) {
        if (result == null || ListUtils.isEmpty(result.getResultList())) {
            showError("暂无内容", false);
            return;
        }
        items = result.getResultList();
        // 只显示前4条，再追加一个“更多”项
        if (!ListUtils.isEmpty(items) && items.size() > 4) {
            items = result.getResultList().subList(0, 4);
            PolicyBean.ResultBean.ResultListBean moreBean = new PolicyBean.ResultBean.ResultListBean();
            moreBean.setMore(true);
            items.add(moreBean);
        }
        if (items != null) {
            adapter.setList(items);
        }
    }


    /**
     * isReload is forwarded to setErrorVisible. Whatever message was set, the retry listener
     * always shows the loading view and reloads.
     */
    private void showError(String text, boolean isReload) {
        mErrorView.setMessage(text);
        mErrorView.setErrorVisible(isReload);
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                loadData();
            }
        });
        showErrorView();
    }


    private HomeInformationAdapter.OnItemClickListener itemClickListener = new HomeInformationAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            // The click is handled only when ListUtils.checkList accepts items and position.
            // Position then indexes items directly, with no offset.
            if (ListUtils.checkList(items, position)) {
                try {
                    Logger.d("InformationFragment", "onItemClick: ");
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    selectedItem = items.get(position);
                    // The marker row carries only its more flag, so it opens the full list for the
                    // current policy type instead of a detail page.
                    if (selectedItem.isMore()) {
                        //更多
                        Intent intent = new Intent(getContext(), InformationActivity.class);
                        intent.putExtra("policyType", policyTypeBean.getPolicyType());
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), PolicyDetailsActivity.class);
                        intent.putExtra("policyID", selectedItem.getPolicyID());
                        intent.putExtra("title", selectedItem.getPolicyTypeStr());
                        getContext().startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
