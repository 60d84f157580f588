/*
 * Singleton manager that sits between the business video player view, the split-screen paper
 * module, the subtitle files and the precision-marketing handler, on top of BaseBizPlayerManager.
 * Lifecycle events drive it: ON_CREATE may fetch the server line list, ON_PAUSE uploads and
 * pauses, and ON_DESTROY releases everything and resets the hide-teacher flags. Hide-teacher,
 * definition and play-line switches all stop the current player and call createPlayer again with
 * the same PlayerItem, starting from the last recorded position. setPaperView must come before
 * onPlay for the paper manager to be created. setSrtText fills the paths and cue list that
 * onUpdateSrtTextPosition later reads.
 */
package com.obdera.dlbizplayer.video;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.download.speed.ErrorListener;
import app.download.speed.ProgressListener;
import app.download.speed.SpeedDownloader;
import app.log.Logger2;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.base.BaseBizPlayerManager;
import com.obdera.dlbizplayer.base.DLBizPlayerException;
import com.obdera.dlbizplayer.base.IBizPlayerViewManager;
import com.obdera.dlbizplayer.entity.KnowledgePointBean;
import com.obdera.dlbizplayer.entity.SrtBean;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategy;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlbizplayer.util.DLPlayerSetting;
import com.obdera.dlbizplayer.util.DLVideoDefinitionUtil;
import com.obdera.dlbizplayer.util.SrtParser;
import com.obdera.dlbizplayer.video.chapter.IChapter;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlconfig.util.utils.FileUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.dlconfig.util.utils.MyToast;
import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.framework.utils.UiUtil;
import com.obdera.dlpaperlibrary.paper.DLPaperManager;
import com.obdera.dlpaperlibrary.paper.PaperException;
import com.obdera.dlpaperlibrary.paper.entity.PaperParams;
import com.obdera.dlpaperlibrary.paper.entity.TimePoint;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperListener;
import com.obdera.dlpaperlibrary.paper.listener.DLPaperStatusListener;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.obdera.dlplayer.PlayerSetting;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.dlplayer.listener.IPlayerStateListener;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlplayurllibrary.playurl.PlayUrlClientManager;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.player.PlayerConstant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a lifecycle observer so the annotated hooks run with the host screen, and as the
 * video state listener through setPlayerController, so player callbacks arrive in the methods
 * below.
 */
public class BizVideoPlayerManager extends BaseBizPlayerManager<BizVideoPlayerView> implements IBizPlayerViewManager, IPlayerStateListener.IVideo, LifecycleObserver {

    private static final String TAG = "BizVideoPlayerManager";
    /**
     * Subfolder added to the download path; cached subtitle files are stored in it.
     */
    private final String SRT_TEXT_DIR = "SrtTextDir";//字幕目录名称
    /**
     * Caption status value that hides the subtitle button; a status other than this one or "1"
     * leaves the stored button status unchanged.
     */
    private final String HINT_SRT_TEXT_TAG = "0";//不显示字幕
    /**
     * Caption status value that shows the subtitle button.
     */
    private final String SHOW_SRT_TEXT_TAG = "1";//显示字幕
    private final String EMPTY_SRT_TEXT = "";

    /**
     * Receives screenshots and the switch-to-audio request; onDestroy clears it.
     */
    public BizFunctionInterface mVideoListener;
    /**
     * Current hide-teacher choice. configIsHintTeacherPlayItem turns it into the "flash_c" media
     * type, and isLocalPlayAndHintTeacher uses it to force online sources. It is reset when the
     * URL request fails with code 4 or 1, and in onDestroy.
     */
    public boolean mIsHintTeacher;
    /**
     * Whether line switching is offered for this screen; configChangeLine decides this in
     * onCreate.
     */
    private boolean mIsShowPlayLine;


    /**
     * Kept so the current subtitle download has an owner; each download replaces it.
     */
    private SpeedDownloader speedDownloader;
    /**
     * Folder and file name of the subtitle file, both computed by setSrtText; downloadNetSrtText
     * depends on them being set first.
     */
    private String mDestPath;
    private String mDestFileName;
    /**
     * Set only once the subtitle file is known to be on disk; parseSrtToList reads this path, and
     * onUpdateSrtTextPosition shows nothing while it is empty.
     */
    private String mSrtLocalPath;
    /**
     * Subtitle text sizes and stroke widths for portrait and landscape; the setters below change
     * the two text sizes.
     */
    public int mSrtPortraitTextSize = 14;
    public int mSrtHorizontalTextSize = 24;
    public int mSrtPortraitStrokeWidth = 3;
    public int mSrtHorizontalStrokeWidth = 6;
    /**
     * Parsed subtitle cues, replaced on the main thread by parseSrtToList; null until the first
     * parse finishes and again after onDestroy.
     */
    private ArrayList<SrtBean> srtBeanList;
    /**
     * Paper listeners that receive every play position and are released in onDestroy; the list is
     * the caller's own, not a copy.
     */
    private List<DLPaperListener> mDLPaperListeners;
    private String downloadPath;
    /**
     * Created in onPlay from the current item; released and cleared in onDestroy.
     */
    private DLPaperManager mDlPaperManager;
    /**
     * When false, speed changes still reach the base class but are not persisted as the default
     * speed.
     */
    private boolean isNeedSaveSpeed = true;//是否需要保存播放速度

    /**
     * Holder idiom: the JVM initialises the nested class once, on the first getInstance call, so
     * every caller shares one manager.
     */
    private static final class ManagerHolder {
        private static final BizVideoPlayerManager BIZ_VIDEO_PLAYER_MANAGER = new BizVideoPlayerManager();
    }

    /**
     * Private so getInstance is the only way to obtain the manager.
     */
    private BizVideoPlayerManager() {
    }

    /**
     * @return BizVideoPlayerManager
     */
    public static BizVideoPlayerManager getInstance() {
        return ManagerHolder.BIZ_VIDEO_PLAYER_MANAGER;
    }


    @Override
    public void setPlayData(List<PlayerItem> playItemList, PlayerItem playerItem) {
        // The error strategy is rebuilt from the new item before the base class takes the data, so
        // the strategy belongs to the item now being played.
        playerErrorStrategy = new PlayerErrorStrategy(PlayerErrorStrategyFactory.createPlayErrorStrategy(playerItem.getPlayErrorStrategy()));
        super.setPlayData(playItemList, playerItem);
    }


    @Override
    public void setPlayerController(BizVideoPlayerView playerController) {
        // Must run first so mPlayerController is assigned before this manager registers itself as
        // its listener.
        super.setPlayerController(playerController);
        mPlayerController.setIVideoStateListener(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    @Override
    public void onCreate() {
        // Decides mIsShowPlayLine; the line list is fetched only when switching is enabled and a
        // network is available.
        configChangeLine();
        if (!mIsShowPlayLine) {
            return;
        }

        if (!NetUtil.detectAvailable(ConfigManager.getApplicationContext())) {
            return;
        }

        PlayUrlClientManager.getInstance().getServerIPList().subscribe(new Observer<String>() {

            // Held so that the completion and error callbacks can dispose their own subscription.
            Disposable disposable;

            @Override
            public void onNext(String string) {
                if (!TextUtils.isEmpty(string)) {
                    JSONObject jsonObject = null;
                    // A parse failure leaves jsonObject null, so malformed text is never saved.
                    try {
                        jsonObject = new JSONObject(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // optBoolean yields false when the key is missing, so only a response flagged
                    // successful is stored, as the whole raw string.
                    if (jsonObject != null && jsonObject.optBoolean("success")) {
                        DLPlayerSetting.getInstance().savePlayLineList(string);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                RxJavaUtils.disposable(disposable);
                Logger2.printDebug(TAG, "onError:" + e.toString());
            }

            @Override
            public void onComplete() {
                RxJavaUtils.disposable(disposable);
            }

            @Override
            public void onSubscribe(Disposable d) {
                this.disposable = d;
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        // Upload and record handling come first so they run even when playback continues below.
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onUpload();
        }
        disposableRecordSubmit();
        Logger2.printDebug(TAG, "onPlayPause: ");
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
        if (mPlayerController != null && mPlayerController.isPlaying()) {
            // In picture-in-picture on Android O or later, playback keeps going and the method
            // returns here, which also skips the timed study-record upload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PIPManager.getInstance().isPictureInPictureMode()) {
                return;
            }
            mPlayerController.pause();
        }
        if (isOpenTimingUploadFrequency()) {
            uploadStudyRecord();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    @Override
    public void onStop() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        // The singleton outlives the screen, so everything tied to this screen is released or
        // reset here. The next screen then starts with the teacher shown and no paper or subtitle
        // data.
        Logger2.printDebug(TAG, "onDestroy: ");
        onRelease();
        // Cleared so a later onPlay will not create a paper manager until setPaperView is called
        // again.
        mIsInitPaper = false;
        if (mDLPaperListeners != null) {
            for (DLPaperListener dlPaperListener : mDLPaperListeners) {
                dlPaperListener.onRelease();
            }
            mDLPaperListeners = null;
        }
        if (mDlPaperManager != null) {
            mDlPaperManager.release();
            mDlPaperManager = null;
        }
        if (mVideoListener != null) {
            mVideoListener = null;
        }
        if (srtBeanList != null) {
            srtBeanList.clear();
            srtBeanList = null;
        }
        BizPrecisionMarketingHelper.getInstance().onRelease();
        mIsHintTeacher = false;
        // Both persisted teacher flags are reset to false along with the in-memory one.
        PlayerSetting.getInstance().saveTmpHintTeacherStatus(false);
        PlayerSetting.getInstance().saveShowButtonTeacherStatus(false);
    }

    @Override
    public void onPlay(int totalTime, int boughtSeconds, float speed) {
        super.onPlay(totalTime, boughtSeconds, speed);
        // The base class handles onPlay first; the paper setup below needs a controller and its
        // current item.
        if (mPlayerController == null) {
            Logger2.printWarn(TAG, "onPlay: mPlayerController = null");
            return;
        }
        PlayerItem playerItem = mPlayerController.getPlayerItem();
        if (playerItem == null) {
            Logger2.printWarn(TAG, "onPlay: playerItem = null");
            return;
        }
        playerItem.setDownloadPath(playerItem.getDownloadPath());
        PaperParams paperParams;
        // Course-type items ("edu_course") give the paper module their cware id; all other items
        // give their course id. The remaining arguments are the same in both branches.
        if (!TextUtils.isEmpty(playerItem.getCwareType()) && "edu_course".equals(playerItem.getCwareType())) {

            paperParams = new PaperParams(2, playerItem.getCwID(), playerItem.getCwareUrl(), playerItem.getVideoId(), playerItem.getDownloadPath(),
                    playerItem.getMediaType(), playerItem.getAndroidId(), playerItem.getAppID(), playerItem.getUid(), playerItem.getCourseID(), playerItem.getSmallListID());
        } else {
            paperParams = new PaperParams(2, playerItem.getCourseId(), playerItem.getCwareUrl(), playerItem.getVideoId(), playerItem.getDownloadPath(),
                    playerItem.getMediaType(), playerItem.getAndroidId(), playerItem.getAppID(), playerItem.getUid(), playerItem.getCourseID(), playerItem.getSmallListID());
        }

        // The flag is set by setPaperView and cleared right after init, so later onPlay calls, for
        // example after a definition change, keep the existing paper manager.
        if (mIsInitPaper) {
            mDlPaperManager = DLPaperManager.getInstance().init(paperParams, mDLPaperListeners, new DLPaperStatusListener() {
                @Override
                public void onDispatchPaperException(PaperException e) {
                    // Paper errors go through the overridden faultTolerant, which sends
                    // PaperException straight to throwBizException.
                    BizVideoPlayerManager.this.faultTolerant(e);
                }

                @Override
                public void onSetTimeList(List<TimePoint> list) {
                    if (mICurrentStateListener != null) {
                        // The paper time points are passed to the current-state listener, when one
                        // is set.
                        mICurrentStateListener.onGetPaperTimePoints(list);
                    }
                }
            });
            mIsInitPaper = false;
        }

    }

    @Override
    public void onScreenShot(String Bitmap2File) {
        if (mVideoListener != null) {
            mVideoListener.capture(Bitmap2File);
        }
    }

    @Override
    public void onSpeedSet(int time, float speed) {
        // The base class always gets the new speed; it becomes the stored default only while
        // isNeedSaveSpeed is true.
        super.onSpeedSet(time, speed);
        if (isNeedSaveSpeed) {
            PlayerSetting.getInstance().saveSpeed(speed);
        }
    }

    @Override
    public void onUpdatePlayPosition(int time) {

        // Every play-position tick is fanned out to each paper listener so the papers stay in sync
        // with the video.
        if (mDLPaperListeners != null) {
            for (DLPaperListener dlPaperListener : mDLPaperListeners) {
                dlPaperListener.onUpdatePlayPosition(time);
            }
        }

        // When precision marketing is active, each tick posts UPDATE_PLAY_POSITION with the
        // current speed as obj; obj stays null without a controller.
        if (BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
            Message message = BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.obtainMessage();
            message.what = BizPrecisionMarketingInterface.UPDATE_PLAY_POSITION;
            if (getPlayerController() != null) {
                message.obj = getPlayerController().getSpeed();
            }
            BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.sendMessage(message);
        }
    }

    @Override
    public void onVideoPlayerError(int errorType, int time) {

    }

    @Override
    public void onCompletion(PlayerItem playerItem) {
        // The record is closed before the completion is passed on, as onPause also does.
        if (mDlRecord != null) {
            mDlRecord.onDisposeEnd();
        }
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onCompletion(playerItem);
        }
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        if (mICurrentStateListener != null) {
            mICurrentStateListener.onBuffering(isBuffering);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSwitchToAudio(int playPosition, long boughtSeconds) {
        // Nothing happens unless both the listener and the controller exist; the hide-teacher
        // choice is then persisted so it can be read after the switch.
        if (mVideoListener != null && mPlayerController != null) {
            mVideoListener.switchAudio(mPlayerController.getPlayerItem(), playPosition, boughtSeconds);
            PlayerSetting.getInstance().saveHintTeacherStatus(mIsHintTeacher);
        }
    }

    @Override
    public void onSeekComplete(int time, float speed) {
        super.onSeekComplete(time, speed);

        // The base class handles the seek first; the marketing bookkeeping then uses the seek
        // target time.
        PrecisionMarketing(time);
    }

    /**
     * Classifies a finished seek for precision marketing. The first seek after prepare only clears
     * isPlayerPreparedSeekTo and sends nothing. Example: with seekToBeforePosition 200, a seek to
     * 300 sends DRAG_PROGRESS_BAR. A seek to 55 adds one to every knowledge point whose inclusive
     * range holds 55 (both 0–60 and 50–120), then sends SAME_KNOWLEDGE_POINT.
     */
    private void PrecisionMarketing(int time) {
        try {
            if (isPlayerPreparedSeekTo) {
                isPlayerPreparedSeekTo = false;
                return;
            }

            if (!BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
                return;
            }

            Message message = BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.obtainMessage();

            if (time > getPlayerController().seekToBeforePosition) {

                message.what = BizPrecisionMarketingInterface.DRAG_PROGRESS_BAR;
            } else {

                if (BizPrecisionMarketingHelper.getInstance() != null && !ListUtils.isEmpty(BizPrecisionMarketingHelper.getInstance().getKnowledgePointList())) {

                    for (KnowledgePointBean knowledgePointsBean : BizPrecisionMarketingHelper.getInstance().getKnowledgePointList()) {
                        if (knowledgePointsBean != null && knowledgePointsBean.getStartTime() <= time && time <= knowledgePointsBean.getEndTime()) {
                            knowledgePointsBean.setCount(knowledgePointsBean.getCount() + 1);
                        }
                    }
                }

                message.what = BizPrecisionMarketingInterface.SAME_KNOWLEDGE_POINT;
            }

            BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.sendMessage(message);

        } catch (Exception e) {
            // Any runtime failure, such as a null controller, ends here, is logged, and sends no
            // message.
            Logger2.printWarn(TAG, "PrecisionMarketing is Fail,Because : " + e.getMessage());
        }
    }


    /**
     * 切换是否隐藏老师并重新播放
     */
    public void onHintTeacher(boolean isHint) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        // The top-bar text and the temporary flag change before the player is rebuilt, so the
        // button reflects the choice even if the item turns out to be null.
        changeHintTeacherText(isHint);
        PlayerSetting.getInstance().saveTmpHintTeacherStatus(false);
        mIsHintTeacher = isHint;
        PlayerItem playerItemOld = mPlayerController.getPlayerItem();
        // Rewrites the media type of the current item: "flash_c" when hiding, or the saved
        // definition when showing again.
        configIsHintTeacherPlayItem(isHint, playerItemOld);
        if (playerItemOld == null) {
            Logger2.printWarn(TAG, "retryPlay: playerItem == null");
            throwBizException(new DLBizPlayerException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // The old player is stopped and the "changing" buffering message is shown; then the state
        // goes back to idle so createPlayer starts a fresh session.
        operatingPlayer();
        mPlayerController.playerState = PlayerConstant.PlayerStatus.STATE_IDLE;
        // Playback resumes from the last position recorded in the study-record database for this
        // user, course and video.
        playerItemOld.setPosition(CommonRecordDBManager.getInstance().getLastPlayPosition(
                playerItemOld.getUid(), playerItemOld.getCourseId(), playerItemOld.getVideoId()));
        createPlayer(playerItemOld, DLPlayerSetting.getInstance().getVideoPlayerType());
        // Marketing is told to start recording (hiding) or stop recording (showing) teacher-hidden
        // time.
        precisionHideTeacher(isHint);

    }

    private void changeHintTeacherText(boolean isHint) {
        // Only a BizVideoTopBar has a hide-teacher label; any other top bar is left untouched.
        if (isPlayerControllerNotNull() && mPlayerController.mVideoTopBar != null && mPlayerController.mVideoTopBar instanceof BizVideoTopBar) {
            ((BizVideoTopBar) mPlayerController.mVideoTopBar).changeHintTeacherText(isHint);
        }
    }

    private void configIsHintTeacherPlayItem(boolean isHint, PlayerItem playerItem) {
        if (playerItem == null) {
            return;
        }

        // Example: with isHint false and media type "FLASH_C", the case-insensitive check matches
        // and the saved definition is restored. A definition such as "hd" is kept as it is.
        if (isHint) {
            playerItem.setMediaType("flash_c");
        } else {
            if ("flash_c".equalsIgnoreCase(playerItem.getMediaType())) {
                playerItem.setMediaType(DLPlayerSetting.getInstance().getMediaDefinition());
            }
        }
    }

    /**
     * Returns true only when a local item is handled here and the caller must not request a URL
     * itself. A local file cannot serve a hidden-teacher stream or a different definition. The
     * same applies when the local definition is "hd" and "sd" is wanted: a clone of the item,
     * marked online, is sent to the base URL request instead.
     */
    private boolean isLocalPlayAndHintTeacher(PlayerItem playerItem) {
        if (playerItem == null) {
            return false;
        }

        if (playerItem.isLocal()) {

            // 本地播放时隐藏老师，或本地清晰度与播放清晰度不一致，改为在线播放
            if (mIsHintTeacher || (!TextUtils.isEmpty(playerItem.getLocalDefinition())
                    && !playerItem.getLocalDefinition().equalsIgnoreCase(playerItem.getMediaType()))) {

                PlayerItem cloneItem = null;
                try {
                    cloneItem = (PlayerItem) playerItem.clone();
                    // Only the clone is changed; the original item keeps its local flags.
                    cloneItem.setCurrentSourceType(1);
                    cloneItem.setTargetSourceType(1);
                    cloneItem.setLocal(false);
                    return true;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    // When cloning fails, cloneItem stays null, so the finally block requests
                    // nothing and the method still returns true.
                    return true;
                } finally {
                    // The finally block runs after the return value is fixed, so the online
                    // request is made on the clone before the caller sees true.
                    if (cloneItem != null) {
                        super.onGetTargetPlayUrl(cloneItem);
                    }
                }

            }
        } else {
            // An online item that hides the teacher is forced to source type 1 in place. The
            // method returns false, so the caller continues with the normal request.
            if (mIsHintTeacher) {
                playerItem.setCurrentSourceType(1);
                playerItem.setTargetSourceType(1);
            }
        }
        return false;
    }


    public void setSeekTo(int time) {
        if (mPlayerController != null) {
            mPlayerController.seekTo(time);
        }
    }

    /**
     * Same stop sequence as the no-argument version, but shows the message given by the caller;
     * changeDefinition uses it.
     */
    private void operatingPlayer(String content) {
        if (mPlayerController == null) {
            return;
        }
        if (mPlayerController.isPlaying()) {
            mPlayerController.pause();
        }
        mPlayerController.stop();
        mPlayerController.setChangeMsg(content);
        mPlayerController.showBufferingMsg();
        mPlayerController.onBuffering(true);
    }


    @Override
    public void onGetTargetPlayUrl(PlayerItem playerItem) {
        if (mPlayerController != null && mPlayerController.mSrtText != null) {
            // The previous subtitle line is cleared so it does not stay on screen while the new
            // source loads.
            mPlayerController.mSrtText.setText("");
        }
        // The hide-teacher media type is applied before the local check, because that check
        // compares the local definition with this media type.
        configIsHintTeacherPlayItem(mIsHintTeacher, playerItem);
        if (isLocalPlayAndHintTeacher(playerItem)) return;
        super.onGetTargetPlayUrl(playerItem);
    }

    public void changeDefinition(String definition) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        PlayerItem playerItemOld = mPlayerController.getPlayerItem();
        if (playerItemOld == null) {
            Logger2.printWarn(TAG, "retryPlay: playerItem == null");
            throwBizException(new DLBizPlayerException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // The message names the target definition through DLVideoDefinitionUtil.
        operatingPlayer(UiUtil.getResources().getString(R.string.dlplayer_changing_definition, DLVideoDefinitionUtil.getDefinitionText(definition)));
        mPlayerController.playerState = PlayerConstant.PlayerStatus.STATE_IDLE;
        playerItemOld.setPosition(CommonRecordDBManager.getInstance().getLastPlayPosition(
                playerItemOld.getUid(), playerItemOld.getCourseId(), playerItemOld.getVideoId()));
        // The item's media type becomes the new definition; the same item is then replayed from
        // its recorded position.
        playerItemOld.setMediaType(definition);
        createPlayer(playerItemOld, DLPlayerSetting.getInstance().getVideoPlayerType());
    }

    public void changePlayLine(String changeLine) {
        if (!isPlayerControllerNotNull()) {
            Logger2.printWarn(TAG, "retryPlay: mPlayerController == null");
            return;
        }
        PlayerItem playerItemOld = mPlayerController.getPlayerItem();
        if (playerItemOld == null) {
            Logger2.printWarn(TAG, "retryPlay: playerItem == null");
            throwBizException(new DLBizPlayerException(1, "BizVideoPlayerManager retryPlay: playerItem == null"));
            return;
        }
        // Line changes apply to online playback, so both source types are set to 1 even for a
        // local item.
        playerItemOld.setCurrentSourceType(1);
        playerItemOld.setTargetSourceType(1);
        operatingPlayer();
        mPlayerController.playerState = PlayerConstant.PlayerStatus.STATE_IDLE;
        playerItemOld.setPosition(CommonRecordDBManager.getInstance().getLastPlayPosition(
                playerItemOld.getUid(), playerItemOld.getCourseId(), playerItemOld.getVideoId()));
        // The chosen line address is stored before createPlayer runs.
        DLPlayerSetting.getInstance().saveChangePlayUrlAddress(changeLine);
        createPlayer(playerItemOld, DLPlayerSetting.getInstance().getVideoPlayerType());
    }

    /**
     * Stop sequence shared by the hide-teacher and line switches: pause when playing, stop, and
     * show the generic "changing" message with the buffering indicator.
     */
    private void operatingPlayer() {
        if (mPlayerController == null) {
            return;
        }
        if (mPlayerController.isPlaying()) {
            mPlayerController.pause();
        }
        mPlayerController.stop();
        mPlayerController.setChangeMsg(UiUtil.getResources().getString(R.string.dlplayer_changing_hint));
        mPlayerController.showBufferingMsg();
        mPlayerController.onBuffering(true);
    }

    public void setCommonPlayer(@NonNull VideoPlayerView videoPlayerView, @NonNull PlayerItem playerItem,
                                PlayerViewItem playerViewItem) {
        // A null view item becomes one with all seven switches false.
        if (playerViewItem == null) {
            playerViewItem = new PlayerViewItem(false, false, false, false, false, false, false);
        }
        // The player is created with type 2 and reset to normal speed, unmuted, with the stored
        // aspect ratio and the default video cover.
        videoPlayerView.createPlayer(playerItem, 2);
        videoPlayerView.getCoverImageView().setImageResource(R.drawable.dlplayer_video_cover);
        videoPlayerView.setAspectRatio(PlayerSetting.getInstance().getAspectRatio());
        videoPlayerView.setSpeed(1.0f);
        videoPlayerView.setTinyGesture(true);
        videoPlayerView.setMute(false);
        videoPlayerView.setPlayerViewItem(playerViewItem);
    }

    public void setPaperView(List<DLPaperListener> dlPaperListeners) {
        // Marks the paper manager for creation on the next onPlay.
        mIsInitPaper = true;
        if (dlPaperListeners != null) {
            for (DLPaperListener dlPaperListener : dlPaperListeners) {
                // Only DLPaperView listeners get a click-to-seek callback; other listeners only
                // receive play positions.
                if (dlPaperListener instanceof DLPaperView) {
                    ((DLPaperView) dlPaperListener).setClickPaperListener(new DLPaperListener.ClickPaperListener() {
                        @Override
                        public void onSyncPlayer(final int time) {
                            if (mPlayerController != null) {
                                // The seek is posted to the player view. The controller is checked
                                // again inside, because onDestroy may have run before the post
                                // executes.
                                mPlayerController.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mPlayerController != null) {
                                            mPlayerController.seekTo(time);
                                        }
                                    }
                                });
                            }

                        }
                    });
                }
            }
        }
        // A null list is stored as given; the position fan-out and onDestroy both skip a null
        // list.
        setDLPaperListener(dlPaperListeners);
    }

    private void setDLPaperListener(List<DLPaperListener> dlPaperListener) {
        this.mDLPaperListeners = dlPaperListener;
    }

    public List<DLPaperListener> getListPaperListener() {
        return mDLPaperListeners;
    }

    @Override
    public void onUpdateSrtTextPosition(int position) {
        // A subtitle line is shown only when all of these hold: a controller, a resolved local
        // file, a stored button status of true, a temporary show status of true, and parsed cues.
        if (mPlayerController != null && !TextUtils.isEmpty(mSrtLocalPath) && getSrtTextButtonStatus() && getSrtTextShowStatus()) {
            if (srtBeanList != null) {
                showSrtText(srtBeanList, position, mPlayerController.mSrtText);
            }
        }
    }


    private void configChangeLine() {
        // Line switching is enabled only when both stored flags are true. Both flags are then
        // reset, so the enablement applies to this one onCreate.
        if (DLPlayerSetting.getInstance().getChangeLineFAudioToVideo() && DLPlayerSetting.getInstance().getChangeLineSwitchAudio()) {
            mIsShowPlayLine = true;
            DLPlayerSetting.getInstance().saveChangeLineFAudioToVideo(false);
            DLPlayerSetting.getInstance().saveChangeLineSwitchAudio(false);
            return;
        }

        mIsShowPlayLine = false;
        // When switching is not enabled, any previously chosen line address is cleared.
        DLPlayerSetting.getInstance().saveChangePlayUrlAddress("");
    }

    protected void saveChangePlayUrlAddress() {
        // Returns quietly unless switching is enabled and the current item has a play URL.
        if (!isShowPlayLine() || getPlayerController() == null || getPlayerController().getPlayerItem() == null
                || TextUtils.isEmpty(getPlayerController().getPlayerItem().getPlayUrl())) return;

        try {
            // Only the host part of the play URL is stored, without scheme, port or path; a
            // malformed URL is caught and nothing is saved.
            URL url = new URL(getPlayerController().getPlayerItem().getPlayUrl());
            String ipAddress = url.getHost();
            DLPlayerSetting.getInstance().saveChangePlayUrlAddress(ipAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setBizFunctionInterface(BizFunctionInterface videoListener) {
        this.mVideoListener = videoListener;
    }

    @Override
    public void onVideoViewRelease() {
        // The stored list of supported definitions is cleared each time the video view is
        // released.
        DLPlayerSetting.getInstance().delSupportDefinition();
    }


    //------------------字幕 start------------------
    public void setSrtText() {
        if (mPlayerController == null || mPlayerController.getContext() == null) {
            return;
        }

        PlayerItem playerItem = mPlayerController.getPlayerItem();
        if (playerItem == null) {
            return;
        }
        downloadPath = playerItem.getDownloadPath();
        // An empty download path, or one starting with "null", falls back to the app's internal
        // files directory.
        if (TextUtils.isEmpty(downloadPath) || downloadPath.startsWith("null")) {
            downloadPath = mPlayerController.getContext().getFilesDir().getAbsolutePath() + File.separator;
        }
        mDestPath = downloadPath + SRT_TEXT_DIR;
        // The cware id is prefixed to the caption file name, so coursewares with the same caption
        // file name get different cache files.
        mDestFileName = playerItem.getCwID() + FileUtil.getFileName(playerItem.getCaptionUrl());
        String srtLocalPath = mDestPath + File.separator + mDestFileName;
        File srtFile = new File(srtLocalPath);
        if (srtFile.exists()) {//字幕文件加载
            // A cached file is downloaded again when the server caption time is set and differs
            // from the file's last-modified time. downloadNetSrtText stamps that time onto the
            // file, so an unchanged caption matches on the next visit.
            if (!TextUtils.isEmpty(playerItem.getCaptionUrlTime()) && !playerItem.getCaptionUrlTime().equals(String.valueOf(srtFile.lastModified()))) {
                downloadNetSrtText(playerItem);

            } else {
                if (HINT_SRT_TEXT_TAG.equals(playerItem.getCaptionUrlStatus())) {
                    setShowButtonSrtText(false);
                } else if (SHOW_SRT_TEXT_TAG.equals(playerItem.getCaptionUrlStatus())) {
                    setShowButtonSrtText(true);
                }
                // The local path is set before parsing, because parseSrtToList reads it when it
                // runs.
                mSrtLocalPath = srtLocalPath;
                parseSrtToList();
            }
        } else { //下载字幕
            downloadNetSrtText(playerItem);
        }
    }

    public void parseSrtToList() {
        // Parsing runs on the io scheduler and the result is assigned on the main thread; a null
        // parse result becomes an empty list, so srtBeanList is non-null after the first parse.
        Observable.create(new ObservableOnSubscribe<ArrayList>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList> emitter) throws Exception {
                ArrayList<SrtBean> srt = SrtParser.parseSrt(mSrtLocalPath);
                if (srt == null) {
                    srt = new ArrayList<>();
                }
                emitter.onNext(srt);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList list) throws Exception {
                        srtBeanList = list;
                    }
                });
    }


    public void downloadNetSrtText(final PlayerItem playerItem) {
        // With no network or no caption URL, the subtitle button is hidden and nothing is
        // downloaded.
        if (!NetUtil.detectAvailable(mPlayerController.getContext())) {
            setShowButtonSrtText(false);
            return;
        }

        if (TextUtils.isEmpty(playerItem.getCaptionUrl())) {
            setShowButtonSrtText(false);
            return;
        }

        // Saves to the mDestPath and mDestFileName computed by setSrtText; calling this method
        // before setSrtText leaves those null.
        speedDownloader = new SpeedDownloader(playerItem.getCaptionUrl(), mDestPath, mDestFileName, null);
        speedDownloader.setProgressListener(new ProgressListener() {
            @Override
            public void onSuccess(int taskType) {
                mSrtLocalPath = mDestPath + File.separator + mDestFileName;
                File srtFile = new File(mSrtLocalPath);
                if (srtFile.exists()) { // 字幕文件加载
                    String captionUrlTime = playerItem.getCaptionUrlTime();
                    // The time is applied only when it is all digits, so parseLong cannot fail;
                    // the stamp is what the freshness check in setSrtText compares against.
                    if (!TextUtils.isEmpty(captionUrlTime) && TextUtils.isDigitsOnly(captionUrlTime)) {
                        srtFile.setLastModified(Long.parseLong(captionUrlTime));
                    }
                    if (HINT_SRT_TEXT_TAG.equals(playerItem.getCaptionUrlStatus())) {
                        setShowButtonSrtText(false);
                    } else if (SHOW_SRT_TEXT_TAG.equals(playerItem.getCaptionUrlStatus())) {
                        setShowButtonSrtText(true);
                    }
                    parseSrtToList();
                }
            }
        });
        speedDownloader.setErrorListener(new ErrorListener() {
            @Override
            public void onError(String errorCode) {
                // On failure, only the stored button status is set to false; the subtitle view is
                // not refreshed here, unlike in setShowButtonSrtText.
                PlayerSetting.getInstance().saveShowButtonSrtTextStatus(false);//设置字幕按钮隐藏
            }
        });
        speedDownloader.start();
    }


    public void setShowButtonSrtText(boolean isShow) {
        // The status is persisted first. The view then shows subtitles only when the stored button
        // status and the temporary show status are both true.
        PlayerSetting.getInstance().saveShowButtonSrtTextStatus(isShow);
        if (mPlayerController != null && mPlayerController.mSrtText != null) {
            if (!getSrtTextButtonStatus() || !getSrtTextShowStatus()) {
                mPlayerController.onShowSrtText(false);
            } else {
                mPlayerController.onShowSrtText(true);
            }
        }
    }

    /**
     * 字幕开关状态
     *
     * @return status
     */
    public boolean getSrtTextButtonStatus() {
        return PlayerSetting.getInstance().getShowButtonSrtTextStatus();
    }

    /**
     * 字幕显示状态
     *
     * @return status
     */
    public boolean getSrtTextShowStatus() {
        return PlayerSetting.getInstance().getTmpShowSrtTextStatus();
    }

    /**
     * 设置横屏视频文字大小
     *
     * @param textSize .
     */
    public void setHorizontalVideoSrtTextSize(int textSize) {
        mSrtHorizontalTextSize = textSize;
    }

    /**
     * 设置竖屏视频文字大小
     *
     * @param textSize .
     */
    public void setPortraitVideoSrtTextSize(int textSize) {
        mSrtPortraitTextSize = textSize;
    }

    /**
     * 设置字幕颜色
     *
     * @param colorResId
     */
    public void setSrtTextColor(int colorResId) {
        // colorResId is a color resource id, resolved through the app resources; the controller
        // and its subtitle view must already exist.
        mPlayerController.mSrtText.setTextColor(UiUtil.getResources().getColor(colorResId));
    }

    /**
     * 设置字幕距离底部高度
     *
     * @param height 距离底部高度，以dp为单位
     */
    public void setSrtTextMarginBottom(int height) {
        ViewGroup.LayoutParams originLayoutParams = mPlayerController.mSrtText.getLayoutParams();
        ViewGroup.MarginLayoutParams newLayoutParams;
        // Existing margin params are changed in place; other layout params are wrapped so a bottom
        // margin can be set.
        if (originLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            newLayoutParams = (ViewGroup.MarginLayoutParams) originLayoutParams;
        } else {
            newLayoutParams = new ViewGroup.MarginLayoutParams(originLayoutParams);
        }
        // Only the bottom margin is set, converted from dp to pixels; the left, top and right
        // margins become 0.
        newLayoutParams.setMargins(0, 0, 0, PlayerUtil.dp2px(mPlayerController.getContext(), height));
        mPlayerController.mSrtText.setLayoutParams(newLayoutParams);
    }


    public void showSrtText(ArrayList<SrtBean> list, int currentPosition, TextView textView) {
        // SrtParser picks the cue for the given position and writes it into the text view.
        SrtParser.showSRT(list, currentPosition, textView);
    }


    /**
     * 重写faultTolerant, 处理隐藏老师异常和分屏异常
     *
     * @param e 异常
     */
    @Override
    protected void faultTolerant(Exception e) {
        //隐藏老师
        showHintTeacherMsg(e);

        // The hide-teacher check runs for every exception first; after it, paper exceptions go
        // only to throwBizException and all others to the base handling.
        if (e instanceof PaperException) {// 分屏异常处理
            paperFaultTolerant(e);
        } else {
            super.faultTolerant(e);
        }
    }

    /**
     * Tells precision marketing when a hide-teacher period starts (RECORD_START) or ends
     * (RECORD_END).
     */
    private void precisionHideTeacher(boolean isHint) {
        if (BizPrecisionMarketingHelper.getInstance().isBizPrecisionMarketing()) {
            Message message = BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.obtainMessage();
            message.what = BizPrecisionMarketingInterface.HIND_TEACHER;
            if (isHint) {
                message.arg1 = BizPrecisionMarketingInterface.RECORD_START;
            } else {
                message.arg1 = BizPrecisionMarketingInterface.RECORD_END;
            }
            BizPrecisionMarketingHelper.getInstance().mPrecisionMarketingHandler.sendMessage(message);
        }
    }

    /**
     * @param e 分屏异常
     */
    private void paperFaultTolerant(Exception e) {
        // Paper errors are passed straight to throwBizException, without the base retry handling.
        throwBizException(e);
    }

    private void showHintTeacherMsg(Exception e) {
        // 隐藏老师 是否有返回4或者1
        if (DLPlayerSetting.getInstance().getShowButtonTeacherStatus() && e instanceof PlayUrlException) {
            // Applies only while the teacher is hidden and the current item really uses the
            // "flash_c" media type.
            if (mPlayerController != null
                    && mPlayerController.getPlayerItem() != null
                    && !TextUtils.isEmpty(mPlayerController.getPlayerItem().getMediaType())
                    && mPlayerController.getPlayerItem().getMediaType().equals("flash_c")
                    && mPlayerController != null
                    && mIsHintTeacher) {

                //根据在线播放错误码
                PlayUrlException playUrlException = (PlayUrlException) e;
                // Error codes 4 and 1 reset the in-memory flag and the top-bar text and show a
                // toast; the media type and the player are not changed here.
                if (playUrlException.getErrorCode() == 4 || playUrlException.getErrorCode() == 1) {
                    changeHintTeacherText(false);
                    mIsHintTeacher = false;
                    MyToast.showAtCenter(mPlayerController.getContext(), mPlayerController.getContext()
                            .getString(R.string.hint_teacher_fail_and_again_msg));
                }
            }

        }
    }

    /**
     * Returns 0 when no controller is attached.
     */
    public int getCurrentPosition() {
        if (mPlayerController != null) {
            return mPlayerController.getPosition();
        }
        return 0;
    }

    public boolean isShowPlayLine() {
        return mIsShowPlayLine;
    }

    public void setIsShowPlayLine(boolean isShowPlayLine) {
        this.mIsShowPlayLine = isShowPlayLine;
    }

    public <T extends IChapter> void setChapterData(List<T> chapterBeanList) {
        // Chapters are sent to the controller of the shared instance, which is this object, and
        // only when a controller exists.
        if (getInstance().getPlayerController() != null) {
            getInstance().getPlayerController().setChapters(chapterBeanList);
        }
    }

    public void setPeriod(long period) {
        // Sets the subtitle refresh period inherited from the base class.
        mUpdateSrtTextPeriod = period;
    }

    public void setNeedSaveSpeed(boolean isNeedSaveSpeed) {
        // Passing false keeps later speed changes from overwriting the stored default speed.
        this.isNeedSaveSpeed = isNeedSaveSpeed;
    }
}
