/*
 * Tracks the course ware and video being played and maps a playback position to a point id. play
 * records the cware and the current video and pushes the video into CoursePlayeController. release
 * clears them together with the TimeList singleton. getPointId scans pointVideos in list order.
 */
package com.obdera.revenue.newplayer.video;

import com.obdera.dlconfig.util.utils.TimeUtil;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.entity.PointVideo;
import com.obdera.revenue.hlsplayer.util.TimeList;
import com.obdera.revenue.hlsplayer.util.TimesUtils;

import java.util.List;

/**
 * 描述：课件播放器
 */
public class CourseWarePlayback implements CourseWareModel {

    public ClassWareBean.Cware cware;
    protected Video firstVideo;
    protected Video currentVideo;
    private List<PointVideo> pointVideos;

    /**
     * currentVideo follows every call. firstVideo keeps the first video played since the last
     * release.
     */
    public void play(ClassWareBean.Cware playCware, Video video) {
        this.cware = playCware;
        this.currentVideo = video;
        if (firstVideo == null) {
            firstVideo = video;
        }
        // The controller is updated so other components read the same current video; the
        // paper-loaded flag is reset to false for each new video.
        CoursePlayeController.getInstance().setCrVideo(video);
        CoursePlayeController.getInstance().setIsLoadPaper(false);
    }

    public void release() {
        if (cware != null) {
            cware = null;
        }
        if (firstVideo != null) {
            firstVideo = null;
        }
        if (currentVideo != null) {
            currentVideo = null;
        }
        TimeList.getInstance().release();
    }


    protected void onSeek(int progress) {
    }

    /**
     * Returns the first matching point id, or "" when none matches. For example, with seconds 65 a
     * point from 60 to 90 matches, because a bounded range is inclusive at both ends.
     */
    public String getPointId(int crToMs) {
        String id = "";
        int seconds = TimesUtils.msTos(crToMs);
        if (pointVideos != null && pointVideos.size() > 0) {
            for (PointVideo pv : pointVideos) {
                if (pv == null) {
                    continue;
                }
                int start = TimeUtil.getSecond(pv.getPointTime());
                int end = TimeUtil.getSecond(pv.getPointTimeEnd());

                // An end time of 0 means open-ended: the point matches any second strictly after
                // its start, so 60 matches 65 but not 60.
                if (end != 0) {
                    if (seconds >= start && seconds <= end) {
                        id = pv.getPointID();
                        break;
                    }
                } else {
                    if (seconds > start) {
                        id = pv.getPointID();
                        break;
                    }
                }
            }
        }
        return id;
    }
}
