/*
 * Turns course video data into PlayerItem objects for the player. buildPlayerItems walks each
 * VideoPart's video list, picks the HD video URL or the audio URL, and calls createPlayerItem for
 * every non-null video; buildPlayerItem does the same for one Video and always as video.
 * createPlayerItem sets local-cache or online source types from the download status, fills in IDs,
 * captions and the error strategy, resolves a download path and restores a resume position. It
 * also stores the item back on the Video, so each Video ends up holding its PlayerItem.
 */
package com.obdera.revenue.newplayer;

import androidx.annotation.NonNull;

import com.obdera.dlpaperlibrary.paper.PaperUtil;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordDBManager;
import com.obdera.framework.utils.KeyUtil;
import com.obdera.framework.utils.StringUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.hlsplayer.model.db.LastPositionFreeService;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.ModelApplication;

import app.download.util.DownloadPathUtils;
import app.log.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayerItemFactory {

    /**
     * 构建播放器的播放项所有参数列表
     *
     * @param isVideo    是否是播放视频
     * @param courseUrl  课程地址
     * @param itemId     看点id
     * @param courseId   课程id
     * @param subjectID  科目id
     * @param uid        用户id
     * @param appID      appID
     * @param courseID   p_courseID
     * @param courseName 课程名字
     * @param mVideos    播放的视频集合
     */
    public static List<PlayerItem> buildPlayerItems(boolean isVideo, String courseUrl, String itemId, String courseId, String subjectID,
                                                    String uid, String appID, String courseID, String courseName,
                                                    List<VideoPart> mVideos) {
        //存储播放器的资源
        List<PlayerItem> playerItems = new ArrayList<>();
        // A null list gives an empty list rather than null, so callers can always iterate the
        // result.
        if (null == mVideos) {
            return playerItems;
        }
        // An exception anywhere in the loop, including a null video list, ends the build; items
        // added before it stay in the returned list.
        try {
            // The Android ID is read once and shared by every item built in this call.
            String androidId = KeyUtil.getKeyAndroidId(ModelApplication.getAppContext());
            for (VideoPart mVideoPart : mVideos) {
                List<Video> videoList = mVideoPart.getVideoList();
                for (Video video : videoList) {
                    // Null entries are skipped, so the result can be shorter than the total number
                    // of videos.
                    if (video != null) {

                        //视频id
                        String videoId = video.getVideoID();
                        //视频高清地址
                        String videoHDUrl = video.getVideoHDUrl();
                        //视频名称
                        String videoName = video.getVideoName();
                        //视频音频地址
                        String audioUrl = video.getAudioUrl();
                        //播放的url地址
                        String playUrl = isVideo ? videoHDUrl : audioUrl;
                        //返回播放所需信息的PlayerItem
                        PlayerItem playerItem = createPlayerItem(isVideo, courseUrl, itemId, courseId, subjectID, uid, appID, courseID,
                                androidId, video, videoId, playUrl, videoName, courseName, video.isProxy(),
                                video.getCaptionUrl(), video.getCaptionUrlTime(), video.getCaptionUrlStatus());
                        //添加到集合中
                        playerItems.add(playerItem);

                        //获取上次播放时间，记录到video中
                        int lastPlayPosition = PaperUtil.msTos(CommonRecordDBManager.getInstance().getLastPlayPosition(PageExtra.getUid(), video.getCwareID(), video.getVideoID()));
                        // The stored position is converted with msTos, and only a positive result
                        // replaces the Video's lastPosition; this runs after createPlayerItem, so
                        // it feeds later reads of video.getLastPosition() rather than the item
                        // just built.
                        if (lastPlayPosition > 0) {
                            video.setLastPosition(PaperUtil.msTos(CommonRecordDBManager.getInstance().getLastPlayPosition(PageExtra.getUid(), video.getCwareID(), video.getVideoID())));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Logging is the only handling here; the caller gets back whatever was built before
            // the failure.
            Logger2.printError("BizManagerModelHelp", "setBuyBizPlayerItems: Exception" + e.toString());
        }
        return playerItems;
    }

    /**
     * 创建播放器的PlayerItem类（播放信息类）
     * @param isVideo           是否是播放视频
     * @param courseUrl         课程地址
     * @param courseId          看点id
     * @param cwId              课程id
     * @param eduSubjectId      科目id
     * @param uid               用户id
     * @param appId             appID
     * @param courseId1         p_courseID
     * @param androidId         androidId
     * @param mVideo            视频信息
     * @param videoId           videoId
     * @param playUrl           播放地址
     * @param videoName         视频名称
     * @param courseName        课程名字
     * @param proxyUrl          是否是代理地址
     * @param caption_url       字幕url
     * @param caption_url_time  字幕更新时间
     * @param caption_url_status 字幕状态
     */
    @NonNull
    private static PlayerItem createPlayerItem(boolean isVideo, String courseUrl,
                                               String courseId, String cwId,
                                               String eduSubjectId, String uid,
                                               String appId, String courseId1,
                                               String androidId, Video mVideo,
                                               String videoId, String playUrl,
                                               String videoName, String courseName,
                                               String proxyUrl, String caption_url,
                                               String caption_url_time, String caption_url_status) {
        //构建播放器的PlayerItem类（播放信息类）
        PlayerItem playerItem = new PlayerItem("test");
        // A download status of 1 marks the item as local; source type is 6 when the proxy flag is
        // exactly "1", otherwise 7, and an online item always gets 1.
        if (1 == mVideo.getDownloadStatus()) {
            playerItem.setPlayUrl(playUrl);
            playerItem.setOrgPlayUrl(playUrl);
            //设置播放的是本地缓存状态
            playerItem.setLocal(true);
            //设置播放源类型
            playerItem.setCurrentSourceType("1".equals(proxyUrl) ? 6 : 7);
            playerItem.setTargetSourceType("1".equals(proxyUrl) ? 6 : 7);
            //根据清晰度设置本地播放的媒体类型
            playerItem.setLocalDefinition(getMediaTypeByDefinition(mVideo.getDefinitionType()));
        } else {
            playerItem.setPlayUrl(playUrl);
            playerItem.setOrgPlayUrl(playUrl);
            playerItem.setCurrentSourceType(1);
            playerItem.setTargetSourceType(1);
        }
        // The download path is resolved in both branches, with the courseId parameter as the
        // directory segment before the video's vID.
        playerItem.setDownloadPath(resolveDownloadPath(mVideo.getDownloadPath(), mVideo.getMediaType(), courseId, mVideo.getvID()));
        //设置播放的视频类型
        playerItem.setMediaType(isVideo ? "flash_g" : "flash_y");
        //设置视频id
        playerItem.setVideoId(videoId);
        //设置看点的唯一id
        playerItem.setCourseId(courseId);
        //设置课程id
        playerItem.setCwID(cwId);
        //设置科目id
        playerItem.setEduSubjectID(eduSubjectId);
        //设置用户id
        playerItem.setUid(uid);
        //设置appID
        playerItem.setAppID(appId);
        //设置课程id
        playerItem.setCourseID(courseId1);
        //设置视频来源类型
        playerItem.setRefType(mVideo.getRefType());
        //设置数据来源
        playerItem.setSource(mVideo.getSource());
        //设置章节id
        playerItem.setSmallListID(mVideo.getChapterID());
        //设置androidId
        playerItem.setAndroidId(androidId);
        //设置视频名称
        playerItem.setVideoName(videoName);
        //设置是否是视频播放
        playerItem.setVideo(isVideo);
        //设置标题
        playerItem.setPlayTitle(videoName);
        //设置课程名称
        playerItem.setCwareName(courseName);
        //设置课程地址
        playerItem.setCwareUrl(courseUrl);
        //设置caption_url
        playerItem.setCaptionUrl(caption_url);
        //设置caption_url_time
        playerItem.setCaptionUrlTime(caption_url_time);
        //设置caption_url_status
        playerItem.setCaptionUrlStatus(caption_url_status);
        //设置播放失败策略
        playerItem.setPlayErrorStrategy(AppPreferences.getInstance().getPlayerErrorStrategy());
        //设置上次的播放位置
        int lastPlayPosition;
        // Purchased content reads the position from the record database by uid, courseId and
        // videoId; free content reads it by cwId and videoId instead.
        if (PageExtra.isBuy()) {
            lastPlayPosition = CommonRecordDBManager.getInstance().getLastPlayPosition(uid, courseId, videoId);
            Logger2.printDebug("BizManagerModelHelp", "getPlayerItem: lastPlayPosition-->" + lastPlayPosition);
        } else {
            lastPlayPosition = LastPositionFreeService.getLastpositionByVideo(cwId, videoId);
            Logger2.printDebug("BizManagerModelHelp", "getPlayerItem: free lastPlayPosition-->" + lastPlayPosition);
        }
        Logger2.info("lzz-tvNextBeginTime", "lastPlayPosition = " + lastPlayPosition);
        // A positive stored position wins; zero or negative falls back to the Video's lastPosition
        // passed through sToMs.
        if (lastPlayPosition > 0) {
            playerItem.setPosition(lastPlayPosition);
        } else {
            Logger2.info("lzz-tvNextBeginTime", "in lastPlayPosition = " + PaperUtil.sToMs(mVideo.getLastPosition()));
            playerItem.setPosition(PaperUtil.sToMs(mVideo.getLastPosition()));
        }
        //存储到video这个实体中
        mVideo.setPlayerItem(playerItem);
        // The same instance was also stored on mVideo, so later changes to it show through both
        // references.
        return playerItem;
    }

    /**
     * 构建播放器的所有参数列表
     *
     * @param eduSubjectId 科目id
     * @param uid          用户id
     * @param appId        appID
     * @param courseId     p_courseID
     * @param mVideo       mVideo
     * @param courseName   课程标题
     */
    public static PlayerItem buildPlayerItem(String eduSubjectId, String uid, String appId, String courseId, Video mVideo, String courseName) {
        // isVideo is always true here, so the HD URL is played; courseId and cwId come from the
        // Video's CwareID and CwID, and the Android ID is fetched on every call.
        return createPlayerItem(true, mVideo.getCwareUrl(), mVideo.getCwareID(), mVideo.getCwID(), eduSubjectId, uid, appId, courseId,
                KeyUtil.getKeyAndroidId(ModelApplication.getAppContext()), mVideo, mVideo.getVideoID(),
                mVideo.getVideoHDUrl(), mVideo.getVideoName(), courseName, mVideo.isProxy(),
                mVideo.getCaptionUrl(), mVideo.getCaptionUrlTime(), mVideo.getCaptionUrlStatus());
    }

    /**
     * 根据清晰度type 获取播放的媒体类型
     */
    private static String getMediaTypeByDefinition(int definitionType) {
        String mediaType;
        // Definition 0 maps to "flash_k" and 2 to "flash_h"; any other value, including 1 or a
        // negative one, gets "flash_g".
        switch (definitionType) {
            case 0:
                mediaType = "flash_k";
                break;
            case 2:
                mediaType = "flash_h";
                break;
            default:
                mediaType = "flash_g";
                break;
        }
        return mediaType;
    }

    /**
     * 解析下载地址
     */
    public static String resolveDownloadPath(String tempDownloadPath, int mediaType, String  cwareId, String  mvID) {
        // A non-empty path is returned unchanged; an empty one becomes the default directory plus
        // cwareId and mvID, with mediaType appended directly after mvID with no separator, so
        // "c1", "v9", 3 gives default + "/c1/v93" and mediaType -1 gives default + "/c1/v9".
        if (StringUtil.isEmpty(tempDownloadPath)) {
            tempDownloadPath = DownloadPathUtils.getDefaultDownloadDirectory();
            if (mediaType!=-1){
                tempDownloadPath += File.separator + cwareId + File.separator + mvID + mediaType;
            }else{
                tempDownloadPath += File.separator + cwareId + File.separator + mvID;
            }
        }
        return tempDownloadPath;
    }


}
