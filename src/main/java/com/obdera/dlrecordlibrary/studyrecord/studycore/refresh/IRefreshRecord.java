/*
 * Callback that TrackerManager runs on its background record thread, passing whether the refresh
 * should also upload.
 */
package com.obdera.dlrecordlibrary.studyrecord.studycore.refresh;

public interface IRefreshRecord {
    void refresh(boolean needUpload);
}
