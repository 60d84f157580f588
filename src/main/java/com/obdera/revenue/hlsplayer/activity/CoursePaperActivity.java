/*
 * Shows one course paper inside a container by handing course-ware and video details to the paper
 * library. init reads the course ware, video and course id from the launching intent, and
 * setContentView finds the container. updateUI needs both to have run first, since it reads the
 * course ware and video and toggles the container. updateUI either shows a network error or calls
 * loadPaperData, which builds the paper parameters, attaches one reused paper view and starts the
 * shared paper manager. The error view's retry button reruns updateUI, and onPause is passed on to
 * the paper view.
 */
package com.obdera.revenue.hlsplayer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obdera.dlpaperlibrary.paper.DLPaperManager;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperStatusListener;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.framework.utils.KeyUtil;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.hlsplayer.constant.PlayerChaterConfig;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.ArrayList;
import java.util.List;

public class CoursePaperActivity extends BaseModelFragmentActivity {

    private LinearLayout llCoursePaper;
    private ClassWareBean.Cware cware;
    private Video video;
    private DLPaperView mDlPaperView;
    private String courseID;

    @Override
    protected void updateUI() {
        if (cware == null) {
            return;
        }

        // Being offline is an error only when the video has no download path; with a local path
        // the paper still loads without a network.
        if (!NetUtil.detectAvailable(mContext) && TextUtils.isEmpty(video.getDownloadPath())) {
            llCoursePaper.setVisibility(View.GONE);
            showErrorView(ResourceUtil.getString(R.string.exception_network_try_later));
            return;
        }
        hideErrorView();
        llCoursePaper.setVisibility(View.VISIBLE);
        loadPaperData();
    }

    private void loadPaperData() {

        // The numeric first argument and the "0" string are fixed values; the other arguments come
        // from the course ware, the video, the device key, the app and user ids, and the course id
        // read in init.
        PaperParams params = new PaperParams(2, cware.getCwareId(),
                cware.getCwURL(), video.getVideoID(), video.getDownloadPath(), String.valueOf(0), KeyUtil.getKeyAndroidId(this),
                PageExtra.getAppId(), PageExtra.getUid(), courseID, video.getChapterID());
        List plugins = new ArrayList<>();
        // The paper view is created once and reused on later loads, such as after a retry.
        if (mDlPaperView == null) {
            mDlPaperView = new DLPaperView(this);
        }
        // Position recording is set up only when both ids are present, because the key is built
        // from them.
        if (video != null && !TextUtils.isEmpty(video.getVideoID()) && !TextUtils.isEmpty(cware.getCwareId())) {
            String vid = video.getVideoID();
            // A leading zero is added to the video id before the key is built, so "123" and "0123"
            // both produce the key for "0123".
            if (!vid.startsWith("0")) {
                vid = "0" + video.getVideoID();
            }
            mDlPaperView.needRecordPagerPosition(PlayerChaterConfig.getPagerKey(cware.getCwareId(), vid), cware.getCwareId(), PageExtra.getUid());
        }
        mDlPaperView.setOnWebLoadListener(new DLPaperListener.OnWebLoadListener() {
            @Override
            public boolean intercepteWebPage(String url) {
                openWebPageActivity(url);
                // The listener returns true for every URL once that URL has been passed to
                // openWebPageActivity.
                return true;
            }
        });
        plugins.add(mDlPaperView);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llCoursePaper.addView(mDlPaperView, layoutParam);
        // The manager receives the plugin list holding the paper view. Both status callbacks are
        // left empty, so time points and paper exceptions are ignored here.
        DLPaperManager.getInstance().init(params, plugins, new DLPaperStatusListener() {

            @Override
            public void onSetTimeList(List<TimePoint> timePointList) {

            }

            @Override
            public void onDispatchPaperException(PaperException paperException) {

            }
        });
    }

    private void openWebPageActivity(String url) {
        // Intercepted web pages are not opened.
    }

    @Override
    protected void init() {
        cware = (ClassWareBean.Cware) getIntent().getSerializableExtra("cware");
        video = (Video) getIntent().getSerializableExtra("video");
        courseID = getIntent().getStringExtra("courseID");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.course_paper);
        llCoursePaper = (LinearLayout) findViewById(R.id.ll_course_paper);
    }

    @Override
    protected void findViews() {
        String title = "";
        if (video != null && !TextUtils.isEmpty(video.getDisplayName())) {
            title = video.getDisplayName();
        }
        // The title falls back to a fixed string when the video is missing or has no display name.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(R.string.exercises_error_tips);
        }
        mTitleBar.getTitle_text().setText(title);
        mTitleBar.getRight_button().setVisibility(View.GONE);
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mDlPaperView != null) {
            mDlPaperView.onPause();
        }
    }
}
