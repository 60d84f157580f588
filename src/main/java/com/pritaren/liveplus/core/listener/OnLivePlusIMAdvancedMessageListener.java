/*
 * Receives new IM messages and sorts them into whiteboard payloads and other group custom messages
 * for a single OnLivePlusIMSimpleMessageListener. onRecvNewMessage tags the message's cloud custom
 * data, decodes the custom element's extension and data as UTF-8, and routes on the extension.
 * setTIMSimpleListener must run before messages arrive, and removeTIMSimpleListener clears the
 * target again.
 */
package com.pritaren.liveplus.core.listener;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 高级消息监听器
 */
public class OnLivePlusIMAdvancedMessageListener extends V2TIMAdvancedMsgListener {

    private static String TAG = "OnLivePlusIMAdvancedMessageListener";

    /**
     * Extension value that marks a whiteboard message; it is compared by exact, case-sensitive
     * equality.
     */
    public static final String TX_MSG_TYPE_BOARD = "TXWhiteBoardExt";

    OnLivePlusIMSimpleMessageListener mOnLivePlusIMSimpleMessageListener;

    public void setTIMSimpleListener(OnLivePlusIMSimpleMessageListener listener) {
        this.mOnLivePlusIMSimpleMessageListener = listener;
    }

    public void removeTIMSimpleListener() {
        if (mOnLivePlusIMSimpleMessageListener != null) {
            mOnLivePlusIMSimpleMessageListener = null;
        }
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {

        try {
            msg.setCloudCustomData("直播SDK");

            String extension = new String(msg.getCustomElem().getExtension(), "UTF-8");

            String message = new String(msg.getCustomElem().getData(), "UTF-8");

            // Board messages pass on only the decoded data, while every other extension is
            // reported with its message id, sender and group id.
            if (TX_MSG_TYPE_BOARD.equals(extension)) {
                mOnLivePlusIMSimpleMessageListener.onDLRecvBoardMessage(message);
            } else {
                String groupId = msg.getGroupID();
                String msgId = msg.getMsgID();
                String userId = msg.getSender();

                mOnLivePlusIMSimpleMessageListener.onDLRecvGroupCustomMessage(msgId, userId, groupId, message);
            }
        } catch (Exception e) {
            // Any exception, including one raised while no simple listener is set, is printed
            // here, and the message is dropped.
            e.printStackTrace();
        }
    }

}
