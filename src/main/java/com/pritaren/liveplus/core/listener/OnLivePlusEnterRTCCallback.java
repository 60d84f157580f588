/*
 * Callback for entering an RTC room: it reports either an error code and message, or on success
 * the local and remote views together with the stream id and stream type.
 */
package com.pritaren.liveplus.core.listener;

import android.view.View;

/**
 *  进入 RTC 房间回调
 */
public interface OnLivePlusEnterRTCCallback {

    void onError(int code, String msg);

    void onSuccess(View localView, View remoteView, String streamId, String streamType);

}
