/*
 * Shows one policy type's full list in an XListView with pull-to-refresh and load-more, and opens
 * PolicyDetailsActivity for a tapped row. The type comes from the "param" argument. onLazyLoad
 * sets the layout, triggers the first loadData and then wires the list listeners. Paging state
 * lives in pageIndex, pageSize and loadingMore: onLoadMore and onRefresh set them before calling
 * loadData, each load-more failure path undoes the pageIndex step, and showPolicies appends or
 * replaces items and resets loadingMore. loadMoreDisposable lets a refresh cancel a load-more
 * request that is still running.
 */
package com.obdera.revenue.phone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.widget.XListView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelLazyFragment;
import com.obdera.revenue.log.TraceLogger;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.entity.PolicyBean;
import com.obdera.revenue.phone.entity.PolicyTypeBean;
import com.obdera.revenue.phone.ui.PolicyDetailsActivity;
import com.obdera.revenue.phone.ui.adapter.PolicyListAdapter;
import com.obdera.revenue.app.util.ClickUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 类描述：政策解读列表页面
 */
public class InformationFragment extends BaseModelLazyFragment {

    private XListView listView;
    private PolicyListAdapter adapter;
    private PolicyTypeBean.ResultListBean policyTypeBean;

    // 数据
    private List<PolicyBean.ResultBean.ResultListBean> items = new ArrayList<>();
    PolicyBean.ResultBean.ResultListBean selectedItem;
    LinearLayout emptyLayout;
    /**
     * The first request value. With pageSize 15, the first call sends "1" and "16" to
     * getPolicyList.
     */
    private int pageIndex = 1;
    /**
     * Also the threshold for more pages: load-more stays enabled only while a response has at
     * least this many rows.
     */
    private int pageSize = 15;
    /**
     * True from onLoadMore until showPolicies finishes. It decides whether results are appended,
     * and whether a failure rolls back pageIndex or shows the error view.
     */
    private boolean loadingMore = false;
    /**
     * Set only for load-more subscriptions, so onRefresh can dispose one still in flight before
     * starting over.
     */
    private Disposable loadMoreDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public static InformationFragment newInstance(PolicyTypeBean.ResultListBean param) {
        Bundle args = new Bundle();
        args.putSerializable("param", param);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onLazyLoad(Bundle saveState) {
        super.onLazyLoad(saveState);
        TraceLogger.logMessage(">] 政策解读列表fragment");
        setContentView(R.layout.fragment_home_item);
        listView = (XListView) findViewById(R.id.lv_info_list);
        emptyLayout = findView(R.id.empty_layout);
        initData();
        setupListView();
    }

    private void initData() {
        if (getArguments() == null) {
            return;
        }
        policyTypeBean = (PolicyTypeBean.ResultListBean) getArguments().getSerializable("param");
        showLoadingView();
        loadData();
    }


    private void setupListView() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onLoadMore() {
                //上拉加载更多
                loadingMore = true;
                // Advances by pageSize + 1: from 1, the next request sends "17" and "32". The
                // failure paths subtract the same 16 to return to 1.
                pageIndex = pageIndex + pageSize + 1;
                loadData();
            }

            @Override
            public void onRefresh() {
                //下拉刷新
                if (loadMoreDisposable != null) {
                    loadMoreDisposable.dispose();
                }
                loadingMore = false;
                pageIndex = 1;
                loadData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 and clicks on an empty list are ignored. Other positions map to items
                // at position - 1, so position 1 opens the first item.
                if (position < 1 || items.size() <= 0) {
                    return;
                }
                try {
                    Logger.d("InformationFragment", "onItemClick: ");
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    selectedItem = items.get(position - 1);
                    Intent intent = new Intent(getContext(), PolicyDetailsActivity.class);
                    intent.putExtra("policyID", selectedItem.getPolicyID());
                    intent.putExtra("title", selectedItem.getPolicyTypeStr());
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void loadData() {
        if (!NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            mLoadingView.hideView();
            // An initial load or refresh gets the full error view with retry. A load-more keeps
            // the rows, undoes its pageIndex step and only stops the footer.
            if (!loadingMore) {
                showError(getString(R.string.cdel_lib_err_view_erropage_title), true);
            } else {
                pageIndex = pageIndex - pageSize - 1;
                listView.stopLoadMore();
                MyToast.show(BaseVolleyApplication.appContext, "请检查网络");
            }
        } else {
            CourseApi.getInstance().getPolicyList(policyTypeBean.getPolicyType(), String.valueOf(pageIndex), String.valueOf(pageIndex + pageSize), new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    if (!loadingMore) {
                        showError("暂无数据", true);
                    } else {
                        pageIndex = pageIndex - pageSize - 1;
                        listView.stopLoadMore();
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                    if (loadingMore) {
                        loadMoreDisposable = d;
                    }
                }

                @Override
                public void onNext(@NonNull String s) {
                    hideLoadingView();
                    try {
                        BaseBean<PolicyBean.ResultBean> policyBean = GsonUtil.getInstance().jsonStringToObject(PolicyBean.class, s);
                        // A null result throws in setTag and is handled like a parse error: the
                        // error view on a first load, a rollback on a load-more.
                        policyBean.getResult().setTag(policyTypeBean.getPolicyType());
                        showPolicies(policyBean.getResult());
                    } catch (Exception e) {
                        if (!loadingMore) {
                            showError("暂无数据", false);
                        } else {
                            pageIndex = pageIndex - pageSize - 1;
                            listView.stopLoadMore();
                        }
                    }
                }
            });
        }

    }

    private void showPolicies(PolicyBean.ResultBean result) {
        // Example with pageSize 15: 15 or more rows keep load-more enabled, while 14 or fewer turn
        // it off as the last page. A load-more appends to items; any other load replaces items
        // with the new list.
        listView.stopRefresh();
        if (loadingMore) {
            if (result != null && result.getResultList() != null && result.getResultList().size() >= pageSize) {
                listView.setPullLoadEnable(true);
            } else {
                pageIndex = pageIndex++;
                listView.setPullLoadEnable(false);
            }
            items.addAll(result.getResultList());
        } else {
            if (result != null && result.getResultList() != null && result.getResultList().size() >= pageSize) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            items = result.getResultList();
        }
        loadingMore = false;
        if (items != null) {
            // The adapter, empty view and selection are set up only on the first successful load.
            // Later loads just push items into the existing adapter.
            if (adapter != null) {
                adapter.setItems(items);
            } else {
                adapter = new PolicyListAdapter(getContext(), items);
                listView.setAdapter(adapter);
                listView.setEmptyView(emptyLayout);
                listView.setSelection(pageIndex);
            }

        }
    }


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

}
