// Stand-in for the CC (bokecc) live SDK's answer to a question in a room's Q&A.
package com.bokecc.sdk.mobile.live.pojo;

public class Answer {
    private final String questionId;
    private final String content;
    private final String answerUserName;

    public Answer(String questionId, String content, String answerUserName) {
        this.questionId = questionId;
        this.content = content;
        this.answerUserName = answerUserName;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }
}
