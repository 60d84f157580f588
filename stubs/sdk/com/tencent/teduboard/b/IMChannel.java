// Stand-in for the whiteboard SDK's internal IM channel (com.tencent.teduboard.b, obfuscated, not served):
// board sync data travels as IM custom messages marked with the "TXWhiteBoardExt" extension.
package com.tencent.teduboard.b;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.Charset;

public class IMChannel {
    static final String EXT_BOARD = "TXWhiteBoardExt";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public interface IMListener {
        void onRecieveMessage(String fileId, String recvUserId, String msg);

        void onSendMessageSucc(String msg);

        void onSendMessageFailed(String msg, int errorCode, String errorMessage);
    }

    private IMListener listener;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (listener == null || msg == null || msg.getCustomElem().getExtension() == null) {
                return;
            }
            if (!EXT_BOARD.equals(new String(msg.getCustomElem().getExtension(), UTF8))) {
                return;
            }
            byte[] data = msg.getCustomElem().getData();
            listener.onRecieveMessage(msg.getMsgID(), msg.getGroupID(), data == null ? "" : new String(data, UTF8));
        }
    };

    public boolean init(Context context, IMListener imListener) {
        if (context == null || imListener == null) {
            return false;
        }
        listener = imListener;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        return true;
    }

    public void send(String groupId, final String msg) {
        V2TIMMessage message = V2TIMManager.getMessageManager()
                .createCustomMessage(msg.getBytes(UTF8), "", EXT_BOARD.getBytes(UTF8));
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                false, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (listener != null) {
                            listener.onSendMessageSucc(msg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (listener != null) {
                            listener.onSendMessageFailed(msg, code, desc);
                        }
                    }
                });
    }

    public void destroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        listener = null;
    }
}
