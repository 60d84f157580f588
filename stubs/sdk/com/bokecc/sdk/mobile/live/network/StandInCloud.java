// Stand-in for the CC (bokecc) live cloud itself (its HTTP API and its push socket), kept in this
// process: rooms are made on first login, each keeps what was said in it (chat, questions), and
// every answer reaches the SDK code on the main looper after a round trip (100 ms), as the
// cloud's replies would. The data of its rooms and records (a room's name, its class's status and
// stream, a record's play address) it asks of the stand-in back end (API), off the main thread.
// Nobody else is in these rooms: a room of one viewer shows its own messages only.
package com.bokecc.sdk.mobile.live.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.HttpHelper;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.ThreadPoolManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class StandInCloud {
    /** The push socket address of the cloud's rooms (a placeholder host: no network is used). */
    public static final String SOCKET_LINE = "wss://push.live-cloud.example/socket";
    public static final String SOCKET_BACKUP_LINE = "wss://push-backup.live-cloud.example/socket";
    /** Where the cloud's room and record data is kept (the stand-in back end answers it). */
    public static final String API = "http://api.live-cloud.example";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Room> ROOMS = new HashMap<>();
    private static final Map<String, Session> SESSIONS = new HashMap<>();

    private StandInCloud() {
    }

    /** One room: what has been said in it so far. */
    public static final class Room {
        public final String roomId;
        public final List<ChatMessage> chats = new ArrayList<>();
        public final List<Question> questions = new ArrayList<>();
        public final List<Answer> answers = new ArrayList<>();
        public final List<BroadCastMsg> broadcasts = new ArrayList<>();
        private int nextId = 1;

        Room(String roomId) {
            this.roomId = roomId;
        }

        public synchronized String nextId() {
            return roomId + "-" + (nextId++);
        }
    }

    /** One login: the viewer the cloud made for it, in its room. */
    public static final class Session {
        public final String userId;
        public final Room room;
        public final Viewer viewer;
        public final String groupId;

        Session(String userId, Room room, Viewer viewer, String groupId) {
            this.userId = userId;
            this.room = room;
            this.viewer = viewer;
            this.groupId = groupId;
        }
    }

    private static final long ROUND_TRIP_MS = 100;

    /** Answers after a round trip, on the main looper. */
    public static void answer(Runnable reply) {
        MAIN.postDelayed(reply, ROUND_TRIP_MS);
    }

    /** What the cloud's data answered: the body, or null when it has none. */
    public interface Data {
        void answer(String body);
    }

    /** Asks the cloud's data for a path (with its query); answers after the round trip, on the main looper. */
    public static void ask(final String path, final Data data) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String body = HttpHelper.retrieve(API + path, 5000);
                answer(new Runnable() {
                    @Override
                    public void run() {
                        data.answer(body);
                    }
                });
            }
        });
    }

    public static synchronized Room room(String roomId) {
        Room room = ROOMS.get(roomId);
        if (room == null) {
            room = new Room(roomId);
            ROOMS.put(roomId, room);
        }
        return room;
    }

    /**
     * Opens a session for a viewer of the account's room. The viewer id stays the same for the
     * same name in the same room, so a viewer who comes back finds their own messages as theirs.
     */
    public static synchronized Session login(String userId, String roomId, String viewerName, String groupId) {
        Room room = room(roomId);
        String name = TextUtils.isEmpty(viewerName) ? "观众" : viewerName;
        String viewerId = UUID.nameUUIDFromBytes((roomId + "/" + name).getBytes()).toString().replace("-", "");
        String key = UUID.randomUUID().toString().replace("-", "");
        Session session = new Session(userId, room, new Viewer(viewerId, key, name), groupId);
        SESSIONS.put(key, session);
        return session;
    }

    public static synchronized Session session(String key) {
        return key == null ? null : SESSIONS.get(key);
    }

    public static String now() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
