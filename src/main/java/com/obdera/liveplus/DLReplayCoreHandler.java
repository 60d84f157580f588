/*
 * Keeps one shared instance that drives a replay on two LivePlusVideoView players: a teacher video
 * and an optional document video. Stream data comes either from getReplay, whose response
 * setVideoData reduces to one hls entry per type, or from setLocalReplayParam with file paths.
 * setReplayParams must follow, since addVideoListener reads that data to pick the main player,
 * record the start-time gap and attach the forwarding listener to the main player only. play or
 * playLocal then offset the other player by the gap. The remaining controls fan out to both views,
 * skipping the document view when it has no video.
 */
package com.obdera.liveplus;

import android.text.TextUtils;

import com.obdera.liveplus.utils.GsonUtil;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;
import com.pritaren.liveplus.core.entity.LivePlusReplayInfo;
import com.pritaren.liveplus.core.entity.LivePlusVideoEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusReplayManager;
import com.pritaren.liveplus.core.replay.OnReplayUnZipCallback;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.video.LivePlusVideoView;
import com.pritaren.liveplus.video.OnLivePlusICVideoListener;
import com.pritaren.liveplus.video.VideoConstants;

import java.util.List;

public class DLReplayCoreHandler {

    private String TAG = DLReplayCoreHandler.class.getSimpleName();

    //私有化自己的构造方法，禁止外部自行创建，只能通过单例模式使用实例
    private DLReplayCoreHandler() {

    }

    //加上volatile关键字，禁止虚拟机重排序
    private static volatile DLReplayCoreHandler dlReplayCoreHandler;

    public static DLReplayCoreHandler getInstance() {
        //双重验证加sync互斥锁保证在高并发的情况只有一个实例被创建
        if (dlReplayCoreHandler == null) {
            synchronized (DLReplayCoreHandler.class) {
                if (dlReplayCoreHandler == null) {
                    dlReplayCoreHandler = new DLReplayCoreHandler();
                }
            }
        }
        return dlReplayCoreHandler;
    }

    /**
     * Returns the value last given to setLastPosition; no other method writes it.
     */
    public long getLastPosition() {
        return lastPosition;
    }

    private long lastPosition;

    //倍速
    private float speedLevel = 1.0f;
    //时间差
    private long timeDifference;
    /**
     * Local file paths from setLocalReplayParam, read by playLocal and, for the teacher path, by
     * the local check in addVideoListener.
     */
    private String docLocalPath;
    private String teacherLocalPath;
    //是否有pdf
    private boolean isHasPdfView;
    private String roomTitle;
    /**
     * Holds DOC_MAIN or TEACHER_MAIN as chosen in addVideoListener and decides which view carries
     * the listener and which one gets the diffTime offset; before any choice it is 0, the DOC_MAIN
     * value.
     */
    private int isMainStartTime;
    /**
     * Duration of the main remote video, or the duration passed to setLocalReplayParam for local
     * replay.
     */
    private long replayDurationTime;
    /**
     * Absolute timeDifference divided by 1000 with truncation, computed only in play and
     * playLocal; setSynchronizationSeekTo uses the last computed value, which is 0 before either
     * runs.
     */
    private int diffTime;

    private final int DOC_MAIN = 0;
    private final int TEACHER_MAIN = 1;

    private LivePlusVideoView mTeacherPlayerView;
    private LivePlusVideoView mDocPlayerView;
    /**
     * The hls entries picked by setVideoData; either may be null when the response lacks that
     * type.
     */
    private LivePlusVideoEntity.DataDTO.ListDTO teacherVideo;
    private LivePlusVideoEntity.DataDTO.ListDTO docVideo;
    /**
     * Caller's listener that receives the events forwarded from the main view.
     */
    private OnLivePlusICVideoListener mOnLivePlusICVideoListener;
    /**
     * Listener attached to the main view; it mirrors pause and resume onto the other view and
     * forwards events to mOnLivePlusICVideoListener.
     */
    private OnLivePlusICVideoListener playerVideoListener = null;
    private boolean isLocalReplay;

    public long getReplayDurationTime() {
        return replayDurationTime;
    }

    public float getSpeedLevel() {
        return speedLevel;
    }

    public boolean hasPdfView() {
        return isHasPdfView;
    }

    public String introduceUrl() {
        return DLLivePlusReplayManager.getInstance().introduceUrl();
    }

    /**
     * addVideoListener reads this flag, so it must be set before setReplayParams.
     */
    public void isLocalReplay(boolean isLocalReplay) {
        this.isLocalReplay = isLocalReplay;
    }

    /**
     * The document view is touched only when isHasPdfView is set, the same guard used by resume,
     * setFullScreen, setLastPosition, setSpeedLevel and stop.
     */
    public void pause() {
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.onPause();
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.onPause();
        }
    }

    public void play() {
        // Example: teacher start 5000 and doc start 12500 give timeDifference -7500, and
        // truncating division then abs gives diffTime 7.
        diffTime = (int) Math.abs(timeDifference / 1000);
        // With DOC_MAIN the document plays from its start and the earlier-started teacher video is
        // seeked forward by diffTime; TEACHER_MAIN mirrors this. The views are not null-checked
        // here, so setReplayParams must have supplied them.
        if (isMainStartTime == DOC_MAIN) {
            if (isHasPdfView && docVideo != null) {
                mDocPlayerView.play(docVideo.getVideoUrl());
            }
            if (teacherVideo != null) {
                mTeacherPlayerView.play(teacherVideo.getVideoUrl());
                mTeacherPlayerView.setSeekTo(diffTime);
            }
        } else if (isMainStartTime == TEACHER_MAIN) {
            if (isHasPdfView && docVideo != null) {
                mDocPlayerView.play(docVideo.getVideoUrl());
                mDocPlayerView.setSeekTo(diffTime);
            }
            if (teacherVideo != null) {
                mTeacherPlayerView.play(teacherVideo.getVideoUrl());
            }
        }
    }

    /**
     * Same offset logic as play, using local paths. After either local branch of addVideoListener
     * the offset does nothing: with a document timeDifference is 0, and without one only the
     * unseeked teacher plays. The teacher view and path must be set.
     */
    public void playLocal() {

        diffTime = (int) Math.abs(timeDifference / 1000);
        if (isMainStartTime == DOC_MAIN) {
            if (isHasPdfView) {
                mDocPlayerView.playLocalVideo(docLocalPath);
            }
            mTeacherPlayerView.playLocalVideo(teacherLocalPath);
            mTeacherPlayerView.setSeekTo(diffTime);
        } else if (isMainStartTime == TEACHER_MAIN) {
            if (isHasPdfView) {
                mDocPlayerView.playLocalVideo(docLocalPath);
                mDocPlayerView.setSeekTo(diffTime);
            }
            mTeacherPlayerView.playLocalVideo(teacherLocalPath);
        }
    }

    public void resume() {
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.onResume();
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.onResume();
        }
    }

    public String roomTitle() {
        return roomTitle;
    }

    public void setFullScreen(boolean fullScreen) {
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.setFullScreen(fullScreen);
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.setFullScreen(fullScreen);
        }
    }

    /**
     * As with speedLevel, the stored value is pushed to views only here and not by
     * setReplayParams.
     */
    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.setLastPosition(lastPosition);
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.setLastPosition(lastPosition);
        }
    }

    public void setOnLivePlusICCVideoListener(OnLivePlusICVideoListener onLivePlusICVideoListener) {
        this.mOnLivePlusICVideoListener = onLivePlusICVideoListener;
    }

    /**
     * Must run after the replay data is in place (getReplay's onResult or setLocalReplayParam,
     * plus isLocalReplay), because addVideoListener picks the main view from it; each call sets a
     * new listener on the chosen main view.
     */
    public void setReplayParams(LivePlusVideoView teacherPlayerView, LivePlusVideoView docPlayerView) {
        this.mTeacherPlayerView = teacherPlayerView;
        this.mDocPlayerView = docPlayerView;
        addVideoListener();
    }

    /**
     * setReplayParams does not push the stored speed to new views, so call this again after it.
     */
    public void setSpeedLevel(float speedLevel) {
        this.speedLevel = speedLevel;
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.setSpeedLevel(speedLevel);
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.setSpeedLevel(speedLevel);
        }
    }

    /**
     * Seeks the main view to mSeekTo and the other view to mSeekTo plus diffTime. Example:
     * DOC_MAIN, diffTime 7 and mSeekTo 30 send the doc view to 30 and the teacher view to 37.
     */
    public void setSynchronizationSeekTo(long mSeekTo) {
        if (isMainStartTime == DOC_MAIN) {
            if (mDocPlayerView != null && isHasPdfView) {
                mDocPlayerView.setSeekTo(mSeekTo);
            }
            if (mTeacherPlayerView != null) {
                mTeacherPlayerView.setSeekTo(mSeekTo + diffTime);
            }
        } else if (isMainStartTime == TEACHER_MAIN) {
            if (mDocPlayerView != null && isHasPdfView) {
                mDocPlayerView.setSeekTo(mSeekTo + diffTime);
            }
            if (mTeacherPlayerView != null) {
                mTeacherPlayerView.setSeekTo(mSeekTo);
            }
        }
    }

    public void stop() {
        if (mDocPlayerView != null && isHasPdfView) {
            mDocPlayerView.stopPlay();
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.stopPlay();
        }
    }

    /**
     * 停止播放，清除监听并释放播放器
     */
    public void destroy() {
        // Views are destroyed and their listeners cleared, but isHasPdfView, isLocalReplay, local
        // paths, speed, timing values and lastPosition stay on the singleton, so a new session
        // must set them again.
        stop();
        setOnLivePlusICCVideoListener(null);
        if (mOnLivePlusICVideoListener != null) {
            mOnLivePlusICVideoListener = null;
        }
        if (playerVideoListener != null) {
            playerVideoListener = null;
        }
        if (mTeacherPlayerView != null) {
            mTeacherPlayerView.onDestroy();
            mTeacherPlayerView.setOnLivePlusICVideoListener(null);
            mTeacherPlayerView = null;
        }
        if (mDocPlayerView != null) {
            mDocPlayerView.onDestroy();
            mDocPlayerView.setOnLivePlusICVideoListener(null);
            mDocPlayerView = null;
        }
        this.teacherVideo = null;
        this.docVideo = null;
    }

    /**
     * 解析回放视频地址，保存数据
     *
     * @param dataDTO 回放视频数据
     */
    private void setVideoData(LivePlusVideoEntity.DataDTO dataDTO) {
        // A null payload keeps the previous entries and isHasPdfView.
        if (dataDTO == null) {
            return;
        }
        // Cleared first so entries from an earlier response never survive into this one.
        teacherVideo = null;
        docVideo = null;

        List<LivePlusVideoEntity.DataDTO.ListDTO> listDTO = dataDTO.getList();
        if (!ListUtils.isEmpty(listDTO)) {
            // Later entries of the same type overwrite earlier ones, and non-hls entries are
            // ignored. Example: [type 0 mp4, type 0 hls, type 1 hls] yields the second as teacher,
            // the third as doc and isHasPdfView true.
            for (int i = 0; i < listDTO.size(); i++) {
                LivePlusVideoEntity.DataDTO.ListDTO vedioInfo = listDTO.get(i);
                //videtype = 0    直接播放的老师 不是文档
                if (vedioInfo.getVideoType() == 0) {
                    //使用HLS 拉流协议
                    if (vedioInfo.getVideoFormat().equals("hls")) {
                        teacherVideo = vedioInfo;
                    }
                } else if (vedioInfo.getVideoType() == 1) {
                    // 文档回放
                    if (vedioInfo.getVideoFormat().equals("hls")) {
                        docVideo = vedioInfo;
                    }
                }
            }

        }
        // A doc entry alone decides the flag, overwriting any value set earlier by
        // setLocalReplayParam.
        isHasPdfView = docVideo != null;
    }

    /**
     * Picks the main view, records the gap and attaches playerVideoListener to the main view,
     * handing it the other view so it can mirror pause and resume. If no branch matches, nothing
     * is attached and isMainStartTime, timeDifference and replayDurationTime keep their earlier
     * values.
     */
    private void addVideoListener() {
        if (isHasPdfView) {
            //有老师视频，或者有文档视频 同时进行播放
            //直接播放本地
            if (mTeacherPlayerView != null && mDocPlayerView != null && isLocalReplay) {
                // Local files give no start times, so the teacher is main and timeDifference is
                // reset to 0.
                isMainStartTime = TEACHER_MAIN;
                // replayDurationTime is not set in either local branch; it keeps the value from
                // setLocalReplayParam.
                timeDifference = 0;
                playerVideoListener = createICVideoListener(mDocPlayerView, "teacher");
                mTeacherPlayerView.setOnLivePlusICVideoListener(playerVideoListener);
            } else if (mTeacherPlayerView != null && mDocPlayerView != null && teacherVideo != null && docVideo != null) {
                // Example: teacher start 12000 and doc start 5000 give timeDifference 7000; the
                // teacher started later, so TEACHER_MAIN is chosen and its duration is used. Equal
                // start times also choose the teacher.
                timeDifference = teacherVideo.getStartTime() - docVideo.getStartTime();
                if (teacherVideo.getStartTime() < docVideo.getStartTime()) {
                    isMainStartTime = DOC_MAIN;
                    replayDurationTime = docVideo.getDuration();
                    playerVideoListener = createICVideoListener(mTeacherPlayerView, "doc");
                    mDocPlayerView.setOnLivePlusICVideoListener(playerVideoListener);
                } else {
                    isMainStartTime = TEACHER_MAIN;
                    replayDurationTime = teacherVideo.getDuration();
                    playerVideoListener = createICVideoListener(mDocPlayerView, "teacher");
                    mTeacherPlayerView.setOnLivePlusICVideoListener(playerVideoListener);
                }
            }
        } else {
            //本地播放
            if (mTeacherPlayerView != null && isLocalReplay && !TextUtils.isEmpty(teacherLocalPath)) {
                isMainStartTime = TEACHER_MAIN;
                // The listener null-checks the view it is given, so a null document view only
                // disables the mirroring.
                playerVideoListener = createICVideoListener(mDocPlayerView, "teacher");
                mTeacherPlayerView.setOnLivePlusICVideoListener(playerVideoListener);
            } else if (mTeacherPlayerView != null && teacherVideo != null) {
                isMainStartTime = TEACHER_MAIN;
                replayDurationTime = teacherVideo.getDuration();
                playerVideoListener = createICVideoListener(mDocPlayerView, "teacher");
                mTeacherPlayerView.setOnLivePlusICVideoListener(playerVideoListener);
            }
        }
    }

    /**
     * Every event is logged with LogType and forwarded to mOnLivePlusICVideoListener, which is
     * read at event time, so a later set or destroy takes effect. The view passed in is bound
     * through setView in the same expression that creates the listener, because an anonymous class
     * has no constructor.
     */
    private OnLivePlusICVideoListener createICVideoListener(LivePlusVideoView livePlusVideoView, String LogType) {
        return new OnLivePlusICVideoListener() {
            private boolean isPlayEnd;
            private LivePlusVideoView playerView;

            @Override
            public void onError(int errType, String message) {
                LPLog.d(TAG, LogType + " onError code:" + errType + " message:" + message);
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onError(errType, message);
                }
            }

            @Override
            public void onPlayEnd() {
                LPLog.d(TAG, LogType + " onPlayEnd");
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPlayEnd();
                }
            }

            @Override
            public void onPlayLoading() {
                LPLog.d(TAG, LogType + " onPlayLoading");
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPlayLoading();
                }
            }

            @Override
            public void onPlayLoadingEnd() {
                LPLog.d(TAG, LogType + " onPlayLoadingEnd");
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPlayLoadingEnd();
                }
            }

            @Override
            public void onPlayPause() {
                LPLog.d(TAG, LogType + " onPlayPause");
                // Mirrors the pause onto the other view only while that view reports PLAYING.
                if (playerView != null && playerView.getPlayerState() == VideoConstants.PlayerState.PLAYING) {
                    playerView.onPause();
                }
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPlayPause();
                }
            }

            @Override
            public void onPlayProgress(long current, long duration, long bufferPercent) {
                LPLog.d(TAG, LogType + " onPlayProgress current:" + current + " duration:" + duration);
                // Progress is forwarded until current reaches duration. isPlayEnd resets once
                // current falls below duration again, such as after seeking back.
                if (current < duration) {
                    isPlayEnd = false;
                }
                if (!isPlayEnd) {
                    if (mOnLivePlusICVideoListener != null) {
                        mOnLivePlusICVideoListener.onPlayProgress(current, duration, bufferPercent);
                    }
                }
                // A duration of 0 never marks the end. Example: with duration 100, the first event
                // at current 100 is forwarded and marks the end, and further events at 100 are
                // dropped.
                if (current >= duration && duration != 0) {
                    isPlayEnd = true;
                }
            }

            @Override
            public void onPlaying() {
                LPLog.d(TAG, LogType + " onPlaying");
                VideoConstants.PlayerState playerState = playerView != null ? playerView.getPlayerState() : null;
                // Covers both PAUSE and END, so the other view is resumed even after it has
                // finished.
                if (playerState == VideoConstants.PlayerState.PAUSE || playerState == VideoConstants.PlayerState.END) {
                    playerView.onResume();
                }
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPlaying();
                }
            }

            @Override
            public void onPrepared() {
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onPrepared();
                }
            }

            @Override
            public void onSeek(int position) {
                LPLog.d(TAG, LogType + " onSeek position:" + position);
                if (mOnLivePlusICVideoListener != null) {
                    mOnLivePlusICVideoListener.onSeek(position);
                }
            }

            public OnLivePlusICVideoListener setView(LivePlusVideoView livePlusVideoView) {
                playerView = livePlusVideoView;
                return this;
            }
        }.setView(livePlusVideoView);
    }

    /**
     * dlReplayResultCallBack must not be null. onResult runs after the video data is parsed, so a
     * setReplayParams call made inside it sees the new data.
     */
    public void getReplay(LivePlusReplayInfo liveInfo, DLReplayResultCallBack dlReplayResultCallBack) {
        DLLivePlusReplayManager.getInstance().getLivePlusPlayBack(liveInfo, new OnLivePlusResultCallback<String>() {
            @Override
            public void onError(int errType, String message) {
                dlReplayResultCallBack.onError(errType, message);
            }

            @Override
            public void onSuccess(int resultCode, String result) {
                // Parse failures are printed and swallowed. The caller still receives onResult
                // and gets no error.
                if (resultCode == LivePlusCode.SUCCESS_CODE) {
                    try {
                        LivePlusVideoEntity listDTO = GsonUtil.getInstance().jsonStringToObject(LivePlusVideoEntity.class, result);
                        if (listDTO != null) {
                            LivePlusVideoEntity.DataDTO dataDTO = listDTO.getData();
                            setVideoData(dataDTO);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dlReplayResultCallBack.onResult(resultCode, result);
            }
        });
    }

    public void unZipLivePlusVideoFile(String zipVideoFilePath, String OutDocumentPath, DLReplayUnZipCallback dlReplayUnZipCallback) {
        // A null dlReplayUnZipCallback is allowed, and the outcome is then dropped.
        DLLivePlusReplayManager.getInstance().unZipVideoByFileAsync(zipVideoFilePath, OutDocumentPath, new OnReplayUnZipCallback() {
            @Override
            public void onFail(String message) {
                if (dlReplayUnZipCallback != null) {
                    dlReplayUnZipCallback.onFail(message);
                }
            }

            @Override
            public void onSuccess(LivePlusRecordUnzipBean bean) {
                if (dlReplayUnZipCallback != null) {
                    dlReplayUnZipCallback.onSuccess(bean);
                }
            }
        });
    }

    public boolean unZipLivePlusVideoFileSync(String zipPath, String targetDir) {
        // Returns true unless the manager call throws; the exception is printed and reported only
        // as false.
        try {
            DLLivePlusReplayManager.getInstance().unZipVideoByFileSync(zipPath, targetDir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Fills the local-replay state without touching teacherVideo or docVideo, and orderID only
     * becomes the room ID handed to the manager. isLocalReplay(true) and setReplayParams are still
     * needed before playLocal.
     */
    public void setLocalReplayParam(String orderID, String title, boolean isHasPdfView, String teacherPath, String docLocalPath, long duration) {
        this.isHasPdfView = isHasPdfView;
        this.roomTitle = title;
        this.teacherLocalPath = teacherPath;
        this.docLocalPath = docLocalPath;
        this.replayDurationTime = duration;
        LivePlusReplayInfo livePlusReplayInfo = new LivePlusReplayInfo();
        livePlusReplayInfo.setRoomID(orderID);
        DLLivePlusReplayManager.getInstance().setLocalReplayParam(livePlusReplayInfo);
    }
}
