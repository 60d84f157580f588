/*
 * Receives player callbacks and turns them into study-record updates on one CommonRecordModel at a
 * time. A video start builds or reuses the model from a RecordItem. Each position update extends
 * the open time segment and the resume position. End saves the segment, and release drops the
 * model. mCurrentPosition, mCurrentSp and isUserSeekTo carry one callback's state into the next,
 * and position updates do nothing until a video start has created the model.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

import android.text.TextUtils;

import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.TrackerManager;

public class CommonRecordManager implements IDLRecordListener {

    private static final String TAG = "DLRecord";

    /**
     * Null until the first video start and again after onRelease; every position update is dropped
     * while it is null.
     */
    private CommonRecordModel mRecordModel;
    //记录当前position,时间间隔
    private int mCountTimes;
    /**
     * Last accepted raw position, which msTos treats as milliseconds; starts at 0 and is compared
     * with each new update to skip repeats.
     */
    private long mCurrentPosition;
    /**
     * Speed of the last accepted update, passed as lastSp so that a speed change splits the
     * segment.
     */
    private float mCurrentSp;
    /**
     * Copied into each new model; when true the model gets its ids but none of its beans or keys
     * are initialized.
     */
    public boolean isIgnoreRecord;

    public CommonRecordManager(boolean isIgnoreRecord) {
        this.isIgnoreRecord = isIgnoreRecord;
    }

    /**
     * Converts a raw position to whole seconds for the play-record key, e.g. 65432 gives 65.
     */
    private int formatCurrentPosition(long currentPosition) {
        int playRecordPosition = 0;
        try {
            playRecordPosition = (int) (currentPosition) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playRecordPosition;
    }

    /**
     * True when there is no model or any of the three matching ids is empty, so a new start is
     * then never treated as the same video.
     */
    private boolean isDisposeReturn() {
        return mRecordModel == null || TextUtils.isEmpty(mRecordModel.mVideoID) ||
                TextUtils.isEmpty(mRecordModel.mEduSubjectID) ||
                TextUtils.isEmpty(mRecordModel.mCwareID);
    }

    @Override
    public void onDisposeEnd() {
        DLRecord.d(TAG, "disposeEnd: ");
        // Asks TrackerManager to save with true, then writes the model's open segment to the
        // database.
        TrackerManager.saveRecord(true);
        if (mRecordModel != null) {
            mRecordModel.saveStudyRecord();
        }
    }

    @Override
    public void onDisposeSpeedSet(int eventId, float sp) {

    }

    @Override
    public void onDisposePositionUpdate(long currentPosition, float sp) {

        //通过上一个位置，现在的位置，和间隔的时间长度来判断是否是正常播放时间
        DLRecord.d(TAG, "onDisposePositionUpdate: currentPosition-->" + currentPosition + "\n" +
                " sp-->" + sp);
        // Drops repeated positions; this also drops a first update at 0, since mCurrentPosition
        // starts at 0.
        if (mCurrentPosition == currentPosition) {
            return;
        }
        if (mRecordModel == null) {
            DLRecord.w(TAG, "startUpdateRecordInfo onNext: mRecordModel == null");
            return;
        }
        // The counter also counts updates at position 0. The first save request comes on the 6th
        // counted update and then on every 5th after it, because the counter is reset to 0 and
        // then incremented to 1.
        if (mCountTimes >= 5) {
            mCountTimes = 0;
            TrackerManager.saveRecord(false);
        }
        mCountTimes++;
        // Position 0 is never recorded and does not replace mCurrentPosition or mCurrentSp.
        if (currentPosition == 0) return;
        // Passes the previous position and speed so the model can split the segment on a long seek
        // or a speed change; the seek flag is consumed here.
        mRecordModel.updateRecordTime(mCurrentPosition, currentPosition, isUserSeekTo, sp, mCurrentSp);
        isUserSeekTo = false;
        mRecordModel.setCurrentPosition(CommonRecordModel.msTos(currentPosition));
        mRecordModel.setPlayRecordPosition(formatCurrentPosition(currentPosition));
        // Stored only after the model update, so the next call sees these values as the previous
        // ones.
        mCurrentPosition = currentPosition;
        mCurrentSp = sp;
    }

    @Override
    public void onDisposeVideoStart(RecordItem recordItem, int eventId, int duration, float sp) {
        try {
            DLRecord.d(TAG, "onDisposeVideoStart: recordItem-->" + recordItem.toString() + "\n" +
                    " duration-->" + duration + "\n" +
                    " speed-->" + sp);
            if (recordItem == null) return;

            if (mRecordModel == null) {
                mRecordModel = new CommonRecordModel();
            } else {
                // Same video, subject and course with all ids set: the existing model and its open
                // segment are kept and nothing is reset.
                if (!isDisposeReturn() &&
                        (mRecordModel.mVideoID.equals(recordItem.getVideoId()) &&
                                mRecordModel.mEduSubjectID.equals(recordItem.getEduSubjectId()) &&
                                mRecordModel.mCwareID.equals(recordItem.getCourseId()))) {
                    return;
                }
                // Otherwise the old model's references are cleared and a fresh model is built,
                // which registers itself with TrackerManager in its constructor.
                mRecordModel.release();
                mRecordModel = new CommonRecordModel();
            }

            mRecordModel.mUid = recordItem.getUid();
            mRecordModel.mVideoID = recordItem.getVideoId();
            mRecordModel.mCwareID = recordItem.getCourseId();
            mRecordModel.mCwId = recordItem.getCwId();
            mRecordModel.mCwareUrl = recordItem.getCwareUrl();
            mRecordModel.mDeviceID = recordItem.getDeviceID();
            // Duration in seconds, e.g. 600000 gives 600; saveStudyRecord skips saving while this
            // is 0.
            mRecordModel.mRangeEnd = CommonRecordModel.msTos(duration);
            mRecordModel.mEduSubjectID = recordItem.getEduSubjectId();
            mRecordModel.mVideoName = recordItem.getVideoName();
            mRecordModel.mCwareName = recordItem.getCwareName();
            mRecordModel.mRefType = recordItem.getRefType();
            mRecordModel.mSource = recordItem.getSource();
            mRecordModel.cwareType = recordItem.getCwareType();
            mRecordModel.isIgnoreRecord = isIgnoreRecord;
            // Ignored records stop here, so the info bean, segment and play key stay null and
            // later saves return early.
            if (isIgnoreRecord) return;
            // Order matters: initRecordTime does nothing without the info bean built here. eventId
            // is passed as the position to both init calls.
            mRecordModel.initRecordInfoBean();
            mRecordModel.initRecordTime(eventId, sp);
            mRecordModel.initPlayRecordInfo(eventId);
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving the model filled only as far as it
            // got.
            e.printStackTrace();
        }
    }

    @Override
    public void onDisposeSeekComplete(int eventId, float sp) {
        DLRecord.d(TAG, "onDisposeSeekComplete: currentPosition-->" + eventId + "\n" +
                " speed-->" + sp);
    }

    @Override
    public void onRelease() {
        // Clears the model's beans and drops it, so updates are ignored until the next video
        // start.
        if (mRecordModel != null) {
            mRecordModel.release();
            mRecordModel = null;
        }
    }

    /**
     * Set by onUserSeekTo and read once by the next accepted position update, which then clears
     * it.
     */
    private boolean isUserSeekTo;

    @Override
    public void onUserSeekTo(boolean isSeekTo) {
        this.isUserSeekTo = isSeekTo;
    }
}
