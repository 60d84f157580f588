// Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2, not served): one IM message.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    String msgID;
    String sender;
    String groupID;
    long timestamp;
    private String cloudCustomData;
    private final V2TIMCustomElem customElem = new V2TIMCustomElem();

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /**
     * The value is only stored; the real class also has getCloudCustomData.
     */
    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }
}
