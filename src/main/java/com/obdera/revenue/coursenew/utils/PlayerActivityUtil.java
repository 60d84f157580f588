/*
 * Opens the course player, paper and paper-list screens by packing course and courseware data into
 * Intent extras. Before launching, the player method drops repeated taps and closes any
 * picture-in-picture window on Android O and later. It then picks the video to open, using the
 * saved last position for bought courseware when no video id is given.
 */
package com.obdera.revenue.coursenew.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.hlsplayer.activity.CoursePaperActivity;
import com.obdera.revenue.hlsplayer.activity.CoursePaperListActivity;
import com.obdera.revenue.hlsplayer.controller.CoursePlayeController;
import com.obdera.revenue.hlsplayer.entity.LastPosition;
import com.obdera.revenue.hlsplayer.model.db.LastPositionService;
import com.obdera.revenue.newplayer.CourseWareActivity;

public class PlayerActivityUtil {

    /**
     * Returns true when the tap should be ignored. On API 26 and 27 a 2000 ms window is passed to
     * ButtonUtil, and other versions use its default window. A null context never blocks.
     */
    private static boolean configFrequentClick(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            return ButtonUtil.isFrequentClick(context, 2000);
        }
        return ButtonUtil.isFrequentClick(context);
    }

    /**
     * 播放视频页面
     *
     * @param context      上下文
     * @param cwId         cwId
     * @param cwareId      课件Id
     * @param cwName       课件名字
     * @param cwCoverName  课件截图封面
     * @param courseName   科目名字
     * @param videoChapter 章节名字
     * @param cwImg        教师图标
     * @param subjectId    科目Id
     * @param isBuy        是否购买
     * @param isFree       是否免费
     */
    public static void startCoursePlayerBuyCwareStop(@NonNull Context context, @NonNull String cwId, @NonNull String cwareId,
                                                     String cwName, @NonNull String cwCoverName, @NonNull String courseName,
                                                     String videoChapter, String cwImg,
                                                     @NonNull final String eduSubjectId, String eduSubjectName,
                                                     @NonNull final String courseId, String subjectId,
                                                     String videoId, boolean isBuy, boolean isFree, String refType, String source) {
        // A repeated tap returns before any state changes and before anything is launched.
        if (configFrequentClick(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            PIPManager.getInstance().finishPip();
        Intent intent = new Intent(context, CourseWareActivity.class);
        // Category 0 is set on the shared controller before the player screen starts.
        CoursePlayeController.getInstance().setCategory(0);
        String realVideoId = videoId;
        // Resumes only for bought courseware with no explicit videoId. The stored LastPosition for
        // cwareId then supplies the video id and the nextbegintime extra. With no stored position,
        // videoId stays empty and no begin time is sent.
        if (TextUtils.isEmpty(videoId) && isBuy) {
            LastPosition lastPosition = LastPositionService.getLastpositionByCware(cwareId);
            if (lastPosition != null) {
                realVideoId = lastPosition.getVideoID();
                intent.putExtra("nextbegintime", lastPosition.getNextBegineTime());
            }
        }
        // Only identity, name, image, reference type and source are copied into the Cware sent as
        // the cware extra.
        ClassWareBean.Cware cware = new ClassWareBean.Cware();
        cware.setEduSubjectId(eduSubjectId);
        cware.setEduSubjectName(eduSubjectName);
        cware.setCwId(cwId);
        cware.setCwareId(cwareId);
        cware.setCwName(cwName);
        cware.setCwImg(cwImg);
        cware.setRefType(refType);
        cware.setSource(source);

        intent.putExtra("courseid", courseId);
        intent.putExtra("cware", cware);
        // isStop and isdownload are always false from this launcher.
        intent.putExtra("isStop", false);
        intent.putExtra("subjectid", subjectId);
        intent.putExtra("videoID", realVideoId);
        intent.putExtra("isdownload", false);
        intent.putExtra("isBuy", isBuy);
        context.startActivity(intent);
    }

    public static void startPaperActivity(Context context, ClassWareBean.Cware cware, Video video, String courseId) {
        Intent intent = new Intent(context, CoursePaperActivity.class);
        intent.putExtra("cware", cware);
        intent.putExtra("video", video);
        // The course id key here is courseID, while the other two launchers use courseid, so the
        // receiving screen must read this exact key.
        intent.putExtra("courseID", courseId);
        context.startActivity(intent);
    }


    /**
     * 试卷列表
     *
     * @param cware 课件试卷
     */
    public static void startPaperListActivity(@NonNull Context activity, ClassWareBean.Cware cware, String courseId) {
        // Sends the courseware whose papers are listed, and the course id under courseid.
        Intent intent = new Intent(activity, CoursePaperListActivity.class);
        intent.putExtra("cware", cware);
        intent.putExtra("courseid", courseId);
        activity.startActivity(intent);
    }
}
