/*
 * Loads the list of papers or handouts for one course and lets the user open one. The course ID
 * comes from the arguments set by createFragment and is read in handleMessage. handleMessage then
 * calls getCwareByCourseID, and its parsed result goes into CoursePaperDetailAdapter. A tap gives
 * a position, which is looked up in cwareList, and the item at that position is opened through
 * PlayerActivityUtil with the same course ID.
 */
package com.obdera.revenue.coursenew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.adapter.CoursePaperDetailAdapter;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.model.CourseClient;
import com.obdera.revenue.coursenew.utils.PlayerActivityUtil;


import java.util.List;

import org.simple.eventbus.EventBus;
import io.reactivex.disposables.Disposable;

public class PaperFragment extends BaseHomeLazyFragment {
    private static final String BUNDLE_KEY_COURSE_ID = "courseID";
    public RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CoursePaperDetailAdapter listAdapter; //列表适配器
    private List<ClassWareBean.Cware> cwareList;
    private String courseID; //course ID
    private String fragmentTag;
    private Bundle intentBundle;

    /**
     * Use this instead of the constructor, because handleMessage reads the course ID from these
     * arguments.
     */
    public static Fragment createFragment(String courseId) {
        PaperFragment cf = new PaperFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(BUNDLE_KEY_COURSE_ID, courseId);
        cf.setArguments(extras);
        return cf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_fragment_course_paper;
    }

    @Override
    protected void handleMessage() {
        intentBundle = getArguments();
        // No loading dialog is shown here, because the load itself shows one when it subscribes.
        courseID = intentBundle.getString(BUNDLE_KEY_COURSE_ID);
        getCwareByCourseID();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_cware);
        mLinearLayoutManager = new DLLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        listAdapter = new CoursePaperDetailAdapter();
        // courseClickLienser is assigned by a field initializer, so it is non-null by the time
        // initView runs.
        listAdapter.setItemClickListener(courseClickLienser);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据课程ID 获取cware
     */
    private void getCwareByCourseID() {
        // Without a network no request is made, and the else branch gives feedback instead.
        if (NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            CourseClient.getInstance().getCwareByCourseID(courseID, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    dimissLoaddingDialog();
                    noCwareList();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                    // Showing the loader on subscribe covers the first load and every retry, so
                    // callers do not need to show it themselves.
                    showLoaddingDialog("加载中");
                }

                @Override
                public void onNext(@NonNull String response) {
                    dimissLoaddingDialog();
                    try {
                        ClassWareBean baseBean = GsonUtil.getInstance().jsonStringToObject(ClassWareBean.class, response);
                        // A parse failure, a null bean, a null result or an empty list all lead to
                        // noCwareList.
                        if (baseBean != null && baseBean.getResult() != null) {
                            cwareList = baseBean.getResult();
                            if (ListUtils.isEmpty(cwareList)) {
                                noCwareList();
                                return;
                            }
                            // The list kept in cwareList is the same one the click handler
                            // indexes, so adapter positions map straight to it.
                            listAdapter.refreshCwares(cwareList);
                        } else {
                            noCwareList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noCwareList();
                    }
                }
            });
        } else {
            // The error view with retry appears only when no list was loaded before; a list
            // already shown stays and only the toast is added.
            if (ListUtils.isEmpty(cwareList)) {
                showErrorView(getResources().getString(R.string.error_view_load_error_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry does nothing while offline; otherwise it hides the error view and
                        // reloads, and the load brings back the loader.
                        if (NetUtil.detectAvailable(getContext())) {
                            hideErrorView();
                            getCwareByCourseID();
                        }
                    }
                });
            }
            dimissLoaddingDialog();
            MyToast.show(getContext(), "请检查网络");
        }
    }

    private void noCwareList() {
        recyclerView.setVisibility(View.GONE);
        findView(R.id.ll_empty_ware).setVisibility(View.VISIBLE);
    }


    private CoursePaperDetailAdapter.OnItemClickListener courseClickLienser = new CoursePaperDetailAdapter.OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            try {
                // Returns early unless ListUtils.checkList accepts the position for cwareList and
                // the entry there is non-null. The whole handler is wrapped in try, so any
                // exception is printed and ignored.
                if (!ListUtils.checkList(cwareList, position) || cwareList.get(position) == null) {
                    return;
                }
                openPaperList(cwareList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 打开讲义试卷
     */
    public void openPaperList(ClassWareBean.Cware cware) {
        if (null != cware) {
            // Uses the hosting activity, the tapped Cware and this fragment's courseID to open the
            // paper list screen.
            PlayerActivityUtil.startPaperListActivity(getActivity(), cware, courseID);
        }

    }
}
