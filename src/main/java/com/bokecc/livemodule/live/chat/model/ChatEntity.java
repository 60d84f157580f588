/*
 * Mutable holder for one chat-list row with no checks or derived values. Every field is null or
 * false until its setter is called, and setters accept any value, null included.
 */
package com.bokecc.livemodule.live.chat.model;

/**
 * 聊天列表的一条消息：发送人、角色、头像、内容、时间、审核状态（"0" 为通过），是否私聊、是否本人发送
 */
public class ChatEntity {

    /**
     * Nothing here keeps ids unique; two rows may carry the same chatId.
     */
    private String chatId;
    private String userId;
    private String userName;
    private String userRole;
    private String userAvatar;
    private String msg;
    private String time;
    /**
     * Kept as text rather than a number, so checks must compare strings, for example
     * "0".equals(status).
     */
    private String status;
    /**
     * The boolean accessors are named isPrivate/setPrivate, without a doubled "is".
     */
    private boolean isPrivate;
    private boolean isPublisher;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * 是否本人发送（系统消息也算本人这一侧）
     */
    public boolean isPublisher() {
        return isPublisher;
    }

    public void setPublisher(boolean isPublisher) {
        this.isPublisher = isPublisher;
    }
}
