/*
 * Declares what a real-time communication backend must supply. Entering a room takes user, room,
 * signature, message and role details and answers through OnLivePlusEnterRTCCallback. Exiting
 * takes a flag and answers with a String result. The rest cover setup with an app id, connection
 * state, listener and parameter setup, and teardown.
 */
package com.pritaren.liveplus.core.modular;

import android.content.Context;

import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

public abstract class LivePlusRTCModular {

    public abstract void addRTCListener();

    public abstract void initRTC(Context context, int appId);

    public abstract boolean isConnected();

    public abstract void onEnterRTC(Context context,
                                    int appId,
                                    String accType,
                                    String userNumber,
                                    String roomNumber,
                                    String userSig,
                                    String msg,
                                    int rtcRole, OnLivePlusEnterRTCCallback callback);

    public abstract void onExitRTC(boolean exitRoom, OnLivePlusResultCallback<String> callback);

    public abstract void setRTCParams();

    public abstract void unInit();
}
