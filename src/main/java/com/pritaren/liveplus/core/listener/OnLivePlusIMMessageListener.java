/*
 * Simple IM listener that forwards group custom messages, decoded as UTF-8, to an
 * OnLivePlusIMSimpleMessageListener and leaves C2C and group text messages to the base class. The
 * target is set and cleared through setTIMSimpleListener and removeTIMSimpleListener. While the
 * target is null, incoming custom messages are not forwarded.
 */
package com.pritaren.liveplus.core.listener;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

import java.io.UnsupportedEncodingException;

public class OnLivePlusIMMessageListener extends V2TIMSimpleMsgListener {

    private static String TAG = "OnLivePlusIMMessageListener";

    OnLivePlusIMSimpleMessageListener mOnLivePlusIMSimpleMessageListener;


    /**
     * The C2C and group text overrides only call the base implementation, so those messages reach
     * no simple listener.
     */
    @Override
    public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
        super.onRecvC2CCustomMessage(msgID, sender, customData);
    }

    @Override
    public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
        super.onRecvC2CTextMessage(msgID, sender, text);
    }

    @Override
    public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
        super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);

        V2TIMMessage msg = V2TIMManager.getMessageManager().createCustomMessage(customData);
        msg.setCloudCustomData("直播SDK");

        // Both the listener and the sender must be non-null, because the sender's user id is
        // passed on; otherwise the message is skipped without error.
        if (mOnLivePlusIMSimpleMessageListener != null && sender != null) {
            try {
                // Naming the charset as a string forces the checked exception to be caught,
                // although every Java platform supports UTF-8.
                String message = new String(customData, "UTF-8");

                mOnLivePlusIMSimpleMessageListener.onDLRecvGroupCustomMessage(msgID, sender.getUserID(), groupID, message);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        super.onRecvGroupTextMessage(msgID, groupID, sender, text);
    }

    public void setTIMSimpleListener(OnLivePlusIMSimpleMessageListener listener) {
        this.mOnLivePlusIMSimpleMessageListener = listener;
    }

    public void removeTIMSimpleListener() {
        if (mOnLivePlusIMSimpleMessageListener != null) {
            mOnLivePlusIMSimpleMessageListener = null;
        }
    }

}
