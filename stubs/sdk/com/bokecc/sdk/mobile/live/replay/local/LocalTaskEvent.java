// Stand-in for the CC (bokecc) live SDK's local replay task event on its event bus: 1/2 errors,
// 3 media path, 4 template and room, 5 live info, 6 broadcasts, 7 chat, 8 Q&A, 9 page actions,
// 10 strokes.
package com.bokecc.sdk.mobile.live.replay.local;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;

import java.util.ArrayList;
import java.util.List;

public class LocalTaskEvent {
    private final int taskId;
    private final int type;
    private final Object data;
    private final Object extra;
    private final List<ReplayDrawData> drawDataList;
    private final String errorMessage;

    public LocalTaskEvent(int taskId, int type, Object data, Object extra, List<ReplayDrawData> drawDataList,
                          String errorMessage) {
        this.taskId = taskId;
        this.type = type;
        this.data = data;
        this.extra = extra;
        this.drawDataList = drawDataList == null ? new ArrayList<ReplayDrawData>() : drawDataList;
        this.errorMessage = errorMessage;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object getExtra() {
        return extra;
    }

    public List<ReplayDrawData> getDrawDataList() {
        return drawDataList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
