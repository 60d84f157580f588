/*
 * Lists the user's Q&A records for one course, with pull to refresh and pull to load more.
 * handleMessage and onRefresh reset to page 1, and onLoadMore bumps pageIndex before requesting.
 * requestFaqs checks the network, fetches page pageIndex for courseId and parses the JSON into
 * FaqListBean. onFaqsLoaded then appends or replaces results and leaves load-more on only after a
 * full page. On a failure, stopLoadingState rolls pageIndex back. On pause or destroy, the
 * adapter's player is released if it is playing.
 */
package com.obdera.revenue.student.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.widget.XListView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.fragment.BaseHomeLazyFragment;
import com.obdera.revenue.newfaq.adapter.FaqListAdapter;
import com.obdera.revenue.newfaq.api.FaqApi;
import com.obdera.revenue.newfaq.entity.FaqListBean;

import app.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class StuAskAnswerFragment extends BaseHomeLazyFragment {
    private int pageIndex = 1;
    /**
     * The full-page threshold: a page with fewer than 20 rows turns load-more off. Only the page
     * number is sent in the request, not this size.
     */
    private int pageSize = 20;
    private String courseId;
    XListView listView;
    LinearLayout emptyView;
    /**
     * True while a load-more request is in flight. It decides whether onFaqsLoaded appends or
     * replaces, and whether stopLoadingState rolls pageIndex back.
     */
    private boolean isLoadingMore=false;
    private FaqListAdapter adapter;
    private List<FaqListBean.ResultListBean> results;
    private TextView emptyText;

    @Override
    protected void handleMessage() {
        pageIndex =1;
        showLoaddingDialog("加载中");
        requestFaqs();
    }

    @Override
    protected void initData() {
        // Filled from the courseID argument that StudentCourseActivity puts in the bundle.
        courseId = getArguments().getString("courseID");
    }

    @Override
    protected void initView() {
        listView = findView(R.id.lv_faq);
        emptyView = findView(R.id.parent_none_view);
        emptyText =findView(R.id.tv_nodata);
        emptyText.setText("暂无答疑记录");
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnLoadListener(new XListView.OnLoadListener() {
            @Override
            public void onLoadMore() {
                isLoadingMore=true;
                // From page 2 this requests page 3. If that request fails, stopLoadingState puts
                // pageIndex back to 2.
                pageIndex+=1;
                requestFaqs();
            }

            @Override
            public void onRefresh() {
                isLoadingMore=false;
                pageIndex = 1;
                requestFaqs();
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stu_ask_answer;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null && adapter.getHelper() != null && adapter.getHelper().isPlaying()) {
            adapter.getHelper().releasePlayer();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && adapter.getHelper() != null && adapter.getHelper().isPlaying()) {
            adapter.getHelper().releasePlayer();
        }
    }
    public void onFaqsLoaded(FaqListBean faqListResult) {
        // Ends the pull animation before the results are handled.
        listView.stopLoad();
        if (isLoadingMore) {
            // A page of 20 or more rows means there may be another page. For example, 20 rows
            // keeps load-more on, and 12 turns it off.
            if (faqListResult !=null && faqListResult.getResult()!=null && (faqListResult.getResult()).size() >= pageSize) {
                listView.setPullLoadEnable(true);
            } else {
                pageIndex = pageIndex++;
                listView.setPullLoadEnable(false);
            }
            // Earlier pages are appended to. With none shown yet, the new page becomes the list.
            if (!ListUtils.isEmpty(results)) {
                results.addAll(faqListResult.getResult());
            } else {
                results = faqListResult.getResult();
            }
        } else {
            if (faqListResult !=null && faqListResult.getResult()!=null && (faqListResult.getResult()).size() >= pageSize) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
            // A refresh or first load replaces the list with the page as returned.
            results = faqListResult.getResult();
        }
        isLoadingMore=false;
        // The first non-null result creates the adapter and attaches the empty view. Later results
        // are handed to the existing adapter.
        if (results != null) {
            if (adapter != null) {
                adapter.setItems(results);
            } else {
                adapter = new FaqListAdapter(getActivity(), results);
                listView.setAdapter(adapter);
                listView.setEmptyView(emptyView);
            }
        }
    }

    private void stopLoadingState() {
        listView.stopLoad();
        if (isLoadingMore) {
            // Undoes the increment from onLoadMore, so the next attempt asks for the same page
            // again.
            pageIndex -= 1;
            isLoadingMore = false;
        }
    }

    private void requestFaqs() {
        if(!NetUtil.detectAvailable(getContext())){
            dimissLoaddingDialog();
            stopLoadingState();
            MyToast.show(getContext(),"请检查网络");
            // The error view only replaces an empty list. With rows already shown, the toast alone
            // reports the problem.
            if(ListUtils.isEmpty(results)){
                showErrorView(getResources().getString(R.string.no_network), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries only once the network is back. Otherwise the tap does nothing
                        // and the error view stays.
                        if(NetUtil.detectAvailable(getContext())){
                            showLoaddingDialog("加载中");
                            hideErrorView();
                            requestFaqs();
                        }

                    }
                });
            }
            return;
        }

        // The page number is sent as a string, built by concatenating it onto an empty string.
        FaqApi.getInstance().fetchMyFaqList(courseId, "" + pageIndex, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                dimissLoaddingDialog();
                stopLoadingState();

            }

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(@NonNull String value) {
                dimissLoaddingDialog();
                try {
                    FaqListBean faqListResult = GsonUtil.getInstance().jsonStringToObject(FaqListBean.class,value);
                    // A null body or result ends here without calling onFaqsLoaded, so the list
                    // stays as it was.
                    if (faqListResult == null || faqListResult.getResult() == null) {
                        LoadingDialog.dismiss(getContext());
                        stopLoadingState();
                        return;
                    }
                    onFaqsLoaded(faqListResult);
                } catch (Exception e) {
                    // Parse or handling errors show the exception message in a toast.
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
