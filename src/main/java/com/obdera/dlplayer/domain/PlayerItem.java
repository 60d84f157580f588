/*
 * Holds the data for one item to be played (the URL to play plus alternate and HLS URLs, title,
 * course and courseware ids, playback position and timing, speed and caption fields) as a mutable
 * bean that can be passed between Android components in a Parcel. writeToParcel and the Parcel
 * constructor handle every field in one fixed order, and the two must stay in step. equals and
 * hashCode key on playTitle plus videoId. compareTo sorts by title, comparing embedded numbers by
 * value when the text before them matches, so episode titles order as 1, 2, 10 rather than 1, 10,
 * 2.
 */
package com.obdera.dlplayer.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PlayerItem:播放前的数据、播放时的数据包装类,必备参数是播放url
 */
public class PlayerItem implements Parcelable, Cloneable, Comparable<PlayerItem> {
    /**
     * Android unmarshals a PlayerItem through this static CREATOR: createFromParcel hands the
     * Parcel to the protected constructor, which reads fields in the order writeToParcel wrote
     * them, and newArray only allocates an empty typed array.
     */
    public static final Creator<PlayerItem> CREATOR = new Creator<PlayerItem>() {
        @Override
        public PlayerItem createFromParcel(Parcel in) {

            return new PlayerItem(in);
        }

        @Override
        public PlayerItem[] newArray(int size) {

            return new PlayerItem[size];
        }
    };
    /**
     * The only field set by the public constructor; every other field keeps its Java default or
     * the initial value given here until a setter is called.
     */
    private String playUrl;//准备播放的url

    private String orgPlayUrl;//原始播放的url

    private String hlsIpSsecPlayUrl;//原始hls播放的url

    private String hlsDomainPlayUrl;//准备切换为hls的域名url

    private String hlsIpSecPlayUrl;//准备切换为hls的ip+秒的url

    private String playTitle;//准备播放的title

    private String eduSubjectID;//课程的subjectID

    private String cwareUrl;//课件的PDFurl

    /**
     * 当前视频的源
     */
    private int currentSourceType = -1;

    /**
     * 目标视频的源
     */
    private int targetSourceType = -1;

    private boolean isLocal = false;//是否为本地播放

    private int playStates;//播放状态

    private int position;//播放位置的时间戳

    private int duration;//播放时长的时间戳

    private int startTime;//开始播放的时间点

    private int endTime;//播放结束的时间点

    private long startSysTime;//开始播放的系统时间

    private long endSysTime;//播放结束的系统时间

    private float speed;//播放时的速度

    private String mediaType;//API采用的加密方式

    private String downloadPath;//播放课件时的文件路径

    private String videoId;//当前视频的ID

    private String courseId;//当前视频所属的课程ID

    private String uid;//用户的唯一标识id

    private boolean isVideo;//类型是否为视频

    private String androidId;//手机的androidId

    private String videoName;//视频的名字

    private String cwID;//课件的ID

    private String cwareName;//课件的名字

    private String cwareType = "common_course";//课件的类型

    private String localDefinition;

    private String captionUrl;

    private String captionUrlTime;

    private String captionUrlStatus;

    private int playErrorStrategy;

    private String appID;

    /**
     * A separate field from courseId above, with its own getter and setter; both are written to
     * the Parcel, so setting one does not change the other.
     */
    private String courseID;

    //(共享题库)(选填)小题id
    private String smallListID;
    //(共享题库)(选填)题目类型：   作业：homework   测试：exam
    private String refType;
    //(共享题库)(必填)编辑id：
    private String source;


    /**
     * Only the URL is required; source types start at -1, cwareType starts at "common_course", and
     * the rest are null, zero or false.
     */
    public PlayerItem(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * 两个只要有在videoId,playTitle相同，那么就相同
     * 如果有一方为null，就不相同
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is equal even when its title or videoId is null, which the null check
        // below would otherwise reject.
        if (o == this) {
            return true;
        }
        try {
            if (o instanceof PlayerItem) {
                PlayerItem otherItem = (PlayerItem) o;
                //本身playTitle或videoId为null时不相同
                if (playTitle == null || videoId == null) {
                    return false;
                }
                // Only this item's fields need the null guard; if the other item's title or id is
                // null, String.equals returns false.
                return playTitle.equals(otherItem.playTitle)
                        && videoId.equals(otherItem.videoId);
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals with the usual 31 multiplier, so items that compare
        // equal get the same hash; a null field counts as 0.
        int result = playTitle != null ? playTitle.hashCode() : 0;
        result = 31 * result + (videoId != null ? videoId.hashCode() : 0);
        return result;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppID() {
        return appID;
    }

    public String getCaptionUrl() {
        return captionUrl;
    }

    public String getCaptionUrlStatus() {
        return captionUrlStatus;
    }

    public String getCaptionUrlTime() {
        return captionUrlTime;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCurrentSourceType() {
        return currentSourceType;
    }

    public String getCwID() {
        return cwID;
    }

    public String getCwareName() {
        return cwareName;
    }

    public String getCwareType() {
        return cwareType;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public long getEndSysTime() {
        return endSysTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getHlsDomainPlayUrl() {
        return hlsDomainPlayUrl;
    }

    public String getHlsIpSecPlayUrl() {
        return hlsIpSecPlayUrl;
    }

    public String getHlsIpSsecPlayUrl() {
        return hlsIpSsecPlayUrl;
    }

    public String getLocalDefinition() {
        return localDefinition;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getOrgPlayUrl() {
        return orgPlayUrl;
    }

    public int getPlayErrorStrategy() {
        return playErrorStrategy;
    }

    public int getPlayStates() {
        return playStates;
    }

    public String getPlayTitle() {
        return playTitle;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getPosition() {
        return position;
    }

    public String getRefType() {
        return refType;
    }

    public String getSmallListID() {
        return smallListID;
    }

    public String getSource() {
        return source;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartSysTime() {
        return startSysTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getTargetSourceType() {
        return targetSourceType;
    }

    public String getUid() {
        return uid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public void setCaptionUrlStatus(String captionUrlStatus) {
        this.captionUrlStatus = captionUrlStatus;
    }

    public void setCaptionUrlTime(String captionUrlTime) {
        this.captionUrlTime = captionUrlTime;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCurrentSourceType(int currentSourceType) {
        this.currentSourceType = currentSourceType;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public void setCwareType(String cwareType) {
        this.cwareType = cwareType;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEduSubjectID(String eduSubjectID) {
        this.eduSubjectID = eduSubjectID;
    }

    public void setEndSysTime(long endSysTime) {
        this.endSysTime = endSysTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setHlsDomainPlayUrl(String hlsDomainPlayUrl) {
        this.hlsDomainPlayUrl = hlsDomainPlayUrl;
    }

    public void setHlsIpSecPlayUrl(String hlsIpSecPlayUrl) {
        this.hlsIpSecPlayUrl = hlsIpSecPlayUrl;
    }

    public void setHlsIpSsecPlayUrl(String hlsIpSsecPlayUrl) {
        this.hlsIpSsecPlayUrl = hlsIpSsecPlayUrl;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setLocalDefinition(String localDefinition) {
        this.localDefinition = localDefinition;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOrgPlayUrl(String orgPlayUrl) {
        this.orgPlayUrl = orgPlayUrl;
    }

    public void setPlayErrorStrategy(int playErrorStrategy) {
        this.playErrorStrategy = playErrorStrategy;
    }

    public void setPlayStates(int playStates) {
        this.playStates = playStates;
    }

    public void setPlayTitle(String playTitle) {
        this.playTitle = playTitle;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setSmallListID(String smallListID) {
        this.smallListID = smallListID;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartSysTime(long startSysTime) {
        this.startSysTime = startSysTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTargetSourceType(int targetSourceType) {
        this.targetSourceType = targetSourceType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public String toString() {
        // Lists fields in parcel order, but appID, courseID, smallListID, refType and source are
        // not included.
        return "PlayerItem{" +
            "playUrl='" + playUrl + '\'' +
            ", orgPlayUrl='" + orgPlayUrl + '\'' +
            ", hlsIpSsecPlayUrl='" + hlsIpSsecPlayUrl + '\'' +
            ", hlsDomainPlayUrl='" + hlsDomainPlayUrl + '\'' +
            ", hlsIpSecPlayUrl='" + hlsIpSecPlayUrl + '\'' +
            ", playTitle='" + playTitle + '\'' +
            ", eduSubjectID='" + eduSubjectID + '\'' +
            ", cwareUrl='" + cwareUrl + '\'' +
            ", currentSourceType=" + currentSourceType +
            ", targetSourceType=" + targetSourceType +
            ", isLocal=" + isLocal +
            ", playStates=" + playStates +
            ", position=" + position +
            ", duration=" + duration +
            ", startTime=" + startTime +
            ", endTime=" + endTime +
            ", startSysTime=" + startSysTime +
            ", endSysTime=" + endSysTime +
            ", speed=" + speed +
            ", mediaType='" + mediaType + '\'' +
            ", downloadPath='" + downloadPath + '\'' +
            ", videoId='" + videoId + '\'' +
            ", courseId='" + courseId + '\'' +
            ", uid='" + uid + '\'' +
            ", isVideo=" + isVideo +
            ", androidId='" + androidId + '\'' +
            ", videoName='" + videoName + '\'' +
            ", cwID='" + cwID + '\'' +
            ", cwareName='" + cwareName + '\'' +
            ", cwareType='" + cwareType + '\'' +
            ", localDefinition='" + localDefinition + '\'' +
            ", captionUrl='" + captionUrl + '\'' +
            ", captionUrlTime='" + captionUrlTime + '\'' +
            ", captionUrlStatus='" + captionUrlStatus + '\'' +
            ", playErrorStrategy='" + playErrorStrategy + '\'' +
            '}';
    }


    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors, since every field is a string or a
        // primitive.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must have a matching read at the same position in the Parcel
        // constructor; adding, removing or reordering a field in only one of the two shifts every
        // later value onto the wrong field.
        dest.writeString(this.playUrl);
        dest.writeString(this.orgPlayUrl);
        dest.writeString(this.hlsIpSsecPlayUrl);
        dest.writeString(this.hlsDomainPlayUrl);
        dest.writeString(this.hlsIpSecPlayUrl);
        dest.writeString(this.playTitle);
        dest.writeString(this.eduSubjectID);
        dest.writeString(this.cwareUrl);
        dest.writeInt(this.currentSourceType);
        dest.writeInt(this.targetSourceType);
        // Parcel has no boolean write here, so true is stored as byte 1 and false as 0, and the
        // reader turns any nonzero byte back into true.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playStates);
        dest.writeInt(this.position);
        dest.writeInt(this.duration);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeLong(this.startSysTime);
        dest.writeLong(this.endSysTime);
        dest.writeFloat(this.speed);
        dest.writeString(this.mediaType);
        dest.writeString(this.downloadPath);
        dest.writeString(this.videoId);
        dest.writeString(this.courseId);
        dest.writeString(this.uid);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.androidId);
        dest.writeString(this.videoName);
        dest.writeString(this.cwID);
        dest.writeString(this.cwareName);
        dest.writeString(this.cwareType);
        dest.writeString(this.localDefinition);
        dest.writeString(this.captionUrl);
        dest.writeString(this.captionUrlTime);
        dest.writeString(this.captionUrlStatus);
        dest.writeInt(this.playErrorStrategy);
        dest.writeString(this.appID);
        dest.writeString(this.courseID);
        dest.writeString(this.smallListID);
        dest.writeString(this.refType);
        dest.writeString(this.source);
    }

    @Override
    public PlayerItem clone() throws CloneNotSupportedException {
        // Object.clone copies each field; the fields are primitives or immutable Strings, so a
        // setter called on the copy does not change the original.
        return (PlayerItem) super.clone();
    }


    /**
     * 两个标题中含有数字的情况下进行比较：
     * 数字前面的文字相同且数字不超过5位，那么比较数字的大小；否则比较字符串
     * 没有可比较的数字时，比较字符串
     */
    @Override
    public int compareTo(PlayerItem another) {
        //如果another为null返回1
        if (another == null) {
            // A non-null item sorts after null.
            return 1;
        }
        //本身或相等时返回0
        if (this == another || equals(another)) {
            // Items equal by title and videoId return 0 before any title parsing; two items with
            // the same title but different videoIds still go through the comparison below.
            return 0;
        }
        String c1 = this.playTitle;
        String c2 = another.playTitle;
        // A null title sorts before any non-null title, and two null titles count as equal
        // whatever their videoIds.
        if (c1 == null) {
            if (c2 == null) {
                return 0;
            } else {
                return -1;
            }
        } else if (c2 == null) {
            return 1;
        }
        // Each find() consumes one run of digits with the non-digits around it, so successive
        // calls step through the title's number groups one by one; group(1) is the digit run.
        Pattern p = Pattern.compile("\\D*(\\d+)\\D*");
        Matcher m1 = p.matcher(c1);
        Matcher m2 = p.matcher(c2);

        // These hold the index where the current digit run starts; the number comparison happens
        // only when the run sits at the same index in both titles.
        int start1 = 0;
        int start2 = 0;
        // Walks the two titles' digit runs in pairs; the loop ends through return, break, or this
        // title running out of numbers, and the last two cases fall through to plain string
        // comparison.
        while (m1.find()) {
            String intStr1 = m1.group(1);
            if (m2.find()) {
                String intStr2 = m2.group(1);
                // Each number's position is taken from where its digit run was matched, so it is
                // located after the one found on the last pass.
                start1 = m1.start(1);
                start2 = m2.start(1);
                //数字前的文字相同就按照数字比较，不相同就按照字符比较
                if (start1 == start2 && c1.substring(0, start1).equals(c2.substring(0, start2))) {
                    // Runs longer than five digits skip the number comparison, which also keeps
                    // the subtraction below well inside int range.
                    if (intStr1.length() > 5 || intStr2.length() > 5) {
                        break;
                    } else {
                        try {
                            long number1 = Long.parseLong(intStr1);
                            long number2 = Long.parseLong(intStr2);
                            if (number1 == number2) {
                                // Equal numbers move both matchers to the next pair. Example:
                                // "Ch1-3" vs "Ch1-12" first match 1 and 1 at index 2 with prefix
                                // "Ch", then 3 and 12 at index 4 with prefix "Ch1-", giving 3 - 12
                                // = -9.
                                continue;
                            } else {
                                // With both values at most 99999 the difference fits in int and
                                // its sign gives the order. Example: "Lesson 2" vs "Lesson 10"
                                // both have the number at index 7 after "Lesson ", so 2 - 10 = -8
                                // and "Lesson 2" sorts first, whereas plain string order would put
                                // "Lesson 10" first because '1' is less than '2'.
                                return (int) (number1 - number2);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                } else {
                    // Different text before the numbers, or numbers at different positions, means
                    // the titles are compared as plain strings.
                    break;
                }
            } else {
                // The other title has fewer digit runs than this one, so the numbers cannot be
                // paired and plain string order decides.
                break;
            }
        }
        // Both titles are known to be non-null here, since the null cases returned earlier.
        return playTitle.compareTo(another.playTitle);
    }

    /**
     * Restores fields strictly in writeToParcel's order, including cwareType, which takes whatever
     * was written rather than its initial value.
     */
    protected PlayerItem(Parcel in) {
        this.playUrl = in.readString();
        this.orgPlayUrl = in.readString();
        this.hlsIpSsecPlayUrl = in.readString();
        this.hlsDomainPlayUrl = in.readString();
        this.hlsIpSecPlayUrl = in.readString();
        this.playTitle = in.readString();
        this.eduSubjectID = in.readString();
        this.cwareUrl = in.readString();
        this.currentSourceType = in.readInt();
        this.targetSourceType = in.readInt();
        // Reverses the byte encoding from writeToParcel: 0 becomes false and any other value
        // becomes true.
        this.isLocal = in.readByte() != 0;
        this.playStates = in.readInt();
        this.position = in.readInt();
        this.duration = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.startSysTime = in.readLong();
        this.endSysTime = in.readLong();
        this.speed = in.readFloat();
        this.mediaType = in.readString();
        this.downloadPath = in.readString();
        this.videoId = in.readString();
        this.courseId = in.readString();
        this.uid = in.readString();
        this.isVideo = in.readByte() != 0;
        this.androidId = in.readString();
        this.videoName = in.readString();
        this.cwID = in.readString();
        this.cwareName = in.readString();
        this.cwareType = in.readString();
        this.localDefinition = in.readString();
        this.captionUrl = in.readString();
        this.captionUrlTime = in.readString();
        this.captionUrlStatus = in.readString();
        this.playErrorStrategy = in.readInt();
        this.appID = in.readString();
        this.courseID = in.readString();
        this.smallListID = in.readString();
        this.refType = in.readString();
        this.source = in.readString();
    }
}
