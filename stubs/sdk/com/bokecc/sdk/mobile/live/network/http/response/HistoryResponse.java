// Stand-in for the CC (bokecc) live SDK's room history: what was said in the room before the
// viewer came in, and the document page on show.
package com.bokecc.sdk.mobile.live.network.http.response;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PageInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;

import org.json.JSONObject;

import java.util.ArrayList;

public class HistoryResponse {
    private final ArrayList<ChatMessage> chatMessages;
    private final ArrayList<Question> questions;
    private final ArrayList<Answer> answers;
    private final ArrayList<BroadCastMsg> broadcastMsgs;

    public HistoryResponse(ArrayList<ChatMessage> chatMessages, ArrayList<Question> questions,
                           ArrayList<Answer> answers, ArrayList<BroadCastMsg> broadcastMsgs) {
        this.chatMessages = chatMessages;
        this.questions = questions;
        this.answers = answers;
        this.broadcastMsgs = broadcastMsgs;
    }

    public ArrayList<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public ArrayList<Answer> getAnswers() {
        return answers;
    }

    public ArrayList<BroadCastMsg> getBroadcastMsgs() {
        return broadcastMsgs;
    }

    /** No document has been shown in these rooms: no page. */
    public PageInfo getPageInfo() {
        return null;
    }

    public int getDocWidth() {
        return 0;
    }

    public int getDocHeight() {
        return 0;
    }

    /** The document drawing history: none. */
    public JSONObject getHistoryMeta() {
        return null;
    }
}
