/*
 * Shows a paged list of courses fetched through CourseApi.getSelectCourse in an XListView with
 * pull-to-refresh and load-more, and opens StudentCourseActivity for a tapped item. pageIndex,
 * pageSize and isLoadingMore are shared by the pull handlers, the request callback and
 * showSpecials. Refresh resets to the first page and replaces the list, load-more advances the
 * index and appends, and failures roll the advance back. The first load is started at the end of
 * setListeners.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.dialog.LoadingDialog;

import com.obdera.baseui.widget.XListView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.adapter.SpecialsAdapter;
import com.obdera.revenue.phone.entity.SpecialsBean;
import com.obdera.revenue.student.activity.StudentCourseActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CurriculumSpecialActivity extends BaseModelFragmentActivity {
    /**
     * The request sends pageIndex and pageIndex + pageSize, and each load-more adds pageSize + 1:
     * pages go 1 to 22 to 43, requesting "1","21", then "22","42".
     */
    private int pageIndex = 1;
    private int pageSize  = 20;

    private List<SpecialsBean.ResultBean.ResultListBean> specialsList;
    private XListView listView;
    private LinearLayout emptyView;
    private SpecialsAdapter adapter;
    /**
     * True from onLoadMore until the response is shown or the request fails; it decides append
     * versus replace and whether a failure undoes the page advance.
     */
    private boolean isLoadingMore = false;

    /**
     * Undoes exactly what onLoadMore added, e.g. pageIndex 22 - 21 = 1, and only while a load-more
     * is pending.
     */
    private void stopLoadingState() {
        listView.stopLoading();
        if (isLoadingMore) {
            pageIndex -= pageSize + 1;
            isLoadingMore = false;
        }
    }

    /**
     * Offline: stops the pull indicator, undoes a load-more page advance and shows a toast, with
     * no request and no list change.
     */
    private void loadSpecials() {
        if (!NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            stopLoadingState();
            MyToast.show(this, "请检查网络");
        } else {
            LoadingDialog.show(this, "加载中。。。");
            // The two string arguments are derived from the current page, e.g. "1" and "21" for
            // the first page with pageSize 20.
            CourseApi.getInstance().getSelectCourse(String.valueOf(pageIndex),String.valueOf(pageIndex+pageSize),new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    // On error the dialog and pull indicator are closed and a load-more page
                    // advance is undone; list contents stay as they were.
                    LoadingDialog.dismiss(CurriculumSpecialActivity.this);
                    stopLoadingState();
                }

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    // The subscription is handed to the base activity's addDisposable.
                    addDisposable(disposable);
                }

                @Override
                public void onNext(@NonNull String response) {
                    // A response that parses to null, or has no result, only closes the dialog and
                    // returns; a parse exception does the same. Neither touches the list or the
                    // paging state.
                    hideLoadingView();
                    try {
                        SpecialsBean bean = GsonUtil.getInstance().jsonStringToObject(SpecialsBean.class, response);
                        if (bean == null || bean.getResult() == null) {
                            LoadingDialog.dismiss(CurriculumSpecialActivity.this);
                            return;
                        }
                        showSpecials(bean);
                    } catch (Exception e) {
                        LoadingDialog.dismiss(CurriculumSpecialActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText("学习中心");
        listView = (XListView) findViewById(R.id.curriculum_special_listview);
        emptyView = (LinearLayout) findViewById(R.id.view_empty);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_curriculum_special);
    }

    @Override
    protected void setListeners() {
        // Both pulls start enabled; showSpecials turns load-more off once a page comes back short.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnPullListener(new XListView.OnPullListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1 in replace mode.
                isLoadingMore = false;
                pageIndex = 1;
                loadSpecials();
            }

            @Override
            public void onLoadMore() {
                // The flag is set before the request so the failure paths know to undo this
                // advance.
                isLoadingMore = true;
                pageIndex += pageSize + 1;
                loadSpecials();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are one ahead of specialsList indexes. The bean supplies the courseid
                // and course-name extras for StudentCourseActivity.
                SpecialsBean.ResultBean.ResultListBean bean = specialsList.get(position - 1);
                Intent intent2 = new Intent(CurriculumSpecialActivity.this, StudentCourseActivity.class);
                intent2.putExtra("courseID", bean.getCourseid());
                intent2.putExtra("classTitle", bean.getCourseName());
                startActivity(intent2);
            }
        });
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The initial load runs only after the pull and click listeners are attached.
        loadSpecials();
    }

    /**
     * The dialog and pull indicator are stopped first, so even an early return leaves them closed.
     */
    public void showSpecials(SpecialsBean bean) {
        LoadingDialog.dismiss(this);
        listView.stopLoading();
        try {
            if (isLoadingMore) {
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                // A short or missing page ends load-more and moves pageIndex back by pageSize,
                // e.g. 22 with 5 items becomes 2.
                if(bean.getResult().getAdsMapList() == null || bean.getResult().getAdsMapList().size() < pageSize){
                    pageIndex -= pageSize;
                    listView.setPullLoadEnable(false);
                }else{
                    listView.setPullLoadEnable(true);
                }
                // The list is created if no earlier response set it, then the new page is
                // appended.
                if (specialsList == null) {
                    specialsList = new ArrayList<>();
                }
                if (bean.getResult().getAdsMapList() != null) {
                    specialsList.addAll(bean.getResult().getAdsMapList());
                }
            } else {
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                // On refresh a full page of 20 keeps load-more enabled; fewer items turn it off.
                if(bean.getResult().getAdsMapList() == null || bean.getResult().getAdsMapList().size() < pageSize){
                    listView.setPullLoadEnable(false);
                }else{
                    listView.setPullLoadEnable(true);
                }
                // The list reference is replaced by the response list. If that is null, the
                // adapter step is skipped and the previous contents stay shown.
                specialsList = bean.getResult().getAdsMapList();
            }
            // The flag is copied before being cleared because the scroll restore below depends on
            // it.
            boolean appended = isLoadingMore;
            isLoadingMore = false;
            if (specialsList != null) {
                // A new adapter is built on every response; after a load-more the previous
                // scroll position is restored.
                int firstVisible = listView.getFirstVisiblePosition();
                adapter = new SpecialsAdapter(this, specialsList);
                listView.setAdapter(adapter);
                // The list shows emptyView whenever the adapter has no items.
                listView.setEmptyView(emptyView);
                if (appended) {
                    listView.setSelection(firstVisible);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateUI() {

    }
}
