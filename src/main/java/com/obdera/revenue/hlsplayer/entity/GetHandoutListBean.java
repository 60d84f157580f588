/*
 * Models a handout list response in which BaseBean is typed with a list of ChapterBean, and each
 * chapter holds its own list of VideoBean. The chapter fields share names with BaseHandoutBean's,
 * but some of their types differ, so moving values into those beans means matching types. Nothing
 * here validates or orders the data; SmallOrder is carried but not used for sorting in this class.
 */
package com.obdera.revenue.hlsplayer.entity;

import com.obdera.revenue.app.entity.BaseBean;

import java.util.List;

public class GetHandoutListBean extends BaseBean<List<GetHandoutListBean.ChapterBean>> {

    public static class ChapterBean {
        private String cwareID;
        private String jiangIiFile;
        /**
         * An int here but a long in BaseHandoutBean; passing it to that setter widens without
         * loss, while the reverse would need a cast.
         */
        private int jiangIiFilebyte;
        private String openType;
        private String SmallListID;
        private String SmallListName;
        private int SmallOrder;
        /**
         * isSingle and isChapters are ints, not booleans, and their accepted values are not
         * checked here.
         */
        private int isSingle;
        private int isChapters;
        /**
         * Stays null until setVideoList runs, so readers of getVideoList should allow for null.
         */
        private List<VideoBean> videoList;


        public String getCwareID() {
            return cwareID;
        }

        public int getIsChapters() {
            return isChapters;
        }

        public int getIsSingle() {
            return isSingle;
        }

        public String getJiangIiFile() {
            return jiangIiFile;
        }

        public int getJiangIiFilebyte() {
            return jiangIiFilebyte;
        }

        public String getOpenType() {
            return openType;
        }

        public String getSmallListID() {
            return SmallListID;
        }

        public String getSmallListName() {
            return SmallListName;
        }

        public int getSmallOrder() {
            return SmallOrder;
        }

        public List<VideoBean> getVideoList() {
            return videoList;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public void setIsChapters(int isChapters) {
            this.isChapters = isChapters;
        }

        public void setIsSingle(int isSingle) {
            this.isSingle = isSingle;
        }

        public void setJiangIiFile(String jiangIiFile) {
            this.jiangIiFile = jiangIiFile;
        }

        public void setJiangIiFilebyte(int jiangIiFilebyte) {
            this.jiangIiFilebyte = jiangIiFilebyte;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setSmallListID(String smallListID) {
            SmallListID = smallListID;
        }

        public void setSmallListName(String smallListName) {
            SmallListName = smallListName;
        }

        public void setSmallOrder(int smallOrder) {
            SmallOrder = smallOrder;
        }

        public void setVideoList(List<VideoBean> videoList) {
            this.videoList = videoList;
        }
    }

    /**
     * One video entry inside a chapter's list; it carries its own cwareID alongside the chapter's.
     */
    public static class VideoBean {

        private String cwareID;
        /**
         * innerCwareID is an int here, while cwareID is a string and PointVideo keeps innerCwareID
         * as a string, so comparing them needs a conversion.
         */
        private int innerCwareID;
        private String videoID;
        private String videoName;

        public String getCwareID() {
            return cwareID;
        }

        public int getInnerCwareID() {
            return innerCwareID;
        }

        public String getVideoID() {
            return videoID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public void setInnerCwareID(int innerCwareID) {
            this.innerCwareID = innerCwareID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }
    }
}
