// Stand-in for the CC (bokecc) live SDK's answer to a live room login.
package com.bokecc.sdk.mobile.live.network.http.response;

import com.bokecc.sdk.mobile.live.pojo.LiveInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class LoginResponse {
    private final RoomInfo roomInfo;
    private final TemplateInfo templateInfo;
    private final LiveInfo liveInfo;
    private final Viewer viewer;
    private final PublishInfo publishInfo;
    private final String primaryLine;
    private final String backupLine;
    private final String docToken;
    private final String announcement;

    public LoginResponse(RoomInfo roomInfo, TemplateInfo templateInfo, LiveInfo liveInfo, Viewer viewer,
                         PublishInfo publishInfo, String primaryLine, String backupLine, String docToken,
                         String announcement) {
        this.roomInfo = roomInfo;
        this.templateInfo = templateInfo;
        this.liveInfo = liveInfo;
        this.viewer = viewer;
        this.publishInfo = publishInfo;
        this.primaryLine = primaryLine;
        this.backupLine = backupLine;
        this.docToken = docToken;
        this.announcement = announcement;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public String getPrimaryLine() {
        return primaryLine;
    }

    public String getBackupLine() {
        return backupLine;
    }

    public String getDocToken() {
        return docToken;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
