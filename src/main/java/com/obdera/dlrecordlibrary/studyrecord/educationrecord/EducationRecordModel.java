/*
 * Holds the ids of the video being played and saves or uploads its progress when refresh is
 * called. A local save raises the study counter by one and stores the current position in both
 * education tables. An upload sends every stored study row of the user as XML, then deletes those
 * rows once the server reports success. Both paths are skipped while the DB manager's free flag is
 * set.
 */
package com.obdera.dlrecordlibrary.studyrecord.educationrecord;

import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordModel;
import com.obdera.dlrecordlibrary.studyrecord.studycore.DLRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.IRefreshRecord;
import com.obdera.dlrecordlibrary.studyrecord.studycore.refresh.TrackerManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;

public class EducationRecordModel implements IRefreshRecord {
    private final String TAG = "EducationRecordModel";
    /**
     * These fields are package-private so that EducationRecordManager can fill them directly after
     * construction.
     */
    String mUid;
    String mVideoID;
    String mCwareID;
    String mDeviceID;
    String mCwareName;
    String mVideoName;
    private String currentPosition;         //播放位置（秒为单位）

    public EducationRecordModel() {
        // Registers with TrackerManager as soon as the model exists, before its ids are set.
        TrackerManager.tracker(this);
    }

    public void setPosition(String position) {
        this.currentPosition = position;
    }

    private void refreshRecord(boolean isFinish) {
        final EduRecordDBManager dbManager = EduRecordDBManager.getInstance();

        if (dbManager.isFree()) {
            return;
        }

        try {
            if (isFinish) {
                EduRecordClientManager.getInstance()
                        .uploadEduStudyRecord(dbManager.getEduStudyRecordToXml(mDeviceID, dbManager.getAgentID(), mUid))
                        .subscribe(new Observer<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean isSuccess) {
                                if (isSuccess) {
                                    if (dbManager != null) {
                                        // Rows are deleted only after a reported success, so a
                                        // failed or rejected upload leaves them in place for the
                                        // next upload.
                                        dbManager.deleteEduStudyRecordByUserId(mUid);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An empty XML arrives here as the error from
                                // uploadEduStudyRecord.
                                DLRecord.d(TAG, "refreshRecord: end ,fail: "+e.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }else{
                // The counter goes up by one on each local save, and the same position is written
                // to both tables.
                dbManager.updateEduStudyRecord(mVideoID, mCwareID, mUid, CommonRecordModel.getDateString(new Date()), currentPosition);
                dbManager.updateEduPlayRecordItem(currentPosition, mVideoID, mCwareID, mUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Integer division drops the remainder, so 1999 ms gives 1.
     */
    public long msTos(long ms) {
        return ms / 1000;
    }

    @Override
    public void refresh(boolean isUpload) {
        refreshRecord(isUpload);
    }

    public void release() {

    }
}
