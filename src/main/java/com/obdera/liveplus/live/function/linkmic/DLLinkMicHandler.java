/*
 * Manages the link-mic flow for a viewer. showLinkMicPopupWindow shows a type-choice popup next to
 * a view. When the user applies, microphone permission is requested, plus camera permission when
 * the type is "1", and the type is passed to the page's listener only after every required grant.
 * The remaining methods forward apply, start and stop requests to the IC manager singleton, and
 * hidePopup or unInit close the popup and drop it, so the next show builds a new one.
 */
package com.obdera.liveplus.live.function.linkmic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.popup.linkMic.DLLiveLinkMicPop;
import com.obdera.liveplus.live.popup.linkMic.LiveChooseLinkMickTypeListener;
import com.obdera.liveplus.live.popup.linkMic.LiveLinkMickListener;
import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.permission.PlayerPermissionUtil;
import com.obdera.liveplus.permission.listener.PermissionListener;
import com.obdera.liveplus.utils.StringUtil;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

/**
 * <p>Description: 连麦邀请的管理类</p>
 */
public class DLLinkMicHandler {
    private DLLiveLinkMicPop linkMicPop;
    private Context mContext;
    /**
     * Replaced on every showLinkMicPopupWindow call, so permission results go to the listener of
     * the most recent caller.
     */
    private LiveChooseLinkMickTypeListener mListener;//上层页面的监听应用

    public DLLinkMicHandler(Context context) {
        this.mContext = context;
    }

    /**
     * 连麦弹框
     *
     * @param context
     * @param mListener
     * @param view
     */
    public void showLinkMicPopupWindow(Context context, LiveChooseLinkMickTypeListener mListener, View view) {
        // With no anchor nothing happens, and the previous listener is kept.
        if (view == null) return;
        this.mListener = mListener;
        if (linkMicPop == null) {
            // Built once with the context passed to this method, not mContext, and reused until
            // hidePopup clears it.
            linkMicPop = new DLLiveLinkMicPop(context, liveLinkMickListener);
        }
        linkMicPop.showLeft(view);//控制弹框的位置
    }

    private LiveLinkMickListener liveLinkMickListener = new LiveLinkMickListener() {
        @Override
        public void onApplyLinkMick(final String type) {
            // The permission requests need an Activity; with any other context the apply request
            // is dropped and nothing is reported.
            if (mContext != null && mContext instanceof Activity) {
                final Activity activity = (Activity) mContext;
                PlayerPermissionUtil.checkPermission(activity, new PermissionListener() {
                    @Override
                    public void havePermission() {
                        // Audio permission is granted at this point; type "1" chains a camera
                        // request before onApply("1"), and any other type goes straight to the
                        // listener.
                        if ("1".equals(type)) {
                            checkCameraPermission(activity, type);
                        } else {
                            if (mListener != null) {
                                mListener.onApply(type);
                            }
                        }
                    }

                    // A refused microphone permission ends the flow, and the listener is not told.
                    @Override
                    public void requestPermissionFail() {
                    }
                }, activity.getString(R.string.live_rtc_request_audio_title_permission, StringUtil.getAppName(activity)),
                        activity.getString(R.string.live_rtc_request_audio_permission),
                        new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }

        /**
         * 视频类型的权限申请
         * @param activity
         * @param type
         */
        private void checkCameraPermission(final Activity activity, final String type) {
            if (activity == null) return;
            PlayerPermissionUtil.checkPermission(activity, new PermissionListener() {
                @Override
                public void havePermission() {
                    if (mListener != null) {
                        mListener.onApply(type);
                    }
                }

                @Override
                public void requestPermissionFail() {
                    if (!PlayerPermissionUtil.checkSinglePermission(activity, Manifest.permission.CAMERA)) {
                    }
                }
            }, activity.getString(R.string.live_rtc_request_photo_title_permission, StringUtil.getAppName(activity)),
                    activity.getString(R.string.live_rtc_request_camera_permission),
                    new String[]{Manifest.permission.CAMERA});
        }
    };


    /**
     * 发送申请连麦的指令
     *
     * @param mUserRole
     */
    public void onApplyLinkMic(final String mUserRole, final OnLivePlusResultCallback callback) {
        // The user id is read from the core handler at call time and sent with the given role;
        // both outcomes are passed on unchanged, and a null callback is allowed.
        String userId = DLLiveCoreHandler.getInstance().getUserId();
        DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCApply(userId, mUserRole, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                if (callback != null) {
                    callback.onSuccess(code, msg);
                }
            }

            @Override
            public void onError(final int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * 发起连麦处理。
     */
    public void startLinkMic(Context context, String groupId, String mUserRole, String userName, OnLivePlusEnterRTCCallback callback) {
        // The manager takes the role before groupId, which is the reverse of this method's
        // parameter order.
        DLLivePlusICManager.getInstance().
                linkMicStart(context, mUserRole, groupId, userName, callback);
    }

    /**
     * 关闭连麦资源
     */
    public void hangUpLinkMic(boolean initType, OnLivePlusResultCallback<String> callback) {
        DLLivePlusICManager.getInstance().linkMicStop(initType, callback);
    }

    public void hidePopup() {
        if (linkMicPop != null) {
            if (linkMicPop.isShowing())
                linkMicPop.dismiss();
            // The reference is dropped even when the popup was not showing, so the next
            // showLinkMicPopupWindow creates a fresh popup.
            linkMicPop = null;
        }
    }

    /**
     * Only closes the popup; mContext and mListener are kept.
     */
    public void unInit() {
        hidePopup();
    }
}
