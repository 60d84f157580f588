/*
 * Keeps one shared, mutable holder, reached through getInstence, for the subject, courseware,
 * video and two education IDs of the replay being studied. All fields start null and keep the last
 * value set by any caller until they are overwritten.
 */
package com.obdera.revenue.newliving.entity;

import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;

public class RePlayStudyRecordInfo {

    private static RePlayStudyRecordInfo instance = null;

    private RePlayStudyRecordInfo() {
    }

    public static RePlayStudyRecordInfo getInstence() {
        // The same lazy, double-checked creation as in RePlayRecordDataInfo. The unlocked check
        // avoids locking once the instance exists, and the locked check prevents a second
        // instance.
        if (instance == null) {
            synchronized (RePlayStudyRecordInfo.class) {
                if (instance == null) {
                    instance = new RePlayStudyRecordInfo();
                }
            }
        }
        return instance;
    }


    private CourseSubject subject;
    private ClassWareBean.Cware cware;
    private Video video;
    private String eduSubjectID;
    private String courseEduId;

    public ClassWareBean.Cware getCware() {
        return cware;
    }

    public Video getVideo() {
        return video;
    }

    public CourseSubject getSubject() {
        return subject;
    }

    public String getCourseEduId() {
        return courseEduId;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public void setCourseEduId(String courseEduId) {
        this.courseEduId = courseEduId;
    }

    public void setCware(ClassWareBean.Cware cware) {
        this.cware = cware;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setSubject(CourseSubject subject) {
        this.subject = subject;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
