/*
 * Hosts a courseware video player with a chapter list, picture-in-picture, and a feature for
 * replaying sections the learner still needs to cover. The intent's extras are read into the
 * shared CoursePlayeController, the loading view is shown, and the chapter view is attached once
 * the video request reports it has finished loading. Playback is handled by the player view and
 * the presenter. For a supplementary replay, the activity uploads the study record, queries time
 * ranges, lets the user pick one, seeks to its start, and pauses with a dialog when the range end
 * is reached. Lifecycle callbacks report watch time, store play data and post finish events on the
 * EventBus.
 */
package com.obdera.revenue.newplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.base.IAnalyzingBehaviorListener;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.listener.IPhoneButtonListener;
import com.obdera.dlplayer.pipmanager.IPlayerToPipHandleListener;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayurllibrary.playurl.PlayUrlClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.framework.utils.MyToast;
import com.obdera.player.PlayerConstant;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.widget.PartLoadingView;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.controller.PlayerVideoCallback;
import com.obdera.revenue.hlsplayer.model.db.VideoService;
import com.obdera.revenue.hlsplayer.util.PlayerTaskUtil;
import com.obdera.revenue.live.SeatTimeQuery;
import com.obdera.revenue.live.TimeParser;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.newliving.weight.SupplementaryPopupWindow;
import com.obdera.revenue.newliving.weight.TipDialog;
import com.obdera.revenue.newplayer.base.AbstractBasePlayerActivity;
import com.obdera.revenue.newplayer.video.CourseWareChapterView;
import com.obdera.revenue.newplayer.video.CourseWarePresenter;
import com.obdera.revenue.newplayer.video.CourseWareView;
import com.obdera.revenue.phone.entity.PageExtra;
import app.log.Logger2;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CourseWareActivity extends AbstractBasePlayerActivity<CourseWarePresenter> implements CourseWareView, IPhoneButtonListener, IPlayerToPipHandleListener {

    private static final String TAG = "CourseWareActivity";
    protected BizVideoPlayerView playerView;
    /**
     * 播放器容器
     */
    protected FrameLayout playerContainer;
    /**
     * 加载view
     */
    protected PartLoadingView loadingView;
    /**
     * Video id from the "videoID" intent extra; it is passed to the chapter view when that view is
     * created.
     */
    private String videoId;
    /**
     * Views whose visibility showOnlyViews switches, so that exactly the requested ones stay
     * visible: the player container and the loading view.
     */
    private ArrayList<View> loadingViews;
    /**
     * When true, the next showControl call runs handleLastItem; play() and showControl both reset
     * it to false.
     */
    private boolean needShowControl;
    private ClassWareBean.Cware cware;
    /**
     * Read from the "isStop" extra, default false, and passed to the player view in initFragment.
     */
    public boolean showLastRecord;//是播放记录进入还是直接进入
    /**
     * Read from the "isBuy" extra with a default of true, so isPlayable is true unless the intent
     * explicitly passes false.
     */
    private boolean isBuy;//是否购买
    private SeatTimeQuery supplementaryRequester;//补听请求
    private TipDialog supplementaryDialog;//补听提示
    private SupplementaryPopupWindow trackSelectDialog;//补听选择
    /**
     * Start of the chosen supplementary range in milliseconds, computed in seekSupplementary.
     */
    public int startPosition;
    /**
     * End of the chosen range in milliseconds; 0 disables the end check in updatePlayPosition, and
     * the dialog's click handler resets it to 0.
     */
    public int endSupplementaryTime;
    /**
     * Start and end strings from the last split of a selected track result.
     */
    private String[] timeParts;
    private boolean needPlayNext = false;
    private boolean inPictureInPicture;
    private CourseWareChapterView contentFragment;
    private String timeSeparator = "-";

    /**
     * Receives posts tagged "RUN_IN_BACKGROUND" once this activity is registered in onCreate; true
     * stops the player's timer and false restarts it.
     */
    @Subscriber(tag = "RUN_IN_BACKGROUND")
    private void runInBackground(boolean inBackground) {
        if (inBackground) {
            if (playerView != null) {
                playerView.stopTimer();
            }
        } else {
            if (playerView != null) {
                playerView.restartTimer();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_courseware;
    }

    @Override
    protected void init() {
        // Sets the play-url client's video path before any playback request is issued from this
        // screen.
        PlayUrlClientManager.getInstance().setVideoPath("+/api/cware/player/getOpsVideoPathForHls");
        playerContainer = findViewById(R.id.playContainer);
        playerView = findViewById(R.id.playerView);
        loadingView = findViewById(R.id.loading);

        // Only these two views are switched by showOnlyViews, so showLoadingView hides the
        // container and shows the loading view.
        loadingViews = new ArrayList<>();
        loadingViews.add(playerContainer);
        loadingViews.add(loadingView);
        showLoadingView();

        // The chapter view is built only after the controller's video request calls onLoadFinish,
        // so the container stays hidden behind the loading view until then.
        CoursePlayeController.getInstance().startVideoRequest(new PlayerVideoCallback() {
            @Override
            public void onLoadFinish() {
                initFragment();
            }
        });
        // The activity is the player's phone-button listener, so onBack, play, pause, playNext and
        // the other callbacks are routed here.
        playerView.setPhoneButtonListener(this);
        playerView.setShowWaterMarkView(true);
        // 画中画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Picture-in-picture needs API 26 or newer; the manager is initialised with this
            // activity as its host and listener and then follows its lifecycle as an observer.
            PIPManager.getInstance().init(this, this);
            getLifecycle().addObserver(PIPManager.getInstance());
        }
    }

    private void initFragment() {
        // Creates the chapter view with the support fragment manager and the intent's video id,
        // then puts it into the player container.
        contentFragment = new CourseWareChapterView(this, getSupportFragmentManager(), videoId);
        if (playerContainer != null) {
            playerContainer.addView(contentFragment);
            // Hides the loading view and shows the container now that content is available.
            showOnlyViews(playerContainer);
        }
        if (playerView != null) {
            playerView.setShowLastRecord(showLastRecord);
            // The show-last-record flag is set on the player view before the presenter wires the
            // player manager to this lifecycle.
            presenter.initBizPlayerManager(getLifecycle(), playerView);
        }
    }

    private void clearState() {

    }

    @Override
    public boolean isPlaying() {
        // True only when a player view exists and reports the playing state.
        return playerView != null && playerView.getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING;
    }

    @Override
    public boolean isPlayable() {
        return isBuy;
    }

    @Override
    public void onBack() {
        // The play-time counter is stopped before the activity closes.
        PlayerTaskUtil.getInstanse().stopPlayTime();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Base configuration handling runs first; in picture-in-picture mode the bar is then
        // turned off before the player resizes to the new configuration.
        handleConfiguration(newConfig);
        if (playerView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
                setBar(false);
            }
            playerView.onConfigurationChangedVideo(newConfig, playerView, playerContainer);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved support-fragment state before super.onCreate stops the fragment
            // manager from restoring old fragments; the chapter view later creates its own.
            savedInstanceState.remove("android:support:fragments");
        }
        setBar(true);
        super.onCreate(savedInstanceState);
        //注册总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            clearState();
            presenter.resetPlayback();
        }

        // The controller is destroyed only while the presenter's isLoaded flag is false.
        if (!presenter.isLoaded) {
            CoursePlayeController.getInstance().onDestroy();
        }
        if (contentFragment != null) {
            contentFragment = null;
        }

        // Posts an empty string under "EVENT_PLAYER_FINISH" so subscribers learn the player screen
        // has closed, then unregisters from the bus.
        EventBus.getDefault().post("", "EVENT_PLAYER_FINISH");
        //反注册总线
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (presenter != null) {
            // The presenter is told about multi-window changes so it can adjust playback for
            // split-screen.
            presenter.setMultiWindowShow(isInMultiWindowMode);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The PIP manager is updated first on API 26+, then local state is changed.
            PIPManager.getInstance().pictureInPictureModeChanged(isInPictureInPictureMode);
        }
        if (isInPictureInPictureMode) {
            // Set only on entering PIP; onResume clears it.
            inPictureInPicture = true;
        }
        // When leaving PIP while the player shows its network notice, playback is stopped.
        if (!isInPictureInPictureMode && (playerView != null && playerView.isShowNetWorkNotify())) {
            playerView.stop();
        }
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
    }

    @Override
    public void onPlayerScreenMode(int mode) {
        // 全屏时根据本地记录决定是否显示补听按钮
        if (mode == PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW) {
            Video crVideo = CoursePlayeController.getInstance().getCrVideo();
            if (crVideo != null) {
                // Looks up the stored supplementary flag for the current video and cware; a stored
                // "1" shows the replay-supplementary button, and any other value or no value hides
                // it.
                String videoSupplementary = VideoService.getVideoSupplementary(crVideo.getVideoID(), crVideo.getCwID());
                BizVideoPlayerManager.getInstance().getPlayerController().getPlayerViewItem().setShowReplaySupplementary("1".equals(videoSupplementary));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending next-file request runs on resume and is cleared only if a player view exists
        // to play it.
        if (needPlayNext) {
            if (playerView != null) {
                playerView.playNextMediaFile();
                needPlayNext = false;
            }
        }
        if (playerView != null) {
            // Re-applies the player's own timer type and remaining time so the timer picks up
            // again after returning.
            playerView.setTimerValue(playerView.getTimerType(), playerView.getRemaining());
        }

        // In portrait with the container GONE, the current configuration is applied to the player
        // again so its layout matches the screen.
        if (isPortrait() && (playerView != null && playerContainer != null) && playerContainer.getVisibility() == View.GONE) {
            Configuration configuration = getResources().getConfiguration();
            if (configuration != null) {
                playerView.onConfigurationChangedVideo(configuration, playerView, playerContainer);
                /**
                 *  Configuration.ORIENTATION_PORTRAIT是竖屏
                 */
                boolean isFullWindow = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
                // Calls setBar(true) when the configuration orientation is portrait and
                // setBar(false) otherwise.
                setBar(isFullWindow);
            }
        }
        if (inPictureInPicture) {
            inPictureInPicture = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Play-time tracking is tied to the user id only when someone is logged in.
        if (PageExtra.isLogin()) {
            PlayerTaskUtil.getInstanse().setDate(this, PageExtra.getUid());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            // On stop, watch time is reported, the timer loader is stopped and the collected play
            // data is written.
            presenter.reportWatchTime();
        }
        PlayerTaskUtil.getInstanse().stopTimerLoader();
        PlayerTaskUtil.getInstanse().insertPlayData(this);
    }

    @Override
    public void pause() {
        // Pausing only applies to an actually playing player; the manual-pause flag is set so the
        // player knows the user paused it.
        if (playerView != null && playerView.getPlayStatus() == PlayerConstant.PlayerStatus.STATE_PLAYING) {
            playerView.setManualPause(true);
            playerView.pause();
        }
    }

    @Override
    public void play() {
        if (playerView == null) {
            return;
        }
        // From any state except paused, the player is recreated from its current item (argument
        // 2); from paused it simply resumes.
        if (playerView.getPlayStatus() != PlayerConstant.PlayerStatus.STATE_PAUSED) {
            playerView.createPlayer(playerView.getPlayerItem(), 2);
        } else {
            playerView.play();
        }
        playerView.setManualPause(false);
        needShowControl = false;
    }

    @Override
    public void playNext() {
        if (playerView != null) {
            // Seeks forward 15 000 ms, for example from 40 000 ms to 55 000 ms.
            PlayerUtil.fastForward(playerView, 15 * 1000);
            Logger2.printDebug(TAG, "play next");
        }
    }

    @Override
    public void playPre() {
        if (playerView != null) {
            // Seeks back 15 000 ms through the same player utility.
            PlayerUtil.goBack(playerView, 15 * 1000);
        }
    }

    @Override
    public void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            videoId = intent.getStringExtra("videoID");
            // The cware getter calls and the "courseid" read below use no return values; the calls
            // themselves happen, and nothing is stored.
            cware = (ClassWareBean.Cware) intent.getSerializableExtra("cware");
            if (cware != null) {
                cware.getEduSubjectId();
                cware.getEduSubjectName();
            }
            showLastRecord = intent.getBooleanExtra("isStop", false);
            isBuy = intent.getBooleanExtra("isBuy", true);
            intent.getStringExtra("courseid");
            // Hands the whole intent to the shared controller, which init later asks for the video
            // request.
            CoursePlayeController.getInstance().setData(intent, this, 0);
            boolean isFromAudio = intent.getBooleanExtra("audioToVideo", false);
            // Coming from the audio player, the timer type (default 0) and remaining time (default
            // -1) are carried over to the player view and its settings popup.
            if (isFromAudio) {
                int timerType = intent.getIntExtra("timerType", 0);
                long remaining = intent.getLongExtra("remaining", -1);
                if (playerView != null) {
                    playerView.setTimerValue(timerType, remaining);
                    if (playerView.mVideoSettingPop != null) {
                        playerView.mVideoSettingPop.setDefaultTimer(timerType);
                    }
                }
            }
        }
        // Posts 0 under "close_his" each time parameters are read.
        EventBus.getDefault().post(0, "close_his");
    }

    @Override
    public void replaySupplementary() {
        startSupplementaryReplay();
    }

    @Override
    protected CourseWarePresenter createPresenter() {
        return new CourseWarePresenter();
    }

    @Override
    public int getHeight() {
        // Returns 0 when there is no player view; otherwise the view's current height.
        if (playerView == null) {
            return 0;
        }
        return playerView.getHeight();
    }

    @Override
    public int getWidth() {
        // Returns 0 when there is no player view; otherwise the view's current width.
        if (playerView == null) {
            return 0;
        }
        return playerView.getWidth();
    }

    @Override
    public void hideControl() {
        if (playerView != null) {
            // Hides the control view and the subtitle text together.
            playerView.dismissControlView(true);
            playerView.onShowSrtText(false);
        }
    }

    @Override
    protected void loadData() {
        if (playerView != null) {
            // Registers a behavior listener on the player; each of its callbacks has an empty
            // body, so these events trigger nothing in this activity.
            playerView.setBehaviorListener(new IAnalyzingBehaviorListener() {
                @Override
                public void tipsAlways4G(boolean always) {

                }

                @Override
                public void tipsPlay(PlayerItem playerItem, boolean play) {

                }

                @Override
                public void userPlayerType(String playerKernel) {

                }

                @Override
                public void onPlayErrorCorrespondIp(String url) {

                }

                @Override
                public void useProxyPlay(String proxyUrl) {

                }

                @Override
                public void userClickSwitchLine(String switchLineUrl) {

                }

                @Override
                public void autoSwitchLine(String switchLindUrl) {

                }

                @Override
                public void setTimer(int remind) {

                }

                @Override
                public void switchSpeed(float speed, boolean isAuto) {

                }
            });
        }
    }

    @Override
    public void refreshData() {
        // Any gesture interception is released whenever data is refreshed.
        releaseGestureIntercept();
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
            if (BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem() == null) {
            }
        }
    }

    @Override
    public void setLoadingStyle(boolean needChangeStyle) {
        if (playerView != null) {
            playerView.setLoadingStyle(needChangeStyle);
        }
    }

    @Override
    public void showControl() {
        // Updates the subtitle button so it matches the manager's stored subtitle-button status.
        BizVideoPlayerManager.getInstance().setShowButtonSrtText(BizVideoPlayerManager.getInstance().getSrtTextButtonStatus());
        // The pending control request is used once and then cleared.
        if (needShowControl) {
            handleLastItem(true);
        }
        needShowControl = false;
    }

    public void showLoadingView() {
        showOnlyViews(loadingView);
    }

    public boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPlaybackActive() {
        boolean playbackActive = false;
        if (playerView != null) {
            int playStatus = playerView.getPlayStatus();
            // Playback counts as active in every state except completed, idle and error; it is
            // false when there is no player view.
            playbackActive = playStatus != PlayerConstant.PlayerStatus.STATE_COMPLETED
                    && playStatus != PlayerConstant.PlayerStatus.STATE_IDLE
                    && playStatus != PlayerConstant.PlayerStatus.STATE_ERROR;
        }

        return playbackActive;
    }

    private boolean handleLastItem(boolean needShowControl) {
        // Acts only on the last item of the player and only when asked; this forces the completed
        // state and shows the controls. Returns false in every case.
        if (playerView != null && playerView.isLastPlayerItem() && needShowControl) {
            releaseGestureIntercept();
            if (playerView.isPlaying()) {
                playerView.playerState = PlayerConstant.PlayerStatus.STATE_COMPLETED;
                // A playing player is switched to completed while keeping its current full or tiny
                // window mode.
                playerView.setStateAndMode(PlayerConstant.PlayerStatus.STATE_COMPLETED, playerView.isModeFullWindow() ? PlayerConstant.PlayerWindowMode.MODE_FULL_WINDOW : PlayerConstant.PlayerWindowMode.MODE_TINY_WINDOW);
            }
            playerView.showControlView();
            playerView.playerState = PlayerConstant.PlayerStatus.STATE_COMPLETED;
        }
        return false;
    }

    @Override
    public void showBuffering(boolean isBuffering) {
        if (isBuffering) {
            // Gesture interception is released when buffering starts; the end of buffering changes
            // nothing here.
            releaseGestureIntercept();
        }
    }

    @Override
    public void showChapterTitle(String chapterTitle) {
        // Interception is released only when the view is playing and its own state field also
        // reads playing.
        if (playerView != null && playerView.isPlaying() && playerView.playerState == PlayerConstant.PlayerStatus.STATE_PLAYING) {
            releaseGestureIntercept();
        }
    }

    public void seekSupplementary(String trackResult) {
        if (!TextUtils.isEmpty(trackResult)) {
            // Expects the track result to contain the "-" separator so both parts exist; each part
            // is parsed to seconds and multiplied by 1000, so 90 and 150 seconds become 90000 and
            // 150000 ms.
            timeParts = trackResult.split(timeSeparator);
            String startTime = timeParts[0];
            String endTime = timeParts[1];
            startPosition = TimeParser.parseSeconds(startTime) * 1000;
            endSupplementaryTime = TimeParser.parseSeconds(endTime) * 1000;
            Logger2.debug(TAG, "startPosition:" + startPosition + "--endSupplementaryTime:" + endSupplementaryTime);
            // Playback jumps to the start of the range, and updatePlayPosition watches for the
            // end.
            playerView.seekTo(startPosition);
        }
    }

    public void setPlayVideo(Video video) {
        // A null video only logs a warning.
        if (video == null) {
            Logger2.warn(TAG, "setPlay: video == null");
            return;
        }
        // Video type "3" shows a toast saying the section has no video and returns without
        // changing playback.
        if ("3".equals(video.getVideoType())) {
            showToast("本小节没有视频，先看讲义吧");
            return;
        }
        if (presenter != null) {
            // Playback is reset before the new cware and video are set, so none of the old item's
            // state carries over.
            presenter.resetPlayback();
            Logger2.printDebug(TAG, "current video = " + video.getLastPosition());
            presenter.setCwareVideo(CoursePlayeController.getInstance().getCware(), video);
            Logger2.printDebug(TAG, "current getPlayerItem = " + video.getPlayerItem().getPosition());
            Logger2.printDebug(TAG, "current startPosition = " + startPosition);
            // The replay-supplementary button follows the video's own isShow flag; the player item
            // is handed over after that.
            BizVideoPlayerManager.getInstance().getPlayerController().getPlayerViewItem().setShowReplaySupplementary(video.isShow());
            presenter.setPlayData(video.getPlayerItem());
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 设置控件显隐
     *
     * @param views
     */
    private void showOnlyViews(View... views) {
        // Every managed view is hidden first, then only the given views are shown; with no managed
        // list, nothing changes.
        if (loadingViews != null) {
            // 先把所有的view 设置不可见
            for (View v : loadingViews) {
                if (v != null) {
                    v.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            return;
        }
        for (View v : views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载试卷
     *
     * @param paperView
     */
    public void showPaper(DLPaperView paperView) {
        if (presenter != null) {
            // The presenter passes the paper view to the player manager, with this activity as
            // context.
            presenter.setBizManagerPaperView(this, paperView);
        }
    }

    public void onVideoSelected(Video video) {
        if (null != presenter) {
            // Passes the chosen video to the presenter; nothing happens when there is no
            // presenter.
            presenter.setVideo(video);
        }
    }

    @Override
    public void updatePlayPosition(int seconds) {
        // Runs only when a range end is set and the position has reached it; the isShowing check
        // keeps repeated position updates from opening a second dialog.
        if (endSupplementaryTime != 0 && seconds >= endSupplementaryTime) {
            if (null != supplementaryDialog && supplementaryDialog.isShowing()) {
                return;
            }
            playerView.pause();
            // The study record is uploaded as soon as the range end pauses playback.
            uploadStudyRecord(null);//上报学习记录
            supplementaryDialog = new TipDialog(this);
            supplementaryDialog.showWithAction(new View.OnClickListener() {//补听点击事件
                @Override
                public void onClick(View v) {
                    // On click, chapter list status is synced, the record is uploaded again, the
                    // end check is disabled by zeroing endSupplementaryTime, and playback resumes.
                    EventBus.getDefault().post(true, "sync_chapter_list_status");
                    uploadStudyRecord(null);
                    supplementaryDialog.dismiss();
                    endSupplementaryTime = 0;
                    playerView.play();
                }
            });
        }
    }

    public void applyShowLastRecord(boolean showLastRecord) {
        if (playerView != null) {
            // Only the player view is updated; the showLastRecord field keeps its value.
            playerView.setShowLastRecord(showLastRecord);
        }

    }

    public void uploadStudyRecord(IRecordUploadListener recordUploadListener) {
        // Uploads right away; the listener, which may be null, receives success, failure or
        // no-record.
        BizVideoPlayerManager.getInstance().uploadStudyImmediately(recordUploadListener);
    }

    private void startSupplementaryReplay() {
        // A new requester is created for each attempt, before the network check, so
        // requestSupplementary can use it.
        supplementaryRequester = new SeatTimeQuery();
        // Without a network the attempt ends with a toast and nothing is uploaded.
        if (!NetUtil.detectAvailable(this)) {
            MyToast.show(this, getString(R.string.live_player_tip));
            return;
        }
        final Video video = CoursePlayeController.getInstance().getCrVideo();
        // Both ids are captured before the upload starts; either may be null, which
        // requestSupplementary rejects.
        final String cwareId = cware != null ? cware.getCwareId() : null;
        final String crVideoId = video != null ? video.getVideoID() : null;
        // All three upload outcomes go on to the query, so it runs after the upload ends whichever
        // way it ends.
        uploadStudyRecord(new IRecordUploadListener() {
            @Override
            public void onSuccess() {
                requestSupplementary(cwareId, crVideoId);
            }

            @Override
            public void onFail() {
                requestSupplementary(cwareId, crVideoId);
            }

            @Override
            public void noRecord() {
                requestSupplementary(cwareId, crVideoId);
            }
        });
    }

    private void requestSupplementary(String cwareId, String videoId) {
        // Querying needs a requester and two non-empty ids; otherwise a toast reports missing ids.
        if (supplementaryRequester != null && !TextUtils.isEmpty(cwareId) && !TextUtils.isEmpty(videoId)) {
            supplementaryRequester.querySeatTime(cwareId, videoId, new UrlArrayCallback() {
                @Override
                public void onSuccessCallBack(String[] urlArray) {
                    // An empty or null array is treated the same as a failed query.
                    if (urlArray != null && urlArray.length > 0) {
                        pause();
                        // The popup is created once and reused; each result binds new data and
                        // shows it anchored to the player view.
                        if (trackSelectDialog == null) {
                            trackSelectDialog = new SupplementaryPopupWindow(CourseWareActivity.this, new ItemClickListener() {
                                @Override
                                public void onItemClick(String trackResult) {
                                    Logger2.debug("Supplementary", "trackResult   " + trackResult);
                                    if (trackSelectDialog != null) {
                                        trackSelectDialog.dismiss();
                                    }
                                    // A chosen track closes the popup and seeks to the start of
                                    // its range.
                                    seekSupplementary(trackResult);
                                }
                            });
                        }
                        trackSelectDialog.bindData(urlArray);
                        trackSelectDialog.showAt(playerView);
                    } else {
                        onFailCallBack();
                    }
                }

                @Override
                public void onFailCallBack() {
                    MyToast.show(CourseWareActivity.this, getString(R.string.seattime_return_error));
                }
            });
        } else {
            MyToast.show(this, getString(R.string.seattime_ids_is_null));
        }
    }

    /**
     * 释放手势拦截
     */
    private void releaseGestureIntercept() {
        // Only resets interception when the player currently intercepts gestures.
        if (playerView != null && playerView.isIntercept()) {
            playerView.setInterceptGesture(false);
        }
    }
}
