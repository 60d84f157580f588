/*
 * Gathers what a user submits when asking a question. That covers category type, ask type, title,
 * board, category, content, image paths, audio path, user, major, topic, floor and list ids, plus
 * optional chapter, Jy and exam detail objects. Callers fill it through setters and pass it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor walk the
 * seventeen fields in one fixed order and hand the three nested objects to their own Parcelable
 * code.
 */
package com.obdera.revenue.newfaq.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  问答基本信息
 */
public class FaqAskInfo implements Parcelable{

    /**
     * Unlike most strings here, categoryType has no empty-string default and stays null until set.
     */
    private String categoryType;//必填	String	“jinYanKH”，“yingKuiKH” ,“zyzc”

    /**
     * Being an int, it reads 0 before setAskType is called, which is outside the 1 to 3 codes
     * listed beside it.
     */
    private int askType;//必填	1文字2：语音3：图片

    private String askTitle="";//非必填	String		标题

    private String boardID="";//必填	String		版块ID

    private String isVioce="";//非必填	String	是否为语音提问

    private String categoryID="";//String	分类ID

    /**
     * faqChapter, faqJy and faqExam have no defaults and may be null; writeParcelable then writes
     * a null marker and readParcelable returns null, so a missing detail object comes back missing
     * rather than empty.
     */
    private FaqAskChapter faqChapter;//非必填	Object

    private String content="";//非必填	String		内容

    private FaqJy faqJy;//非必填	Object

    private FaqExam faqExam;//非必填	Object

    /**
     * Null until set; writeStringList and createStringArrayList carry null as null and otherwise
     * rebuild the paths as a new list on the reading side.
     */
    private List<String> imagePath;//非必填	String-List		图片在存储客户端返回的地址

    private String userName="";//答疑用户名	String	必填

    private String armPath="";//语音地址	String	非必填	如果是语音发表，则填存储客户端返回的音频地址

    private String majorID="";//专业ID	String	必填

    private String topicID="";//主题Id	String	必填

    private String floorNumber="";//楼层号	非必填

    private String listID="";//String	非必填


    public String getArmPath() {
        return armPath;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public int getAskType() {
        return askType;
    }

    public String getBoardID() {
        return boardID;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getContent() {
        return content;
    }

    public FaqAskChapter getFaqChapter() {
        return faqChapter;
    }

    public FaqExam getFaqExam() {
        return faqExam;
    }

    public FaqJy getFaqJy() {
        return faqJy;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public List<String> getImagePath() {
        return imagePath;
    }

    public String getIsVioce() {
        return isVioce;
    }

    public String getListID() {
        return listID;
    }

    public String getMajorID() {
        return majorID;
    }

    public String getTopicID() {
        return topicID;
    }

    public String getUserName() {
        return userName;
    }

    public void setArmPath(String armPath) {
        this.armPath = armPath;
    }

    public void setAskTitle(String askTitle) {
        this.askTitle = askTitle;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setBoardID(String boardID) {
        this.boardID = boardID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFaqChapter(FaqAskChapter faqChapter) {
        this.faqChapter = faqChapter;
    }

    public void setFaqExam(FaqExam faqExam) {
        this.faqExam = faqExam;
    }

    public void setFaqJy(FaqJy faqJy) {
        this.faqJy = faqJy;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsVioce(String isVioce) {
        this.isVioce = isVioce;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public void setMajorID(String majorID) {
        this.majorID = majorID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout that the Parcel constructor reads back line for line.
        // A new field must go in at the same position in both places. The order also differs from
        // the declaration order, since imagePath comes after topicID.
        dest.writeString(categoryType);
        dest.writeInt(askType);
        dest.writeString(askTitle);
        dest.writeString(boardID);
        dest.writeString(isVioce);
        dest.writeString(categoryID);
        // flags is forwarded so each nested object writes under the same context as this one.
        dest.writeParcelable(faqChapter, flags);
        dest.writeString(content);
        dest.writeParcelable(faqJy, flags);
        dest.writeParcelable(faqExam, flags);
        dest.writeString(userName);
        dest.writeString(majorID);
        dest.writeString(topicID);
        dest.writeStringList(imagePath);
        dest.writeString(armPath);
        dest.writeString(floorNumber);
        dest.writeString(listID);
    }

    public FaqAskInfo(){

    }

    protected FaqAskInfo(Parcel in) {
        categoryType = in.readString();
        askType = in.readInt();
        askTitle = in.readString();
        boardID = in.readString();
        isVioce = in.readString();
        categoryID = in.readString();
        // Each nested read gets its own class's loader, which readParcelable uses to resolve the
        // class recorded in the parcel and reach its CREATOR.
        faqChapter = in.readParcelable(FaqAskChapter.class.getClassLoader());
        content = in.readString();
        faqJy = in.readParcelable(FaqJy.class.getClassLoader());
        faqExam = in.readParcelable(FaqExam.class.getClassLoader());
        userName = in.readString();
        majorID = in.readString();
        topicID = in.readString();
        imagePath=in.createStringArrayList();
        armPath = in.readString();
        floorNumber = in.readString();
        listID = in.readString();
    }

    public static final Creator<FaqAskInfo> CREATOR = new Creator<FaqAskInfo>() {
        @Override
        public FaqAskInfo createFromParcel(Parcel in) {
            return new FaqAskInfo(in);
        }

        @Override
        public FaqAskInfo[] newArray(int size) {
            return new FaqAskInfo[size];
        }
    };
}
