// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served; the IM cloud can't be reached).
// A room of one: login and group joins are kept locally. A group message the app sends is accepted and
// comes back to the sender through the send callback, as the cloud answers it; like the cloud, it is not
// delivered again to the sender's own message listeners, and there are no other members to receive it.
// Callbacks arrive on the main thread, as the real SDK delivers them.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** Error codes of the real SDK for the cases this stand-in checks. */
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_ALREADY_GROUP_MEMBER = 10013;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> joinedGroups = new HashSet<>();
    private boolean initialized;
    private int sdkAppID;
    private V2TIMSDKListener sdkListener;
    private V2TIMGroupListener groupListener;
    private int loginStatus = V2TIM_STATUS_LOGOUT;
    private String loginUser;
    private long msgSeq;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    /**
     * config is ignored here, while the real SDK applies its options, such as the log level.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        if (context == null) {
            return false;
        }
        this.sdkAppID = sdkAppID;
        this.sdkListener = listener;
        this.initialized = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            }
        });
        return true;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        // Any non-empty userSig is accepted here, while the real SDK has the server check the
        // signature and fails on a wrong or expired one.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINED;
        loginUser = userID;
        succeed(callback);
    }

    public void logout(V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = null;
        joinedGroups.clear();
        succeed(callback);
    }

    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
            return;
        }
        if (joinedGroups.contains(groupID)) {
            fail(callback, ERR_ALREADY_GROUP_MEMBER, "already group member");
            return;
        }
        // Any non-empty group ID is joined here as if the group existed, while the real server
        // rejects a group it does not know.
        joinedGroups.add(groupID);
        succeed(callback);
        final V2TIMGroupMemberInfo self = new V2TIMGroupMemberInfo();
        self.userID = loginUser;
        post(new Runnable() {
            @Override
            public void run() {
                if (groupListener != null) {
                    groupListener.onMemberEnter(groupID, Collections.singletonList(self));
                }
            }
        });
    }

    public void quitGroup(final String groupID, V2TIMCallback callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (!joinedGroups.remove(groupID)) {
            fail(callback, ERR_NOT_GROUP_MEMBER, "not a group member");
            return;
        }
        succeed(callback);
        final V2TIMGroupMemberInfo self = new V2TIMGroupMemberInfo();
        self.userID = loginUser;
        post(new Runnable() {
            @Override
            public void run() {
                if (groupListener != null) {
                    groupListener.onMemberLeave(groupID, self);
                }
            }
        });
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        this.groupListener = listener;
    }

    /**
     * priority is ignored here, while the real SDK passes it on so the server can drop
     * lower-priority messages first under heavy traffic.
     */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = getMessageManager().createCustomMessage(customData);
        return send(message, groupID, callback);
    }

    /** Sends a message to a joined group. */
    String send(final V2TIMMessage message, String groupID, final V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            failValue(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (TextUtils.isEmpty(groupID) || !joinedGroups.contains(groupID)) {
            failValue(callback, ERR_NOT_GROUP_MEMBER, "not a group member");
            return null;
        }
        message.msgID = loginUser + "-" + (++msgSeq) + "-" + System.currentTimeMillis();
        message.sender = loginUser;
        message.groupID = groupID;
        message.timestamp = System.currentTimeMillis() / 1000;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        });
        return message.msgID;
    }

    private void succeed(final V2TIMCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void fail(final V2TIMCallback callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    private void failValue(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    void post(Runnable r) {
        mainHandler.post(r);
    }

    /** The listeners of new messages, kept in the order they were added. */
    static List<V2TIMAdvancedMsgListener> copy(List<V2TIMAdvancedMsgListener> list) {
        return new ArrayList<>(list);
    }
}
