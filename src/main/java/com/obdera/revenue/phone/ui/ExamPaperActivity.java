/*
 * Lists exam papers page by page, filtered by course and status. init fills the filter lists:
 * statuses locally, courses as an "all" entry plus those fetched from CourseApi. onResume, pull
 * gestures, filter choices and the adapter's exam-ended callback all reset or advance pageIndex
 * and call loadPapers. loadPapers requests the range from pageIndex to pageIndex + pageSize for
 * the selected ids, and showPapers replaces or appends to the shown list and toggles
 * pull-to-load-more. A failed load-more is rolled back in stopLoadingState, and each successful
 * reply clears loadingMore.
 */
package com.obdera.revenue.phone.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdera.baseui.widget.XListView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.adapter.ExamPaperAdapter;
import com.obdera.revenue.phone.entity.ExamPaperBean;
import com.obdera.revenue.phone.entity.PaperProjectBean;
import com.obdera.revenue.phone.ui.adapter.ItemSelectPopupWindowAdapter.ItemData;
import com.obdera.revenue.widget.ItemSelectPopupWindow;

import base.lib.ui.dialog.DialogUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExamPaperActivity extends BaseModelFragmentActivity {
    private XListView listView;
    private ExamPaperAdapter adapter;
    private LinearLayout emptyView;
    private LinearLayout courseFilter, statusFilter;
    private TextView courseLabel, statusLabel;
    private List<ItemData> courses;
    private List<ItemData> statuses;
    /**
     * Papers currently shown. A fresh load replaces this list and a load-more appends to it; the
     * adapter is given this same list.
     */
    private List<ExamPaperBean.ResultListBean> papers;
    private ItemData selectedCourse, selectedStatus;
    /**
     * Start index sent to the server, beginning at 1. The end index sent is always pageIndex +
     * pageSize.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * True while a load-more request is pending. It decides whether a reply appends and whether a
     * failure rolls pageIndex back.
     */
    private boolean loadingMore = false;

    @Override
    protected void findViews() {
        listView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.empty);
        courseFilter = findViewById(R.id.course_filter);
        courseLabel = findViewById(R.id.teacher_type);
        statusFilter = findViewById(R.id.status_filter);
        statusLabel = findViewById(R.id.filter_status);
        mTitleBar.getTitle_text().setText("考试");
    }

    @Override
    protected void init() {
        // Both selections are set synchronously here, and loadPapers reads selectedCourse.id and
        // selectedStatus.id, so init must have run before the first load.
        loadCourses();
        loadStatuses();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads starting at index 1.
        pageIndex = 1;
        loadPapers();
    }

    private void loadCourses() {
        // The "all" entry with id "0" is added and selected before the fetch, so the filter works
        // while the fetch is running or if it fails. Fetched courses are appended after it.
        courses = new ArrayList<>();
        ItemData allItemData = new ItemData();
        allItemData.id = "0";
        allItemData.label = "全部科目";
        courses.add(allItemData);
        selectedCourse = allItemData;
        CourseApi.getInstance().getProjectList(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                try {
                    PaperProjectBean pfb =
                            GsonUtil.getInstance().jsonStringToObject(
                                    PaperProjectBean.class, s);
                    // Each fetched course becomes an ItemData with the course id and name. Any
                    // exception while parsing is rethrown wrapped in a RuntimeException.
                    if (pfb != null) {
                        for (PaperProjectBean.ResultBean bean
                                : pfb.getResult()) {
                            ItemData itemData = new ItemData();
                            itemData.id = bean.getCourseID();
                            itemData.label = bean.getCourseName();
                            courses.add(itemData);
                        }
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadStatuses() {
        statuses = new ArrayList<>();
        // The two arrays pair by index, so status i gets id "i" (0 to 4), with "0" meaning all
        // states. Both arrays must keep the same length.
        String[] statusTitles = {"全部状态", "未开始", "考试中", "已结束", "未完成"};
        String[] statusIds = new String[]{"0", "1", "2", "3", "4"};
        for (int i = 0; i < statusTitles.length; i++) {
            ItemData statusData = new ItemData();
            statusData.id = statusIds[i];
            statusData.label = statusTitles[i];
            statuses.add(statusData);
        }
        // Defaults to the "all" status.
        selectedStatus = statuses.get(0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.exam_paper_activity);
    }

    @Override
    protected void setListeners() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                // Example with pageSize 20: pageIndex 1 becomes 22, and the request then covers 22
                // to 42. stopLoadingState subtracts the same 21 on failure, returning to 1.
                pageIndex = pageIndex + pageSize + 1;
                loadPapers();
            }

            @Override
            public void onRefresh() {
                loadingMore = false;
                // A refresh starts over at 1 and clears loadingMore, so the reply replaces the
                // list.
                pageIndex = 1;
                loadPapers();
            }
        });
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        courseFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, marked with the current selection.
                if (!ListUtils.isEmpty(courses)) {
                    ItemSelectPopupWindow popupWindow = new ItemSelectPopupWindow(mContext);
                    popupWindow.setItems(courses, selectedCourse);
                    popupWindow.showAsDropDown(v, 0, 0);
                    popupWindow.setOnItemSelectListener(new ItemSelectPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(ItemData itemData, int position) {
                            selectedCourse = itemData;
                            courseLabel.setText(itemData.label);
                            // Reloads from the first page.
                            pageIndex = 1;
                            // Clearing loadingMore makes the reply replace the list instead of
                            // appending to it.
                            loadingMore = false;
                            loadPapers();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        });
        statusFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(statuses)) {
                    ItemSelectPopupWindow popupWindow = new ItemSelectPopupWindow(mContext);
                    popupWindow.setItems(statuses, selectedStatus);
                    popupWindow.showAsDropDown(v, 0, 0);
                    popupWindow.setOnItemSelectListener(new ItemSelectPopupWindow.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(ItemData itemData, int position) {
                            selectedStatus = itemData;
                            statusLabel.setText(itemData.label);
                            // Same reset as for the course filter: a new status reloads page one
                            // as a replacement.
                            pageIndex = 1;
                            loadingMore = false;
                            loadPapers();
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Undoes exactly the advance made in onLoadMore (minus 21 with pageSize 20), so a failed or
     * offline load-more leaves the earlier range current. Outside a load-more, only the pull
     * indicators stop.
     */
    private void stopLoadingState() {
        listView.stopRefreshAndLoad();
        if (loadingMore) {
            pageIndex = pageIndex - pageSize - 1;
            loadingMore = false;
        }
    }

    /**
     * Without a network, the pull stops, a load-more advance is undone and a toast is shown; no
     * loading dialog is opened. Every later path dismisses the dialog: error, empty result, parse
     * failure, or showPapers.
     */
    private void loadPapers() {
        if (!NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            stopLoadingState();
            MyToast.show(this, "请检查网络");
            return;
        }
        DialogUtil.show(this, "加载中。。。");
        // The second argument is the end index; the first page sends 1 and 21.
        CourseApi.getInstance().listTerminalTest(String.valueOf(pageIndex),
                String.valueOf(pageIndex + pageSize), selectedCourse.id, selectedStatus.id,
                new ResultCallback<String>() {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        DialogUtil.dismiss(ExamPaperActivity.this);
                        stopLoadingState();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        hideLoadingView();
                        try {
                            ExamPaperBean epgbBean = GsonUtil.getInstance().jsonStringToObject(
                                    ExamPaperBean.class, s);
                            // A null body or null result list dismisses the dialog but leaves the
                            // pull indicators, pageIndex and loadingMore unchanged.
                            if (epgbBean == null || epgbBean.getResult() == null) {
                                DialogUtil.dismiss(ExamPaperActivity.this);
                                return;
                            }
                            // The raw cast passes the result list to showPapers without checking
                            // its element type.
                            showPapers((List) epgbBean.getResult());
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtil.dismiss(ExamPaperActivity.this);
                            stopLoadingState();
                        }
                    }
                });
    }

    public void showPapers(List<ExamPaperBean.ResultListBean> papers) {
        DialogUtil.dismiss(this);
        listView.stopRefreshAndLoad();
        try {
            if (loadingMore) {
                // A page shorter than pageSize is treated as the end of the data, so load-more is
                // disabled; a full page keeps it enabled.
                if (papers.size() < pageSize) {
                    // On a short appended page, pageIndex drops by pageSize only: 22 becomes 2,
                    // not 1.
                    pageIndex = pageIndex - pageSize;
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // Appends in place to the list the adapter already holds.
                this.papers.addAll(papers);
            } else {
                if (papers.size() < pageSize) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                // A fresh load replaces the list with the reply's own list.
                this.papers = papers;
            }
            // Cleared after every handled reply, so a later failure no longer rolls pageIndex
            // back.
            loadingMore = false;
            if (this.papers != null) {
                // The adapter is created once, on the first non-null list; later replies only swap
                // its data.
                if (adapter != null) {
                    adapter.setPapers(this.papers);
                } else {
                    adapter = new ExamPaperAdapter(this, this.papers);
                    listView.setAdapter(adapter);
                    // The empty view is registered together with the adapter, so it applies from
                    // the first load onward.
                    listView.setEmptyView(emptyView);
                    adapter.setOnExamEndedListener(new ExamPaperAdapter.OnExamEndedListener() {
                        @Override
                        public void onExamEnded() {
                            // When the adapter reports an ended exam, the list reloads starting at
                            // index 1, with loadingMore left as it is.
                            pageIndex = 1;
                            loadPapers();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Exceptions while updating the list are printed and swallowed; the dialog is already
            // dismissed at this point.
            e.printStackTrace();
        }
    }
}
