/*
 * Holds one shared state for the course player: the ware, the course and subject ids, the chosen
 * first and current videos, the chapter list and the playback position. setData fills this state
 * from the launching Intent. startVideoRequest then either fetches the catalogue and writes its
 * chapters and videos into the local store on an io thread, or, when offline, reads the store
 * directly. Both paths read the parts back and call onLoadFinish. getFaqInfo and getPaperUrl build
 * question and handout data from the current video and position; onDestroy clears the singleton.
 */
package com.obdera.revenue.hlsplayer.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlconfig.util.utils.ListUtils;
import com.obdera.framework.utils.NetUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.coursenew.db.CourseCwareService;
import com.obdera.revenue.coursenew.entity.ChaptersVideoBean;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Cware;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.coursenew.model.CourseClient;
import com.obdera.revenue.hlsplayer.entity.GetVideoLastPlayListBean;
import com.obdera.revenue.hlsplayer.entity.LastPosition;
import com.obdera.revenue.hlsplayer.model.db.LastPositionFreeService;
import com.obdera.revenue.hlsplayer.model.db.LastPositionService;
import com.obdera.revenue.hlsplayer.model.db.VideoFreeService;
import com.obdera.revenue.hlsplayer.model.db.VideoService;
import com.obdera.revenue.hlsplayer.util.TimeList;
import com.obdera.revenue.hlsplayer.util.TimesUtils;
import com.obdera.revenue.newfaq.entity.FaqAskInfo;
import com.obdera.revenue.newfaq.entity.FaqJy;
import com.obdera.revenue.phone.entity.PageExtra;

import app.log.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description:播放器主脉络控制器
 */
public class CoursePlayeController {
    /**
     * Set to null by onDestroy, so the next getInstance call builds a fresh controller.
     */
    private static CoursePlayeController instance;
    /**
     * Comes from the "isdownload" extra and is passed to VideoService.selectPart, which uses it
     * when choosing which parts to return.
     */
    public boolean isDownload = false;
    private CompositeDisposable compositeDisposable;
    private String TAG = "CoursePlayeController";
    /**
     * Playback position as set by the caller; getFaqInfo treats it as milliseconds and converts it
     * with TimesUtils.msTos.
     */
    private int position = 0;
    private final int SUCCESS = 1;
    private String subjectID;
    private String courseID;
    private Context context;
    private ClassWareBean.Cware cware;
    /**
     * When non-empty, initFirstVideo picks this video before any saved last position.
     */
    private String videoID;
    private String eduSubjectID;
    private Video fristVideo;
    private com.obdera.framework.player.entity.VideoType videoType;
    private boolean isLoadPaper;
    /**
     * Null while a network load is running and after onDestroy, so callers of getVideoParts must
     * handle null.
     */
    private List<VideoPart> videoParts;

    private int mCategory = 0;
    private int mediaType;

    /**
     * Creates the controller lazily. Each new instance registers itself with the EventBus in its
     * constructor, so onDestroy must unregister the old one.
     */
    public static synchronized CoursePlayeController getInstance() {
        if (instance == null) {
            instance = new CoursePlayeController();
        }
        return instance;
    }

    private Video crVideo;

    private CoursePlayeController() {
        EventBus.getDefault().register(this);
    }

    /**
     * Fills only the class id, image and subject name that are still empty, copying them from the
     * ware stored for the current user; values from the Intent are kept.
     */
    private void initCwareFromDB() {
        if(cware!=null) {
            Cware cwareByCwareId = CourseCwareService.getCwareByCwareId(PageExtra.getUid(), cware.getCwareId());
            if (cwareByCwareId != null) {
                if (TextUtils.isEmpty(cware.getCwClassId())) {
                    cware.setCwClassId(cwareByCwareId.getCwareClassID());
                }
                if (TextUtils.isEmpty(cware.getCwImg())) {
                    cware.setCwImg(cwareByCwareId.getCwareImg());
                }
                if (TextUtils.isEmpty(cware.getEduSubjectName())) {
                    cware.setEduSubjectName(cwareByCwareId.getEduSubjectName());
                }
            }
        }
    }

    /**
     * Clears videoParts before anything else and returns without calling the callback when no ware
     * is set. Otherwise it fetches the catalogue, then parses and saves it on an io thread. It
     * then reads the parts back from the store on the main thread.
     */
    public void requestCwareFullVideoList(final PlayerVideoCallback videoCallback) {
        videoParts = null;
        if (cware == null) {
            return;
        }
        final String classCwareIDs = cware.getCwareId();
        PageExtra.isBuy();


        CourseClient.getInstance().getCwareCatalogList(courseID, classCwareIDs)
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        Logger2.printDebug(TAG , Thread.currentThread().getName());
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        try {
                            ChaptersVideoBean fullVideoBean = GsonUtil.getInstance().jsonStringToObject(ChaptersVideoBean.class, json);
                            if (fullVideoBean == null) {
                                return;
                            }

                            // The success field is compared with the string "true"; any other
                            // value leaves the store unchanged, but onNext still runs.
                            if (!TextUtils.equals("true", fullVideoBean.getSuccess())) {
                                return;
                            }

                            List<ChaptersVideoBean.ChapterList> chapterList = fullVideoBean.getResult();
                            if (chapterList == null || ListUtils.isEmpty(chapterList)) {
                                return;
                            }

                            // Saving happens here, before the switch to the main thread, so onNext
                            // reads the freshly written rows.
                            startSaveVideoData(fullVideoBean, cware.getCwId(), cware.getRefType(), cware.getSource());

                        } catch (Exception e) {
                            // Parse and save failures are only printed, so the chain continues and
                            // onNext still loads whatever the store already holds.
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(String s) {
                        Logger2.printDebug(TAG , Thread.currentThread().getName());
                        // Parts are read back from the store rather than from the parsed response,
                        // so online and offline loads come from the same source.
                        videoParts = VideoService.selectPart(cware.getCwId(), cware.getCwareId(), isDownload, mediaType);

                        // With no parts, initFirstVideo is skipped and fristVideo keeps whatever
                        // value it had before.
                        if (videoParts != null && videoParts.size() > 0)
                            initFirstVideo();
                        if (videoCallback != null) {
                            videoCallback.onLoadFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A network error is routed to onNext, so the callback still fires using
                        // the locally cached chapters.
                        onNext(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses in order: the explicit videoID, then the last position saved for eduSubjectID, then
     * the first video of the ware. If the chosen lookup returns null, it falls back to the ware's
     * first video.
     */
    private void initFirstVideo() {
        Logger.d(TAG, "initFirstVideo " + videoID);
        if (cware == null) {
            Logger.e(TAG, "initFirstVideo cware is null");
            fristVideo = null;
            return;
        }

        if (!TextUtils.isEmpty(videoID)) {
            fristVideo = VideoService.selectVideoByID(cware.getCwId(), cware.getCwareId(), videoID, mediaType);
        } else {
            // The saved position is found by subject only, but the lookup below stays limited to
            // this ware's ids; the null check afterwards covers a video that is not found there.
            LastPosition position = LastPositionService.getLastpositionBySubject(eduSubjectID);
            if (position != null) {
                fristVideo = VideoService.selectVideoByID(cware.getCwId(), cware.getCwareId(), position.getVideoID(), mediaType);
            } else {
                fristVideo = VideoService.selectFristVideo(cware.getCwId(), cware.getCwareId(), mediaType);
            }
        }
        if (fristVideo == null) {
            fristVideo = VideoService.selectFristVideo(cware.getCwId(), cware.getCwareId(), mediaType);
        }

    }

    public Video getFristVideo() {
        return fristVideo;
    }


    /**
     * Uses the same order of choices with the free-video services. The saved position's own cw id
     * is used for the lookup, and there is no fallback when a lookup returns null.
     */
    private void initFreeFirstVideo() {
        Log.e("sd", "initFreeFirstVideo" + videoID);
        if (cware == null) {
            return;
        }
        if (!TextUtils.isEmpty(videoID)) {
            fristVideo = VideoFreeService.selectFreeVideoByID(cware.getCwId(), videoID);
        } else {
            LastPosition position = LastPositionFreeService.getLastpositionBySubject(eduSubjectID);
            if (position != null) {
                fristVideo = VideoFreeService.selectFreeVideoByID(position.getCwID(), position.getVideoID());
            } else {
                fristVideo = VideoFreeService.selectFristFreeVideoByID(cware.getCwId());
            }
        }
    }



    /**
     * Resets the update flags for the ware's videos and chapters, inserts every entry from the
     * response, and then deletes expired rows. This reset, insert, delete order is kept as one
     * sequence for each ware.
     */
    private void startSaveVideoData(ChaptersVideoBean fullVideoBean, String cwId,String refType,String source) {
        List<ChaptersVideoBean.ChapterList> chapterList = fullVideoBean.getResult();
        List<VideoPart> videoParts = new ArrayList<>();
        if (!ListUtils.isEmpty(chapterList)) {
            VideoService.resetVideoUpdateFlag(cwId);
            VideoService.resetChapterUpdateFlag(cwId);
            for (int i = 0; i < chapterList.size(); i++) {
                ChaptersVideoBean.ChapterList bigListBean = chapterList.get(i);

                if (bigListBean == null) {
                    continue;
                }

                VideoPart part = new VideoPart();
                part.setPartID(bigListBean.getSmallListID());
                part.setPartName(bigListBean.getSmallListName());
                part.setCwID(cwId);

                List<ChaptersVideoBean.ChapterList.VideoList> videoList = bigListBean.getVideoList();
                // A chapter with no videos is neither inserted nor added to the list.
                if (!ListUtils.isEmpty(videoList)) {

                    List<Video> videos = new ArrayList<>();
                    for (int j = 0; j < videoList.size(); j++) {
                        Video video = new Video();
                        ChaptersVideoBean.ChapterList.VideoList videoListBean = videoList.get(j);
                        if (videoListBean == null) {
                            continue;
                        }
                        try {
                            // A name that is empty or only whitespace is stored as "title".
                            if (TextUtils.isEmpty(videoListBean.getVideoFullName()) || TextUtils.isEmpty(videoListBean.getVideoFullName().trim())) {
                                video.setVideoName("title");
                            } else {
                                video.setVideoName(videoListBean.getVideoFullName());
                            }
                            video.setDemotype("0");
                            // A non-numeric learn point throws here and is caught below, which
                            // drops only this video.
                            if (!TextUtils.isEmpty(videoListBean.getLastLearnPoint())) {
                                video.setLastPosition(Integer.parseInt(videoListBean.getLastLearnPoint()));
                            }
                            part.setDemotype("0");
                            video.setVideoID(videoListBean.getVideoID());
                            video.setRefType(refType);
                            video.setSource(source);

                            video.setLength(videoListBean.getVideoLen());
                            video.setChapterID(part.getPartID());
                            video.setCompleted(0);
                            // Completed only when the percent parses to exactly 100: "100" gives
                            // 1, "99.9" gives 0.
                            if (!TextUtils.isEmpty(videoListBean.getPercent()) && Float.parseFloat(videoListBean.getPercent()) == 100.0f) {
                                video.setCompleted(1);
                            }
                            video.setCwID(cwId);
                            video.setShow(videoListBean.getIsShow() == 1);
                            videos.add(video);
                            VideoService.insertVideo(video);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    part.setVideoList(videos);
                    videoParts.add(part);
                    // The part is inserted after all of its videos, with demotype "0".
                    VideoService.insertVideoPart(part, "0");
                }
            }
            VideoService.deleteVideoExpired(cwId);
            VideoService.deleteChapterExpired(cwId);
        }
    }

    /**
     * Needs setData first: the context is used for the network check, and the ware is used on the
     * offline path. Offline, the callback runs synchronously on the caller's thread.
     */
    public void startVideoRequest(final PlayerVideoCallback videoCallback) {
        if (NetUtil.detectAvailable(context)) {
            requestCwareFullVideoList(videoCallback);
        } else {
            initFirstVideo();
            videoParts = VideoService.selectPart(cware.getCwId(), cware.getCwareId(), isDownload, mediaType);
            if (videoCallback != null) {
                videoCallback.onLoadFinish();
            }
        }
    }

    public boolean isLoadPaper() {
        return isLoadPaper;
    }

    public void setIsLoadPaper(boolean isLoadPaper) {
        this.isLoadPaper = isLoadPaper;
    }

    /**
     * Returns null unless isLoadPaper is set, and needs crVideo set through setCrVideo. The
     * position in milliseconds is converted to seconds and mapped by TimeList to a section id,
     * which is used in the handout address. For example, ware "A" and video "B" give the source
     * "<<A>>B" and the title "A>B".
     */
    public FaqAskInfo getFaqInfo() {
        if (!isLoadPaper()) {
            return null;
        }
        FaqAskInfo ask = new FaqAskInfo();
        FaqJy faq = new FaqJy();
        String askTitle = cware.getCwName();
        TimeList timeList = TimeList.getInstance();
        int times = getPosition();
        String divsoin = timeList.getDivIDByTimePoint(TimesUtils.msTos(times));
        String paperUrl = getPaperUrl(divsoin);
        String vid = crVideo.getVideoID();

        faq.setJy_No(StringUtil.formatVid(vid));
        faq.setLectureID(divsoin);
        faq.setJy_url(paperUrl);

        faq.setCwId(cware.getCwId());
        faq.setEduSubjectID(cware.getEduSubjectId() + "");
        if (TextUtils.isEmpty(cware.getCwName())) {
            faq.setLecFromStr(crVideo.getVideoName());
        } else {
            faq.setLecFromStr("<<" + askTitle + ">>" + crVideo.getVideoName());
        }

        ask.setFaqJy(faq);
        ask.setAskType(2);
        if (StringUtil.isNotNull(askTitle)) {
            ask.setAskTitle(askTitle + ">" + crVideo.getVideoName());
        } else {
            ask.setAskTitle(crVideo.getVideoName());
        }
        ask.setUserName(PageExtra.getUserName());
        ask.setCategoryType("2");
        return ask;
    }

    /**
     * For example, ware id "c1", formatted video id "v1" and section "d2" give
     * "[KCJYGET,c1,v1,d2,ISNEW]". The result is the empty string when StringUtil.isNotNull rejects
     * the video id.
     */
    public String getPaperUrl(String divsoin) {
        String url = "";
        String vid = crVideo.getVideoID();
        if (StringUtil.isNotNull(vid)) {
            vid = StringUtil.formatVid(vid);
            url = "[KCJYGET," + cware.getCwareId() + "," + vid
                    + "," + divsoin + ",ISNEW]";
        }

        Logger2.info("PaperUtil", "后台讲义地址为" + url);
        return url;
    }


    /**
     * With a null Intent, the previous ware, ids and download flag are kept, but the context and
     * mediaType are still replaced. mediaType is passed to every VideoService lookup.
     */
    public void setData(Intent intent, Context context, int mediaType) {
        if (intent != null) {
            cware = (ClassWareBean.Cware) intent.getSerializableExtra("cware");
            subjectID = intent.getStringExtra("subjectid");
            courseID = intent.getStringExtra("courseid");
            if (cware != null) {
                // Derived from the ware so that initFirstVideo can look up the last position for
                // this subject.
                eduSubjectID = cware.getEduSubjectId() + "";

                this.initCwareFromDB();
            }

            videoID = intent.getStringExtra("videoID");
            isDownload = intent.getBooleanExtra("isdownload", false);
        }

        this.context = context;
        this.mediaType = mediaType;
    }

    public ClassWareBean.Cware getCware() {
        return cware;
    }

    public String getVideoID() {
        return videoID;
    }

    public List<VideoPart> getVideoParts() {
        return videoParts;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getSubjectID() {
        return subjectID;
    }

    /**
     * Creates the composite lazily, so dispose does nothing when no request has subscribed yet.
     */
    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null)
            compositeDisposable = new CompositeDisposable();
        compositeDisposable.add(disposable);
    }

    protected void dispose() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public Video getCrVideo() {
        return crVideo;
    }

    public void setCrVideo(Video v) {
        crVideo = v;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int mCategory) {
        this.mCategory = mCategory;
    }

    /**
     * Unregisters and disposes pending requests, so a running catalogue load never reaches onNext
     * or the callback. Clearing instance makes the next getInstance start from empty state.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        dispose();

        videoParts = null;

        cware = null;

        videoType = null;

        instance = null;
    }

    /**
     * Returns null rather than an empty list for null or empty input, and skips null entries.
     * Numeric fields are turned into strings with String.valueOf, and every item is marked with
     * synStatus "1".
     */
    public List<PlayRecordKeyItem> resultListToPlayItems(List<GetVideoLastPlayListBean.ResultBean> resultList) {
        if (ListUtils.isEmpty(resultList)) {
            return null;
        }

        List<PlayRecordKeyItem> playRecordKeyItems = new ArrayList<>();
        for (GetVideoLastPlayListBean.ResultBean resultBean : resultList) {
            if (resultBean == null) {
                continue;
            }
            PlayRecordKeyItem item = new PlayRecordKeyItem();
            item.setUid(String.valueOf(resultBean.getUserID()));
            item.setCwareId(resultBean.getCwareID());
            item.setCwareName(resultBean.getCwareName());
            item.setCwId(resultBean.getCwID());
            item.setVideoName(resultBean.getVideoName());
            item.setEduSubjectID(String.valueOf(resultBean.getEduSubjectID()));
            item.setNextBeginTime(String.valueOf(resultBean.getNextBeginTime()));
            item.setUpdateTime(String.valueOf(resultBean.getUpdateTime()));
            item.setVideoId(resultBean.getVideoID());
            item.setCwareUrl(resultBean.getCwareUrl());
            item.setSynStatus("1");
            playRecordKeyItems.add(item);
        }
        return playRecordKeyItems;
    }

}
