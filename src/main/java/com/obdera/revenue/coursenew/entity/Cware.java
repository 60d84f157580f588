/*
 * Describes one courseware record as a Serializable bean. Gson SerializedName annotations map many
 * server keys onto Java fields with different names. Most accessors are plain, but a few translate
 * or alias values. The download flag is stored as text and exposed as 1 or 0. The ids have pairs
 * of setters that differ only in capitalisation and write the same field. The living-flag
 * accessors share storage with the zbFlag accessors. Several strings start as empty text rather
 * than null, so a constructed object reads them as empty.
 */
package com.obdera.revenue.coursenew.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cware implements Serializable {

    /**
     * The id is fixed at 1, so Java serialization does not compute one from the class shape.
     * Adding or removing fields therefore keeps earlier serialized objects readable under the same
     * id.
     */
    private static final long serialVersionUID = 1L;
    private String majorId;
    /**
     * Each SerializedName sets the JSON key for its field, so renaming the Java field is harmless,
     * but the annotation string must stay equal to the server key. Here the key cwID feeds cwid,
     * which is read back through getCwID.
     */
    @SerializedName("cwID")
    private String cwid;
    private String cwName;
    /**
     * cwareType is an int, and so are isFree and specialFlag below, unlike the String flags of the
     * same names in ClassWareBean.Cware.
     */
    private int cwareType;
    @SerializedName("cwareID")
    private String cwareid;
    @SerializedName("cwareTitle")
    private String cwTitle;
    private String datNum;
    private String queNum;
    @SerializedName("cwImg")
    private String cwareImg;
    private String cwareName;
    /**
     * Holds the raw text of the downLoad key. getDownloadOpen turns it into 1 or 0, and
     * setDownloadOpen(int) turns a number back into Y or N.
     */
    @SerializedName("downLoad")
    private String downloadOpen;
    @SerializedName("dateEnd")
    private String enddate;
    private String edusubjectID;
    private String cwareUrl;
    private int rownum;
    private String courseOpenExplain;
    /**
     * The prompt key lands in courseOpenState and the projectID key lands in productID. Searching
     * the Java code for a server key name therefore finds only the annotation, not the field.
     */
    @SerializedName("prompt")
    private String courseOpenState;
    @SerializedName("projectID")
    private String productID;
    @SerializedName("cwUpdateTime")
    private String updateTime;
    @SerializedName("cYearName")
    private String yearName;
    @SerializedName("cwClassName")
    private String className; // 课程，课程包
    private String isNew; // 是否最新
    private int isFree; // 是否收费.---收费
    private String eduSubjectName;
    private int specialFlag;// 普通班还是课程包
    /**
     * Starts as the text 0, so getMobileOpen returns 0 when no value was set. The setter is named
     * setMoblieOpen after the field, while the getter is getMobileOpen, so bean-style tools do not
     * pair them as one property.
     */
    @SerializedName("mobileCourseOpen")
    private String moblieOpen = "0";
    /**
     * thisProgress is kept as a double, so a fractional value such as 0.5 survives. No range is
     * enforced here.
     */
    @SerializedName("thisProgress")
    private double progress;// 进度
    /**
     * isChecked and isLastWatch have no annotation. They change only through setChecked and
     * setLastWatch or a reader that matches their field names, and both start as false.
     */
    private boolean isChecked;
    private String msg;
    private String cwareClassID;
    private String boardid = ""; // 主教吧ID
    private String mcwareUrl; // 移动端url
    /**
     * isMobileClass and classOrder are given 0 explicitly, which is also Java's default for an int
     * field.
     */
    private int isMobileClass = 0;
    private int ty;
    private int classOrder = 0;
    private String mobileTitle = "";
    /**
     * The liveStartTime key maps into ZbStartTime, whose capital first letter differs from the
     * other fields; setZbStartTime assigns it directly.
     */
    @SerializedName("liveStartTime")
    private String ZbStartTime;
    /**
     * These empty-string initialisers, along with boardid, mobileTitle, highClass and liveUrl,
     * give a constructed object non-null text, so length checks work on a fresh instance. A setter
     * given null still stores null.
     */
    private String openTime = "";
    private String homeShowYear = "";
    private String teacherName; // 上课老师
    private String siteCourseid;
    // 用于判断课程是否有直播 1 表示正在直播或有直播回放 0 表示无直播
    @SerializedName("liveFlag")
    private String zbFlag = "";
    @Deprecated
    private String livingFlag = "";
    private int liveStatus; // zbFlag = 1 时，0表示直播中，1表示有直播回放。
    private String zbCode = "";
    private boolean isTopping;
    private boolean isLastWatch;//是否是最后观看的课程
    private int useful;
    private int showProgress;
    private String highClass = "";
    /**
     * originPosition, livingOriginPosition and recordOriginPosition each start at 0 and have their
     * own setters. Nothing here derives one from another.
     */
    private int originPosition;
    private String liveUrl = "";
    private int livingOriginPosition;
    private int recordOriginPosition;

    public String getBoardid() {
        return boardid;
    }

    public String getClassName() {
        return className;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public String getCourseOpenExplain() {
        return courseOpenExplain;
    }

    public String getCourseOpenState() {
        return courseOpenState;
    }

    /**
     * Returns cwid, the field that both setCwID and setCwid write.
     */
    public String getCwID() {
        return cwid;
    }

    public String getCwName() {
        return cwName;
    }

    public String getCwTitle() {
        return cwTitle;
    }

    public String getCwareClassID() {
        return cwareClassID;
    }

    public String getCwareID() {
        return cwareid;
    }

    public String getCwareImg() {
        return cwareImg;
    }

    public String getCwareName() {
        return cwareName;
    }

    public int getCwareType() {
        return cwareType;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDatNum() {
        return datNum;
    }

    /**
     * The comparison ignores case, so Y or y gives 1. N, any other text and null all give 0,
     * because equalsIgnoreCase on the literal returns false for a null argument.
     */
    public int getDownloadOpen() {
        if ("Y".equalsIgnoreCase(downloadOpen)) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getEduSubjectID() {
        return edusubjectID;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getHighClass() {
        return highClass;
    }

    public String getHomeShowYear() {
        return homeShowYear;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getIsMobileClass() {
        return isMobileClass;
    }

    public String getIsNew() {
        return isNew;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    /**
     * Reads zbFlag, the same field getZbFlag returns, so both report the value of the liveFlag
     * key.
     */
    public String getLivingFlag() {
        return zbFlag;
    }

    public int getLivingOriginPosition() {
        return livingOriginPosition;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMcwareUrl() {
        return mcwareUrl;
    }

    public String getMobileOpen() {
        return moblieOpen;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getOriginPosition() {
        return originPosition;
    }

    public String getProductID() {
        return productID;
    }

    public double getProgress() {
        return progress;
    }

    public String getQueNum() {
        return queNum;
    }

    public int getRecordOriginPosition() {
        return recordOriginPosition;
    }

    public int getRownum() {
        return rownum;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public String getSiteCourseid() {
        return siteCourseid;
    }

    public int getSpecialFlag() {
        return specialFlag;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTy() {
        return ty;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUseful() {
        return useful;
    }

    public String getYearName() {
        return yearName;
    }

    public String getZbCode() {
        return zbCode;
    }

    public String getZbFlag() {
        return zbFlag;
    }

    public String getZbStartTime() {
        return ZbStartTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isLastWatch() {
        return isLastWatch;
    }

    public boolean isTopping() {
        return isTopping;
    }

    public void setBoardid(String boardid) {
        this.boardid = boardid;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    public void setCourseOpenExplain(String courseOpenExplain) {
        this.courseOpenExplain = courseOpenExplain;
    }

    public void setCourseOpenState(String courseOpenState) {
        this.courseOpenState = courseOpenState;
    }

    public void setCwID(String cwID) {
        this.cwid = cwID;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public void setCwTitle(String cwTitle) {
        this.cwTitle = cwTitle;
    }

    public void setCwareClassID(String cwareClassID) {
        this.cwareClassID = cwareClassID;
    }

    /**
     * setCwareID and setCwareid both assign cwareid, so either one updates what getCwareID
     * returns.
     */
    public void setCwareID(String cwareID) {
        this.cwareid = cwareID;
    }

    public void setCwareImg(String cwareImg) {
        this.cwareImg = cwareImg;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public void setCwareType(int cwareType) {
        this.cwareType = cwareType;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setCwareid(String cwareid) {
        this.cwareid = cwareid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public void setDatNum(String datNum) {
        this.datNum = datNum;
    }

    /**
     * Only exactly 1 becomes Y; 0, 2 or -1 all become N, which getDownloadOpen then reports as 0.
     * For example, passing 1 reads back as 1, and passing 5 reads back as 0.
     */
    public void setDownloadOpen(int downloadOpen) {
        if (downloadOpen == 1) {
            this.downloadOpen = "Y";
        } else {
            this.downloadOpen = "N";
        }
    }

    /**
     * Stores the text as given. A value such as yes therefore reads back as 0 from
     * getDownloadOpen, since only Y in any case maps to 1.
     */
    public void setDownloadOpen(String downloadOpen) {
        this.downloadOpen = downloadOpen;
    }

    /**
     * setEduSubjectID and setEdusubjectID both write edusubjectID, the value getEduSubjectID
     * returns.
     */
    public void setEduSubjectID(String eduSubjectID) {
        this.edusubjectID = eduSubjectID;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public void setEdusubjectID(String edusubjectID) {
        this.edusubjectID = edusubjectID;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setHighClass(String highClass) {
        this.highClass = highClass;
    }

    public void setHomeShowYear(String homeShowYear) {
        this.homeShowYear = homeShowYear;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsMobileClass(int isMobileClass) {
        this.isMobileClass = isMobileClass;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setLastWatch(boolean lastWatch) {
        isLastWatch = lastWatch;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    /**
     * Writes zbFlag, so this setter and setZbFlag overwrite each other's value.
     */
    public void setLivingFlag(String ZbFlag) {
        this.zbFlag = ZbFlag;
    }

    public void setLivingOriginPosition(int livingOriginPosition) {
        this.livingOriginPosition = livingOriginPosition;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMcwareUrl(String mcwareUrl) {
        this.mcwareUrl = mcwareUrl;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public void setMoblieOpen(String moblieOpen) {
        this.moblieOpen = moblieOpen;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setQueNum(String queNum) {
        this.queNum = queNum;
    }

    public void setRecordOriginPosition(int recordOriginPosition) {
        this.recordOriginPosition = recordOriginPosition;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    public void setSiteCourseid(String siteCourseid) {
        this.siteCourseid = siteCourseid;
    }

    public void setSpecialFlag(int specialFlag) {
        this.specialFlag = specialFlag;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTopping(boolean topping) {
        isTopping = topping;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUseful(int useful) {
        this.useful = useful;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public void setZbCode(String zbCode) {
        this.zbCode = zbCode;
    }

    public void setZbFlag(String zbFlag) {
        this.zbFlag = zbFlag;
    }

    public void setZbStartTime(String zbStartTime) {
        ZbStartTime = zbStartTime;
    }
}
