package com.tencent.imsdk.v2;

import java.nio.charset.Charset;

/**
 * The IM cloud's side for tests: hands the app a group message another member (the teacher) sent,
 * as the cloud delivers it to every member of the group.
 */
public final class ImCloud {
    private static int seq;

    private ImCloud() {
    }

    public static void deliverFrom(String sender, String groupId, String customData) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(customData.getBytes(Charset.forName("UTF-8")));
        message.msgID = sender + "-" + (++seq);
        message.sender = sender;
        message.groupID = groupId;
        message.timestamp = System.currentTimeMillis() / 1000;
        V2TIMManager.getMessageManager().deliver(message);
    }
}
