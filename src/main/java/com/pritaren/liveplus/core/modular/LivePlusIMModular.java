/*
 * Declares what an instant-messaging backend must supply. initIM sets up the SDK and sends
 * connection events to a listener. Login, logout, joining and quitting a group, and sending a
 * message each answer through OnLivePlusResultCallback: sending yields a String and the others a
 * Boolean. addMessageListener routes incoming messages, unInit tears down, and isIMLogin and
 * loginStatus expose the login state.
 */
package com.pritaren.liveplus.core.modular;

import android.content.Context;

import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;

/**
 * im模块
 */
public abstract class LivePlusIMModular {

    public abstract void addMessageListener(OnLivePlusIMSimpleMessageListener listener);

    public abstract void initIM(Context context, int appId, OnLivePlusInitSDKListener listener);

    public abstract boolean isIMLogin();

    public abstract void joinGroup(String groupId, String role, String mRoleName, OnLivePlusResultCallback<Boolean> callback);

    public abstract void loginIM(String userNumber, String accToken, OnLivePlusResultCallback<Boolean> callback);

    public abstract int loginStatus();

    public abstract void logoutIM(OnLivePlusResultCallback<Boolean> callback);

    public abstract void quitGroup(String groupId, OnLivePlusResultCallback<Boolean> callback);

    public abstract void sendIMMessage(String msg, OnLivePlusResultCallback<String> callback);

    public abstract void unInit();
}
