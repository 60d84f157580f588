/*
 * Loads replay chat, Q&A and broadcast messages and hands them to a DWLiveReplayListener. init
 * must run first: it stores the listener, the ReplayMetaInfo whose segments name the paths to
 * fetch, and the server base URLs. requestChat, requestQa and requestBroadCast each run on the
 * ThreadPoolManager pool. For every segment they try the base URLs in turn, merge the parsed pages
 * into sorted sets or a list, and report the total once. startRequest takes a separate route
 * through a single ReplayChatQaRequest, tracks progress in runStatus and retries when the result
 * is null.
 */
package com.bokecc.sdk.mobile.live.replay.data;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.Exception.ErrorCode;
import com.bokecc.sdk.mobile.live.HttpHelper;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.net.replay.callback.HttpResultCallback;
import com.bokecc.sdk.mobile.live.net.replay.model.ReplayChatQaResult;
import com.bokecc.sdk.mobile.live.net.replay.model.ReplayMetaInfo;
import com.bokecc.sdk.mobile.live.net.replay.model.ReplayMsgConfig;
import com.bokecc.sdk.mobile.live.net.replay.request.chat.ReplayChatQaRequest;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayStaticQAMsg;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;

public class ReplayChatQAHandler extends ReplayBaseHandler {
    private static final String TAG = "ReplayChatQAHandler";


    /**
     * Lifecycle of startRequest: IDLE before any call, RUNNING while a request is out, FINISH
     * after a non-null result, and ERROR after a failure or exhausted retries. startRequest sends
     * a new request only from IDLE or ERROR.
     */
    public enum RunStatus {
        IDLE, RUNNING, FINISH, ERROR
    }

    /**
     * Ordered by a ReplayChatMsg instance acting as comparator, so two messages that compare equal
     * collapse into one entry. The whole set is replaced by requestChat or by a successful
     * startRequest.
     */
    private TreeSet<ReplayChatMsg> chatMsgs;
    //聊天信息(序列化)
    private TreeSet<ReplayStaticChatMsg> staticChatMsgs;
    //问答信息
    private Map<String, ReplayQAMsg> qaMap;
    /**
     * Filled either from requestQa pages or from the values of qaMap after startRequest succeeds,
     * whichever wrote last.
     */
    private TreeSet<ReplayQAMsg> qaMsgs;
    private TreeSet<ReplayStaticQAMsg> staticQaMsgs;

    private DWLiveReplayListener listener;

    //服务器地址列表
    private List<String> baseUrls;
    //录制ID
    private String recordId;
    /**
     * A plain list, so broadcast pages keep the order in which they were fetched and duplicates
     * across segments are kept.
     */
    private ArrayList<ReplayStaticBroadCastMsg> staticBroadCastMsgs;

    private ReplayMetaInfo replayInfo;
    /**
     * Counts null results from startRequest. It returns to 0 on success, on failure and once the
     * retries are exhausted.
     */
    private int retryCount = 0;

    /**
     * Starts at IDLE, so the first startRequest call sends a request.
     */
    RunStatus runStatus = RunStatus.IDLE;

    public ReplayChatQAHandler() {

    }

    public RunStatus getRunStatus() {
        return runStatus;
    }

    /**
     * Needs init first because replayInfo and baseUrls are read on the pool thread. A new list
     * replaces the field on each call, so earlier results are not carried over.
     */
    public void requestBroadCast() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                staticBroadCastMsgs = new ArrayList<>();
                List<ReplayMetaInfo.Segment> msgInfos = replayInfo.getBroadCastSegments();
                for (int i = 0; i < msgInfos.size(); i++) {
                    ReplayMetaInfo.Segment broadCastInfo = msgInfos.get(i);
                    String response = null;
                    // Stops at the first base URL that yields non-null. With two URLs where the
                    // first returns null, the second serves this segment.
                    for (int j = 0; j < baseUrls.size() && (response == null); j++) {
                        response = fetchData(baseUrls.get(j), recordId, broadCastInfo);
                    }

                    // When no URL serves a segment the loop ends, later segments are skipped, and
                    // only the pages already merged are reported.
                    if (response == null) {
                        ELog.e(TAG, "requestBroadCast retrieve is null");
                        break;
                    } else {
                        // A page that fails to parse is logged and dropped, and the following
                        // segments are still fetched.
                        try {
                            ArrayList<ReplayStaticBroadCastMsg> list = ReplayStaticBroadCastMsg.toReplayBroadCastMsg(response);
                            staticBroadCastMsgs.addAll(list);
                        } catch (JSONException e) {
                            ELog.e(TAG, "requestBroadCast error:" + e.toString());
                        }
                    }
                }
                // The listener receives the converted list even when it is empty or partial.
                if (listener != null) {
                    ArrayList<ReplayBroadCastMsg> broadCastMsgs = ReplayBroadCastMsg.toReplayBroadCastMsgList(staticBroadCastMsgs);
                    listener.onBroadCastMessage(broadCastMsgs);
                }
            }
        });
    }

    public void requestChat() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // New sets are created on every call. Their comparators are instances of the
                // message types themselves.
                chatMsgs = new TreeSet<>(new ReplayChatMsg());
                staticChatMsgs = new TreeSet<>(new ReplayStaticChatMsg());

                List<ReplayMetaInfo.Segment> chatInfos = replayInfo.getChatSegments();
                for (int i = 0; i < chatInfos.size(); i++) {
                    ReplayMetaInfo.Segment chatInfo = chatInfos.get(i);
                    String response = null;
                    for (int j = 0; j < baseUrls.size() && (response == null); j++) {
                        response = fetchData(baseUrls.get(j), recordId, chatInfo);
                    }

                    if (response == null) {
                        ELog.e(TAG, "requestChat retrieve is null");
                        break;
                    } else {
                        try {
                            // Each page goes into both sets, once in static form and once
                            // converted to ReplayChatMsg.
                            List<ReplayStaticChatMsg> list = ReplayStaticChatMsg.toReplayChatMsgTreeSet(response);
                            staticChatMsgs.addAll(list);
                            List<ReplayChatMsg> msgs = ReplayChatMsg.toReplayChatMsgList(list);
                            chatMsgs.addAll(msgs);
                        } catch (JSONException e) {
                            ELog.e(TAG, "requestChat error:" + e.toString());
                        }
                    }
                }
                if (listener != null && staticChatMsgs != null) {
                    listener.onChatMessage(chatMsgs);
                }
            }
        });
    }

    public void requestQa() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                staticQaMsgs = new TreeSet<>(new ReplayStaticQAMsg());
                qaMsgs = new TreeSet<>(new ReplayQAMsg());

                List<ReplayMetaInfo.Segment> qaInfos = replayInfo.getQaSegments();
                for (int i = 0; i < qaInfos.size(); i++) {
                    ReplayMetaInfo.Segment qaInfo = qaInfos.get(i);
                    String response = null;
                    for (int j = 0; j < baseUrls.size() && (response == null); j++) {
                        response = fetchData(baseUrls.get(j), recordId, qaInfo);
                    }

                    if (response == null) {
                        ELog.e(TAG, "requestQa retrieve is null");
                        break;
                    } else {
                        try {
                            // The same response is parsed once for each message form. Each parse
                            // has its own try, so one failing does not keep the other's results
                            // out.
                            List<ReplayStaticQAMsg> list = ReplayStaticQAMsg.toReplayQAMsg(response);
                            staticQaMsgs.addAll(list);
                        } catch (JSONException e) {
                            ELog.e(TAG, "requestQa error:" + e.toString());
                        }
                        try {
                            qaMsgs.addAll(ReplayQAMsg.toReplayQAMsgList(response));
                        } catch (JSONException e) {
                            ELog.e(TAG, "requestQa error:" + e.toString());
                        }
                    }
                }
                if (listener != null) {
                    listener.onQuestionAnswer(qaMsgs);
                }
            }
        });
    }

    /**
     * True exactly when startRequest would send a new request instead of returning at once.
     */
    public synchronized boolean isIdleOrError() {
        return getRunStatus() == RunStatus.ERROR || getRunStatus() == RunStatus.IDLE;
    }

    /**
     * Sends one combined chat and Q&A request unless one is running or has already finished. It
     * returns runStatus as read after the request object is created.
     */
    public synchronized RunStatus startRequest(final String userId, final String recordId, final String groupId,
                                               final String token, final DWLiveReplayListener replayListener) {
        // retryCount is reset when a request sequence ends, not on the retry call made from onSuccess below.
        if (runStatus == RunStatus.RUNNING) return runStatus;
        // FINISH is terminal here, because nothing in this class moves runStatus out of it.
        if (runStatus == RunStatus.FINISH) return runStatus;
        runStatus = RunStatus.RUNNING;
        // the request is sent on construction
        new ReplayChatQaRequest(userId, recordId, groupId, token, new HttpResultCallback<ReplayChatQaResult>() {
            @Override
            public void onSuccess(ReplayChatQaResult result) {
                if (result == null) {
                    ELog.e(TAG, "获取回放聊天问答信息失败, result == null");
                    // There are at most three retries. Null results at retryCount 0, 1 and 2 each
                    // send a new request, and the fourth null result lands in the else branch.
                    // ERROR is set before the call because startRequest returns early while
                    // RUNNING.
                    if (retryCount < 3) {
                        ELog.e(TAG, "request chat&qa data failed, try again");
                        retryCount++;
                        runStatus = RunStatus.ERROR;
                        startRequest(userId, recordId, groupId, token, replayListener);
                    } else {
                        // Giving up only logs, and replayListener gets no exception on this path.
                        ELog.e(TAG, "request chat&qa data error");
                        retryCount = 0;
                        runStatus = RunStatus.ERROR;
                    }
                } else {
                    // A non-null result overwrites whatever chat and Q&A data requestChat or
                    // requestQa stored earlier.
                    runStatus = RunStatus.FINISH;
                    retryCount = 0;
                    chatMsgs = result.getChatMsgs();
                    if (replayListener != null) {
                        replayListener.onChatMessage(chatMsgs);
                    }
                    qaMap = result.getQaMap();
                    // Q&A entries arrive keyed in a map. Their values are added to a fresh sorted
                    // set, so the listener sees them in comparator order.
                    qaMsgs = new TreeSet<>(new ReplayQAMsg());
                    qaMsgs.addAll(qaMap.values());
                    if (replayListener != null) {
                        replayListener.onQuestionAnswer(qaMsgs);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure ends the attempt with no retry and reports GET_CHAT_FAILED to the
                // replayListener passed here, not to the listener given to init.
                retryCount = 0;
                runStatus = RunStatus.ERROR;
                if (replayListener != null) {
                    replayListener.onException(
                            new DWLiveException(ErrorCode.GET_CHAT_FAILED, "requestChatInfo：" + message + "(" + code + ")"));
                }
            }
        });
        return runStatus;
    }

    /**
     * Must precede the request methods. Both replayInfo and msgConfig are dereferenced here, so
     * neither may be null.
     */
    public void init(DWLiveReplayListener listener
            , ReplayMetaInfo replayInfo
            , ReplayMsgConfig msgConfig) {
        this.listener = listener;
        this.replayInfo = replayInfo;
        this.baseUrls = msgConfig.getBaseUrls();
        this.recordId = replayInfo.getRecordId();
    }

    /**
     * Concatenates the base URL, "/", the record id and the segment path, adding no separator
     * before the path: base B, record R and path /p give B/R/p. The read gets 5000 as its timeout
     * argument.
     */
    private String fetchData(String baseUrl, String recordId, ReplayMetaInfo.Segment replayInfo) {
        StringBuilder builder = new StringBuilder(baseUrl).append("/").append(recordId)
                .append(replayInfo.path);
        return HttpHelper.retrieve(builder.toString(), 5000);
    }
}
