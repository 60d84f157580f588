// Stand-in for the CC (bokecc) live SDK's answer to a replay login.
package com.bokecc.sdk.mobile.live.net.http.response;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLiveInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.Viewer;

public class LoginResult {
    private final String sessionId;
    private final String sessionToken;
    private final TemplateInfo templateInfo;
    private final RoomInfo roomInfo;
    private final Viewer viewer;
    private final ReplayLiveInfo liveInfo;
    private final String videoId;
    private final String docId;
    private final String docUrl;
    private final int playIndex;

    public LoginResult(String sessionId, String sessionToken, TemplateInfo templateInfo, RoomInfo roomInfo, Viewer viewer,
                       ReplayLiveInfo liveInfo, String videoId, String docId, String docUrl, int playIndex) {
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
        this.templateInfo = templateInfo;
        this.roomInfo = roomInfo;
        this.viewer = viewer;
        this.liveInfo = liveInfo;
        this.videoId = videoId;
        this.docId = docId;
        this.docUrl = docUrl;
        this.playIndex = playIndex;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public ReplayLiveInfo getLiveInfo() {
        return liveInfo;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public int getPlayIndex() {
        return playIndex;
    }
}
