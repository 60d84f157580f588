/*
 * Pairs one replay question with its answers, keyed by a time copied from the question. There are
 * two ways to build an instance. toReplayQAMsgList parses a whole JSON array at once.
 * setQuestionMsg and setAnswerMsg fill one instance piece by piece, adding answers to the TreeSet
 * the constructor created.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayQAMsg implements Comparator<ReplayQAMsg> {
    private int time;
    private ReplayQuestionMsg replayQuestionMsg;
    private TreeSet<ReplayAnswerMsg> replayAnswerMsgs;

    public ReplayQAMsg() {
        // The set's ordering comes from a ReplayAnswerMsg instance used as its comparator.
        replayAnswerMsgs = new TreeSet<ReplayAnswerMsg>(new ReplayAnswerMsg());
    }

    /**
     * Each array element supplies both the question and its answers. The answer set returned by
     * toReplayAnswerMsgTreeSet replaces the one the constructor made. The output keeps array
     * order, and an empty array yields an empty list.
     */
    public static List<ReplayQAMsg> toReplayQAMsgList(String eventMsg)
            throws JSONException {
        List<ReplayQAMsg> replayQAMsgList = new ArrayList<ReplayQAMsg>();
        JSONArray qaMsgs = new JSONArray(eventMsg);
        for (int i = 0; i < qaMsgs.length(); i++) {
            JSONObject qaJson = qaMsgs.getJSONObject(i);
            ReplayQAMsg replayQAMsg = new ReplayQAMsg();
            ReplayQuestionMsg replayQuestionMsg = ReplayQuestionMsg
                    .toReplayQuestionMsg(qaJson);
            replayQAMsg.setTime(replayQuestionMsg.getTime());
            replayQAMsg.setReplayQuestionMsg(replayQuestionMsg);
            replayQAMsg.setReplayAnswerMsgs(ReplayAnswerMsg
                    .toReplayAnswerMsgTreeSet(qaJson));
            replayQAMsgList.add(replayQAMsg);
        }
        return replayQAMsgList;
    }

    public TreeSet<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return replayAnswerMsgs;
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return replayQuestionMsg;
    }

    public int getTime() {
        return time;
    }

    public void setAnswerMsg(JSONObject answerMsg) throws JSONException {
        this.replayAnswerMsgs.add(new ReplayAnswerMsg(answerMsg));
    }

    /**
     * This uses the ReplayQuestionMsg JSON constructor, which expects keys such as
     * questionUserName and encryptId. The list parser reads userName and id instead.
     */
    public void setQuestionMsg(JSONObject questionMsg) throws JSONException {
        this.time = questionMsg.getInt("time");
        this.replayQuestionMsg = new ReplayQuestionMsg(questionMsg);
    }

    public void setReplayAnswerMsgs(TreeSet<ReplayAnswerMsg> replayAnswerMsgs) {
        this.replayAnswerMsgs = replayAnswerMsgs;
    }

    public void setReplayQuestionMsg(ReplayQuestionMsg replayQuestionMsg) {
        this.replayQuestionMsg = replayQuestionMsg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        if (replayAnswerMsgs == null)
            return "question:" + replayQuestionMsg.toString();
        else
            return "question:" + replayQuestionMsg.toString() + "answer:"
                    + replayAnswerMsgs.toString();
    }

    @Override
    public int compare(ReplayQAMsg lhs, ReplayQAMsg rhs) {
        Integer lhsTime = lhs.getTime();
        Integer rhsTIme = rhs.getTime();
        if (lhsTime.equals(rhsTIme))
            return 1;
        return lhsTime.compareTo(rhsTIme);
    }
}
