/*
 * Callbacks for link-mic state: permission to apply, disabling, and a remote user's refusal,
 * agreement or closing; only agreement also passes a push URL.
 */
package com.obdera.liveplus.live.listener;

public interface DLLiveLinkMicListener {

    /**
     * 学生允许申请连麦
     */
    void onAllowLinkMic();

    /**
     * 取消邀请
     */
    void onRemoteUserRefuse(String userId, String userName);

    /**
     * 同意
     */
    void onRemoteUserAgree(String pushUrl, String userId, String userName);

    /**
     * 关闭连麦
     */
    void onRemoteUserClose(String userId, String userName);

    /**
     * 禁用连麦
     */
    void onDisableLinkMic();
}
