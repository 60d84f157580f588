/*
 * Lists a course ware's chapters and videos as an expandable list of papers, and opens a paper
 * screen when a video is tapped. handleMessage starts an outer observable on an io thread and
 * stores its emitter in a field. startGetPaperListData reads parts from the local database or asks
 * the course controller to fetch them, and startMergeDownloadData then marks each video with its
 * local download in another io pass. emitPaperListResult closes the stored emitter once, which
 * brings showPaperListResult onto the main thread to fill the adapter or to show an error or empty
 * state. After the first fill, onResume repeats the merge so that downloads finished elsewhere
 * show up.
 */
package com.obdera.revenue.hlsplayer.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.db.HandoutDownloadService;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.coursenew.utils.PlayerActivityUtil;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.hlsplayer.adapter.PlayerChapterAdapter;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.controller.OnChildClickCallback;
import com.obdera.revenue.hlsplayer.controller.PlayerVideoCallback;
import com.obdera.revenue.hlsplayer.entity.HandoutChapterBean;
import com.obdera.revenue.hlsplayer.entity.HandoutSectionBean;
import com.obdera.revenue.hlsplayer.model.db.VideoService;
import com.obdera.revenue.phone.entity.PageExtra;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CoursePaperListActivity extends BaseModelFragmentActivity {
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private ClassWareBean.Cware cware;
    private ArrayList<VideoPart> videoList;
    private RecyclerView chapterList;
    /**
     * Emitter of the current load; it is cleared after its first result so that later results
     * bypass it.
     */
    private ObservableEmitter<Boolean> emitter;
    private PlayerChapterAdapter chapterAdapter;
    /**
     * Set once the adapter has been filled; it tells onResume to merge download data again.
     */
    private boolean isNeedRefresh;
    private String courseID;

    /**
     * Passed to the controller's full video list request. When that finishes, it re-reads the
     * parts from the local database instead of taking a list, then merges downloads.
     */
    private PlayerVideoCallback videoCallback = new PlayerVideoCallback() {

        @Override
        public void onLoadFinish() {
            videoList = VideoService.selectPart(cware.getCwId(), cware.getCwareId(), false, 0);
            startMergeDownloadData();
        }
    };

    private OnChildClickCallback<Video> clickCallback = new OnChildClickCallback<Video>() {
        @Override
        public void onChildClick(Video video) {
            // A tapped video opens the paper screen with the current course ware and course id.
            PlayerActivityUtil.startPaperActivity(mContext, cware, video, courseID);
        }

        @Override
        public void onSupplementWatchClick(Video video) {

        }
    };

    @Override
    protected void findViews() {
        chapterList = (RecyclerView) findViewById(R.id.chapter_list);
        DLLinearLayoutManager dlLinearLayoutManager = new DLLinearLayoutManager(this);
        chapterList.setLayoutManager(dlLinearLayoutManager);
        chapterAdapter = new PlayerChapterAdapter(clickCallback);
        chapterAdapter.setShowVideoLength(false);
        // Passing null means no saved expansion state is restored.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(chapterAdapter);
        ((SimpleItemAnimator) chapterList.getItemAnimator()).setSupportsChangeAnimations(false);
        chapterList.setAdapter(mWrappedAdapter);
        mRecyclerViewExpandableItemManager.attachRecyclerView(chapterList);
        mTitleBar.getTitle_text().setText(R.string.chapter_paper);
    }

    @Override
    protected void handleMessage() {
        // Without a course ware nothing can be looked up, so the empty message is shown at once.
        if (cware == null) {
            showErrorViewEmpty(ResourceUtil.getString(R.string.course_paper_not_add));
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                if (observableEmitter != null && !observableEmitter.isDisposed()) {
                    // The emitter is stored before loading starts, because the load may end
                    // synchronously or later in a callback, and either way it reports through
                    // emitPaperListResult.
                    emitter = observableEmitter;
                }
                startGetPaperListData(observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading view shown here is hidden in setChapterAdapter.
                addDisposable(d);
                showLoadingView();
            }

            @Override
            public void onNext(Boolean success) {
                showPaperListResult();
            }

            @Override
            public void onError(Throwable e) {
                // Errors take the same path as results, since showPaperListResult decides from
                // videoList and the network state alone.
                showPaperListResult();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void updateUI() {

    }

    private void startGetPaperListData(ObservableEmitter<Boolean> observableEmitter) {
        // Local parts come first; the network is asked only when the database has none.
        videoList = VideoService.selectPart(cware.getCwId(), cware.getCwareId(), false, 0);
        if (!ListUtils.isEmpty(videoList)) {
            startMergeDownloadData();
        } else {
            // With no network and no local parts, the load ends with a failure result, which leads
            // to the retryable error.
            if (cware == null || !NetUtil.detectAvailable(mContext)) {
                emitPaperListResult(false);
                return;
            }
            // The controller is given this activity's intent before the request, and videoCallback
            // continues the load when the request finishes.
            CoursePlayeController.getInstance().setData(getIntent(), this, 0);
            CoursePlayeController.getInstance().requestCwareFullVideoList(videoCallback);
        }
    }

    private void startMergeDownloadData() {
        // An empty list skips the merge and reports failure straight away.
        if (ListUtils.isEmpty(videoList)) {
            emitPaperListResult(false);
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                //获取下载的数据，添加到当前数据
                mergePaperDownloadData();
                // The merge runs on an io thread and then signals a single result; the observer
                // calls emitPaperListResult on the main thread.
                if (observableEmitter != null) {
                    observableEmitter.onNext(true);
                    observableEmitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                emitPaperListResult(true);
            }

            @Override
            public void onError(Throwable e) {
                emitPaperListResult(false);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void emitPaperListResult(boolean success) {
        // The first result goes through the outer observable from handleMessage and then the
        // emitter is dropped. Later calls, such as the onResume refresh, update the screen
        // directly.
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onNext(success);
            emitter.onComplete();
            emitter = null;
        } else {
            showPaperListResult();
        }
    }

    /**
     * 合并下载数据到当前试卷数据
     */
    private void mergePaperDownloadData() {
        // Download records are read for the current user and course ware with fixed filter
        // arguments. Every video is then either reset or marked as downloaded, so paths left from
        // an earlier merge are cleared.
        List<HandoutChapterBean> downloadVideos = HandoutDownloadService.getDownloadHandoutChapterList(
                PageExtra.getUid(), cware.getCwareId(), "", 0);
        if (ListUtils.isEmpty(videoList)) {
            return;
        }
        HandoutSectionBean downloadPaper;
        for (VideoPart videoPart : videoList) {
            if (videoPart == null || ListUtils.isEmpty(videoPart.getVideoList())) {
                continue;
            }
            for (Video video : videoPart.getVideoList()) {
                if (video == null) {
                    continue;
                }
                downloadPaper = findVideoFromList(cware.getCwareId(), video.getVideoID(), downloadVideos);
                if (downloadPaper == null) {
                    video.setDownloadStatus(0);
                    video.setDownloadPath("");
                } else if (1 == downloadPaper.getDownloadStatus() && !TextUtils.isEmpty(downloadPaper.getSaveFileName())) {
                    video.setDownloadPath(downloadPaper.getSaveFileName());
                    video.setDownloadStatus(1);
                } else {
                    video.setDownloadStatus(0);
                    video.setDownloadPath("");
                }
            }
        }
    }

    /**
     * Returns the first section in any chapter whose formatted small-list id equals the formatted
     * video id, or null. The course-ware id is only checked for emptiness.
     */
    private HandoutSectionBean findVideoFromList(String cwid, String videoId, List<HandoutChapterBean> chapters) {
        if (TextUtils.isEmpty(cwid) || TextUtils.isEmpty(videoId) || ListUtils.isEmpty(chapters)) {
            return null;
        }
        HandoutSectionBean video = null;
        for (HandoutChapterBean chapter : chapters) {
            if (chapter == null || ListUtils.isEmpty(chapter.getChapters())) {
                continue;
            }
            for (HandoutSectionBean v : chapter.getChapters()) {
                if (v != null && TextUtils.equals(StringUtil.formatVid(videoId), StringUtil.formatVid(v.getSmallListID()))) {
                    video = v;
                    break;
                }
            }
            // Stops the outer loop as well once the inner loop has found a match.
            if (video != null) {
                break;
            }
        }
        return video;
    }

    @Override
    protected void init() {
        cware = (ClassWareBean.Cware) getIntent().getSerializableExtra("cware");
        // The course id is read from the lower-case "courseid" extra.
        courseID = getIntent().getStringExtra("courseid");
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListeners() {
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts the whole load, including a new outer observable.
                handleMessage();
            }
        });

        mTitleBar.getLeft_button().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.course_chapter_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            startMergeDownloadData();
        }
    }

    private void showPaperListResult() {
        // Any parts show the list. Otherwise, no network gives a retryable load error, and a
        // connected device means the course has no papers.
        if (!ListUtils.isEmpty(videoList)) {
            setChapterAdapter();
        } else if (!NetUtil.detectAvailable(mContext)) {
            mErrorView.setMessageRes(R.string.load_error_retry);
            showErrorView();
        } else {
            showErrorViewEmpty(ResourceUtil.getString(R.string.course_paper_not_add));
        }
    }

    private void setChapterAdapter() {
        hideLoadingView();
        hideErrorView();
        if (videoList != null && videoList.size() > 0) {
            chapterAdapter.setList(videoList);
            chapterAdapter.notifyDataSetChanged();
            isNeedRefresh = true;
            // The first chapter group is opened so its papers are visible without a tap.
            mRecyclerViewExpandableItemManager.expandGroup(0);
        } else {
            showErrorViewEmpty(ResourceUtil.getString(R.string.course_paper_not_add));
        }
    }
}
