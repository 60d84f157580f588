/*
 * Holds a response whose payload is a list of Cware entries describing courseware items. Each
 * entry carries ids, names, images, subject and year data, teacher and class names, live-room
 * data, progress and a set of integer and string flags. Most fields only have getters, so they
 * keep whatever value the object was filled with. A few fields can also be changed after creation:
 * the ids and names, the status, the live room, the position, the source, the reference type and
 * the topping flag. The nested Cware is Serializable and shares its simple name with the separate
 * top-level Cware class in the same package.
 */
package com.obdera.revenue.coursenew.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Inside this file the name Cware resolves to the nested class, not the top-level Cware of the
 * same package, so the payload is a List of ClassWareBean.Cware. Code elsewhere that uses both
 * must write one of them by its full name.
 */
public class ClassWareBean extends BaseBean<List<ClassWareBean.Cware>> {

    /**
     * Serializable lets instances pass through Java serialization, which restores every field,
     * including those that have no setter.
     */
    public static class Cware implements Serializable {

        private String cwClassId;
        private String cwId;
        private String cwImg;
        private String cwName;
        private String cwShowName;
        private String cwareId;
        private String courseEduId;
        private String cwareHomeImg;
        private String cwareStatus;
        /**
         * cwareStatus is held as a string while cwareType is an int, so status checks are text
         * comparisons and type checks are numeric.
         */
        private int cwareType;
        private String eduSubjectId;
        private String eduSubjectName;
        private String selEduSubjectName;
        private String homeShowYear;
        private String jyDownLoadUrl;
        private String cwYearId;
        private String cwYearName;
        private String teacherName;
        private String cwClassName;
        private String liveroom;
        /**
         * zbCode, source and refType start non-null, so getZbCode and getSource return an empty
         * string on a fresh object. A setter called with null makes them null again.
         */
        private String zbCode = "";
        private String liveUrl;
        private String liveButtonName;
        private int originPosition;
        private String lastLearnTime;
        private String progressStr;
        private String buttonName;
        /**
         * progress is an int and progressStr is a separate text value. Nothing in this class
         * derives one from the other or keeps them consistent.
         */
        private int progress;
        private String prompt;
        private String source = "";
        /**
         * Because of this default, getRefType returns video until setRefType or a reader replaces
         * it.
         */
        private String refType = "video";
        private String cwURL;
        private String cwDirURL;
        /**
         * The is-prefixed values differ in type: isFree, isGaoduan and isUpgrade are ints, while
         * isMobileClass and isOpen are strings. A check written for one kind does not carry over
         * to the other.
         */
        private int isFree;
        private int isGaoduan;
        private String teacherURL;
        private String cwUpdateTimeStr;
        private String isMobileClass;
        private String cwUpdateTime;
        private String specialFlag;
        /**
         * credit, specialFlag and cwUpdateTime are strings here; in the top-level Cware,
         * specialFlag is an int, so copying values between the two classes needs a conversion.
         */
        private String credit;
        private String isOpen;
        private int stuStatus;
        private int showType;
        private int isUpgrade;
        private int showProgress;
        /**
         * The boolean field named isTopping gets the accessors isTopping() and
         * setTopping(boolean), so bean-style tools see a property called topping. A reader that
         * works directly on fields still uses the name isTopping.
         */
        private boolean isTopping;
        private int useful;
        private int pass;
        private int showFlag;


        public String getButtonName() {
            return buttonName;
        }

        public String getCourseEduId() {
            return courseEduId;
        }

        public String getCredit() {
            return credit;
        }

        public String getCwClassId() {
            return cwClassId;
        }

        public String getCwClassName() {
            return cwClassName;
        }

        public String getCwDirURL() {
            return cwDirURL;
        }

        public String getCwId() {
            return cwId;
        }

        public String getCwImg() {
            return cwImg;
        }

        public String getCwName() {
            return cwName;
        }

        public String getCwShowName() {
            return cwShowName;
        }

        public String getCwURL() {
            return cwURL;
        }

        public String getCwUpdateTime() {
            return cwUpdateTime;
        }

        public String getCwUpdateTimeStr() {
            return cwUpdateTimeStr;
        }

        public String getCwYearId() {
            return cwYearId;
        }

        public String getCwYearName() {
            return cwYearName;
        }

        public String getCwareHomeImg() {
            return cwareHomeImg;
        }

        public String getCwareId() {
            return cwareId;
        }

        public String getCwareStatus() {
            return cwareStatus;
        }

        public int getCwareType() {
            return cwareType;
        }

        public String getEduSubjectId() {
            return eduSubjectId;
        }

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public String getHomeShowYear() {
            return homeShowYear;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsGaoduan() {
            return isGaoduan;
        }

        public String getIsMobileClass() {
            return isMobileClass;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public String getJyDownLoadUrl() {
            return jyDownLoadUrl;
        }

        public String getLastLearnTime() {
            return lastLearnTime;
        }

        public String getLiveButtonName() {
            return liveButtonName;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getLiveroom() {
            return liveroom;
        }

        /**
         * originPosition starts at 0 and changes only through setOriginPosition or a reader.
         */
        public int getOriginPosition() {
            return originPosition;
        }

        public int getPass() {
            return pass;
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressStr() {
            return progressStr;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getRefType() {
            return refType ;
        }

        public String getSelEduSubjectName() {
            return selEduSubjectName;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public int getShowProgress() {
            return showProgress;
        }

        public int getShowType() {
            return showType;
        }

        public String getSource() {
            return source;
        }

        public String getSpecialFlag() {
            return specialFlag;
        }

        public int getStuStatus() {
            return stuStatus;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherURL() {
            return teacherURL;
        }

        public int getUseful() {
            return useful;
        }

        public String getZbCode() {
            return zbCode;
        }

        /**
         * Returns a primitive boolean, so an item never set reads as false.
         */
        public boolean isTopping() {
            return isTopping;
        }

        /**
         * Setters exist only for the fields from here down. Each one overwrites the stored value
         * with no validation, and null is accepted.
         */
        public void setCwClassId(String cwClassId) {
            this.cwClassId = cwClassId;
        }

        public void setCwId(String cwId) {
            this.cwId = cwId;
        }

        public void setCwImg(String cwImg) {
            this.cwImg = cwImg;
        }

        public void setCwName(String cwName) {
            this.cwName = cwName;
        }

        public void setCwShowName(String cwShowName) {
            this.cwShowName = cwShowName;
        }

        public void setCwareId(String cwareId) {
            this.cwareId = cwareId;
        }

        public void setCwareStatus(String cwareStatus) {
            this.cwareStatus = cwareStatus;
        }

        public void setEduSubjectId(String eduSubjectId) {
            this.eduSubjectId = eduSubjectId;
        }

        public void setEduSubjectName(String eduSubjectName) {
            this.eduSubjectName = eduSubjectName;
        }

        public void setHomeShowYear(String homeShowYear) {
            this.homeShowYear = homeShowYear;
        }

        public void setLiveroom(String liveroom) {
            this.liveroom = liveroom;
        }

        public void setOriginPosition(int originPosition) {
            this.originPosition = originPosition;
        }

        /**
         * Overwrites the video default; passing null makes getRefType return null afterwards.
         */
        public void setRefType(String refType) {
            this.refType = refType;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTopping(boolean topping) {
            isTopping = topping;
        }

        public void setZbCode(String zbCode) {
            this.zbCode = zbCode;
        }
    }
}
