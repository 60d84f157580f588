/*
 * Shows the student's courses as an expandable list, grouped by course-info entries, and opens the
 * course screen when a child row is tapped. findViews wraps a StudyCenterAdapter with a
 * RecyclerViewExpandableItemManager. setListeners starts the load and registers the click
 * handlers. loadCourseList fetches and parses a StudyCenterBean and keeps its groups in
 * courseList, and the child-click handler indexes that list by group and child position. A loading
 * dialog covers the request and is dismissed on each outcome the callback reports.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.dialog.LoadingDialog;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.dlplayer.R;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.entity.StudyCenterBean;
import com.obdera.revenue.phone.ui.adapter.StudyCenterAdapter;
import com.obdera.revenue.student.activity.StudentCourseActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StudyCenterActivity extends BaseModelFragmentActivity {

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewExpandableItemManager expandableManager;
    private StudyCenterAdapter courseAdapter;
    /**
     * Stays null until the first response that parses; the click handler reads it, and rows can
     * only be tapped after it has been filled.
     */
    private List<StudyCenterBean.ResultBean.CourseInfoListBean> courseList;

    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText("学习中心");
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        courseAdapter = new StudyCenterAdapter();
        // 可扩展列表
        expandableManager = new RecyclerViewExpandableItemManager(null);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The wrapped adapter, not courseAdapter, is given to the RecyclerView. It translates flat
        // list positions into group and child positions.
        wrappedAdapter = expandableManager.createWrappedAdapter(courseAdapter);
        // 关联RecyclerView

        expandableManager.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(wrappedAdapter);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_study_circle);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        //初始申请课程列表
        loadCourseList();
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        courseAdapter.setOnChildClickListener(new StudyCenterAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                // The group and child positions index courseList directly. They match because the
                // adapter was given this same list.
                StudyCenterBean.ResultBean.CourseInfoListBean parentBean = courseList.get(groupPosition);
                if (parentBean != null) {
                    StudyCenterBean.ResultBean.CourseInfoListBean.CourseListBean childBean =
                            parentBean.getCourseList().get(childPosition);
                    if (childBean != null) {
                        String courseId = childBean.getCourseId();
                        String courseName = childBean.getCourseName();
                        Intent intent = new Intent(mContext, StudentCourseActivity.class);
                        // StudentCourseActivity receives the course id and course name under the
                        // keys "courseID" and "classTitle".
                        intent.putExtra("courseID", courseId);
                        intent.putExtra("classTitle", courseName);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    /**
     * * 加载学员学习中心课程信息列表
     * *
     */
    private void loadCourseList() {
        // Offline, only a toast is shown and no retry is scheduled. The list keeps its layout
        // state.
        if (!NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            MyToast.show(this, "请检查网络");
        } else {
            LoadingDialog.show(this, "加载中。。。");
            CourseApi.getInstance().getSelectCourseAll(new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    LoadingDialog.dismiss(mContext);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String s) {
                    // Hides the base class's loading view. The LoadingDialog is separate and is
                    // dismissed on every branch below.
                    hideLoadingView();
                    try {
                        StudyCenterBean studyCenterBean = GsonUtil.getInstance().
                                jsonStringToObject(StudyCenterBean.class, s);
                        // A null bean or result dismisses the dialog and leaves both the empty
                        // view and the list as they were.
                        if (studyCenterBean == null || studyCenterBean.getResult() == null) {
                            LoadingDialog.dismiss(mContext);
                            return;
                        }
                        courseList = studyCenterBean.getResult().getCourseInfoList();
                        if (!ListUtils.isEmpty(courseList)) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            courseAdapter.setList(courseList);
                            // Opens the first group so some courses show at once. The non-empty
                            // check above guarantees that group 0 exists.
                            expandableManager.expandGroup(0);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        LoadingDialog.dismiss(mContext);
                    } catch (Exception e) {
                        // Any parse or binding failure dismisses the dialog, shows the empty view
                        // in place of the list and shows a "加载失败" toast.
                        LoadingDialog.dismiss(mContext);
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        MyToast.show(StudyCenterActivity.this, "加载失败");
                    }
                }
            });
        }
    }

}
