/*
 * Models a replay list in three nested levels: a top object with success and retry flags; a
 * ResultDTO with overall study totals and a list of groups; and groups (LiveVideoListDTO), each
 * naming itself and holding VideoListDTO entries. A caller walks downward through getResult, then
 * getLiveVideoList, then each group's getVideoList. The classes only store values, so lists and
 * strings stay null until set, and numeric and boolean fields default to 0 or false. Unlike
 * RePlayInfo, none of these classes implements Serializable.
 */
package com.obdera.revenue.newliving.entity;

import java.util.List;

/**
 * 当前课程目录下回放列表详情
 */

public class ReplayChapterListEntity {

    /**
     * Null when never set. success and retry are plain flags that this class does not tie to
     * whether a result exists, so callers must null-check getResult on their own.
     */
    private ResultDTO result;
    /**
     * retry and success are independent booleans that both default to false, so an object whose
     * flags were never set reads as unsuccessful.
     */
    private boolean retry;
    private boolean success;

    public ResultDTO getResult() {
        return result;
    }

    public boolean isRetry() {
        return retry;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Holds totals alongside the group list: studyTotalTime and progress as ints, and studyTimeStr
     * and percentStr as strings. The numeric and string forms are stored separately, so setting
     * one does not update the other.
     */
    public static class ResultDTO {

        private int studyTotalTime;
        private int progress;
        private String studyTimeStr;
        private String percentStr;
        /**
         * May be null or empty, and callers iterating it must handle both; each element's own
         * videoList can likewise be null.
         */
        private List<LiveVideoListDTO> liveVideoList;

        public List<LiveVideoListDTO> getLiveVideoList() {
            return liveVideoList;
        }

        public String getPercentStr() {
            return percentStr;
        }

        public int getProgress() {
            return progress;
        }

        public String getStudyTimeStr() {
            return studyTimeStr;
        }

        public int getStudyTotalTime() {
            return studyTotalTime;
        }

        public void setLiveVideoList(List<LiveVideoListDTO> liveVideoList) {
            this.liveVideoList = liveVideoList;
        }

        public void setPercentStr(String percentStr) {
            this.percentStr = percentStr;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public void setStudyTimeStr(String studyTimeStr) {
            this.studyTimeStr = studyTimeStr;
        }

        public void setStudyTotalTime(int studyTotalTime) {
            this.studyTotalTime = studyTotalTime;
        }

        /**
         * One group of replay entries. The group ID is a String here, while each VideoListDTO
         * stores smallListID as an int. Matching an entry to its group therefore needs a
         * conversion, for example Integer.parseInt("12") == 12 or String.valueOf(12).equals("12").
         */
        public static class LiveVideoListDTO {

            private String smallListID;
            private String smallListName;
            private List<VideoListDTO> videoList;

            public String getSmallListID() {
                return smallListID;
            }

            public String getSmallListName() {
                return smallListName;
            }

            public List<VideoListDTO> getVideoList() {
                return videoList;
            }

            public void setSmallListID(String smallListID) {
                this.smallListID = smallListID;
            }

            public void setSmallListName(String smallListName) {
                this.smallListName = smallListName;
            }

            public void setVideoList(List<VideoListDTO> videoList) {
                this.videoList = videoList;
            }

            /**
             * One replay entry with 31 fields covering identifiers, names, paths and URLs,
             * lengths, timestamps, flags and progress strings. Every field is a plain value with a
             * getter and a setter, and none is derived from another here.
             */
            public static class VideoListDTO {

                /**
                 * percent and percentStr are both Strings held separately; nothing here keeps them
                 * consistent or parses either one.
                 */
                private String percent;
                /**
                 * Kept exactly as given. Lists holding these entries are not sorted by it here, so
                 * a caller that wants this order must sort the list itself.
                 */
                private int videoOrder;
                private int backType;
                /**
                 * isShow, like isBack and backType, is an int rather than a boolean. Code reading
                 * it compares numbers, and an unset value reads as 0.
                 */
                private int isShow;
                private String liveCwareName;
                private String videoName;
                private String videoID;
                /**
                 * A String rather than a number, so a caller that seeks to this point must parse
                 * it first; it is null when unset.
                 */
                private String lastLearnPoint;
                private String backPath;
                /**
                 * The int counterpart of the group ID. It defaults to 0 when unset, which cannot
                 * be told apart from a real 0.
                 */
                private int smallListID;
                /**
                 * livePath, backPath, mobileLivePath, mobileBackPath and playUrl are independent
                 * Strings, and none is built from another. Any of them may be null while the
                 * others are set.
                 */
                private String livePath;
                private String liveRoom;
                private String mobileLivePath;
                /**
                 * This display string is stored next to the int lengths liveLen and listVideoLen,
                 * and changing one does not change the others.
                 */
                private String videoLenStr;
                private int liveLen;
                private int listVideoLen;
                /**
                 * updateTime, startTime and endTime are longs while the length fields are ints, so
                 * mixing them needs care with casts. This class does not fix their unit.
                 */
                private long updateTime;
                private long startTime;
                private long endTime;
                private String playUrl;
                private int isBack;
                private int innerCwareID;
                /**
                 * Declared as Object, so it holds whatever value was set, such as a String, a
                 * number or null. Callers must check its type with instanceof before casting, or a
                 * ClassCastException follows.
                 */
                private Object cwareEduID;
                private int cwareSubjectID;
                private String cwareSubjectName;
                private int demoType;
                /**
                 * cwareID and innerCwareID are two separate int identifiers that are not derived
                 * from each other here.
                 */
                private int cwareID;
                private String smallListName;
                private String mobileBackPath;
                private String cwareImg;
                private String percentStr;

                public String getBackPath() {
                    return backPath;
                }

                public int getBackType() {
                    return backType;
                }

                public Object getCwareEduID() {
                    return cwareEduID;
                }

                public int getCwareID() {
                    return cwareID;
                }

                public String getCwareImg() {
                    return cwareImg;
                }

                public int getCwareSubjectID() {
                    return cwareSubjectID;
                }

                public String getCwareSubjectName() {
                    return cwareSubjectName;
                }

                public int getDemoType() {
                    return demoType;
                }

                public long getEndTime() {
                    return endTime;
                }

                public int getInnerCwareID() {
                    return innerCwareID;
                }

                public int getIsBack() {
                    return isBack;
                }

                public int getIsShow() {
                    return isShow;
                }

                public String getLastLearnPoint() {
                    return lastLearnPoint;
                }

                public int getListVideoLen() {
                    return listVideoLen;
                }

                public String getLiveCwareName() {
                    return liveCwareName;
                }

                public int getLiveLen() {
                    return liveLen;
                }

                public String getLivePath() {
                    return livePath;
                }

                public String getLiveRoom() {
                    return liveRoom;
                }

                public String getMobileBackPath() {
                    return mobileBackPath;
                }

                public String getMobileLivePath() {
                    return mobileLivePath;
                }

                public String getPercent() {
                    return percent;
                }

                public String getPercentStr() {
                    return percentStr;
                }

                public String getPlayUrl() {
                    return playUrl;
                }

                public int getSmallListID() {
                    return smallListID;
                }

                public String getSmallListName() {
                    return smallListName;
                }

                public long getStartTime() {
                    return startTime;
                }

                public long getUpdateTime() {
                    return updateTime;
                }

                public String getVideoID() {
                    return videoID;
                }

                public String getVideoLenStr() {
                    return videoLenStr;
                }

                public String getVideoName() {
                    return videoName;
                }

                public int getVideoOrder() {
                    return videoOrder;
                }

                public void setBackPath(String backPath) {
                    this.backPath = backPath;
                }

                public void setBackType(int backType) {
                    this.backType = backType;
                }

                public void setCwareEduID(Object cwareEduID) {
                    this.cwareEduID = cwareEduID;
                }

                public void setCwareID(int cwareID) {
                    this.cwareID = cwareID;
                }

                public void setCwareImg(String cwareImg) {
                    this.cwareImg = cwareImg;
                }

                public void setCwareSubjectID(int cwareSubjectID) {
                    this.cwareSubjectID = cwareSubjectID;
                }

                public void setCwareSubjectName(String cwareSubjectName) {
                    this.cwareSubjectName = cwareSubjectName;
                }

                public void setDemoType(int demoType) {
                    this.demoType = demoType;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public void setInnerCwareID(int innerCwareID) {
                    this.innerCwareID = innerCwareID;
                }

                public void setIsBack(int isBack) {
                    this.isBack = isBack;
                }

                public void setIsShow(int isShow) {
                    this.isShow = isShow;
                }

                public void setLastLearnPoint(String lastLearnPoint) {
                    this.lastLearnPoint = lastLearnPoint;
                }

                public void setListVideoLen(int listVideoLen) {
                    this.listVideoLen = listVideoLen;
                }

                public void setLiveCwareName(String liveCwareName) {
                    this.liveCwareName = liveCwareName;
                }

                public void setLiveLen(int liveLen) {
                    this.liveLen = liveLen;
                }

                public void setLivePath(String livePath) {
                    this.livePath = livePath;
                }

                public void setLiveRoom(String liveRoom) {
                    this.liveRoom = liveRoom;
                }

                public void setMobileBackPath(String mobileBackPath) {
                    this.mobileBackPath = mobileBackPath;
                }

                public void setMobileLivePath(String mobileLivePath) {
                    this.mobileLivePath = mobileLivePath;
                }

                public void setPercent(String percent) {
                    this.percent = percent;
                }

                public void setPercentStr(String percentStr) {
                    this.percentStr = percentStr;
                }

                public void setPlayUrl(String playUrl) {
                    this.playUrl = playUrl;
                }

                public void setSmallListID(int smallListID) {
                    this.smallListID = smallListID;
                }

                public void setSmallListName(String smallListName) {
                    this.smallListName = smallListName;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public void setUpdateTime(long updateTime) {
                    this.updateTime = updateTime;
                }

                public void setVideoID(String videoID) {
                    this.videoID = videoID;
                }

                public void setVideoLenStr(String videoLenStr) {
                    this.videoLenStr = videoLenStr;
                }

                public void setVideoName(String videoName) {
                    this.videoName = videoName;
                }

                public void setVideoOrder(int videoOrder) {
                    this.videoOrder = videoOrder;
                }
            }
        }
    }
}
