/*
 * Read-only private-chat list item. The class has only getters and no constructor or setter, so
 * nothing in it assigns the fields; they default to null or false.
 */
package com.bokecc.livemodule.live.chat.model;

/**
 * 私聊对象列表的一项：对方的名字、角色、头像，与他的最后一条消息及其时间，是否有未读
 */
public class ChatUser {

    private String userName;
    private String userRole;
    private String avatar;
    private String message;
    private String time;
    /**
     * Read through hasUnread rather than an is-prefixed getter.
     */
    private boolean unread;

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

    public boolean hasUnread() {
        return unread;
    }
}
