// Stand-in for the CC (bokecc) live SDK's push socket to a live room, joined to the stand-in cloud
// in this process: it connects with the login's session, and what the viewer sends comes back to
// the room's listener as a room of one would show it (own chat and questions). Nothing else is
// pushed: no teacher publishes, votes, calls the roll or starts a practice in these rooms.
package com.bokecc.sdk.mobile.live.network.socket;

import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.network.StandInCloud;
import com.bokecc.sdk.mobile.live.network.socket.connection.SocketConnection;
import com.bokecc.sdk.mobile.live.network.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.network.socket.listener.SpeakListener;
import com.bokecc.sdk.mobile.live.network.socket.listener.StreamListener;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;

public class SocketManager extends SocketConnection {
    private static final String TAG = "SocketManager";
    private static SocketManager instance;

    private SocketEventListener socketEventListener;
    private StreamListener streamListener;
    private SpeakListener speakListener;
    private StandInCloud.Session session;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void setSocketEventListener(SocketEventListener listener) {
        socketEventListener = listener;
    }

    public void setStreamListener(StreamListener listener) {
        streamListener = listener;
    }

    public void setSpeakListener(SpeakListener listener) {
        speakListener = listener;
    }

    /**
     * Connects to the room's push line with the viewer's session; the cloud authorizes a session
     * it knows and refuses any other.
     */
    public void connect(String line, DWLiveListener liveListener, DocView docView, RoomInfo roomInfo,
                        TemplateInfo templateInfo, final Viewer viewer, boolean reconnect) {
        if (TextUtils.isEmpty(line)) {
            throw new IllegalArgumentException("socket line is empty");
        }
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                StandInCloud.Session found = viewer == null ? null : StandInCloud.session(viewer.getKey());
                if (found == null) {
                    if (socketEventListener != null) {
                        socketEventListener.onConnectError();
                    }
                    return;
                }
                session = found;
                connected = true;
                if (socketEventListener != null) {
                    socketEventListener.onSocketConnected();
                }
                if (streamListener != null) {
                    streamListener.onAuthorized();
                }
            }
        });
    }

    public void closeSocket() {
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected && socketEventListener != null) {
            socketEventListener.onConnectClosed();
        }
    }

    /** Drops the connection; the login session stays open (a later connect may use it again). */
    public void releaseSocket() {
        session = null;
        socketEventListener = null;
        streamListener = null;
        speakListener = null;
        synchronized (SocketManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** The heartbeat only checks the session is still open. */
    public void sendHeartbeat() {
        if (connected && (session == null || StandInCloud.session(session.viewer.getKey()) == null)) {
            connected = false;
            if (socketEventListener != null) {
                socketEventListener.onSocketDisconnect();
            }
        }
    }

    /** The room's state is unchanged (nobody publishes): nothing to push. */
    public void refreshStatus() {
    }

    public void sendPublicChat(DWLiveListener listener, TemplateInfo templateInfo, String msg) {
        sendChat(listener, templateInfo, msg);
    }

    public void sendChat(final DWLiveListener listener, TemplateInfo templateInfo, String msg) {
        if (!canSend(templateInfo == null || templateInfo.hasChat(), msg)) {
            return;
        }
        StandInCloud.Room room = session.room;
        final ChatMessage message = new ChatMessage(room.nextId(), session.viewer.getId(), session.viewer.getName(),
                "student", "", msg, StandInCloud.now(), "0", true);
        synchronized (room) {
            room.chats.add(message);
        }
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublicChatMessage(message);
                }
            }
        });
    }

    /** A private message goes to its receiver; the sender's copy comes back to the sender. */
    public void sendPrivateChat(final DWLiveListener listener, TemplateInfo templateInfo, Viewer viewer, String to, String msg) {
        if (!canSend(templateInfo == null || templateInfo.hasChat(), msg)) {
            return;
        }
        final ChatMessage message = new ChatMessage(session.room.nextId(), session.viewer.getId(),
                session.viewer.getName(), "student", "", msg, StandInCloud.now(), "0", false);
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrivateChatSelf(message);
                }
            }
        });
    }

    public void sendQuestion(final DWLiveListener listener, TemplateInfo templateInfo, Viewer viewer, String msg) {
        if (!canSend(templateInfo == null || templateInfo.hasQa(), msg)) {
            return;
        }
        StandInCloud.Room room = session.room;
        final Question question = new Question(room.nextId(), msg, session.viewer.getId(), session.viewer.getName(),
                StandInCloud.now());
        synchronized (room) {
            room.questions.add(question);
        }
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQuestion(question);
                }
            }
        });
    }

    /**
     * Emits an event to the room. The room acts on a nickname change; the other events (cancelling
     * a speak request ...) find nobody to act on them in a room of one.
     */
    public void send(String event, Object[] args) {
        if (!connected) {
            return;
        }
        if ("change_nickname".equals(event) && args != null && args.length > 0) {
            final String name = String.valueOf(args[0]);
            session.viewer.setName(name);
            StandInCloud.answer(new Runnable() {
                @Override
                public void run() {
                    if (streamListener != null) {
                        streamListener.onNickNameChanged(name);
                    }
                }
            });
        } else {
            ELog.i(TAG, "emit " + event);
        }
    }

    /** No roll call runs in the room: the answer has nothing to answer. */
    public void sendRollCall(String viewerId, String viewerName) {
        ELog.i(TAG, "roll call answer without a roll call: " + viewerId);
    }

    /** No vote runs in the room. */
    public void sendVoteResult(int answer) {
        ELog.i(TAG, "vote answer without a vote: " + answer);
    }

    public void sendVoteResults(ArrayList<Integer> answers) {
        ELog.i(TAG, "vote answer without a vote: " + answers);
    }

    /** No questionnaire has been published in the room. */
    public void fetchQuestionnaire(DWLiveListener listener, boolean https, Viewer viewer) {
        ELog.i(TAG, "no questionnaire in the room");
    }

    public void sendQuestionnaireAnswer(final SocketQuestionnaireHandler.QuestionnaireListener listener, Viewer viewer,
                                        RoomInfo roomInfo, boolean https, String userId, String questionnaireId,
                                        String answers) {
        StandInCloud.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSubmitResult(false, "问卷不存在");
                }
            }
        });
    }

    /** No practice has been published in the room. */
    public void fetchPracticeInformation(DWLiveListener listener, Viewer viewer) {
        ELog.i(TAG, "no practice in the room");
    }

    public void fetchPracticeStatis(Viewer viewer, DWLiveListener listener, String practiceId) {
        ELog.i(TAG, "no practice " + practiceId + " in the room");
    }

    public void fetchPracticeRanking(Viewer viewer, DWLiveListener listener, String practiceId) {
        ELog.i(TAG, "no practice " + practiceId + " in the room");
    }

    public void sendPracticeAnswer(Viewer viewer, DWLiveListener listener, String practiceId, ArrayList<String> answer) {
        ELog.i(TAG, "answer to practice " + practiceId + " which the room does not have");
    }

    private boolean canSend(boolean enabled, String msg) {
        if (!connected || session == null) {
            ELog.e(TAG, "not connected, message dropped");
            return false;
        }
        if (!enabled) {
            ELog.e(TAG, "the room's template has this off, message dropped");
            return false;
        }
        return !TextUtils.isEmpty(msg);
    }
}
