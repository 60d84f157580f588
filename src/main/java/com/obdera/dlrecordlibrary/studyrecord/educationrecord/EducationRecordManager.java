/*
 * Receives playback callbacks and keeps one EducationRecordModel for the current video and course
 * pair. Starting a different video replaces the model. Each new position asks TrackerManager for a
 * non-upload save and gives the converted position to the model. The end of playback asks for a
 * save with the upload flag, and release drops the model.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord;

import android.text.TextUtils;

import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordModel;
import com.obdera.dlrecordlibrary.studyrecord.studycore.IDLRecordListener;
import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.TrackerManager;

public class EducationRecordManager implements IDLRecordListener {

    private long mCurrentPosition;    // 播放位置（毫秒为单位）
    /**
     * Marked volatile so that a model swap or release made on one thread is visible to callbacks
     * running on another.
     */
    private volatile EducationRecordModel mEducationRecordModel;
    private boolean isIgnoreRecord;


    public EducationRecordManager(boolean isIgnoreRecord){
        this.isIgnoreRecord = isIgnoreRecord;
    }

    @Override
    public void onRelease() {
        if (mEducationRecordModel != null) {
            mEducationRecordModel.release();
            mEducationRecordModel = null;
        }
    }

    @Override
    public void onDisposeVideoStart(RecordItem item, int num, int total, float speed) {
        if (item == null) {
            return;
        }
        //切换视频时先释放上一个记录模型，再生成当前
        if (mEducationRecordModel == null) {
            mEducationRecordModel = new EducationRecordModel();
        } else {
            // A model with missing ids, or ids that differ from the item's video or course, is
            // released and replaced. A matching model is kept, and its fields are not refreshed.
            if (TextUtils.isEmpty(mEducationRecordModel.mVideoID) || TextUtils.isEmpty(mEducationRecordModel.mCwareID) || !mEducationRecordModel.mVideoID.equals(item.getVideoId()) || !mEducationRecordModel.mCwareID.equals(item.getCourseId())) {
                onRelease();
                mEducationRecordModel = new EducationRecordModel();
            }else {
                return;
            }
        }
        mEducationRecordModel.mUid = item.getUid();
        mEducationRecordModel.mVideoID = item.getVideoId();
        mEducationRecordModel.mCwareID = item.getCourseId();
        mEducationRecordModel.mDeviceID = item.getDeviceID();
        mEducationRecordModel.mVideoName = item.getVideoName();
        mEducationRecordModel.mCwareName = item.getCwareName();
    }

    @Override
    public void onDisposePositionUpdate(long position, float speed) {
        //刷新数据库
        if (mCurrentPosition == position) {
            return;
        }
        this.mCurrentPosition = position;
        // The save is requested before the model's position is updated. With no model, only the
        // save request happens.
        TrackerManager.saveRecord(false);
        if(mEducationRecordModel!=null){
            mEducationRecordModel.setPosition(String.valueOf(CommonRecordModel.msTos(mCurrentPosition)));
        }
    }

    @Override
    public void onDisposeEnd() {
        //刷新数据上传服务端
        TrackerManager.saveRecord(true);
    }

    @Override
    public void onDisposeSpeedSet(int num, float speed) {

    }

    @Override
    public void onDisposeSeekComplete(int num, float speed) {

    }

    @Override
    public void onUserSeekTo(boolean isSeek) {

    }
}
