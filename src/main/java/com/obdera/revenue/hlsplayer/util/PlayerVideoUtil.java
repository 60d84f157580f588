/*
 * Finds which group holds a given video or note point by scanning nested lists, and returns the
 * index of that entry in the outer list.
 */
package com.obdera.revenue.hlsplayer.util;

import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.coursenew.entity.VideoPart;
import com.obdera.revenue.hlsplayer.entity.PointChapter;
import com.obdera.revenue.hlsplayer.entity.PointVideo;

import java.util.List;

public class PlayerVideoUtil {
    public static final String localIP = "127.0.0.1:11212";
    // 判断某一视频的位置
    public static int getChapterLocation(List<VideoPart> videoParts,
            String videoID) {
        // Returns the index of the first part whose video list has a matching videoID. When
        // nothing matches, or the list is null or empty, it returns 0, which callers cannot tell
        // apart from a match in the first part. Example: parts [A, B] with the video in B give 1.
        if (videoParts != null && videoParts.size() > 0) {
            for (int i = 0; i < videoParts.size(); i++) {
                List<Video> videos = videoParts.get(i).getVideoList();
                if (videos != null && videos.size() > 0) {
                    for (int j = 0; j < videos.size(); j++) {
                        Video video = videos.get(j);
                        // videoID must be non-null, since equals is called on it; null entries in
                        // the list are skipped.
                        if (video != null && videoID.equals(video.getVideoID())) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    // 判断某一笔记的位置
    public static int getPointLocation(List<PointChapter> pointChapters,
            String pointID) {
        // Same search over note chapters by pointID, with the same fallback of 0.
        if (pointChapters != null && pointChapters.size() > 0) {
            for (int i = 0; i < pointChapters.size(); i++) {
                List<PointVideo> pointVideos = pointChapters.get(i).getPointVideos();
                if (pointVideos != null && pointVideos.size() > 0) {
                    for (int j = 0; j < pointVideos.size(); j++) {
                        PointVideo pointVideo = pointVideos.get(j);
                        if (pointVideo != null
                                && pointID.equals(pointVideo.getPointID())) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }
}
