/*
 * Declares seven callbacks for a record manager: video start, speed change, seek completion,
 * position update, end, release and user seek. DLRecordStrategy returns CommonRecordManager or
 * EducationRecordManager as this type.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore;

import com.obdera.dlrecordlibrary.studyrecord.studycore.entity.RecordItem;

/**
 * 功能:记录接口回调
 */

public interface IDLRecordListener {

    /**
     * 获取 当前播放器的当前位置
     *
     * @param recordIm
     * @param rate
     * @param duration
     * @param curPosition
     */
    void onDisposeVideoStart(RecordItem recordIm, int rate, int duration, float curPosition);


    void onDisposeSpeedSet(int lastRate, float curPosition);


    void onDisposeSeekComplete(int lastRate, float curPosition);


    void onDisposePositionUpdate(long stallTime, float curPosition);


    void onDisposeEnd();


    void onRelease();


    void onUserSeekTo(boolean isCalculateVideoTime);

}
