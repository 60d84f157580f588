/*
 * Connects a course-ware video screen to the shared BizVideoPlayerManager singleton, which is a
 * player manager the screen does not create itself. initBizPlayerManager registers this presenter
 * as the player listener, the function interface and the state listener, so later player callbacks
 * arrive here. Position updates are stored as whole seconds. onPlay seeks back to that value, and
 * uploadWatchTime passes it to the CourseWarePlayback model, both only when PageExtra.isBuy() is
 * false. setPlayData gives the player the item list from VideoDataCache, and other screens learn
 * of item changes through EventBus tags such as "refreshChapterVideo".
 */
package com.obdera.revenue.newplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.obdera.dlbizplayer.base.IBizPlayerListener;
import com.obdera.dlbizplayer.video.BizFunctionInterface;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.utils.ResourceUtil;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.util.TimeList;
import com.obdera.revenue.newplayer.base.BasePresenter;
import com.obdera.revenue.phone.entity.PageExtra;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import app.log.Logger2;
import io.reactivex.functions.Consumer;

public class CourseWarePresenter extends BasePresenter<CourseWareView, CourseWarePlayback> implements IBizPlayerListener, BizFunctionInterface, IBizPlayerListener.ICurrentState {


    /**
     * Public load flag; this class only initialises it and never changes it.
     */
    public boolean isLoaded = false;
    /**
     * Counts nonzero position updates since the last resetPlayback, which sets it back to 0.
     */
    private int updateCount;
    /**
     * Last nonzero play position, in whole seconds, taken from onUpdatePlayPosition.
     */
    private int playPositionSeconds;
    /**
     * Becomes true after the first setChapterDataOnce call and is never cleared here, including by
     * resetPlayback.
     */
    private boolean chapterDataSet;

    /**
     * Sends the saved second position to the model only when PageExtra.isBuy() is false, the same
     * condition onPlay uses to restore it.
     */
    private void uploadWatchTime() {
        if (!PageExtra.isBuy()) {
            model.onSeek(playPositionSeconds);
        }
    }

    private void setChapterDataOnce() {
        if (!chapterDataSet) {
            if (VideoDataCache.getInstance().getVideoParts() != null) {
                BizVideoPlayerManager.getInstance().setChapterData(VideoDataCache.getInstance().getVideoParts());
            }
            // The flag is set even when the cache had no parts, so a later call does not retry
            // once parts arrive.
            chapterDataSet = true;
        }
    }
/********************************************************************
 ************************初始化以及相关初始化********************************
 *********************************************************************/
/**
 * 初始化业务播放器管理器
 * <p>
 * 绑定生命周期，设置播放器监听、播放器控件、业务层回调接口和当前状态回调接口
 **/
public void initBizPlayerManager(Lifecycle lifecycle, BizVideoPlayerView biz) {
    // Every later step uses the singleton, so setup stops here if it is unavailable.
    if (BizVideoPlayerManager.getInstance() == null) {
        Logger2.printError("CourseWarePresenter", "initBizPlayerManager: mDlBizPlayerManager is null");
        return;
    }
    BizVideoPlayerManager.getInstance().setIsShowPlayLine(true);
    BizVideoPlayerManager.getInstance().mIsHintTeacher = biz.mIsHintTeacher;
    //生命周期
    if (lifecycle != null) {
        // Adding the manager as a lifecycle observer lets it follow the host's lifecycle; without
        // a lifecycle, setup goes on but the manager gets no lifecycle events.
        lifecycle.addObserver(BizVideoPlayerManager.getInstance());
    } else {
        Logger2.printError("CourseWarePresenter", "initBizPlayerManager: mLifecycleRegistry is null!");
    }
    //设置接口
    BizVideoPlayerManager.getInstance().setIBizPlayerListener(this);
    //设置接收的播放器对象
    BizVideoPlayerManager.getInstance().setPlayerController(biz);
    // The view config can only be attached after setPlayerController has stored the controller a
    // few lines above.
    if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
        PlayerViewItem playerViewItem = createPlayerViewItem(getView() != null && getView().isPlayable());
        if (playerViewItem != null) {
            // This overrides the chapter flag that createPlayerViewItem always sets to true,
            // hiding chapters when the controller's category is 4.
            playerViewItem.setShowChapter(CoursePlayeController.getInstance().getCategory() != 4);
        }
        BizVideoPlayerManager.getInstance().getPlayerController().setPlayerViewItem(playerViewItem);
    }
    BizVideoPlayerManager.getInstance().setBizFunctionInterface(this);
    BizVideoPlayerManager.getInstance().setCurrentStateListener(this);
    // Takes the upload interval from stored preferences on each init, so a changed preference
    // applies on the next initBizPlayerManager call.
    biz.setTimingUploadFrequency(AppPreferences.getInstance().getTimingUploadFrequency());
}

    /**
     * 创建播放器控件的显示配置
     */
    private PlayerViewItem createPlayerViewItem(boolean isPlayable) {
        // Each call builds a new config with fixed flags: autoplay, lock, more settings, next,
        // note, progress drag and speed are on; capture, audio switch, buy, picture-in-picture and
        // definition are off.
        PlayerViewItem item = new PlayerViewItem();
        // 默认自动播放
        item.setAutoPlay(true);
        // 是否显示截屏
        item.setShowCapture(false);
        // 是否显示选集
        item.setShowChapter(true);
        // 是否显示音视频切换
        item.setShowChangeAudio(false);
        // 显示锁屏
        item.setShowLock(true);
        // 更多设置
        item.setShowMoreSettings(true);
        // 显示下一集
        item.setShowNext(true);
        // 是否显示笔记
        item.setShowNote(true);
        // 是否显示购买按钮 false
        item.setShowBuy(false);
        // 显示进度滑动进度
        item.setShowProgressOperation(true);
        // 切换速度
        item.setShowSwitchSpeed(true);
        // 显示画中画按钮
        item.setShowPip(false);
        // 显示清晰度按钮
        item.setShowDefinition(false);
        return item;
    }


    @Override
    public void initModel() {
        // Called through the base presenter; other methods here check model for null before they
        // use it.
        model = new CourseWarePlayback();
    }


    /*******视频播放*************/
    @Override
    public void buy(PlayerItem playerItem) {
        // Buying is handed to any EventBus subscriber of "open_shopping"; the player item is not
        // passed on.
        EventBus.getDefault().post(true, "open_shopping");
    }

    public void resetPlayback() {
        if (model != null) {
            // Releases the current model's playback but keeps the model object, so setCwareVideo
            // can reuse it.
            model.release();
        }
        updateCount = 0;
    }

/***********选集的切换*************/
    @Override
    public void clickChapter(PlayerItem playerItem) {
        setPlayData(playerItem);
    }


    @Override
    public void capture(String url) {
    }

    @Override
    public void createPlayer(PlayerItem currentItem, int currentScreenMode) {
        // Tells EventBus subscribers that a player was created before the chapter list and the
        // view are refreshed.
        EventBus.getDefault().post("createPlayer", "createPlayer");
        /*
          更新选集列表
         */
        BizVideoPlayerView basePlayerView = (BizVideoPlayerView) BizVideoPlayerManager.getInstance().getPlayerController();
        // The cast assumes the controller is a BizVideoPlayerView; the chapter popup is refreshed
        // only when the top bar exists.
        if (basePlayerView != null && basePlayerView.mVideoTopBar != null) {
            if (basePlayerView.chapterPop != null) {
                basePlayerView.chapterPop.notifyData();
            }
        }
        if (getView() != null) {
            getView().refreshData();
        }
    }

    public void reportWatchTime() {
        uploadWatchTime();
    }

    public void prepareMedia() {
        BizVideoPlayerManager.getInstance().getPlayerController().preparedMedia();
    }

    @Override
    public void evaluate(PlayerItem playerItem) {
    }

    @Override
    public void feedback() {
    }

    @Override
    public void onBuffering(boolean buffering) {
        // Buffering callbacks are dropped while no view is attached.
        if (view != null) {
            view.showBuffering(buffering);
        }
    }

    /***********清晰度点击************/

    /**
     * @param v
     * @param switchView true--清晰度按钮显示   false--清晰度按钮隐藏
     */
    @Override
    public void onClickDefinitionView(View v, boolean switchView) {
        // Nothing happens when switchView is false; when the network is missing, a toast is shown
        // instead.
        if (switchView) {
            if (NetUtil.detectAvailable(context)) {
                Consumer<View> definitionClick = ((BizVideoPlayerView) BizVideoPlayerManager.getInstance().getPlayerController())::onClick;
            } else {
                MyToast.show(context, ResourceUtil.getString(R.string.nonet));
            }
        }
    }

    @Override
    public void onCompletion(PlayerItem currentItem) {
        // The chapter list sync is posted only while a controller is set, so no sync is sent after
        // the controller is cleared.
        if (BizVideoPlayerManager.getInstance().getPlayerController() == null) return;
        //更新章节信息
        EventBus.getDefault().post(true, "sync_chapter_list_status");
    }

    @Override
    public void onGetPaperTimePoints(List<TimePoint> timePoints) {
        // The paper flag must be set together with the shared TimeList, so that both singletons
        // show that time points came in.
        CoursePlayeController.getInstance().setIsLoadPaper(true);
        TimeList.getInstance().setTimeList(timePoints);
    }

    @Override
    public void onNext() {
        if (BizVideoPlayerManager.getInstance().getPlayerController() == null) return;
        // Next and previous post the same event with the controller's current item, so subscribers
        // re-read the item the player has moved to.
        EventBus.getDefault().post(BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem(), "refreshChapterVideo");
    }


    @Override
    public void onPlay(PlayerItem currentItem) {
        BizVideoPlayerView basePlayerView = (BizVideoPlayerView) BizVideoPlayerManager.getInstance().getPlayerController();

        // Restores the saved position when play starts; e.g. a stored 65 becomes position and seek
        // target 65000 ms, so the fraction of a second is lost.
        if (!PageExtra.isBuy() && basePlayerView != null && currentItem != null) {
            currentItem.setPosition(playPositionSeconds * 1000);
            basePlayerView.seekTo(playPositionSeconds* 1000);
        }

        // The isPictureInPictureMode check is only made on Android O and later, because the
        // short-circuit stops it on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            //当前是画中画 就刷新画中画UI
            PIPManager.getInstance().setPipUpdateUI();
        }
    }

    @Override
    public void onPlayPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
            //当前是画中画 就刷新画中画UI
            PIPManager.getInstance().setPipUpdateUI();
        }
    }

    @Override
    public void onPlayerScreenMode(int mode) {
        if (view != null) {
            view.onPlayerScreenMode(mode);
        }
    }

    @Override
    public void onGetTargetPlayUrl(PlayerItem playerItem) {
    }

    /**
     * 播放SRT数据 or 清空SRT数据
     */
    @Override
    public void onPrepared(PlayerItem currentItem) {
        BizVideoPlayerManager.getInstance().setSrtText();
    }

    @Override
    public boolean onPreparedMediaBefore() {
        boolean isShowNewCwareDialog = false;
        // Returns true only when the model's current video is marked new ("Y", any case), is still
        // the latest, and a view is attached; in that case prepareMedia is called here first.
        if(model != null && model.currentVideo != null){
            Video video = model.currentVideo;
            boolean isLatest = true;
            // The video counts as not latest when the tips time without its first character equals
            // the mod time, e.g. tipsTime "a123" and modTime "123".
            if(!TextUtils.isEmpty(video.getTipsTime())&&video.getModTime().equalsIgnoreCase(video.getTipsTime().substring(1))){
                isLatest = false;
            }
            if("Y".equalsIgnoreCase(video.getIsNew()) && isLatest && view != null){
                if(model != null){
                    prepareMedia();
                    isShowNewCwareDialog = true;
                }
            }
        }

        return isShowNewCwareDialog;
    }

    @Override
    public void onPrev() {
        if (BizVideoPlayerManager.getInstance().getPlayerController() == null) return;
        EventBus.getDefault().post(BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem(), "refreshChapterVideo");
    }

    @Override
    public void onUpdatePlayPosition(int position) {
        Logger2.printDebug("dev-video", "currentPosition = " + position);
        // The view gets every position, including 0, before the zero check below.
        if (model != null && view != null) {
            view.updatePlayPosition(position);
        }
        // The shared controller and the chapter title are also updated for every position,
        // including 0.
        CoursePlayeController.getInstance().setPosition(position);

        showPlayPosition(position);

        // A position of 0 does not overwrite the saved seconds, so a reset to the start keeps the
        // last real position for onPlay and uploadWatchTime.
        if (position == 0) {
            return;
        }

        updateCount++;

        // Integer division turns milliseconds into whole seconds, e.g. 65432 becomes 65.
        playPositionSeconds = position / 1000;
    }

    @Override
    public void switchAudio(PlayerItem currentItem, int position, long current) {

    }

    @Override
    public void onUpload() {

    }

    @Override
    public void share(PlayerItem playerItem) {
        // The cast assumes the context is an Activity; without a context or an intent the method
        // returns early.
        if (context == null) return;

        Intent intent = ((Activity) context).getIntent();
        if (intent == null) return;

        String disID = intent.getStringExtra("disID");
        String shareID = intent.getStringExtra("shareID");
        String title = intent.getStringExtra("title");


        String sharePic = intent.getStringExtra("sharePic");
    }



    public void setMultiWindowShow(boolean isShow) {
        // Does nothing when no controller is set.
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null) {
            BizVideoPlayerManager.getInstance().getPlayerController().setMultiWidowShow(isShow);
        }
    }

/********************************************************************
 ***********************CwarePlayer播放器相关的东西*************************
 *********************************************************************/



    /**
     * 设置当前播放的视频，并在首次调用时设置章节列表
     */
    public void setPlayData(PlayerItem currentItem) {
        // A null item is logged and ignored, so the manager keeps its current play data and no
        // refresh event is sent.
        if (currentItem == null) {
            Logger2.printWarn("CourseWarePresenter", "setPlayData: playerItem == null");
            return;
        }
        // Steps: the manager gets the cached item list and the chosen item, subscribers get
        // "refreshChapterVideo", then chapter data is set on the first call only.
        Logger2.printDebug("CourseWarePresenter", "setPlayData: playerItem --> " + currentItem.toString());
        /* 设置当前播放视频 */
        BizVideoPlayerManager.getInstance().setPlayData(VideoDataCache.getInstance().getPlayerItems(), currentItem);

        EventBus.getDefault().post(currentItem, "refreshChapterVideo");

        /* 设置章节列表 */
        setChapterDataOnce();

    }

    /**
     * 设置讲义视图，包括传入的讲义视图和播放器自带的讲义视图
     *
     * @param context
     * @param paperView
     */
    public void setBizManagerPaperView(Context context, DLPaperView paperView) {
        // Returns without change when the given view, the manager or its controller is missing, so
        // setPaperView only receives a list that holds the given view.
        if (paperView == null) {
            Logger2.printWarn("CourseWarePresenter", "setBizManagerPaperView: paperView == null");
            return;
        }
        if (BizVideoPlayerManager.getInstance() == null) return;
        if (BizVideoPlayerManager.getInstance().getPlayerController() == null) return;
        List<DLPaperListener> paperViews = new ArrayList<>();
        paperViews.add(paperView);

        // The player's own paper view, if it has one, is added after the given view, so the
        // manager drives both.
        DLPaperView localPaperView = BizVideoPlayerManager.getInstance().getPlayerController().getVideoPaperView(context);
        if (localPaperView != null) {
            paperViews.add(localPaperView);
        }
        // The whole list is passed in one call, so every listener gets the same paper events.
        BizVideoPlayerManager.getInstance().setPaperView(paperViews);
    }


    /**
     * 按当前课件更新当前播放项
     *
     * @param currentVideo
     */
    public void setVideo(Video currentVideo) {
        // Uses the courseware currently held by CoursePlayeController, so that courseware must be
        // set before this call.
        setCwareVideo(CoursePlayeController.getInstance().getCware(), currentVideo);
    }




    private void showPlayPosition(int position) {
        if (model != null) {
            if (view != null) {
                // The model maps the millisecond position to a point id, and the view shows that
                // id as the chapter title.
                String pointId = model.getPointId(position);
                view.showChapterTitle(pointId);
            }
        }
    }

    public void setCwareVideo(ClassWareBean.Cware cware, Video currentVideo) {
        // Playback starts only if initModel has already created the model; otherwise the call does
        // nothing.
        if (model != null) {
            model.play(cware, currentVideo);
        }
    }


}
