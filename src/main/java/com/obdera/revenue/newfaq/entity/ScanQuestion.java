/*
 * Holds one question from a scan lookup: its ids, board, view type, score, accuracy, content,
 * answer, analysis and the knowledge points linked to it. It is Serializable, so the ralatePoint
 * list must hold Serializable items, which ScanPoint is. It appears in ScanResult.questionList and
 * as FaqScan.scanQuestion.
 */
package com.obdera.revenue.newfaq.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 二维码结果 -- 问题
 * <p>
 */
public class ScanQuestion implements Serializable {
    /**
     * The fixed UID keeps data written through writeSerializable readable after compatible edits
     * to the class.
     */
    private static final long serialVersionUID = 195263532315L;

    /**
     * status : 0
     * doQuestionCount : 0
     * accuracy : 0.00
     * ralatePoint : null
     * parentid : 0
     * questionID : 107205
     * quesTypeID : 107205
     * boardID : 70
     * quesviewtype : 17
     * score : 2.0
     * content :
     * analysis : <!--notextbefore--> <ol class='q_22325_0' for='q_22325' onclick="choose(this)"> <span> <div class='myanswerimg' id='q_22325_0' ></div> <img class='allanswerimg' src='http://img.example//allanswer.png' correctanswer='' wrong=''> </span> <li for='q_22325_A'>A</li>准</ol> <ol class='q_22325_1' for='q_22325' onclick="choose(this)"> <span> <div class='myanswerimg' id='q_22325_1' ></div> <img class='allanswerimg' src='http://img.example//allanswer.png' correctanswer='' wrong=''> </span> <li for='q_22325_B'>B</li>11</ol> <ol for="q_107072_0" class = "qsh_105939_1" > <li > 解版1</li > </ol > <ol for="q_107072_0" class = "qsh_115474_1" > <li > 解版1</li > </ol > <div class = 'questionTachebox' >
     * answer :
     * fallibilityOption :
     * createTime : 2015-09-21 19:13:46.0
     * parentQuestion :
     */

    private String accuracy;
    /**
     * The sample shows analysis holding HTML markup, so showing it as plain text would show the
     * tags. In the questionList sample it is a short string instead, so its form varies.
     */
    private String analysis;
    /**
     * answer holds option letters in the sample, such as "ABCD". It is text, not a set, so order
     * and case matter when comparing.
     */
    private String answer;
    private int boardID;
    private String content;
    private String createTime;
    private int doQuestionCount;
    private String fallibilityOption;
    private String parentQuestion;
    /**
     * parentid is 0 in the sample, which is also the default when the field is missing.
     */
    private int parentid;
    /**
     * quesTypeID is an int while questionID is a String, so in the sample the same number 107205
     * appears once as text and once as a number; compare them only after conversion.
     */
    private int quesTypeID;
    private String questionID;
    private int quesviewtype;
    /**
     * ralatePoint may be null, as in the sample, so iterate it only after a null check.
     */
    private List<ScanPoint> ralatePoint;
    /**
     * score is a float: a sample value of 2.0 reads back as 2.0f, and sums of many fractional
     * scores can drift slightly.
     */
    private float score;
    private int status;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getBoardID() {
        return boardID;
    }

    public void setBoardID(int boardID) {
        this.boardID = boardID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getDoQuestionCount() {
        return doQuestionCount;
    }

    public void setDoQuestionCount(int doQuestionCount) {
        this.doQuestionCount = doQuestionCount;
    }

    public String getFallibilityOption() {
        return fallibilityOption;
    }

    public void setFallibilityOption(String fallibilityOption) {
        this.fallibilityOption = fallibilityOption;
    }

    public String getParentQuestion() {
        return parentQuestion;
    }

    public void setParentQuestion(String parentQuestion) {
        this.parentQuestion = parentQuestion;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public int getQuesTypeID() {
        return quesTypeID;
    }

    public void setQuesTypeID(int quesTypeID) {
        this.quesTypeID = quesTypeID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public int getQuesviewtype() {
        return quesviewtype;
    }

    public void setQuesviewtype(int quesviewtype) {
        this.quesviewtype = quesviewtype;
    }

    public List<ScanPoint> getRalatePoint() {
        return ralatePoint;
    }

    public void setRalatePoint(List<ScanPoint> ralatePoint) {
        this.ralatePoint = ralatePoint;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
