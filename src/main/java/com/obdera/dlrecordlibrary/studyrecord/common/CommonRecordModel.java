/*
 * Holds the record state for one video in three objects. The video info bean is built from the ids
 * the manager copies in. The time segment bean stores p1 to p2 in seconds, with wall-clock start
 * and end stamps and the speed. The play-record key holds the resume position. updateRecordTime
 * extends the segment on each update and closes it through saveStudyRecord on a long seek or speed
 * change; a successful save clears the segment so the next update opens a new one. refresh, from
 * the IRefreshRecord instance the constructor passes to TrackerManager, writes the play-record key
 * to the local database.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obdera.dlconfig.util.utils.StringUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.PlayRecordKeyItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordTimeBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.RecordVideoInfoBean;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.IRefreshRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.TrackerManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonRecordModel implements IRefreshRecord {

    public static final String TAG = "DLRecord";
    /**
     * Null until initRecordInfoBean runs and again after release; saveStudyRecord and both
     * play-record saves return early while it is null.
     */
    private volatile RecordVideoInfoBean mCurrentVideoInfoBean = null;
    //记录表
    private RecordTimeBean mCurrentRecordTimeBean;

    //播放记录表所需的key
    private PlayRecordKeyItem mCurrentPlayRecordKey;

    /**
     * Set field by field by the manager before the init methods run; the init methods pass these
     * values into the beans they build.
     */
    String mUid;
    String mVideoID;
    String mCwareID;
    String mCwId;
    String mCwareUrl;
    String mEduSubjectID;
    String mVideoName;
    String mCwareName;
    /**
     * Duration in seconds.
     */
    long mRangeEnd;
    String mDeviceID;
    String mRefType;
    String mSource;
    String cwareType;
    /**
     * When true, refreshRecord writes nothing.
     */
    boolean isIgnoreRecord;

    public CommonRecordModel() {
        //记录器接口监听实现绑定
        TrackerManager.tracker(this);
    }

    @Override
    public void refresh(boolean needUpload) {
        // needUpload only decides whether, after a successful database write, the key is replaced
        // by getUpdatePlayRecord's result.
        refreshRecord(needUpload);
    }

    /**
     * 更新当前学习记录；拖动超过阈值或倍速变化时，保存之前的记录并新建一条
     *
     * @param currentPosition 当前播放进度
     */
    boolean updateRecordTime(long lastPosition, long currentPosition, boolean isSeekTo, float sp, float lastSp) {
        // No open segment: open one at the current position, e.g. 12345 gives p1 = p2 = 12, and
        // return false.
        if (mCurrentRecordTimeBean == null) {
            configCurrentRecordTimeBean(currentPosition, sp);
            return false;
        }

        // The end stamp advances on every call that has a segment, including one that then splits.
        mCurrentRecordTimeBean.setTimeEnd(getTimeStamp());

        //拖动位置超过设定值，需要重开一条新的记录
        if (isSeekTo && Math.abs(currentPosition - lastPosition) >= DLRecordConfig.TIME_THRESHOLD_FOR_DRAGGING ||
                Float.compare(lastSp, sp) != 0) {

            // Reached when && (tighter than ||) holds for a user seek of at least
            // TIME_THRESHOLD_FOR_DRAGGING, e.g. 10000 to 15000 differs by 5000, or on any speed
            // change, seek or not.
            DLRecord.d(TAG, "saveCreateCurrentRecordTimeBean");
            // With no positive previous position the segment stays open and nothing is saved.
            if (lastPosition <= 0) return false;
            //上一位置须大于0
            saveCreateCurrentRecordTimeBean(lastPosition);
            // The segment ends at lastPosition; after a successful save it is null, so the next
            // update opens one at its own position, and the current position is not recorded in
            // this call.
            return false;
        }
        // Normal playback: move the segment end to the current second, while p1 stays where the
        // segment opened.
        mCurrentRecordTimeBean.setP2(msTos(currentPosition));
        DLRecord.d(TAG, "updateRecordTime: success");
        return true;
    }

    /**
     * Must run before initRecordTime, which returns false without this bean.
     */
    void initRecordInfoBean() {
        DLRecord.d(TAG, String.format("initRecordInfoBean: uid : %s,videoID : %s, cwareID : %s, deviceID : %s, rangeEnd : %s",
                mUid, mVideoID, mCwareID, mDeviceID, mRangeEnd));
        mCurrentVideoInfoBean = new RecordVideoInfoBean(mUid, mVideoID, mCwareID, mDeviceID, mRangeEnd, mRefType, mSource);
    }

    /**
     * 初始化记录,initRecordInfoBean方法之后调用，每次新创建或Seek创建都需要重新初始化记录
     *
     * @param position 当前播放进度
     */
    @SuppressLint("DefaultLocale")
    boolean initRecordTime(long position, float sp) {
        DLRecord.d(TAG, String.format("initRecordTime: p1-->%d  sp-->%s", position, sp));
        if (mCurrentVideoInfoBean == null) {
            DLRecord.w(TAG, "initRecordTime mCurrentVideoInfoBean is null, return !");
            return false;
        }
        // Unlike configCurrentRecordTimeBean, p2 starts at 0 here until the first normal update
        // sets it.
        mCurrentRecordTimeBean = new RecordTimeBean();
        long logTime = msTos(position);
        // 毫秒转秒 a = a/1000
        mCurrentRecordTimeBean.setP1(logTime);
        mCurrentRecordTimeBean.setP2(0);
        final String timeStamp = getTimeStamp();
        mCurrentRecordTimeBean.setTimeStart(timeStamp);
        mCurrentRecordTimeBean.setTimeEnd(timeStamp);
        mCurrentRecordTimeBean.setSp(sp);
        return true;
    }

    /**
     * 配置当前需要记录的StudyRecordBean
     *
     * @param currentTime 当前的播放进度
     */
    private void configCurrentRecordTimeBean(long currentTime, float sp) {
        // Both ends start at the same second, e.g. 7800 gives p1 = p2 = 7, and both stamps share
        // one timestamp.
        mCurrentRecordTimeBean = new RecordTimeBean();
        //精确到秒
        final long ms = msTos(currentTime);
        mCurrentRecordTimeBean.setP1(ms);
        mCurrentRecordTimeBean.setP2(ms);
        mCurrentRecordTimeBean.setSp(sp);
        final String timeStamp = getTimeStamp();
        mCurrentRecordTimeBean.setTimeStart(timeStamp);
        mCurrentRecordTimeBean.setTimeEnd(timeStamp);
    }

    /**
     * Integer division truncates toward zero, e.g. 1999 gives 1 and -500 gives 0.
     */
    public static long msTos(long currentPosition) {
        // 位置除以1000转为秒
        return currentPosition / 1000;
    }

    private static String getTimeStamp() {
        // Epoch milliseconds as a decimal string, used for the segment stamps and the save time.
        return String.valueOf(System.currentTimeMillis());
    }

    /***
     * 创建一条新的学习记录后，保存之前的学习记录
     */
    protected void saveCreateCurrentRecordTimeBean(long currentPosition) {
        // Only logs a warning when the segment or the info bean is null; it builds nothing.
        configCurrentRecordTimeBean();
        // With no open segment p2 is not set, and the save below still runs with a null segment.
        if (mCurrentRecordTimeBean != null) {
            mCurrentRecordTimeBean.setP2(msTos(currentPosition));
        }
        saveStudyRecord();
    }

    void setCurrentPosition(long currentPosition) {
        // Position in seconds; both play-record saves skip when it is 0 or past rangeEnd.
        if (mCurrentVideoInfoBean != null) {
            mCurrentVideoInfoBean.setCurrentPosition(currentPosition);
        }
    }

    void setPlayRecordPosition(long currentPosition) {
        if (mCurrentPlayRecordKey == null) return;
        // Stored as a decimal string, e.g. 65 becomes "65".
        mCurrentPlayRecordKey.setNextBeginTime(String.valueOf(currentPosition));
    }

    /**
     * 保存当前学习记录到数据库
     *
     * @return 无视频信息或时长为0时返回true，否则返回false
     */
    protected boolean saveStudyRecord() {

        try {
            if (mCurrentVideoInfoBean == null) {
                DLRecord.w(TAG, "refreshRecord: mCurrentVideoInfoBean == null");
                return true;
            }

            if (mCurrentVideoInfoBean.getRangeEnd() == 0) {
                DLRecord.w(TAG, "mCurrentVideoInfoBean.getRangeEnd() == 0");
                return true;
            }
            // Writes the video ids, range, open segment and current timestamp; on success the
            // segment is cleared so the next update starts a new one, and on failure it stays open
            // and keeps growing.
            if (CommonRecordDBManager.getInstance().updateStudyRecord(
                    mCurrentVideoInfoBean.getUid(),
                    mCurrentVideoInfoBean.getCwareID(),
                    mCurrentVideoInfoBean.getVideoID(),
                    mCurrentVideoInfoBean.getDeviceID(),
                    mCurrentVideoInfoBean.getRangeStart(),
                    mCurrentVideoInfoBean.getRangeEnd(),
                    mCurrentVideoInfoBean.getRefType(),
                    mCurrentVideoInfoBean.getSource(), mCurrentRecordTimeBean, getTimeStamp(), cwareType)) {

                mCurrentRecordTimeBean = null;
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLRecord.e(TAG, "refreshRecord: " + e.toString());
        }

        // Failure and exception return false, the same as success.
        return false;
    }

    public static String getDateString(Date date) {
        return getFormatString(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 根据format字符串格式化时间
     */
    private static String getFormatString(Date date, String format) {
        try {
            // A new formatter is built on each call, so no instance is shared between threads; it
            // uses the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception yields the empty string.
        return "";
    }

    /**
     * 释放引用
     */
    public void release() {
        mCurrentVideoInfoBean = null;
        mCurrentRecordTimeBean = null;
        mCurrentPlayRecordKey = null;
    }

    private void configCurrentRecordTimeBean() {
        if (mCurrentRecordTimeBean != null && mCurrentVideoInfoBean != null) return;
        DLRecord.w(TAG, "configCurrentRecordTimeBean: mCurrentRecordTimeBean == null " +
                "|| mCurrentVideoInfoBean == null");
    }

    void refreshRecord(boolean needUpload) {
        // Ignored models never write play records.
        if (isIgnoreRecord) {
            DLRecord.w(TAG, "refreshRecord: isIgnoreRecord == true");
            return;
        }
        savePlayRecordTmp(needUpload);
    }

    /**
     * 初始化视频播放记录信息
     *
     * @param position 当前播放的位置
     */
    public void initPlayRecordInfo(long position) {
        // The previous key is dropped unsaved; the new one is built from the model's ids, the
        // current date from getDateString and position as a string.
        if (mCurrentPlayRecordKey != null) {
            mCurrentPlayRecordKey = null;
        }
        mCurrentPlayRecordKey = new PlayRecordKeyItem(mUid, mVideoID, mCwareID, getDateString(new Date()),
                String.valueOf(position), mCwareUrl, DLRecordConfig.ZERO_NUM + "", mEduSubjectID, mVideoName, mCwareName, mCwId);
        // setType is called only for a non-empty cwareType.
        if(!TextUtils.isEmpty(cwareType)){
            mCurrentPlayRecordKey.setType(cwareType);
        }
    }

    /**
     * 保存播放记录本地数据库和生成新的播放记录
     */
    private synchronized void savePlayRecord() {
        // Has the same guards as savePlayRecordTmp plus isIgnoreRecord. After a successful write
        // it always replaces the key from the database and uploads it through
        // CommonRecordClientManager. Both methods are synchronized on this model, so they do not
        // interleave on the key.
        try {
            DLRecord.d(TAG, "savePlayRecord: begin");
            if (isIgnoreRecord) {
                DLRecord.w(TAG, "savePlayRecord: isIgnoreRecord == true");
                return;
            }
            if (mCurrentPlayRecordKey == null) {
                DLRecord.w(TAG, "savePlayRecord: mCurrentPlayRecordKey is null");
                return;
            }
            if (StringUtil.isEmpty(mCurrentPlayRecordKey.getUid())) {
                DLRecord.w(TAG, "savePlayRecord: user no login");
                return;
            }
            // Both values are in seconds, e.g. with rangeEnd 600 a current position of 0 or 601 is
            // skipped.
            if (mCurrentVideoInfoBean == null ||
                    mCurrentVideoInfoBean.getCurrentPosition() == 0 ||
                    mCurrentVideoInfoBean.getRangeEnd() < mCurrentVideoInfoBean.getCurrentPosition()) {
                return;
            }
            if (CommonRecordDBManager.getInstance().updatePlayRecordItem(mCurrentPlayRecordKey)) {//更新或存储成功后
                // 更新播放记录时间
                mCurrentPlayRecordKey = CommonRecordDBManager.getInstance().getUpdatePlayRecord(mCurrentPlayRecordKey);
                CommonRecordClientManager.getInstance().uploadPlayRecord(mCurrentPlayRecordKey);
            }

            DLRecord.d(TAG, "savePlayRecord: end");
        } catch (Exception e) {
            DLRecord.e(TAG, e.toString());
        }
    }

    /**
     * 无上传逻辑
     * 保存到本地数据库
     */
    private synchronized void savePlayRecordTmp(boolean needUpload) {
        try {
            DLRecord.d(TAG, "savePlayRecord: begin");
            if (mCurrentPlayRecordKey == null) {
                DLRecord.w(TAG, "savePlayRecord: mCurrentPlayRecordKey is null");
                return;
            }
            if (StringUtil.isEmpty(mCurrentPlayRecordKey.getUid())) {
                DLRecord.w(TAG, "savePlayRecord: user no login");
                return;
            }
            if (mCurrentVideoInfoBean == null ||
                    mCurrentVideoInfoBean.getCurrentPosition() == 0 ||
                    mCurrentVideoInfoBean.getRangeEnd() < mCurrentVideoInfoBean.getCurrentPosition()) {
                return;
            }
            // The database write runs whatever needUpload is; needUpload only decides whether the
            // key is then replaced.
            if (CommonRecordDBManager.getInstance().updatePlayRecordItem(mCurrentPlayRecordKey) && needUpload) {//更新或存储成功后
                // 更新播放记录时间
                mCurrentPlayRecordKey = CommonRecordDBManager.getInstance().getUpdatePlayRecord(mCurrentPlayRecordKey);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and the key stays as it was.
            DLRecord.e(TAG, e.toString());
        }
    }

}
