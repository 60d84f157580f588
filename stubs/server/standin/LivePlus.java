/*
 * Stand-in for the app's back end: the LivePlus room service (liveplus.example /room/login,
 * /room/logout, /room/replay/login, /room/replay/token, /room/feedback, /room/stuckrecord,
 * /room/app/checkUpdate, /room/rewardtch) and the gift service (gift-service.example
 * /room/popgiftlist, /room/rewardtch), with the rooms' camera streams as FLV while their class is
 * on (video.example /live/<roomID>.flv; a CC room's under its cloud roomID) and the replays'
 * recordings as HLS (video.example /replay/<replayId>.m3u8; a CC replay's under its recordID). JSON bodies as the app's BaseModelClient posts them;
 * answers {code, msg, data} as LivePlusLoginEntity, LivePlusReplayLoginEntity,
 * LivePlusVideoEntity, LivePlusGiftSummaryEntity and LivePlusBaseEntity read. Logins are checked against the room's
 * accessId/accessKey (the buzParams hash of THQSUtil); later calls need the token login gave.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class LivePlus {
    /** Code of LivePlusGiftHandler for "not enough coins". */
    private static final int COIN_NOT_ENOUGH = 40102;

    private final Data data;
    /** token -> {uid, roomId}. */
    private final Map<String, String[]> tokens = new HashMap<>();
    /** uid -> coins left. */
    private final Map<String, Integer> coins = new HashMap<>();

    LivePlus(Data data) {
        this.data = data;
    }

    void register(Backend b) {
        b.page("liveplus.example", "/room/login", this::login);
        b.page("liveplus.example", "/room/replay/login", this::replayLogin);
        b.page("liveplus.example", "/room/replay/token", this::replayToken);
        b.pages("video.example", "/replay/", this::replayMedia);
        b.pages("video.example", "/live/", this::liveStream);
        b.page("liveplus.example", "/room/logout", ex -> withToken(ex, (body, who) -> ok(null)));
        b.page("liveplus.example", "/room/feedback", ex -> withToken(ex, this::keep));
        b.page("liveplus.example", "/room/stuckrecord", ex -> withToken(ex, this::keep));
        b.page("liveplus.example", "/room/app/checkUpdate", ex -> withToken(ex, (body, who) -> {
            JsonObject d = new JsonObject();
            d.addProperty("needUpdate", false);
            return ok(d);
        }));
        b.page("liveplus.example", "/room/rewardtch", ex -> withToken(ex, this::reward));
        b.page("gift-service.example", "/room/rewardtch", ex -> withToken(ex, this::reward));
        b.page("gift-service.example", "/room/popgiftlist", ex -> withToken(ex, this::gifts));
    }

    private interface Handler {
        JsonObject answer(JsonObject body, String[] who);
    }

    private static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        if (d != null) o.add("data", d);
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject body(Exchange ex) {
        try {
            return JsonParser.parseString(ex.bodyText()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private void withToken(Exchange ex, Handler h) {
        String[] who;
        synchronized (tokens) {
            who = tokens.get(ex.header("authorization") == null ? "" : ex.header("authorization"));
        }
        if (who == null) {
            ex.replyJson(fail(401, "token无效，请重新进入直播间").toString());
            ex.status = 401;
            return;
        }
        ex.replyJson(h.answer(body(ex), who).toString());
    }

    private JsonObject room(String key, String value) {
        for (JsonElement e : Data.arr(data.live, "rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("liveplus") && value.equals(Data.str(r.getAsJsonObject("liveplus"), key))) return r;
        }
        return null;
    }

    private JsonObject replay(String replayId) {
        for (JsonElement e : Data.arr(data.live, "replays")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("liveplus") && replayId.equals(Data.str(r.getAsJsonObject("liveplus"), "replayId"))) return r;
        }
        return null;
    }

    /**
     * THQSUtil's hash of buzParams: the business fields sorted by name, empty ones left out,
     * then time and salt (the accessKey, whose own field is dropped), as k=urlencoded(v) joined
     * by "&", MD5 upper case.
     */
    static boolean buzHashOk(JsonObject buz, String accessKey) {
        if (buz == null) return false;
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : buz.entrySet()) {
            if ("time".equals(e.getKey()) || "hash".equals(e.getKey())) continue;
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            if (!v.isEmpty()) sorted.put(e.getKey(), v);
        }
        List<String[]> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : sorted.entrySet()) parts.add(new String[]{e.getKey(), e.getValue()});
        parts.add(new String[]{"time", Data.str(buz, "time")});
        parts.add(new String[]{"salt", accessKey});
        StringBuilder s = new StringBuilder();
        try {
            for (String[] p : parts) {
                if (p[1].isEmpty()) continue;
                s.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return s.length() > 0 && Data.md5(s.substring(1)).toUpperCase().equals(Data.str(buz, "hash"));
    }

    private String issueToken(String uid, String roomId) {
        String t = Data.randomHex(24);
        synchronized (tokens) {
            tokens.put(t, new String[]{uid, roomId});
        }
        return t;
    }

    private void login(Exchange ex) {
        JsonObject body = body(ex);
        JsonObject buz = body.has("buzParams") && body.get("buzParams").isJsonObject() ? body.getAsJsonObject("buzParams") : null;
        String roomId = buz == null ? Data.str(body, "roomid") : Data.str(buz, "roomID");
        JsonObject room = room("roomID", roomId);
        if (room == null) {
            ex.replyJson(fail(40401, "直播间不存在").toString());
            return;
        }
        JsonObject lp = room.getAsJsonObject("liveplus");
        if (!Data.str(lp, "accessId").equals(Data.str(buz, "accessId")) || !buzHashOk(buz, Data.str(lp, "accessKey"))) {
            ex.replyJson(fail(40301, "鉴权失败").toString());
            return;
        }
        String uid = Data.str(buz, "userID");
        if (!data.hasSession(uid)) {
            ex.replyJson(fail(40302, "用户未登录").toString());
            return;
        }
        JsonObject d = new JsonObject();
        d.addProperty("sid", uid);
        d.addProperty("userSig", Data.randomHex(16));
        d.addProperty("token", issueToken(uid, roomId));
        d.addProperty("appSdkId", Data.str(lp, "appSdkId").isEmpty() ? "1400000000" : Data.str(lp, "appSdkId"));
        d.addProperty("liveKey", Data.md5(roomId + uid));
        // inside the room's window the class is on; before it has not begun and after it is over
        d.addProperty("classStatus", inClass(room) ? "start" : "stop");
        d.addProperty("cameraState", "1");
        d.addProperty("supportRTCConnect", false);
        d.addProperty("userCount", 1);
        d.addProperty("peerBaseNum", 0);
        JsonObject info = new JsonObject();
        info.addProperty("roomId", roomId);
        info.addProperty("roomName", Data.str(room, "name"));
        info.addProperty("desc", Data.str(room, "intro"));
        info.addProperty("groupIdIM", "group-" + roomId);
        info.addProperty("layoutType", Data.str(lp, "layoutType").isEmpty() ? "1" : Data.str(lp, "layoutType"));
        info.addProperty("dlcoin", String.valueOf(coinsOf(uid)));
        info.addProperty("supportFeedback", "1");
        d.add("roomInfo", info);
        JsonArray streams = new JsonArray();
        JsonObject s = new JsonObject();
        s.addProperty("streamType", "camera");
        s.addProperty("streamUrl", stream(roomId));
        streams.add(s);
        d.add("streams", streams);
        d.add("notifyText", new JsonArray());
        ex.replyJson(ok(d).toString());
    }

    /** Whether the room's class is on: now is inside its window. */
    static boolean inClass(JsonObject room) {
        long now = System.currentTimeMillis();
        return now >= Data.time(Data.str(room, "startTime")) && now < Data.time(Data.str(room, "endTime"));
    }

    /** Where a room's camera stream is served. */
    static String stream(String roomId) {
        return "http://mobile.video.example/live/" + roomId + ".flv";
    }

    /** A room's camera stream (/live/<roomID>.flv) while its class is on: an FLV stream without frames. */
    private void liveStream(Exchange ex) {
        String roomId = ex.path.substring("/live/".length()).replaceFirst("\\.flv$", "");
        JsonObject room = room("roomID", roomId);
        if (room == null) room = Live.cc(data, "rooms", "roomID", roomId);
        if (room == null || !inClass(room)) {
            ex.replyText(404, "text/plain", "no stream");
            return;
        }
        // The reply carries only the FLV file header (signature, version 1, flags 5 for audio and
        // video, header size 9) and a zero first previous-tag size, with no tags after it, so a
        // player gets a stream that never yields a frame, unlike a real camera stream, which sends
        // audio and video tags after this header.
        ex.reply(200, "video/x-flv", new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
    }

    private void replayLogin(Exchange ex) {
        JsonObject body = body(ex);
        JsonObject buz = body.has("buzParams") && body.get("buzParams").isJsonObject() ? body.getAsJsonObject("buzParams") : null;
        String replayId = buz == null ? Data.str(body, "id") : Data.str(buz, "replayId");
        JsonObject replay = replay(replayId);
        if (replay == null) {
            ex.replyJson(fail(40401, "回放不存在").toString());
            return;
        }
        JsonObject lp = replay.getAsJsonObject("liveplus");
        if (!Data.str(lp, "accessId").equals(Data.str(buz, "accessId")) || !buzHashOk(buz, Data.str(lp, "accessKey"))) {
            ex.replyJson(fail(40301, "鉴权失败").toString());
            return;
        }
        // The replay login names no user (buzParams: accessId, roomID, replayId): the access pair admits it.
        JsonObject d = new JsonObject();
        d.addProperty("token", issueToken("", Data.str(lp, "roomID")));
        d.addProperty("replayId", replayId);
        d.addProperty("playUrl", "http://mobile.video.example/replay/" + replayId + ".m3u8");
        // the recording: the teacher's video (videoType 0) as HLS, as DLReplayCoreHandler picks it
        JsonObject video = new JsonObject();
        video.addProperty("videoType", 0);
        video.addProperty("videoFormat", "hls");
        video.addProperty("videoUrl", "http://mobile.video.example/replay/" + replayId + ".m3u8");
        video.addProperty("duration", Data.num(replay, "videoLen", 0));
        video.addProperty("startTime", Data.time(Data.str(replay, "startTime")));
        video.addProperty("endTime", Data.time(Data.str(replay, "endTime")));
        JsonArray list = new JsonArray();
        list.add(video);
        d.add("list", list);
        ex.replyJson(ok(d).toString());
    }

    /** The playlist of a replay's recording (/replay/<replayId>.m3u8) and its segments. */
    private void replayMedia(Exchange ex) {
        String name = ex.path.substring("/replay/".length());
        String replayId = name.replaceFirst("(\\.m3u8|-\\d+\\.ts)$", "");
        JsonObject replay = replay(replayId);
        if (replay == null) replay = Live.cc(data, "replays", "recordID", replayId);
        if (replay == null) {
            ex.replyText(404, "text/plain", "no such replay");
            return;
        }
        Courses.hls(ex, name, Data.num(replay, "videoLen", 0), replayId + "-", "");
    }

    private void replayToken(Exchange ex) {
        withToken(ex, (body, who) -> {
            JsonObject d = new JsonObject();
            d.addProperty("token", issueToken(who[0], who[1]));
            return ok(d);
        });
    }

    private JsonObject keep(JsonObject body, String[] who) {
        JsonObject kept = body.deepCopy();
        kept.addProperty("uid", who[0]);
        kept.addProperty("roomId", who[1]);
        data.keep(data.liveActions, kept);
        return ok(null);
    }

    private int coinsOf(String uid) {
        synchronized (coins) {
            return coins.computeIfAbsent(uid, k -> {
                JsonObject u = data.userById(k);
                return u == null ? 0 : Data.num(u, "coins", 0);
            });
        }
    }

    private JsonObject gifts(JsonObject body, String[] who) {
        JsonObject d = new JsonObject();
        int left = coinsOf(who[0]);
        d.addProperty("availableIntergral", left);
        d.addProperty("totalIntergral", left);
        d.addProperty("exchangeCoefficient", "1");
        d.addProperty("accountOrderPercent", "0");
        d.add("giftList", Data.arr(data.live, "gifts").deepCopy());
        return ok(d);
    }

    /** Sends giftCount of a gift (giftNum) to the teacher if the student has the coins. */
    private JsonObject reward(JsonObject body, String[] who) {
        JsonObject gift = null;
        for (JsonElement e : Data.arr(data.live, "gifts")) {
            if (Data.str(e.getAsJsonObject(), "id").equals(Data.str(body, "giftNum"))) gift = e.getAsJsonObject();
        }
        if (gift == null) return fail(40001, "礼物不存在");
        int count = Math.max(1, Data.num(body, "giftCount", 1));
        int price = Data.num(gift, "giftPrice", 0) * count;
        synchronized (coins) {
            int left = coinsOf(who[0]);
            if (left < price) return fail(COIN_NOT_ENOUGH, "学币不足");
            coins.put(who[0], left - price);
        }
        JsonObject kept = body.deepCopy();
        kept.addProperty("uid", who[0]);
        kept.addProperty("roomId", who[1]);
        kept.addProperty("cost", price);
        data.keep(data.liveActions, kept);
        JsonObject d = new JsonObject();
        d.addProperty("surplus", coinsOf(who[0]));
        d.addProperty("id", Data.num(gift, "id", 0));
        return ok(d);
    }
}
