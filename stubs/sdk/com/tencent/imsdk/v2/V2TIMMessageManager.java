// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served): message creation and the
// new-message listeners, which hear the messages other members of a joined group send.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();

    private final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.getCustomElem().setData(data);
        message.getCustomElem().setExtension(new byte[0]);
        return message;
    }

    /**
     * description is dropped here, while the real SDK keeps it on the element.
     */
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage message = createCustomMessage(data);
        message.getCustomElem().setExtension(extension == null ? new byte[0] : extension);
        return message;
    }

    /**
     * Unlike the real SDK, receiver is ignored, so only a joined groupID sends.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMValueCallback<V2TIMMessage> callback) {
        return V2TIMManager.getInstance().send(message, groupID, callback);
    }

    void deliver(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener listener : V2TIMManager.copy(listeners)) {
            listener.onRecvNewMessage(message);
        }
    }
}
