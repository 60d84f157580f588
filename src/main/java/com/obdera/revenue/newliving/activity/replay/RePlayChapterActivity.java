/*
 * Shows the replay catalogue for one courseware item passed in the launching Intent. Each resume
 * checks the courseware and the network, fetches the playback list as JSON, parses it, and feeds
 * chapters and their videos into an expandable list that opens fully expanded. Tapping a video row
 * plays that replay directly. Tapping the row's action view first queries a list of time entries
 * for the video, offers them in a bottom dialog, and plays with the chosen entry as the title.
 * Playback fills shared study-record holders with the courseware and video before handing the
 * video's back path to the launcher.
 */
package com.obdera.revenue.newliving.activity.replay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.live.api.PlaybackApi;
import com.obdera.revenue.live.callback.ChapterSelectListener;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.live.SeatTimeQuery;
import com.obdera.revenue.newliving.adapter.NewLiveRePlayCatalogRecyclerViewAdapter;
import com.obdera.revenue.newliving.entity.RePlayRecordDataInfo;
import com.obdera.revenue.newliving.entity.RePlayStudyRecordInfo;
import com.obdera.revenue.newliving.entity.ReplayChapterListEntity;
import com.obdera.revenue.newliving.weight.LoadingDialog;
import com.obdera.revenue.newliving.weight.SupplementaryBottomDialog;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RePlayChapterActivity<S> extends BaseModelFragmentActivity {
    private RecyclerView.Adapter wrappedAdapter;
    private NewLiveRePlayCatalogRecyclerViewAdapter catalogAdapter;
    private RecyclerViewExpandableItemManager expandableManager;
    /**
     * Read from the "cware" extra in setContentView; loadData closes the screen when it is null,
     * and every request uses its id.
     */
    private ClassWareBean.Cware cware;
    /**
     * Receives the replay back path and the selected title in playVideo.
     */
    private LiveRoomLauncher presenter;
    /**
     * Dialog currently offering time entries; kept so a choice in it, or onDestroy, can dismiss
     * it.
     */
    SupplementaryBottomDialog selectDialog;


    /**
     * Swaps the loading view for the error view with the given message; showRetry decides whether
     * the retry control, which calls loadData again, is visible.
     */
    private void showError(String errorMsg, boolean showRetry) {
        mLoadingView.hideView();
        mErrorView.showView();
        mErrorView.setMessage(errorMsg);
        mErrorView.setErrorVisible(showRetry);
    }

    @Override
    protected void updateUI() {

    }


    @Override
    protected void init() {
        presenter = new LiveRoomLauncher<>();
        new LoadingDialog(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_replay_chapter);
        // The same Intent that carries the courseware is also handed to the course player
        // controller.
        cware = (ClassWareBean.Cware) getIntent().getSerializableExtra("cware");
        CoursePlayeController.getInstance().setData(getIntent(), this, 0);
    }


    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText("回放目录");
        mTitleBar.getRight_button().setVisibility(View.VISIBLE);
        RecyclerView recyclerViewChapter = findViewById(R.id.recyclerView_chapter);

        catalogAdapter = new NewLiveRePlayCatalogRecyclerViewAdapter();
        expandableManager = new RecyclerViewExpandableItemManager(null);
        recyclerViewChapter.setLayoutManager(new DLLinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerViewChapter.getItemAnimator()).setSupportsChangeAnimations(false);
        // The manager wraps the catalog adapter so chapter and video rows form one flat list; the
        // wrapped adapter goes on the RecyclerView and the manager is then attached to it.
        wrappedAdapter = expandableManager.createWrappedAdapter(catalogAdapter);
        recyclerViewChapter.setAdapter(wrappedAdapter);
        expandableManager.attachRecyclerView(recyclerViewChapter);
    }

    @Override
    protected void setListeners() {
        mTitleBar.getLeft_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mErrorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    /**
     * Chapters from the last successful response; playVideo indexes into it with the chapter and
     * video positions reported by the adapter, and the row listener is installed only after it has
     * been filled.
     */
    private List<ReplayChapterListEntity.ResultDTO.LiveVideoListDTO> liveVideoList;

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so watch progress shown reflects the server's
        // latest values after returning from playback.
        loadData();
    }

    private void loadData() {
        try {
            // Without a courseware there is no id to request, so the user gets a toast and the
            // screen closes.
            if (cware == null) {
                MyToast.show(this, getString(R.string.parameter_error));
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no network the error view is shown with retry enabled and no request is made.
        if (!NetUtil.detectAvailable(this)) {
            showError("请连接网络", true);
            return;
        }
        if (mLoadingView != null) {
            mLoadingView.showView();
        }
        requestChapterList();
    }

    private void requestChapterList() {
        // The response arrives as a raw JSON string and is parsed on the main thread in onNext.
        PlaybackApi.getInstance().getLivePlayback(cware.getCwareId())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String json) {
                        // The right button stays hidden unless at least one chapter comes back.
                        mTitleBar.getRight_button().setVisibility(View.GONE);
                        // A result arriving after the screen is destroyed is dropped so no views
                        // are touched.
                        if (AppUtil.activityIsDestroyToReturn(RePlayChapterActivity.this)) {
                            return;
                        }
                        ReplayChapterListEntity listEntity = null;
                        try {
                            listEntity = GsonUtil.getInstance().jsonStringToObject(ReplayChapterListEntity.class, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A parse exception and a missing result object end the same way, with
                        // retry offered.
                        if (listEntity == null || listEntity.getResult() == null) {
                            showError(getString(R.string.code_json_parser_failure), true);
                            return;
                        }
                        liveVideoList = listEntity.getResult().getLiveVideoList();
                        // An empty or missing chapter list shows a no-playback message without
                        // retry.
                        if (ListUtils.isEmpty(liveVideoList)) {
                            showError(getString(R.string.no_playback), false);
                            mLoadingView.hideView();
                            return;
                        }
                        catalogAdapter.setData(liveVideoList);
                        // The adapter refuses header taps, so groups are expanded here or their
                        // videos could not be reached.
                        expandableManager.expandAll();
                        mTitleBar.getRight_button().setVisibility(View.VISIBLE);
                        setupItemListener();
                        mLoadingView.hideView();
                        mErrorView.hideView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (AppUtil.activityIsDestroyToReturn(RePlayChapterActivity.this)) {
                            return;
                        }
                        // Network or server failures show the error view with retry.
                        showError(getString(R.string.get_video_data_false), true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Maps the adapter's two tap kinds: a row tap plays with a null title, an action tap first
     * asks for time entries for that video.
     */
    private void setupItemListener() {
        catalogAdapter.setListener(new ChapterSelectListener() {
            @Override
            public void onChapterSelected(int chapterIndex, int videoIndex) {
                playVideo(chapterIndex, videoIndex, null);
            }

            @Override
            public void onVideoSelected(int chapterIndex, int videoIndex, ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO video) {
                if (video == null) {
                    MyToast.show(RePlayChapterActivity.this, getString(R.string.code_json_parser_failure));
                    return;
                }
                requestVideoUrl(chapterIndex, videoIndex, video);
            }
        });
    }

    /**
     * Starts this screen with the courseware as a Serializable extra under the key "cware", which
     * setContentView reads back.
     */
    public static void start(Context context, ClassWareBean.Cware cware) {
        Intent intent = new Intent(context, RePlayChapterActivity.class);
        intent.putExtra("cware", cware);
        context.startActivity(intent);
    }

    /**
     * Queries time entries by the video's courseware and video ids; a null or empty array counts
     * as failure and only toasts. Otherwise a fresh bottom dialog lists the entries, and picking
     * one dismisses it and plays that video with the entry as the title.
     */
    private void requestVideoUrl(int chapterIndex, int videoIndex, ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO video) {
        if (video == null) return;

        SeatTimeQuery seatTimeQuery = new SeatTimeQuery();
        seatTimeQuery.querySeatTime(String.valueOf(video.getCwareID()), video.getVideoID(), new UrlArrayCallback() {
            @Override
            public void onFailCallBack() {
                MyToast.show(RePlayChapterActivity.this, getString(R.string.get_video_data_false));
            }

            @Override
            public void onSuccessCallBack(String[] url) {
                if (url == null || url.length <= 0) {
                    onFailCallBack();
                    return;
                }
                try {
                    // The callback may come after the screen has closed, when showing a dialog
                    // would fail, so it returns early.
                    if (AppUtil.activityIsDestroyToReturn(mContext)) {
                        return;
                    }
                    selectDialog = null;
                    selectDialog = new SupplementaryBottomDialog(RePlayChapterActivity.this);
                    selectDialog.show();
                    selectDialog.setData(url, new ItemClickListener() {
                        @Override
                        public void onItemClick(String title) {
                            if (selectDialog != null) {
                                selectDialog.dismiss();
                            }
                            playVideo(chapterIndex, videoIndex, title);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a Video from the entry at the two indices (chapterIndex 1, videoIndex 0 picks the
     * first video of the second chapter) and stores it with the courseware in the shared
     * study-record holder. lastLearnPoint must be an integer string, since Integer.parseInt throws
     * on anything else.
     */
    private void playVideo(int chapterIndex, int videoIndex, String title) {
        AppUtil.showLoadView(RePlayChapterActivity.this);
        ReplayChapterListEntity.ResultDTO.LiveVideoListDTO.VideoListDTO video =
                liveVideoList.get(chapterIndex).getVideoList().get(videoIndex);
        Video video1 = new Video();
        video1.setVideoID(video.getVideoID());
        video1.setVideoName(video.getVideoName());
        video1.setLastPosition(Integer.parseInt(video.getLastLearnPoint()));
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        video1.setShow(video.getIsShow() == 1);
        RePlayStudyRecordInfo.getInstence().setVideo(video1);
        // The record holder gets the video and courseware ids and is set to 1.0 speed before each
        // replay.
        RePlayRecordDataInfo.getInstances().setVideoID(video.getVideoID());
        if (cware != null) {
            RePlayRecordDataInfo.getInstances().setCwareID(cware.getCwareId());

        }
        RePlayRecordDataInfo.getInstances().setSpeed(1.0F);
        // title is null for a plain row tap and the chosen time entry when picked from the dialog.
        presenter.requestReplay(video.getBackPath(), title);
    }


    @Override
    protected void onDestroy() {
        // An open dialog is dismissed before the window goes away.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        super.onDestroy();
    }
}
