package com.obdera.revenue.phone.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

/**
 * 考试试卷列表（listPageTerminalTest）
 */
public class ExamPaperBean extends BaseBean<List<ExamPaperBean.ResultListBean>> {

    public static class ResultListBean {
        /**
         * paperViewID : 试卷id
         * paperViewName : 试卷名称
         * themeID : 主题id
         * classID : 班级id
         * bizID : 解析id
         * startTime : 考试开始时间
         * endTime : 考试结束时间
         * status : 考试状态（1.未开始2.考试中3.已结束）
         * isAnswer : 是否做答（1.是）
         * analysis : 试卷解析（1.有0.没有）
         * wrongTopic : 错题本（1.有0没有）
         * collect : 收藏本（1.有0没有）
         * isSwitch : 排名开关（1.有0没有）
         */
        private int paperViewID;
        private String paperViewName;
        private String themeID;
        private String classID;
        private String bizID;
        private String startTime;
        private String endTime;
        private int status;
        private int isAnswer;
        private int analysis;
        private int wrongTopic;
        private int collect;
        private int isSwitch;

        public int getPaperViewID() {
            return paperViewID;
        }

        public String getPaperViewName() {
            return paperViewName;
        }

        public String getThemeID() {
            return themeID;
        }

        public String getClassID() {
            return classID;
        }

        public String getBizID() {
            return bizID;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getStatus() {
            return status;
        }

        public int getIsAnswer() {
            return isAnswer;
        }

        public int getAnalysis() {
            return analysis;
        }

        public int getWrongTopic() {
            return wrongTopic;
        }

        public int getCollect() {
            return collect;
        }

        public int getIsSwitch() {
            return isSwitch;
        }
    }
}
