package com.obdera.revenue.live;

import com.obdera.revenue.newliving.entity.NewLiveClassInfo;

/**
 * Base callback for room events whose methods all do nothing, so a subclass overrides only the
 * events it needs.
 */
public class LiveRoomCallback {

    public void onRoomSelected(String traceResult, NewLiveClassInfo.RoomBean roomBean) {
    }

    public void onRoomSelectedWithTrace(String traceResult, NewLiveClassInfo.RoomBean roomBean, String traceModel) {

    }

    public void onRefresh() {

    }
}
