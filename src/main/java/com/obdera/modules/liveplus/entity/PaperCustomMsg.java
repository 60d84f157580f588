/*
 * Carries one command message about an exam paper: a command string plus a nested data bean
 * describing the paper. PAPER_START and PAPER_STOP are the two command values declared here. Both
 * classes implement Serializable, so the whole message can travel as one object.
 */
package com.obdera.modules.liveplus.entity;

import java.io.Serializable;

public class PaperCustomMsg implements Serializable {
    /**
     * Compare these constants with getCmd() to tell a start message from a stop message.
     */
    public static final String PAPER_START = "paper.start";//试卷开始
    public static final String PAPER_STOP = "paper.stop";//试卷结束

    /**
     * Holds whatever the sender put in the command; nothing here checks that it is one of the two
     * constants.
     */
    private String cmd;
    private DataBean data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, including duration and openTime. Setters store the values
     * unchanged, so any parsing or validation is left to the code that reads them.
     */
    public static class DataBean implements Serializable {

        private String centerid;
        private String courseid;
        private String duration;
        private String eduSubjectid;
        private String openTime;
        private String paperTitle;
        private String paperid;

        public String getCenterid() {
            return centerid;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getDuration() {
            return duration;
        }

        public String getEduSubjectid() {
            return eduSubjectid;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setCenterid(String centerid) {
            this.centerid = centerid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEduSubjectid(String eduSubjectid) {
            this.eduSubjectid = eduSubjectid;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setPaperTitle(String paperTitle) {
            this.paperTitle = paperTitle;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }
    }
}
