// Stand-in for the CC (bokecc) live SDK's live room listener: the room's events (status, stream,
// history, chat, Q&A, announcement ...) reach the app through it. Every event has an empty default.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveLineVideoParams;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class with no abstract methods, so a listener is written by subclassing it and
 * overriding only the room events it handles; an event left without an override is dropped.
 */
public abstract class DWLiveListener {
    public void onException(DWLiveException exception) {
    }

    public void onInitFinished() {
    }

    public void onLiveStatus(DWLive.PlayStatus status) {
    }

    public void onStreamStart() {
    }

    public void onStreamEnd(boolean isNormal) {
    }

    public void isPlayedBack(boolean isPlayedBack) {
    }

    public void onAnnouncement(boolean isRemove, String announcement) {
    }

    public void onHDAudioMode(DWLive.LiveAudio audio) {
    }

    public void onHDReceivedVideoQuality(List<LiveQualityInfo> qualities, LiveQualityInfo current) {
    }

    public void onHDReceivedVideoAudioLines(List<LiveLineInfo> lines, int currentLine) {
    }

    public void HDReceivedVideoAudioLines(List<LiveLineVideoParams> videoLines, List<LiveLineVideoParams> audioLines) {
    }

    public void onLivePlayedTime(int playedTime) {
    }

    public void onLivePlayedTimeException(DWLiveException exception) {
    }

    public void onLottery(LotteryAction action) {
    }

    public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs) {
    }

    public void onHistoryQuestionAnswer(List<Question> questions, List<Answer> answers) {
    }

    public void onHistoryChatMessage(ArrayList<ChatMessage> msgs) {
    }

    public void onPageChange(String docId, String docName, int width, int height, int pageNum, int docTotalPage) {
    }

    public void onPublicChatMessage(ChatMessage msg) {
    }

    public void onPrivateChatSelf(ChatMessage msg) {
    }

    public void onQuestion(Question question) {
    }

    public void onAnswer(Answer answer) {
    }
}
