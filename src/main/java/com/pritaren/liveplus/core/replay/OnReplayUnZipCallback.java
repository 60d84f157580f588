/*
 * Reports the result of unzipping a replay record: a failure message, or the unzipped record bean.
 */
package com.pritaren.liveplus.core.replay;

import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;

public interface OnReplayUnZipCallback {
    void onFail(String content);

    void onSuccess(LivePlusRecordUnzipBean livePlusRecordUnzipBean);
}
