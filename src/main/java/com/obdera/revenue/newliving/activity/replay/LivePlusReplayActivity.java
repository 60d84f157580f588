/*
 * Plays a course replay and keeps study-time records in step with the player, including a
 * supplementary check-in flow that replays a chosen time range. createConfig loads the courseware
 * and video from RePlayStudyRecordInfo, picks a resume position and hands it to the page config.
 * Player callbacks then feed recordListener with start, progress, speed and seek events. Records
 * are uploaded on pause, seek end, end, error and every five minutes while playing. The
 * supplementary button uploads first, then asks for seat times; picking one seeks to its start and
 * arms an end check in the progress callback.
 */
package com.obdera.revenue.newliving.activity.replay;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.log.Logger2;

import com.obdera.dlconfig.util.utils.NetUtil;
import com.obdera.dlplayer.util.RxJavaUtils;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.common.IRecordUploadListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecordStrategy;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.PhoneUtil;
import com.obdera.liveplus.config.LivePlusReplayPageConfig;
import com.obdera.liveplus.constants.LivePlusPlayerState;
import com.obdera.liveplus.func.controller.IReplayFuncController;
import com.obdera.liveplus.live.listener.click.LivePlusClickListener;
import com.obdera.liveplus.liveplus_gift_library.R;
import com.obdera.modules.liveplus.activity.NewLivePlusRePlayActivity;
import com.obdera.modules.liveplus.helper.LivePlusReplayDataStore;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.live.callback.ItemClickListener;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.live.SeatTimeQuery;
import com.obdera.revenue.live.TimeParser;
import com.obdera.revenue.live.ReplayPlayerController;
import com.obdera.revenue.live.callback.UrlArrayCallback;
import com.obdera.revenue.newliving.entity.RePlayRecordDataInfo;
import com.obdera.revenue.newliving.entity.RePlayStudyRecordInfo;
import com.obdera.revenue.newliving.weight.TipDialog;
import com.obdera.revenue.newliving.weight.SupplementaryPopupWindow;
import com.obdera.revenue.phone.entity.PageExtra;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class LivePlusReplayActivity extends NewLivePlusRePlayActivity implements View.OnClickListener {

    private final String TAG = LivePlusReplayActivity.class.getSimpleName();
    private Video video;
    private ClassWareBean.Cware cware;
    /**
     * Resume position given to the page config; it is multiplied by 1000 before being passed to
     * the record listener, and a non-zero value makes the progress callback ignore progress
     * reports of 0.
     */
    private long seekPosition;
    protected IDLRecordListener recordListener;
    private View contentView;
    private SupplementaryPopupWindow supplementaryDialog;
    /**
     * Pieces of the last traceResult split on timeSeparator; only the first two are read.
     */
    private String[] timeParts;
    private String timeSeparator = "-";
    /**
     * Start of the chosen range; it overrides the resume position in createConfig and is the seek
     * target after a popup pick.
     */
    private int startPosition;
    private TipDialog endDialog;
    private SeatTimeQuery supplementaryHelper;
    /**
     * End of the chosen range; 0 means no end check is pending, and it is reset to 0 once the end
     * dialog is confirmed.
     */
    private int endSupplementaryTime;
    private IReplayFuncController funcController;
    private Disposable timedUploadDisposable;

    /**
     * Packs user, device, video and courseware fields into one record; it is called only from the
     * PREPARED branch, after cware and video are checked for null.
     */
    private RecordItem buildRecordItem() {
        return new RecordItem(
                PageExtra.getUid(),
                video.getVideoID(),
                cware.getCwareId(),
                cware.getCwId(),
                cware.getCwURL(),
                PhoneUtil.getDeviceUniqueID(mContext),
                cware.getEduSubjectId(),
                video.getVideoName(),
                cware.getCwName(),
                String.valueOf(cware.getCwareType()),
                cware.getRefType(),
                cware.getSource()
        );
    }

    private String traceResult;

    @Override
    protected void doInit() {
        // 注册简单EventBus
        EventBus.getDefault().register(this);
        // The content view is kept as the anchor that the supplementary popup is shown at.
        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        this.contentView = contentView;
        new ReplayPlayerController(this);
        setBar();
    }

    @Override
    public void getFuncController(IReplayFuncController iFuncController) {
        funcController = iFuncController;
    }

    @Override
    protected void handleMessage() {
        super.handleMessage();
        // replaySupplementary comes from the superclass; a click starts the upload-then-query
        // supplementary flow.
        replaySupplementary.setOnClickListener(view -> uploadStudyRecords());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isSystemPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait gives fitsSystemWindows true and landscape gives false, using the white
        // status-bar variant instead of the initial bg_project one.
        setBar(isSystemPortrait);
    }

    protected void setBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .statusBarColor(R.color.bg_project)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.1f)
                .init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that onResume sets, so it is true only while this screen is resumed.
        RePlayRecordDataInfo.getInstances().setRecord(false);
        LivePlusReplayDataStore.getInstance().setClassFreeStatus(2);
        //结束播放 清除数据
        if (recordListener != null) {
            // The listener is released and then nulled, so any player callback that still arrives
            // skips every record call.
            recordListener.onRelease();
            recordListener = null;
        }
        EventBus.getDefault().unregister(this);
        // Stops the five-minute timer so no uploads run after the activity is gone.
        RxJavaUtils.disposable(timedUploadDisposable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recordListener != null) {
            // Every pause runs the listener's end hook, the same step uploadRecordsNow takes
            // before it uploads.
            recordListener.onDisposeEnd();
        }
    }

    @Override
    public void onPlayerErrorCallback(int code, String error) {
        if (funcController != null) {
            funcController.getPlayerCurrentPosition();
        }
        uploadRecordsNow();
    }

    @Override
    public void onPlayerProgressCallback(long current, long max, long progress) {
        Logger2.debug(TAG, "current = " + current + " endSupplementaryTime =" + endSupplementaryTime);
        // Example: with endSupplementaryTime 600, the first progress of 600 or more pauses
        // playback and shows the dialog. The isShowing guard keeps later ticks from stacking
        // dialogs, and while the dialog is open the early return also skips record updates.
        if (endSupplementaryTime != 0 && current >= endSupplementaryTime) {
            if (endDialog != null && endDialog.isShowing()) {
                return;
            }
            funcController.playerPause();
            //弹出结束补签弹框
            endDialog = new TipDialog(mContext);
            endDialog.showWithAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    uploadRecordsNow();
                    endDialog.dismiss();
                    // Clearing the end time after upload stops the dialog from reopening on the
                    // next progress tick.
                    endSupplementaryTime = 0;
                    funcController.playerResume();
                }
            });
        }
        // 播放中更新学习记录
        if (recordListener != null && isPlaying()) {
            // 已有续播位置时忽略为0的进度回调
            if (seekPosition != 0 && current == 0) {
                return;
            }
            // The progress value is scaled by 1000 for the listener, so a current of 90 is sent as
            // 90000 together with the current speed.
            recordListener.onDisposePositionUpdate(current * 1000, funcController.getPlayerCurrentSpeed());
        }
    }

    @Override
    public void onPlayerSpeedChange(float speed) {
        if (recordListener != null && funcController != null) {
            // The position is scaled by 1000 and cast to int before being reported with the new
            // speed.
            recordListener.onDisposeSpeedSet((int) (funcController.getPlayerCurrentPosition() * 1000), funcController.getPlayerCurrentSpeed());
        }
    }

    @Override
    public void onPlayerStateCallback(LivePlusPlayerState state) {
        switch (state) {
            case PREPARED:
                // If any of these is missing, no record start happens and the periodic upload
                // timer is not started.
                if (cware == null || video == null || funcController == null) {
                    return;
                }
                if (recordListener != null) {
                    // Opens the record at the resume position and full duration, both scaled by
                    // 1000, then (re)starts the five-minute upload timer.
                    recordListener.onDisposeVideoStart(buildRecordItem(), (int) (seekPosition * 1000), (int) (funcController.getPlayerDuration() * 1000), funcController.getPlayerCurrentSpeed());
                    startTimedUpload();
                }
                break;
            case PAUSE:
                uploadRecordsNow();
                break;
            case PRE_SEEK:
                // Marks the next position change as a user seek before SEEK_END reports where it
                // landed.
                if (recordListener != null) {
                    recordListener.onUserSeekTo(true);
                }
                break;
            case SEEK_END:
                if (recordListener != null && funcController != null) {
                    // Reports the landed position and speed first, so the upload that follows
                    // includes the seek.
                    recordListener.onDisposeSeekComplete((int) (funcController.getPlayerCurrentPosition() * 1000), funcController.getPlayerCurrentSpeed());
                }
                if (funcController != null) {
                    funcController.getPlayerCurrentPosition();
                }
                uploadRecordsNow();
                break;
            case END:
                uploadRecordsNow();
                break;
            case PLAYING:
                if (funcController != null) {
                    funcController.getPlayerCurrentPosition();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RePlayRecordDataInfo.getInstances().setRecord(true);
    }

    @Override
    public void onScreenOrientationChange(boolean isLandscape) {
        if (isLocalReplay()) {

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (PageExtra.isLogin()) {
            // When logged in, the buy state is posted under the "updata_his" tag to subscribers
            // each time the screen stops.
            EventBus.getDefault().post(PageExtra.isBuy(), "updata_his");
        }

    }

    @Override
    protected void setContentView() {
        super.setContentView();
        Intent intent = getIntent();
        if (intent != null) {
            traceResult = intent.getStringExtra("traceResult");
        }
        // A non-empty traceResult extra sets startPosition and endSupplementaryTime; createConfig
        // only picks up the start if this has already run.
        if (!TextUtils.isEmpty(traceResult)) {
            parseTraceResult(traceResult);
        }
    }

    private void parseTraceResult(String traceResult) {
        if (TextUtils.isEmpty(traceResult)) {
            return;
        }
        // The string must contain the separator with a second piece, because index 1 is read
        // without a length check; the format of each piece is left to TimeParser.
        timeParts = traceResult.split(timeSeparator);
        startPosition = TimeParser.parseTime(timeParts[0]);
        endSupplementaryTime = TimeParser.parseTime(timeParts[1]);
        Logger2.debug(TAG, "startPosition:" + startPosition + "--endSupplementaryTime:" + endSupplementaryTime);
    }

    @Override
    public LivePlusReplayPageConfig createConfig() {
        recordListener = new DLRecordStrategy(100).getRecord(false);
        cware = RePlayStudyRecordInfo.getInstence().getCware();
        video = RePlayStudyRecordInfo.getInstence().getVideo();
        if (cware != null && video != null) {
            // Resume order: the local database position first, then the video's own last position
            // if the database gives 0, then startPosition if it is positive. Example: database 0,
            // video 300, start 450 gives 450.
            seekPosition = CommonRecordDBManager.getInstance().getLastPositionByVideo(cware.getCwareId(), video.getVideoID(), PageExtra.getUid());
            Logger2.debug(TAG, "db lastPosition: " + seekPosition);
            if (seekPosition == 0) {
                seekPosition = video.getLastPosition();
                Logger2.debug(TAG, "net lastPosition: " + seekPosition);
            }
        }
        if (startPosition > 0) {
            seekPosition = startPosition;
        }
        // The supplementary button shows only when a video is present and flagged to show.
        showReplaySupplementary = video != null && video.isShow();
        LivePlusReplayPageConfig.Builder builder = LivePlusReplayPageConfig.builder();
        builder.setSeekPosition(seekPosition);
        builder.setShowOnlineServiceBtn(false);
        builder.setShowIntroduce(true);
        builder.setShowScoreDlg(true);
        builder.setScorePopShowListener(new LivePlusClickListener() {
            @Override
            public void onExecute() {
                // Opening the score popup shows a message dialog with the answer hint.
                LiveRoomLauncher.showMessageDialog(LivePlusReplayActivity.this, getString(R.string.living_answer_hint));
            }
        });
        return builder.build();
    }

    /**
     * 上传补签
     */
    private void uploadStudyRecords() {
        // A fresh query helper is made on each click, before the network check; loadSupplementary
        // refuses to run without it.
        supplementaryHelper = new SeatTimeQuery();
        if (mContext != null && !NetUtil.detectAvailable(mContext)) {
            MyToast.show(mContext, mContext.getString(R.string.please_inspect_network));
            return;
        }
        if (recordListener != null) {
            recordListener.onDisposeEnd();
        }
        // All three outcomes continue to loadSupplementary, so the seat-time query runs whether or
        // not the upload succeeded; cware and video are dereferenced here without a null check.
        CommonRecordClientManager.getInstance().immediatelyUploadStudyRecords(PageExtra.getUid(), PageExtra.getAppId(), cware.getCwareId(), new IRecordUploadListener() {
            @Override
            public void onSuccess() {
                loadSupplementary(cware.getCwareId(), video.getVideoID());
            }

            @Override
            public void noRecord() {
                loadSupplementary(cware.getCwareId(), video.getVideoID());
            }

            @Override
            public void onFail() {
                loadSupplementary(cware.getCwareId(), video.getVideoID());
            }
        });
    }

    private void loadSupplementary(final String cwareId, final String videoId) {
        // A missing helper or an empty id ends the flow with a generic error toast and no request.
        if (supplementaryHelper == null || TextUtils.isEmpty(cwareId) || TextUtils.isEmpty(videoId)) {
            if (mContext != null) {
                MyToast.show(mContext, mContext.getString(R.string.error));
            }
            return;
        }
        supplementaryHelper.querySeatTime(cwareId, videoId, new UrlArrayCallback() {
            @Override
            public void onSuccessCallBack(String[] urlString) {
                if (urlString != null && urlString.length > 0) {
                    // Playback pauses as soon as seat times arrive, even if the popup is already
                    // open and the method returns below.
                    funcController.playerPause();
                    if (supplementaryDialog != null && supplementaryDialog.isShowing()) {
                        return;
                    }
                    // The popup is built once and reused; later results only rebind its data.
                    if (supplementaryDialog == null) {
                        supplementaryDialog = new SupplementaryPopupWindow(mContext, new ItemClickListener() {
                            @Override
                            public void onItemClick(String trackResult) {
                                Logger2.debug("Supplementary", "trackResult   " + trackResult);
                                if (supplementaryDialog != null) {
                                    supplementaryDialog.dismiss();
                                }
                                // Parsing the picked range sets both startPosition and
                                // endSupplementaryTime, so after the seek the progress callback
                                // watches for the range end.
                                parseTraceResult(trackResult);
                                funcController.playerSeek(startPosition);
                            }
                        });
                    }
                    supplementaryDialog.bindData(urlString);
                    supplementaryDialog.showAt(contentView);
                } else {
                    // An empty or null array is handled as a failure and shows the
                    // no-supplementary-time toast.
                    onFailCallBack();
                }
            }

            @Override
            public void onFailCallBack() {
                if (mContext != null) {
                    MyToast.show(mContext, mContext.getString(R.string.no_supplementary_time));
                }
            }
        });
    }

    private void startTimedUpload() {
        // Any earlier interval is disposed first, so only one timer is ever active.
        RxJavaUtils.disposable(timedUploadDisposable);
        // Emits every five minutes on the main thread and uploads only while playing. A new
        // interval replaces the previous one each time the player reports PREPARED.
        Observable.interval(5, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                timedUploadDisposable = disposable;
            }

            @Override
            public void onNext(@NonNull Long number) {
                Logger2.debug(TAG, "定时number： " + number);
                if (isPlaying()) {
                    uploadRecordsNow();
                }

            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void uploadRecordsNow() {
        // The end hook runs before the cware check, so it happens even when no upload follows.
        if (recordListener != null) {
            recordListener.onDisposeEnd();
        }
        if (cware == null) {
            return;
        }
        // The upload is keyed by user, app and courseware ids; its result is only logged, and
        // nothing is retried.
        CommonRecordClientManager.getInstance().immediatelyUploadStudyRecords(PageExtra.getUid(), PageExtra.getAppId(), cware.getCwareId(), new IRecordUploadListener() {
            @Override
            public void onSuccess() {
                Logger2.debug(TAG, "上传计时成功");
            }

            @Override
            public void noRecord() {

            }

            @Override
            public void onFail() {
                Logger2.debug(TAG, "上传计时失败");
            }
        });
    }

    /**
     * Status bar is white with dark text; the flag decides whether content is laid out to fit the
     * system windows.
     */
    protected void setBar(boolean fitsSystemWindows) {
        ImmersionBar.with(this)
                //透明状态栏，不写默认透明色
                .transparentStatusBar()
                //状态栏颜色，不写默认透明色
                .statusBarColor(R.color.white_ffffff)
                .fitsSystemWindows(fitsSystemWindows)
                //文本深色
                .statusBarDarkFont(true, 0.1f)
                .init();
    }
}
