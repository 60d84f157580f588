/*
 * Callback reporting an upload as succeeded, failed, or having nothing.
 */
package com.obdera.dlrecordlibrary.studyrecord.common;

/**
 * 记录上传的回调
 */
public interface IRecordUploadListener {
    void onSuccess();

    void onFail();

    void noRecord();

}
