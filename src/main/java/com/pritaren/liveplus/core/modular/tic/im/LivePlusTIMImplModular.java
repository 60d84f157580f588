/*
 * Implements the IM module on the V2TIMManager singleton, turning each SDK callback into an
 * OnLivePlusResultCallback or OnLivePlusInitSDKListener call. initIM initializes the SDK and
 * forwards connection events, and loginIM, joinGroup, sendIMMessage, quitGroup and logoutIM each
 * wrap one SDK request. joinGroup records the group id that sendIMMessage sends to, so a join must
 * come before sending. addMessageListener hooks incoming messages and membership changes, feeding
 * join and leave counts to RoomMemberManager, and unInit unhooks both.
 */
package com.pritaren.liveplus.core.modular.tic.im;

import android.content.Context;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.listener.OnLivePlusIMAdvancedMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.RoomMemberManager;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.log.LPLog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class LivePlusTIMImplModular extends LivePlusIMModular {

    /**
     * A join error with this code is reported to the caller as success; see joinGroup.
     */
    private final int ERROR_CODE_ALREADY_GROUP = 10013;
    private String TAG = LivePlusTIMImplModular.class.getSimpleName();
    private Context mContext;
    private int mAppId;
    /**
     * Written at the start of joinGroup, before the SDK answers, so after a failed join it still
     * names the requested group. quitGroup leaves it unchanged.
     */
    private String mGroupId;
    private int mRole = 2;
    //收到消息监听
    private OnLivePlusIMAdvancedMessageListener dlTimAdvancedMessageListener = new OnLivePlusIMAdvancedMessageListener();

    @Override
    public void addMessageListener(OnLivePlusIMSimpleMessageListener listener) {
        if (dlTimAdvancedMessageListener == null) {
            dlTimAdvancedMessageListener = new OnLivePlusIMAdvancedMessageListener();
        }
        dlTimAdvancedMessageListener.setTIMSimpleListener(listener);
        LPLog.I(TAG, "addMessageListener");
        // Every call hands the SDK message manager this same shared object.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(dlTimAdvancedMessageListener);
        // The SDK holds a single group listener, and unInit resets it with null.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                // The count grows by the list size, so an event with three new members adds three,
                // and a null or empty list changes nothing. groupID is not checked, so events from
                // any group update the count.
                if (memberList != null && memberList.size() > 0){
                    RoomMemberManager.getInstance().currentNumIncrease(memberList.size());
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                // Each leave event carries one member and lowers the count once.
                RoomMemberManager.getInstance().currentNumReduce();
            }
        });
    }

    @Override
    public void initIM(Context context, int appId, OnLivePlusInitSDKListener listener) {
        // Both values are stored only for the initSDK call below; no other method here reads them.
        this.mContext = context;
        this.mAppId = appId;
        V2TIMSDKConfig v2TIMSDKConfig = new V2TIMSDKConfig();
        v2TIMSDKConfig.setLogLevel(4);
        // onConnectFailed, onConnectSuccess and onKickedOffline reach the caller's listener when
        // one was given. onConnecting and onUserSigExpired are only logged.
        V2TIMManager.getInstance().initSDK(mContext, mAppId, v2TIMSDKConfig, new V2TIMSDKListener() {
            @Override
            public void onConnectFailed(int code, String error) {
                LPLog.I(TAG, "连接腾讯云服务器失败");
                if (listener != null) {
                    listener.onConnectFailed(code, error);
                }
            }

            @Override
            public void onConnectSuccess() {
                LPLog.I(TAG, "已经成功连接到腾讯云服务器");
                if (listener != null) {
                    listener.onConnectSuccess();
                }
            }

            @Override
            public void onConnecting() {
                LPLog.I(TAG, "正在连接到腾讯云服务器");
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                LPLog.I(TAG, "onKickedOffline: IM提醒：你被强制下线了，请重新启动应用进行自动登录嗷");
                if (listener != null) {
                    listener.onKickedOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LPLog.I(TAG, "onUserSigExpired: IM提醒：账号登录已过期，请重新启动应用进行自动登录嗷");
            }
        });
    }

    @Override
    public boolean isIMLogin() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }


    @Override
    public void joinGroup(String groupId, String role, String mRoleName, OnLivePlusResultCallback<Boolean> callback) {
        mGroupId = groupId;
        // callback is called without a null check in both branches, so it must be non-null.
        V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                // Treating this code as success means joining a group already joined still reports
                // success with true.
                if (ERROR_CODE_ALREADY_GROUP == code) {
                    LPLog.I(TAG, "加入群组成功");
                    callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                } else {
                    LPLog.I(TAG, "加入群组失败：" + desc + "code:" + code);
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                LPLog.I(TAG, "加入群组成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }
        });

    }

    @Override
    public void loginIM(String userNumber, String accToken, OnLivePlusResultCallback<Boolean> callback) {
        // When already logged in the callback succeeds at once. Any other status attempts a login
        // and the callback receives its result.
        switch (loginStatus()) {
            case V2TIMManager.V2TIM_STATUS_LOGINED:
                LPLog.I(TAG, "TIM已登录成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                break;
            // LOGOUT shares the default branch, so every status other than logged in leads to a
            // login attempt.
            case V2TIMManager.V2TIM_STATUS_LOGOUT:
            default:
                V2TIMManager.getInstance().login(userNumber, accToken, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LPLog.I(TAG, "登录TIM成功");
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LPLog.I(TAG, "登录TIM失败:" + desc);
                        callback.onError(code, desc);
                    }
                });
                break;
        }
    }

    @Override
    public int loginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }

    @Override
    public void logoutIM(OnLivePlusResultCallback<Boolean> callback) {
        // callback is used without a null check, so it must be non-null. mGroupId and the
        // listeners stay in place.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LPLog.I(TAG, "登出TIM成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }

            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "登出TIM失败：" + desc);
                callback.onError(code, desc);
            }
        });
    }

    @Override
    public void quitGroup(String groupId, OnLivePlusResultCallback<Boolean> callback) {
        // Leaves the group passed in, which need not be mGroupId. mGroupId is not cleared, so
        // sendIMMessage keeps that group as its target.
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LPLog.I(TAG, "退出群组成功");
                callback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
            }


            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "退出群组失败：" + desc + "code:" + code);
                callback.onError(code, desc);
            }
        });
    }

    @Override
    public void sendIMMessage(String msg, OnLivePlusResultCallback<String> callback) {
        // getBytes uses the platform default charset, which is UTF-8 on Android. The target is the
        // group from the latest joinGroup, which is null before any join. Errors are logged and
        // passed to callback.
        V2TIMManager.getInstance().sendGroupCustomMessage(msg.getBytes(), mGroupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LPLog.I(TAG, "发送聊天消息成功");
                if (callback != null) {
                    // On success the caller gets back its own msg text rather than the SDK message
                    // object. Here callback may be null, unlike in the other methods.
                    callback.onSuccess(LivePlusCode.SUCCESS_CODE,msg);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LPLog.I(TAG, "发送聊天失败：" + desc + "code:" + code);
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    @Override
    public void unInit() {
        // Removes the listener instance that addMessageListener registered, detaches the simple
        // listener from it and clears the group listener, so membership events stop reaching
        // RoomMemberManager. SDK init and login state are left as they are for logoutIM to handle.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(dlTimAdvancedMessageListener);
        if(dlTimAdvancedMessageListener != null){
            dlTimAdvancedMessageListener.removeTIMSimpleListener();
        }
        V2TIMManager.getInstance().setGroupListener(null);
        LPLog.I(TAG, "反初始化：unInit");
    }

}
