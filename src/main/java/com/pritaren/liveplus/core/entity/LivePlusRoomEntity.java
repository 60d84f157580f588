/*
 * Holds one live room's settings as plain strings: ids, name, type, description, schedule bounds,
 * per-role passwords, layout, IM group id and two feature flags. Every getter and setter reads or
 * writes its field directly, with no check or conversion, so a value that was never set stays
 * null. Only isSupportFeedback and isSupportGiftGiving interpret a field, turning the string flags
 * supportFeedback and dlcoin into booleans.
 */
package com.pritaren.liveplus.core.entity;

public class LivePlusRoomEntity {
    private String accountId;
    private String assistantPwd;
    private String createTime;
    private String desc;        // 直播描述
    /**
     * Gift-giving flag tested by isSupportGiftGiving; its accessors are named getDlCoin and
     * setDlCoin, with a capital C that the field name lacks.
     */
    private String dlcoin;
    private String groupIdIM;
    private String layoutType;
    private String patrolPwd;
    /**
     * preEnd and preStart are kept as text, and nothing in this class parses or compares them.
     */
    private String preEnd;
    private String preStart;
    /**
     * A count held as a string; it is stored and returned without any numeric check.
     */
    private String robotNum;
    private String roomId;
    private String roomName;
    private String roomType;
    private String stuAuthType;
    private String stuPwd;
    /**
     * Raw feedback flag: getSupportFeedback returns the string, and isSupportFeedback returns its
     * boolean reading.
     */
    private String supportFeedback;
    private String teacherPwd;

    public String getAccountId() {
        return accountId;
    }

    public String getAssistantPwd() {
        return assistantPwd;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the raw dlcoin string, whereas isSupportGiftGiving reduces the same field to a
     * boolean.
     */
    public String getDlCoin() {
        return dlcoin;
    }

    public String getGroupIdIM() {
        return groupIdIM;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public String getPatrolPwd() {
        return patrolPwd;
    }

    public String getPreEnd() {
        return preEnd;
    }

    public String getPreStart() {
        return preStart;
    }

    public String getRobotNum() {
        return robotNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getStuAuthType() {
        return stuAuthType;
    }

    public String getStuPwd() {
        return stuPwd;
    }

    public String getSupportFeedback() {
        return supportFeedback;
    }

    public String getTeacherPwd() {
        return teacherPwd;
    }

    // 是否支持问题反馈
    public boolean isSupportFeedback() {
        // Only the exact string "1" counts, so null, "0", "true" or " 1" all give false; calling
        // equals on the literal means a null field cannot throw.
        if ("1".equals(supportFeedback)) {
            return true;
        }

        return false;
    }

    // 是否支持礼物打赏
    public boolean isSupportGiftGiving() {
        // Same rule as the feedback flag: dlcoin "1" gives true, and anything else, null included,
        // gives false.
        if ("1".equals(dlcoin)) {
            return true;
        }

        return false;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAssistantPwd(String assistantPwd) {
        this.assistantPwd = assistantPwd;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDlCoin(String dlcoin) {
        this.dlcoin = dlcoin;
    }

    public void setGroupIdIM(String groupIdIM) {
        this.groupIdIM = groupIdIM;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setPatrolPwd(String patrolPwd) {
        this.patrolPwd = patrolPwd;
    }

    public void setPreEnd(String preEnd) {
        this.preEnd = preEnd;
    }

    public void setPreStart(String preStart) {
        this.preStart = preStart;
    }

    public void setRobotNum(String robotNum) {
        this.robotNum = robotNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setStuAuthType(String stuAuthType) {
        this.stuAuthType = stuAuthType;
    }

    public void setStuPwd(String stuPwd) {
        this.stuPwd = stuPwd;
    }

    public void setSupportFeedback(String supportFeedback) {
        this.supportFeedback = supportFeedback;
    }

    public void setTeacherPwd(String teacherPwd) {
        this.teacherPwd = teacherPwd;
    }
}
