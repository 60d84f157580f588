/*
 * Chooses which IDLRecordListener implementation to build from the type fixed at construction: 200
 * selects EducationRecordManager, and any other value selects CommonRecordManager.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore;

import com.obdera.dlrecordlibrary.studyrecord.common.CommonRecordManager;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.EducationRecordManager;

/**
 * 功能:学习记录策略
 */

public class DLRecordStrategy {

    /**
     * 记录的策略  CommonRecordManager  EducationRecordManager
     */
    private IDLRecordListener mRecordListener;
    private int mLoadRecordType;

    public DLRecordStrategy(int loadRecordType) {
        this.mLoadRecordType = loadRecordType;
    }

    /**
     * 是否继教模式（类型200为继教）
     *
     * @param isNetWorkResource
     * @return
     */
    public IDLRecordListener getRecord(boolean isNetWorkResource) {
        // Each call builds a new manager with the given network flag and overwrites
        // mRecordListener, which keeps only the latest instance.
        if (mLoadRecordType != 200) {
            mRecordListener = new CommonRecordManager(isNetWorkResource);
        } else {
            mRecordListener = new EducationRecordManager(isNetWorkResource);
        }
        return mRecordListener;
    }
}
