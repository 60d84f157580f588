// Stand-in for the CC (bokecc) live SDK's chat message. status "0" is a shown message, "1" one
// the teacher has hidden.
package com.bokecc.sdk.mobile.live.pojo;

import java.io.Serializable;

/**
 * Serializable chat record whose fields are all final and set only by the constructor; status and
 * time stay strings as given.
 */
public class ChatMessage implements Serializable {
    private final String chatId;
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String avatar;
    private final String message;
    private final String time;
    private final String status;
    private final boolean isPublic;

    public ChatMessage(String chatId, String userId, String userName, String userRole, String avatar,
                       String message, String time, String status, boolean isPublic) {
        this.chatId = chatId;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.avatar = avatar;
        this.message = message;
        this.time = time;
        this.status = status;
        this.isPublic = isPublic;
    }

    public String getChatId() {
        return chatId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
