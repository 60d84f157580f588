// Stand-in for the CC (bokecc) live SDK's question asked in a room's Q&A.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
    private final String id;
    private final String content;
    private final String questionUserId;
    private final String questionUserName;
    private final String time;

    public Question(String id, String content, String questionUserId, String questionUserName, String time) {
        this.id = id;
        this.content = content;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }
}
