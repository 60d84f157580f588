/*
 * Loads the courseware list for one course and shows it, or an empty view when nothing comes back.
 * Course ID is read from the fragment arguments in handleMessage, which shows a loading dialog and
 * calls getCwareByCourseID; the parsed list goes into CwareNewListAdapter. A tap on an item tags
 * the Cware with a ref type and source, then opens the player. A tap on a live/replay item opens a
 * bottom sheet whose choices read currentClickCware when pressed. An EventBus event with tag
 * EVENT_PLAYER_FINISH runs the same load again, so the list is refreshed after playback.
 */
package com.obdera.revenue.coursenew.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdera.revenue.coursenew.adapter.CwareNewListAdapter;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.model.CourseClient;
import com.obdera.revenue.coursenew.utils.PlayerActivityUtil;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.newliving.activity.replay.RePlayChapterActivity;
import com.obdera.revenue.newliving.weight.ActionSheetDialog;
import com.obdera.revenue.phone.entity.PageExtra;


import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import io.reactivex.disposables.Disposable;

public class CourseCwareVideoNewFragment extends BaseHomeLazyFragment {
    private static final String BUNDLE_KEY_COURSE_ID = "courseID";
    public RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private CwareNewListAdapter listAdapter; //列表适配器
    /**
     * Null until the first successful parse; the offline branch checks it to decide whether a full
     * error view is needed or a list is already on screen.
     */
    private List<ClassWareBean.Cware> cwareList;
    private String courseID; //course ID
    private String fragmentTag;
    private Bundle intentBundle;

    public static final int CWARE_SHOW = 0;
    public static final int CWARE_HIDE = 1;
    public static final String RECORD = "record";
    public static final String LIVING_REVIEW = "living_review";

    ///存储当前点击的文件对象
    private ClassWareBean.Cware currentClickCware;

    /**
     * Created in initView and used only by the "enter live room" sheet item, so it exists before
     * any item can be tapped.
     */
    private LiveRoomLauncher<Object> liveUtil;

    private final int VIDEO_TYPE_RECORD = 1;
    private final int VIDEO_TYPE_LIVING = 2;
    private final int VIDEO_TYPE_LIVING_2 = 3;

    /**
     * Use this instead of the constructor: handleMessage reads the course ID from these arguments,
     * and a fragment built without them has no Bundle to read. The value is stored with
     * putSerializable but read back with getString, which works because the value is a String.
     */
    public static Fragment createFragment(String courseId) {
        CourseCwareVideoNewFragment cf = new CourseCwareVideoNewFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(BUNDLE_KEY_COURSE_ID, courseId);
        cf.setArguments(extras);
        return cf;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_fragment_course_cware_list;
    }

    @Override
    protected void handleMessage() {
        // The arguments set in createFragment must be present here.
        intentBundle = getArguments();
        courseID = intentBundle.getString(BUNDLE_KEY_COURSE_ID);
        showLoaddingDialog("加载中");
        getCwareByCourseID();
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_cware);
        mLinearLayoutManager = new DLLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        listAdapter = new CwareNewListAdapter();
        // courseClickLienser is a field initializer, so it is already assigned when initView runs
        // even though it is declared further down.
        listAdapter.setOnCwareClickLienser(courseClickLienser);
        recyclerView.setAdapter(listAdapter);
        liveUtil = new LiveRoomLauncher<>();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach keeps playerFinish from being called on a
        // fragment that is no longer attached.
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
        // Without a network the request is not sent and the else branch shows feedback instead.
        if (NetUtil.detectAvailable(BaseVolleyApplication.appContext)) {
            CourseClient.getInstance().getCwareByCourseID(courseID, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    dimissLoaddingDialog();
                    noCwareList();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Hands the subscription to the base fragment, which keeps it together with
                    // the fragment's other disposables.
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String response) {
                    dimissLoaddingDialog();
                    try {
                        // A parse failure, a null bean, a null result or an empty list all end in
                        // noCwareList, so the empty view covers every failed case.
                        ClassWareBean baseBean = GsonUtil.getInstance().jsonStringToObject(ClassWareBean.class, response);
                        if (baseBean != null && baseBean.getResult() != null) {
                            cwareList = baseBean.getResult();
                            if (ListUtils.isEmpty(cwareList)) {
                                noCwareList();
                                return;
                            }
                            // Also restores the list and hides the empty view, which a reload
                            // after an earlier empty result needs.
                            listAdapter.setCwares(cwareList);
                            recyclerView.setVisibility(View.VISIBLE);
                            findView(R.id.ll_empty_ware).setVisibility(View.GONE);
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
            dimissLoaddingDialog();
            // The error view with retry is shown only when no list was loaded earlier; if a list
            // is already shown it stays, and only the toast appears.
            if (ListUtils.isEmpty(cwareList)) {
                showErrorView(getResources().getString(R.string.error_view_load_error_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry does nothing while the network is still unavailable; otherwise it
                        // shows the loader again, hides the error view and repeats the load.
                        if (NetUtil.detectAvailable(getContext())) {
                            showLoaddingDialog("加载中");
                            hideErrorView();
                            getCwareByCourseID();
                        }
                    }
                });
            }
            MyToast.show(getContext(), "请检查网络");
        }
    }

    /**
     * Swaps the RecyclerView for the layout's ll_empty_ware view.
     */
    private void noCwareList() {
        recyclerView.setVisibility(View.GONE);
        findView(R.id.ll_empty_ware).setVisibility(View.VISIBLE);
    }

    private CwareNewListAdapter.OnCwareClickLienser courseClickLienser = new CwareNewListAdapter.OnCwareClickLienser() {
        @Override
        public void onCwareClick(ClassWareBean.Cware cware) {
            if (cware != null) {
                try {
                    //存储当前视频
                    currentClickCware = cware;
                    cware.setRefType("video");
                    // cwareType 1 gives source "1-tax", 2 or 3 gives "1-zbtax", and any other
                    // value falls back to "1-tax"; for example a type of 5 is tagged "1-tax". The
                    // passed Cware object itself is changed before it reaches openCourse.
                    if (cware.getCwareType() == 1) {
                        cware.setSource("1-tax");
                    } else if (cware.getCwareType() == 2 || cware.getCwareType() == 3) {
                        cware.setSource("1-zbtax");
                    } else {
                        cware.setSource("1-tax");
                    }
                    // Any exception from tagging or from starting the player is caught and
                    // printed, so a bad item does not crash the list.
                    openCourse(cware);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLiveOrReplayClick(ClassWareBean.Cware cware) {
            if (cware != null) {
                //存储当前视频
                currentClickCware = cware;
                cware.setRefType("video");
                if (cware.getCwareType() == 1) {
                    cware.setSource("1-tax");
                } else if (cware.getCwareType() == 2 || cware.getCwareType() == 3) {
                    cware.setSource("1-zbtax");
                } else {
                    cware.setSource("1-tax");
                }
                // Empty liveUrl offers replay only ("0"). A non-empty liveUrl offers both choices
                // ("1") only if cwDirURL is also non-empty. For example liveUrl set but cwDirURL
                // empty still gives "0".
                if (TextUtils.isEmpty(cware.getLiveUrl())) {
                    showBottomLiveOrRecordDialog("0");
                } else {
                    if (!TextUtils.isEmpty(cware.getCwDirURL())) {
                        showBottomLiveOrRecordDialog("1");
                    } else {
                        showBottomLiveOrRecordDialog("0");
                    }
                }

            }
        }
    };

    /**
     * 打开视频
     */
    public void openCourse(ClassWareBean.Cware cware) {
        if (null != cware) {
            // Passes the Cware's IDs, name, URL, image and subject together with this fragment's
            // courseID, the purchase flag from PageExtra, and the ref type and source set in the
            // click handler.
            PlayerActivityUtil.startCoursePlayerBuyCwareStop(getContext(),
                    cware.getCwId(), cware.getCwareId(), cware.getCwName(),
                    "", cware.getCwURL(), "", cware.getCwImg(),
                    cware.getEduSubjectId(), "", courseID, "", "", PageExtra.isBuy(), false, cware.getRefType(), cware.getSource());
        }

    }

    /**
     * 选择直播或者回放底部弹窗
     *
     * @param state "0" 仅直播回放，其他值 进入直播间和直播回放双选
     */
    private void showBottomLiveOrRecordDialog(String state) {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder();
        // Back-key and outside-touch cancelling are both turned off, so the sheet is left only
        // through its own controls.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (TextUtils.equals("0", state)) {
            //直播回放
            dialog.addSheetItem("直播回放", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The callback reads currentClickCware when the item is pressed, not
                            // the Cware that was passed when the sheet was built.
                            if (null != currentClickCware) {
                                RePlayChapterActivity.start(mContext, currentClickCware);
                            }
                        }
                    });
            dialog.show();

        } else {
            dialog.addSheetItem("进入直播间", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (null != currentClickCware) {
                                String liveroom = currentClickCware.getLiveroom();
                                // Enters the room named by the Cware's liveroom value through the
                                // launcher made in initView.
                                liveUtil.enterLiveRoom(liveroom);
                            }

                        }
                    });
            dialog.addSheetItem("直播回放", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (null != currentClickCware) {
                                RePlayChapterActivity.start(mContext, currentClickCware);
                            }
                        }
                    });
            dialog.show();
        }

    }

    /**
     * 课程播放结束后重新加载课件列表
     */
    @Subscriber(tag = "EVENT_PLAYER_FINISH")
    public void playerFinish(String s) {
        // The event payload is ignored; every finish event triggers a full reload of the list.
        getCwareByCourseID();
    }

}
