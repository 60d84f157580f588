package com.obdera.dlrecordlibrary.studyrecord.common;

import io.reactivex.Observable;

/**
 * 获取学习进度的接口
 */
public interface IGetRecordListener {
    /**
     * Returns an Observable of String for the given subject. isOnline is passed through as given.
     */
    Observable<String> onGetSubjectNextBeginTime(boolean isOnline, String eduSubjectId);
}
