// Stand-in for the CC (bokecc) live SDK's replay chat and Q&A answer.
package com.bokecc.sdk.mobile.live.net.replay.model;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.Map;
import java.util.TreeSet;

public class ReplayChatQaResult {
    private final TreeSet<ReplayChatMsg> chatMsgs;
    private final Map<String, ReplayQAMsg> qaMap;

    public ReplayChatQaResult(TreeSet<ReplayChatMsg> chatMsgs, Map<String, ReplayQAMsg> qaMap) {
        this.chatMsgs = chatMsgs;
        this.qaMap = qaMap;
    }

    public TreeSet<ReplayChatMsg> getChatMsgs() {
        return chatMsgs;
    }

    public Map<String, ReplayQAMsg> getQaMap() {
        return qaMap;
    }
}
