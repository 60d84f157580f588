/*
 * Holds one room message as plain data with no logic. The outer fields carry type, id, sender and
 * receiver. The nested Message carries the body, whose members cover several kinds of message,
 * from chat text to questions with option lists, stream settings, gifts and draw winners. Every
 * accessor only reads or writes its own field. A field never set stays at its Java default: null
 * for strings and lists, 0 for the int fields and false for self. Message, Options and UserBean
 * are static nested classes, so each can be built and filled without an outer instance.
 */
package com.pritaren.liveplus.core.entity;

import java.util.List;

/**
 * One LivePlus room message as it travels over IM: type, id, sender and receiver, and the body in
 * "message". chatItemType is local to the chat list and is not part of the room protocol.
 */
public class LivePlusIMMessage {
    /**
     * This is the outer message type. Message has a type field of its own, and setting either one
     * leaves the other unchanged.
     */
    private String type;
    private String id;
    /**
     * Sender and receiver of the envelope. Message.from and Message.to are distinct fields and are
     * not kept in step with these.
     */
    private String from;
    private String to;
    /**
     * Null until set, so callers reading body fields need a non-null message first.
     */
    private Message message;
    /**
     * An int that defaults to 0, so a message never given a chat item type reads as 0.
     */
    private int chatItemType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Returns the same Message object, not a copy, so changes made through it show in this
     * message.
     */
    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getChatItemType() {
        return chatItemType;
    }

    /**
     * Stored as given; no range is checked, so any int is kept.
     */
    public void setChatItemType(int chatItemType) {
        this.chatItemType = chatItemType;
    }

    /**
     * The message body. Only the fields that a message type uses are filled in.
     */
    public static class Message {
        /**
         * Strings in the body may be null or empty, and none is trimmed or checked when set.
         */
        private String text;
        private String nick;
        private String avatar;
        /**
         * role, isCorrect and tag are ints, so an absent value reads 0, the same as an explicit 0.
         */
        private int role;
        /**
         * False unless set, so a message never marked reads as not self.
         */
        private boolean self;
        private String groupId;
        private String chatGroupId;
        private String deleteId;
        private String from;
        private String to;
        private String teacher;
        private String questionKey;
        /**
         * answer is free text. The isCorrect beside it is a separate int from the isCorrect of
         * each Options entry.
         */
        private String answer;
        private int isCorrect;
        private String stuId;
        private String platform;
        private String type;
        private int tag;
        private String stem;
        private String remark;
        private String duration;
        private String prompt;
        /**
         * Null until set. The list is kept by reference, so later changes to the caller's list
         * show here.
         */
        private List<Options> options;
        private String userId;
        /**
         * userId and sessionId are plain strings, and no link between them, or to the envelope
         * sender, is checked.
         */
        private String sessionId;
        /**
         * bitRate, frameRate, width and height are strings, so a reader must parse them and handle
         * null or non-numeric text itself.
         */
        private String bitRate;
        private String frameRate;
        private String width;
        private String height;
        private String sid;
        private String videoDevice;
        private String liveKey;
        /**
         * enable and enabled are two separate string fields, and setting one leaves the other
         * unchanged.
         */
        private String enable;
        private String enabled;
        /**
         * The three stream URL fields are held independently; nothing here picks among them or
         * falls back when one is null.
         */
        private String streamUrl;
        private String streamUrlStandard;
        private String streamUrlLow;
        /**
         * The gift numbers and price are strings too. No arithmetic happens here, so a total needs
         * parsing first.
         */
        private String giftNum;
        private String giftName;
        private String giftCount;
        private String giftPrice;
        private String awardId;
        /**
         * Null until set; each UserBean carries only a name.
         */
        private List<UserBean> user;
        private String actId;
        /**
         * products is one string, not a list, and any structure inside it is left to its reader.
         */
        private String products;
        /**
         * messageid belongs to the body and is not tied to the outer id field, so the two can
         * differ or both be null.
         */
        private String messageid;
        /**
         * paperid, paperTitle, centerid, courseid and eduSubjectid are plain strings, and none of
         * them is validated or parsed here.
         */
        private String paperid;
        private String paperTitle;
        private String centerid;
        private String courseid;
        private String eduSubjectid;
        /**
         * openTime is a string, and no format is enforced on it here.
         */
        private String openTime;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getChatGroupId() {
            return chatGroupId;
        }

        public void setChatGroupId(String chatGroupId) {
            this.chatGroupId = chatGroupId;
        }

        public String getDeleteId() {
            return deleteId;
        }

        public void setDeleteId(String deleteId) {
            this.deleteId = deleteId;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getQuestionKey() {
            return questionKey;
        }

        public void setQuestionKey(String questionKey) {
            this.questionKey = questionKey;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getPrompt() {
            return prompt;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        /**
         * Returns the stored list itself, or null, so callers iterating it must check for null.
         */
        public List<Options> getOptions() {
            return options;
        }

        /**
         * Keeps the reference passed in, null included, replacing any earlier list.
         */
        public void setOptions(List<Options> options) {
            this.options = options;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getBitRate() {
            return bitRate;
        }

        public void setBitRate(String bitRate) {
            this.bitRate = bitRate;
        }

        public String getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(String frameRate) {
            this.frameRate = frameRate;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getVideoDevice() {
            return videoDevice;
        }

        public void setVideoDevice(String videoDevice) {
            this.videoDevice = videoDevice;
        }

        public String getLiveKey() {
            return liveKey;
        }

        public void setLiveKey(String liveKey) {
            this.liveKey = liveKey;
        }

        public String getEnable() {
            return enable;
        }

        public void setEnable(String enable) {
            this.enable = enable;
        }

        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public String getStreamUrl() {
            return streamUrl;
        }

        public void setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
        }

        public String getStreamUrlStandard() {
            return streamUrlStandard;
        }

        public void setStreamUrlStandard(String streamUrlStandard) {
            this.streamUrlStandard = streamUrlStandard;
        }

        public String getStreamUrlLow() {
            return streamUrlLow;
        }

        public void setStreamUrlLow(String streamUrlLow) {
            this.streamUrlLow = streamUrlLow;
        }

        public String getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(String giftNum) {
            this.giftNum = giftNum;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(String giftCount) {
            this.giftCount = giftCount;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(String giftPrice) {
            this.giftPrice = giftPrice;
        }

        public String getAwardId() {
            return awardId;
        }

        public void setAwardId(String awardId) {
            this.awardId = awardId;
        }

        /**
         * Works like getOptions: it returns the stored list or null, not a copy.
         */
        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getProducts() {
            return products;
        }

        public void setProducts(String products) {
            this.products = products;
        }

        public String getMessageid() {
            return messageid;
        }

        public void setMessageid(String messageid) {
            this.messageid = messageid;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public void setPaperTitle(String paperTitle) {
            this.paperTitle = paperTitle;
        }

        public String getCenterid() {
            return centerid;
        }

        public void setCenterid(String centerid) {
            this.centerid = centerid;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getEduSubjectid() {
            return eduSubjectid;
        }

        public void setEduSubjectid(String eduSubjectid) {
            this.eduSubjectid = eduSubjectid;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        /**
         * One answer option of a question. isSelected is the local choice and is not sent.
         */
        public static class Options {
            /**
             * index defaults to 0 when not set, the same as an explicit 0.
             */
            private int index;
            private String content;
            private int isCorrect;
            /**
             * Marked transient, so Java serialization skips it, and Gson skips it by default too.
             * An option read back that way starts as false.
             */
            private transient boolean isSelected;

            public int getIndex() {
                return index;
            }

            /**
             * Any int is kept, negative ones included, with no bounds check against the list size.
             */
            public void setIndex(int index) {
                this.index = index;
            }

            public String getContent() {
                return content;
            }

            /**
             * The option text is stored as given, null allowed.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            /**
             * This is the option's own isCorrect, separate from the one in Message, and it reads 0
             * if never set.
             */
            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            /**
             * A boolean getter named with get rather than is. It returns the local choice, which
             * is false until setIsSelected(true) is called.
             */
            public boolean getIsSelected() {
                return isSelected;
            }

            /**
             * Changes only this object's local choice. Nothing here clears the other options, so
             * the caller must keep any single-choice rule.
             */
            public void setIsSelected(boolean isSelected) {
                this.isSelected = isSelected;
            }
        }

        /**
         * A winner of a lucky draw.
         */
        public static class UserBean {
            /**
             * Null until set, and the only data a winner entry holds.
             */
            private String name;

            public String getName() {
                return name;
            }

            /**
             * Stored as given, null included.
             */
            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
