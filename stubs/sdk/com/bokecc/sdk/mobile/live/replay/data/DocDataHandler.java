// Stand-in for the CC (bokecc) live SDK's replay document data handler: loads a record's drawing
// strokes and draws them on the document as the replay plays.
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageChange;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.Map;

public interface DocDataHandler {
    void setRequestParams(Map<String, Object> params);

    void setPlayInfo(int duration, int playIndex);

    void requestData();

    void onTimeUpdate(DocView docView, long time, ReplayPageChange pageChange, String docId);

    void reset();

    void release();
}
