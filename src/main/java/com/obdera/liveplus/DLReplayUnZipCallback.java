/*
 * Receives unZipLivePlusVideoFile's outcome: the unzip bean, or a failure message.
 */
package com.obdera.liveplus;

import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;

public interface DLReplayUnZipCallback {

    void onSuccess(LivePlusRecordUnzipBean bean);

    void onFail(String message);
}
