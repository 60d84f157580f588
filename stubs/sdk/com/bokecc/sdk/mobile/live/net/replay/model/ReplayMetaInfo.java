// Stand-in for the CC (bokecc) live SDK's replay message index: the record and, per kind (chat,
// Q&A, broadcast), the segment files the messages are stored in.
package com.bokecc.sdk.mobile.live.net.replay.model;

import java.util.ArrayList;
import java.util.List;

public class ReplayMetaInfo {
    public static class Segment {
        /** The file's path under the record ("/chat/0.json" ...). */
        public final String path;

        public Segment(String path) {
            this.path = path;
        }
    }

    private final String recordId;
    private final List<Segment> chatSegments = new ArrayList<>();
    private final List<Segment> qaSegments = new ArrayList<>();
    private final List<Segment> broadCastSegments = new ArrayList<>();

    public ReplayMetaInfo(String recordId) {
        this.recordId = recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public List<Segment> getChatSegments() {
        return chatSegments;
    }

    public List<Segment> getQaSegments() {
        return qaSegments;
    }

    public List<Segment> getBroadCastSegments() {
        return broadCastSegments;
    }
}
