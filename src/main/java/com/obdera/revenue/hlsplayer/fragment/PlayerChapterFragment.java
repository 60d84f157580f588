/*
 * Drives the chapter list beside the player in CourseWareActivity: it loads the chapter parts for
 * the current course-ware from local storage, shows them in an expandable RecyclerView and tells
 * the activity which video to play. On creation it registers with EventBus, and findViews builds
 * the adapter and calls getData, which hands the parts to initChapterList; that caches PlayerItems
 * through configPlayerItems and, on the first load only, calls syncPlay to pick the requested or
 * first video. A normal click plays a video at once, while a supplementary click uploads the study
 * record and then offers seat-time URLs in a bottom dialog; both paths refetch the full list and
 * reload it. EventBus tags posted elsewhere keep the selection, resume positions and download
 * state in step through the shared fields currentVideo, mLastVideo and videoParts.
 */
package com.obdera.revenue.hlsplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.StringUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragment;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.coursenew.utils.AppUtil;
import com.obdera.revenue.live.SeatTimeQuery;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.hlsplayer.adapter.PlayerChapterAdapter;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.controller.OnChildClickCallback;
import com.obdera.revenue.hlsplayer.controller.PlayerVideoCallback;
import com.obdera.revenue.hlsplayer.model.db.LastPositionFreeService;
import com.obdera.revenue.hlsplayer.model.db.VideoService;
import com.obdera.revenue.hlsplayer.util.PlayerDialogUtil;
import com.obdera.revenue.hlsplayer.util.PlayerVideoUtil;
import com.obdera.revenue.newliving.weight.SupplementaryBottomDialog;
import com.obdera.revenue.newplayer.CourseWareActivity;
import com.obdera.revenue.newplayer.PlayerItemFactory;
import com.obdera.revenue.newplayer.video.VideoDataCache;
import com.obdera.revenue.phone.entity.PageExtra;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import app.log.Logger2;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PlayerChapterFragment extends BaseModelFragment {
    protected RecyclerView.Adapter mWrappedAdapter;
    protected RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    protected Activity activity;
    protected RecyclerView chapterView;
    /**
     * Chapter list read by getData. It is null before the first load and after onDestroy, and the
     * event handlers that walk it return early in that case.
     */
    protected List<VideoPart> videoParts = null;
    protected PlayerChapterAdapter chapterAdapter;
    /**
     * Video currently marked as playing; initPlayer compares against it to skip reloading the same
     * video.
     */
    protected Video currentVideo;
    /**
     * Set when the selection moves away from a video; refreshLastVideo restores the resume
     * position of this video when the "createPlayer" event arrives.
     */
    protected Video mLastVideo; // 上次的video
    private String title;
    /**
     * Requested video id from the arguments; syncPlay replaces an empty value with the first
     * video's id, or with an empty string when there is none.
     */
    private String videId;
    private String courseID;
    private PlayerDialogUtil mDialogUtil;
    /**
     * Only one dialog is kept: showSupplementaryDialog cancels and replaces any earlier one before
     * it shows a new one.
     */
    private SupplementaryBottomDialog mSupplementaryDialog;

    /**
     * Supplementary flow: the study record is uploaded first, and the dialog opens whatever the
     * result (success, nothing to upload or failure), so a failed upload never blocks the dialog.
     */
    private void clickChildItem(final Video video) {
        if (video == null)
            return;
        ((CourseWareActivity) getActivity()).uploadStudyRecord(new IRecordUploadListener() {
            @Override
            public void onSuccess() {
                showSupplementaryDialog(video);
            }

            @Override
            public void noRecord() {
                showSupplementaryDialog(video);
            }

            @Override
            public void onFail() {
                showSupplementaryDialog(video);
            }
        });
    }

    /**
     * A normal click starts playback at once and sets the activity's startPosition and
     * endSupplementaryTime to 0, so a range left over from a supplementary view is not applied.
     * The list is then refetched and reloaded with isFirst false, so syncPlay does not run again
     * and jump back to the argument video.
     */
    protected OnChildClickCallback<Video> onChildClickCallback = new OnChildClickCallback<Video>() {
        @Override
        public void onChildClick(final Video video) {
            clickItemForpalyVideo(video);
            ((CourseWareActivity) getActivity()).startPosition = 0;
            ((CourseWareActivity) getActivity()).endSupplementaryTime = 0;
            CoursePlayeController.getInstance().requestCwareFullVideoList(new PlayerVideoCallback() {
                @Override
                public void onLoadFinish() {
                    getData(false);
                }
            });
        }

        @Override
        public void onSupplementWatchClick(final Video video) {
            // Unlike a normal click, nothing plays here; playback starts only when the user picks
            // a URL in the supplementary dialog.
            clickChildItem(video);
            CoursePlayeController.getInstance().requestCwareFullVideoList(new PlayerVideoCallback() {
                @Override
                public void onLoadFinish() {
                    getData(false);
                }
            });
        }
    };

    private void clickItemForpalyVideo(Video video) {
        if (video != null) {
            initPlayer(video);
        }
    }

    /**
     * Factory that stores the title, video id and course id as arguments under the keys that
     * onCreate reads back.
     */
    public static PlayerChapterFragment getInstance(String title, String videId, String courseId) {
        PlayerChapterFragment playerChapterFragment = new PlayerChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("videoID", videId);
        bundle.putString("courseid", courseId);
        playerChapterFragment.setArguments(bundle);
        return playerChapterFragment;
    }

    /**
     * Linear search across all parts for the first video whose id equals videId. The found flag
     * breaks the outer loop as well as the inner one. If nothing matches, currentVideo keeps its
     * earlier value, possibly null, and setRefreshVideo then shows a toast instead of scrolling.
     */
    private void playByVideId() {
        if (ListUtils.isEmpty(videoParts))
            return;
        boolean found = false;
        for (VideoPart part : videoParts) {
            // Parts with a null or empty video list are skipped.
            if (part.getVideoList() != null && part.getVideoList().size() > 0) {
                for (Video video : part.getVideoList()) {
                    if (videId.equals(video.getVideoID())) {
                        found = true;
                        video.setHasPlay(true);
                        currentVideo = video;
                        break;
                    }
                }

                if (found)
                    break;
            }
        }

        setRefreshVideo(currentVideo);
        setCourseWareActivityPlayVideo(currentVideo);
    }

    /**
     * Computes the resume position of mLastVideo and writes it to the Video in seconds and to its
     * PlayerItem in milliseconds. It runs on the "createPlayer" event and is also called directly
     * by refreshChapterVideo.
     */
    @Subscriber(tag = "createPlayer")
    private void refreshLastVideo(String eventTag) {
        if (mLastVideo == null || chapterAdapter == null)
            return;

        PlayerItem item = mLastVideo.getPlayerItem();
        int lastPosition = 0;
        if (PageExtra.isBuy()) {
            lastPosition = CommonRecordDBManager.getInstance().getLastPlayPosition(item.getUid(), item.getCourseId(),
                    item.getVideoId());
            // The modTime text is used only when the stored position is 0; Integer.parseInt throws
            // NumberFormatException on non-numeric text, and a value of 0 or below is ignored.
            if (lastPosition == 0 && mLastVideo.getModTime() != null
                    && !TextUtils.isEmpty(mLastVideo.getModTime())) {
                // The bought branch treats modTime as seconds: "90" gives 90000 ms, then 90 on the
                // video and 90000 on the item.
                int lastPositionInALiyun = Integer.parseInt(mLastVideo.getModTime());
                if (lastPositionInALiyun > 0)
                    lastPosition = lastPositionInALiyun * 1000;
            }
            // Integer division truncates, so 90500 ms is stored on the video as 90.
            mLastVideo.setLastPosition(lastPosition / 1000);
            item.setPosition(lastPosition);
        } else {
            // The free branch treats the stored value as seconds: 90 stays 90 on the video and
            // becomes 90000 on the item.
            lastPosition = LastPositionFreeService.getLastpositionByVideo(item.getCwID(), item.getVideoId());
            if (lastPosition == 0 && mLastVideo.getModTime() != null && !TextUtils.isEmpty(mLastVideo.getModTime())) {
                int lastPositionInALiyun = Integer.parseInt(mLastVideo.getModTime());
                if (lastPositionInALiyun > 0)
                    lastPosition = lastPositionInALiyun;
            }
            mLastVideo.setLastPosition(lastPosition);
            item.setPosition(lastPosition * 1000);
        }
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * 显示补看提示对话框
     */
    private void showSupplementaryDialog(final Video video) {
        ((CourseWareActivity) getActivity()).pause();
        // Playback is paused just before this query, and the failure path only shows a toast, so
        // playback stays paused when no seat times load.
        SeatTimeQuery seatTimeQuery = new SeatTimeQuery();
        seatTimeQuery.querySeatTime(String.valueOf(video.getCwareID()), video.getVideoID(), new UrlArrayCallback() {
            @Override
            public void onSuccessCallBack(final String[] urls) {
                if (urls != null && urls.length > 0) {
                    try {
                        // The callback is asynchronous, so the host activity may already be gone;
                        // the dialog is built only while it is alive.
                        if (AppUtil.activityIsDestroyToReturn(getActivity()))
                            return;

                        // Cancelling and dropping the old dialog keeps only one supplementary
                        // dialog on screen.
                        if (mSupplementaryDialog != null && mSupplementaryDialog.isShowing()) {
                            mSupplementaryDialog.cancel();
                        }
                        mSupplementaryDialog = null;
                        mSupplementaryDialog = new SupplementaryBottomDialog(getActivity());
                        mSupplementaryDialog.show();
                        mSupplementaryDialog.setData(urls, new ItemClickListener() {

                            @Override
                            public void onItemClick(String url) {
                                // The item's position is read from the activity's startPosition
                                // only after seekSupplementary(url) has run, and initPlayer then
                                // plays from that position.
                                if (mSupplementaryDialog != null) {
                                    mSupplementaryDialog.dismiss();
                                }
                                ((CourseWareActivity) getActivity()).seekSupplementary(url);
                                video.getPlayerItem().setPosition(((CourseWareActivity) getActivity()).startPosition);
                                initPlayer(video);
                            }

                            public void onViewClick() {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null or empty URL array is handled the same way as a failed query.
                    onFailCallBack();
                }
            }

            @Override
            public void onFailCallBack() {
                MyToast.show(getActivity(), getString(R.string.load_seat_time_error));
            }
        });
    }

    /**
     * Order matters: the expandable manager wraps chapterAdapter, the wrapped adapter is set on
     * the RecyclerView, and only then is the manager attached. The manager gets no saved state, so
     * group expansion starts fresh each time.
     */
    protected void configChapterAdapter() {
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        chapterAdapter = new PlayerChapterAdapter(onChildClickCallback);
        chapterView.setLayoutManager(new DLLinearLayoutManager(getActivity()));
        // Change animations are turned off so that the frequent notifyDataSetChanged calls for
        // selection changes do not cross-fade rows.
        if (chapterView.getItemAnimator() != null) {
            ((SimpleItemAnimator) chapterView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(chapterAdapter);
        chapterView.setAdapter(mWrappedAdapter);
        mRecyclerViewExpandableItemManager.attachRecyclerView(chapterView);
    }

    /**
     * Builds PlayerItems for every part from the current course-ware and the user and app ids, and
     * stores them together with the parts in VideoDataCache. With no course-ware the cache is left
     * untouched.
     */
    public void configPlayerItems(List<VideoPart> videoParts) {
        ClassWareBean.Cware mcWare = CoursePlayeController.getInstance().getCware();
        if (mcWare == null) {
            return;
        }
        List<PlayerItem> list = PlayerItemFactory.buildPlayerItems(true, mcWare.getCwURL(), mcWare.getCwareId(),
                mcWare.getCwId(), "" + mcWare.getEduSubjectId(), PageExtra.getUid(), PageExtra.getAppId(), courseID,
                mcWare.getCwName(), videoParts);
        VideoDataCache.getInstance().setPlayerItems(list);
        VideoDataCache.getInstance().setVideoParts(videoParts);
    }

    /**
     * The adapter must exist before getData, because initChapterList pushes the list into
     * chapterAdapter. Retry refetches the full list through videoCallback, which reloads with
     * isFirst true, so syncPlay runs again.
     */
    protected void findViews() {
        chapterView = (RecyclerView) findViewById(R.id.list_chapter);
        configChapterAdapter();
        mDialogUtil = new PlayerDialogUtil(getContext(), dialogCallback);
        showLoadingView();
        mErrorView.setRetryListener(v -> CoursePlayeController.getInstance().requestCwareFullVideoList(videoCallback));
        getData(true);
    }

    /**
     * Reads the parts from local storage through VideoService, using the controller's download
     * flag. With no course-ware it returns early, and the loading view stays visible.
     */
    public void getData(boolean isfirst) {
        showLoadingView();
        ClassWareBean.Cware cware = CoursePlayeController.getInstance().getCware();
        if (cware == null) {
            return;
        }
        if (videoParts != null) videoParts.clear();
        videoParts = VideoService.selectPart(cware.getCwId(), cware.getCwareId(),
                CoursePlayeController.getInstance().isDownload, 0);
        initChapterList(videoParts, isfirst);

    }

    /**
     * A null list shows the error view with the no-video message. A non-null list, even an empty
     * one, hides the error view and goes to the adapter; syncPlay runs only when isFirst is true.
     */
    protected void initChapterList(List<VideoPart> videoParts, boolean isFirst) {
        configPlayerItems(videoParts);
        hideLoadingView();
        if (videoParts != null) {
            hideErrorView();
            chapterAdapter.setList(videoParts);
            chapterAdapter.notifyDataSetChanged();
            if (isFirst)
                syncPlay();
        } else {
            mErrorView.setMessage(getString(R.string.none_vidoe));
            mErrorView.setErrorVisible(false);
            showErrorView();
        }
    }

    /**
     * Turns off the activity's last-record prompt and skips a reload when the same video is
     * already active. For bought content the previous video loses its playing mark and becomes
     * mLastVideo. For unbought content currentVideo and the playing marks are left unchanged, and
     * the list only scrolls and plays.
     */
    public void initPlayer(Video video) {
        if (activity != null && activity instanceof CourseWareActivity) {
            ((CourseWareActivity) activity).applyShowLastRecord(false);
            // 防止重复点一个视频播放引起的重新加载
            if (currentVideo != null && currentVideo.equals(video) && ((CourseWareActivity) activity).isPlaybackActive()) {
                return;
            }
        }

        if (PageExtra.isBuy()) {
            if (currentVideo != null && !currentVideo.equals(video)) {
                currentVideo.setHasPlay(false);//选中前将正在播放的视频置空
                mLastVideo = currentVideo;
                chapterAdapter.notifyDataSetChanged();
            }
            currentVideo = video;
            setRefreshVideo(currentVideo);
            setCourseWareActivityPlayVideo(video);
        } else {
            // 未购买
            setRefreshVideo(video);
            setCourseWareActivityPlayVideo(video);
        }
    }

    /**
     * The flag is ignored; any change of video type simply reloads the list from storage.
     */
    @Subscriber(tag = "set_video_type")
    public void isShowFreeVideo(boolean isShowFree) {
        getData(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host activity kept for the instanceof checks and casts to CourseWareActivity in
        // initPlayer, refreshChapterVideo and setCourseWareActivityPlayVideo.
        this.activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys default to empty strings. Without arguments the fields stay null, and
        // syncPlay treats a null videId the same as an empty one.
        Bundle argument = getArguments();
        if (argument != null) {
            title = argument.getString("title", "");
            videId = argument.getString("videoID", "");
            courseID = argument.getString("courseid", "");
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_playe_chapter);
        // Registration happens before findViews starts loading and is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        findViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // It is unregistered before videoParts is nulled.
        EventBus.getDefault().unregister(this);
        // After this, refreshChapterVideo and updateDownloadStatus return early because the list
        // is null.
        videoParts = null;
        chapterView = null;
    }

    /**
     * Syncs the list with the player's current item. A video matches only when both its id and its
     * name match. With no match, currentVideo keeps its earlier value, and the activity is still
     * told about it.
     */
    @Subscriber(tag = "refreshChapterVideo")
    public void refreshChapterVideo(final PlayerItem playItem) {
        boolean isOut = false;
        if (videoParts == null)
            return;
        for (VideoPart videoPart : videoParts) {
            if (videoPart.getVideoList() == null)
                continue;
            for (final Video video : videoPart.getVideoList()) {
                if (video.getVideoID().equals(playItem.getVideoId()) &&
                        video.getVideoName().equals(playItem.getVideoName())) {
                    isOut = true;
                    currentVideo = video;
                    CoursePlayeController.getInstance().setCrVideo(currentVideo);
                    break;
                }
            }
            if (isOut)
                break;
        }
        if (activity != null && activity instanceof CourseWareActivity)
            ((CourseWareActivity) activity).onVideoSelected(currentVideo);
        if (currentVideo == null) {
            return;
        }
        currentVideo.setHasPlay(false);//选中前将正在播放的视频置空
        // The selected video also becomes mLastVideo, so the refreshLastVideo call below restores
        // the resume position of this same video.
        mLastVideo = currentVideo;
        chapterAdapter.notifyDataSetChanged();

        // 设置选中状态
        currentVideo.setHasPlay(true);
        setRefreshVideo(currentVideo);
        // The tag argument is not used by refreshLastVideo; this direct call also ends with
        // notifyDataSetChanged, which redraws the row with its playing mark set.
        refreshLastVideo("refreshLastVideo");
    }

    /**
     * @param bundle position 当前点击的在第几个  videoID 当前点击的pointVideoId
     */
    @Subscriber(tag = "sync_chapter_position")
    protected void refreshVideo(Bundle bundle) {
        // Selects the row by video id, scrolls its group into view 60dp from the top and expands
        // it. A missing position defaults to the first group. setRefreshVideo also calls this
        // directly, without the event bus.
        int pointPosition = bundle.getInt("position", 0);
        String pointVideoId = bundle.getString("videoID");
        chapterAdapter.setSelectedPositionItem(pointVideoId);
        mRecyclerViewExpandableItemManager.scrollToGroup(pointPosition, UiUtil.dip2px(60));
        mRecyclerViewExpandableItemManager.expandGroup(pointPosition);
    }

    /**
     * The flag is ignored; the full list is refetched and then reloaded with isFirst false.
     */
    @Subscriber(tag = "sync_chapter_list_status")
    protected void refreshVideoList(boolean initData) {
        Logger2.printDebug(TAG, "refreshVideoList eventbus");
        CoursePlayeController.getInstance().requestCwareFullVideoList(new PlayerVideoCallback() {
            @Override
            public void onLoadFinish() {
                getData(false);
            }
        });
    }

    /**
     * Does nothing unless the host is a CourseWareActivity, since instanceof is false for null.
     * Exceptions from the activity are logged, not rethrown.
     */
    protected void setCourseWareActivityPlayVideo(Video video) {
        try {
            if (activity instanceof CourseWareActivity) {
                ((CourseWareActivity) activity).setPlayVideo(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "initPlayer: " + e.toString());
        }
    }

    /**
     * A null video only shows a toast. The group position is looked up in the controller's video
     * parts, not in this fragment's videoParts.
     */
    protected void setRefreshVideo(Video video) {
        if (video == null) {
            MyToast.show(getContext(), R.string.player_no_video);
            return;
        }
        int position = PlayerVideoUtil.getChapterLocation(CoursePlayeController.getInstance().getVideoParts(), video.getVideoID());
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("videoID", video.getVideoID());
        refreshVideo(bundle);
    }

    /**
     * The id comes from the arguments, then the controller's first video, then an empty string,
     * and is passed through StringUtil.formatVid before playByVideId searches for it.
     */
    public void syncPlay() {
        if (TextUtils.isEmpty(videId)) {
            if (CoursePlayeController.getInstance().getFristVideo() != null)
                videId = CoursePlayeController.getInstance().getFristVideo().getVideoID();
        }

        if (TextUtils.isEmpty(videId))
            videId = "";

        videId = StringUtil.formatVid(videId);
        playByVideId();
    }

    @Override
    public ActionBarView createTitleBar() {
        // No title bar for this fragment.
        return null;
    }

    /**
     * Copies the download state from the finished download onto the matching video, then rebuilds
     * its PlayerItem from the updated video. Only the first match is updated; if that video has no
     * PlayerItem the method returns without changing anything.
     */
    @Subscriber(tag = "eventbus_download_complete")
    // 下载完成之后从下载库更新播放库
    public void updateDownloadStatus(Video downloadVideo) {
        if (downloadVideo == null)
            return;
        if (TextUtils.isEmpty(downloadVideo.getVideoID()))
            return;

        if (videoParts == null)
            return;
        for (int i = 0; i < videoParts.size(); i++) {
            List<Video> videos = videoParts.get(i).getVideoList();

            for (int j = 0; j < videos.size(); j++) {
                Video video = videos.get(j);
                if (video == null)
                    continue;
                if (downloadVideo.getVideoID().equals(video.getVideoID())) {
                    if (video.getPlayerItem() == null)
                        return;

                    video.setPercent(downloadVideo.getPercent());
                    video.setDownloadSize(downloadVideo.getFileSize());
                    video.setFileSize(downloadVideo.getFileSize());
                    video.setDownloadStatus(downloadVideo.getDownloadStatus());
                    video.setDownloadPath(downloadVideo.getDownloadPath());
                    video.setDefinitionType(downloadVideo.getDefinitionType());
                    video.setProxy(downloadVideo.isProxy());


                    PlayerItem oldItem = video.getPlayerItem();
                    PlayerItem newItem = PlayerItemFactory.buildPlayerItem(oldItem.getEduSubjectID(),
                            PageExtra.getUid(), PageExtra.getAppId(), courseID, video, oldItem.getCwareName());
                    video.setPlayerItem(newItem);

                    // The wrapped adapter is notified so the expandable wrapper redraws the
                    // changed row.
                    mWrappedAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Only startShopping acts, by posting false under "open_shopping"; the other two callbacks are
     * empty.
     */
    private PlayerDialogUtil.DialogCallback dialogCallback = new PlayerDialogUtil.DialogCallback() {
        @Override
        public void startPlaySetting() {

        }

        @Override
        public void startShopping(Context context) {
            EventBus.getDefault().post(false, "open_shopping");
        }

        @Override
        public void startLogin(Context context) {

        }
    };

    /**
     * Used by the error-view retry; reloading with isFirst true repeats the initial video
     * selection.
     */
    private PlayerVideoCallback videoCallback = new PlayerVideoCallback() {
        @Override
        public void onLoadFinish() {
            getData(true);
        }
    };

}
