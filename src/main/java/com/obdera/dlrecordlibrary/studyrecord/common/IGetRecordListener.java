package com.obdera.dlrecordlibrary.studyrecord.common;

import d.b.l;

/**
 * 获取学习进度的接口
 */
public interface IGetRecordListener {
    /**
     * Returns an l of String for the given subject. isOnline is passed through as given.
     */
    l<String> onGetSubjectNextBeginTime(boolean isOnline, String eduSubjectId);
}
