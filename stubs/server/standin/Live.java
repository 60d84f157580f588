/*
 * Stand-in for the app's back end: live rooms and replays (+/live/interface/getRoom,
 * +/live/interface/saveUserAction, +/live/interface/reportPlay, +/ops/live/getReplayInfo,
 * +/ops/api/cware/selectLivePlayback, +/ops/api/cware/queryTraceResult), answered from
 * data/live.json in the forms LiveJsonParser, HeartTimeParser, ReplayChapterListEntity and
 * QueryTraceResult read. A room opens only inside its window; heartbeats and play reports the app
 * sends are kept. Also the CC live cloud's room and replay data (live-cloud.example /room/info,
 * /replay/playurl) that the CC SDK stand-ins ask for: a room's name, its class's status by its
 * window and, while it is on, its stream (served by LivePlus), and a replay's play address (its
 * recording, served by LivePlus) in the form ReplayUrlInfo reads.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

final class Live {
    private final Data data;
    private final Courses courses;

    Live(Data data) {
        this.data = data;
        this.courses = new Courses(data);
    }

    void register(Backend b) {
        b.gateway("+/live/interface/getRoom", this::room);
        b.gateway("+/live/interface/saveUserAction", this::heartbeat);
        b.gateway("+/live/interface/reportPlay", this::reportPlay);
        b.gateway("+/ops/live/getReplayInfo", this::replayInfo);
        b.gateway("+/ops/api/cware/selectLivePlayback", this::playbacks);
        b.gateway("+/ops/api/cware/queryTraceResult", this::traceResult);
        b.page("live-cloud.example", "/room/info", this::ccRoom);
        b.page("live-cloud.example", "/replay/playurl", this::ccReplayUrl);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : Data.arr(data.live, list)) {
            JsonObject o = e.getAsJsonObject();
            if (Data.str(o, key).equals(value)) return o;
        }
        return null;
    }

    /** The entry of a list (rooms, replays) whose CC part holds value under key. */
    static JsonObject cc(Data data, String list, String key, String value) {
        for (JsonElement e : Data.arr(data.live, list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("cc") && Data.str(o.getAsJsonObject("cc"), key).equals(value)) return o;
        }
        return null;
    }

    /** May uid enter the rooms of this course code: a student of the cware whose liveroom it is. */
    private boolean attends(String uid, String courseCode) {
        for (JsonObject c : courses.coursesOf(uid)) {
            for (JsonElement w : Data.arr(c, "cwares")) {
                if (courseCode.equals(Data.str(w.getAsJsonObject(), "liveroom"))) return true;
            }
        }
        return false;
    }

    private static JsonObject platformPart(JsonObject room, String uid, String userName) {
        JsonObject part = room.has(Data.str(room, "platformCode")) ? room.getAsJsonObject(Data.str(room, "platformCode")).deepCopy() : new JsonObject();
        if ("liveplus".equals(Data.str(room, "platformCode"))) {
            part.addProperty("userID", Integer.parseInt(uid));
            part.addProperty("userName", userName);
            part.addProperty("nickName", userName);
        } else {
            part.addProperty("userID", uid);
        }
        return part;
    }

    /** key = MD5(userid + coursecode + domain + username + t + the sign salt). */
    private JsonObject room(Gateway.Call c) {
        String uid = c.p("userid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        String expected = Data.md5(uid + c.p("coursecode") + c.p("domain") + c.p("username") + c.p("t") + Data.str(data.live, "signSalt"));
        if (!expected.equalsIgnoreCase(c.p("key"))) return Gateway.fail(-5, "签名错误");
        JsonObject room = find("rooms", "courseCode", c.p("coursecode"));
        if (room == null || !attends(uid, c.p("coursecode"))) return Gateway.fail(-1, "直播间不存在");
        List<String> platforms = Arrays.asList(c.p("supported_platforms").split(","));
        if (!platforms.contains(Data.str(room, "platformCode"))) return Gateway.fail(-2, "当前版本不支持该直播间，请升级");
        long now = System.currentTimeMillis();
        long start = Data.time(Data.str(room, "startTime"));
        long end = Data.time(Data.str(room, "endTime"));
        if (now < start - 30 * 60_000L) return Gateway.fail(2, "直播尚未开始，请于" + Data.format(new Date(start)) + "前30分钟进入");
        if (now > end) return Gateway.fail(3, "直播已结束，请观看回放");
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("msg", "");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"name", "platformCode", "cover", "intro", "syllabus", "teacherName", "teacherIntro", "hasPaper", "groupids"}) {
            out.addProperty(k, Data.str(room, k));
        }
        out.addProperty("startTime", Data.format(new Date(start)));
        out.addProperty("endTime", Data.format(new Date(end)));
        out.add(Data.str(room, "platformCode"), platformPart(room, uid, c.p("username")));
        r.add("room", out);
        return Gateway.ok(r);
    }

    /** key = SignUtil.sign(userid + the heartbeat salt + roomid + username + t). */
    private JsonObject heartbeat(Gateway.Call c) {
        String uid = c.p("userid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        String expected = AppCrypto.signCode("sign", uid + Data.str(data.live, "heartbeatSalt") + c.p("roomid") + c.p("username") + c.p("t"));
        JsonObject r = new JsonObject();
        if (!expected.equalsIgnoreCase(c.p("key"))) {
            r.addProperty("code", "-5");
            r.addProperty("msg", "签名错误");
            return Gateway.ok(r);
        }
        String id = c.p("id").isEmpty() ? Data.randomHex(8) : c.p("id");
        JsonObject beat = new JsonObject();
        for (String k : new String[]{"userid", "username", "roomid", "coursecode", "origin", "ver", "clientInfo"}) beat.addProperty(k, c.p(k));
        beat.addProperty("id", id);
        data.keep(data.liveActions, beat);
        r.addProperty("code", "200");
        r.addProperty("msg", "");
        r.addProperty("id", id);
        r.addProperty("freq", Data.num(data.live, "heartbeatSeconds", 60));
        return Gateway.ok(r);
    }

    /** What LiveHeartBeat reports when it stops: the seconds of the class played. */
    private JsonObject reportPlay(Gateway.Call c) {
        String uid = c.p("userid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject report = new JsonObject();
        for (String k : new String[]{"userid", "source", "platform", "isbuy", "playtime"}) report.addProperty(k, c.p(k));
        data.keep(data.playReports, report);
        return Gateway.ok("1");
    }

    /**
     * A CC room's name, by its cloud roomid, with its class's status (0 before its window, 1 inside,
     * 2 after) and while on its stream; for a replay, the replay's name, by its recordid.
     */
    private void ccRoom(Exchange ex) {
        String roomId = ex.params().getOrDefault("roomid", "");
        JsonObject room = cc(data, "rooms", "roomID", roomId);
        JsonObject r = new JsonObject();
        if (room != null) {
            boolean on = LivePlus.inClass(room);
            r.addProperty("status", on ? 1 : System.currentTimeMillis() < Data.time(Data.str(room, "startTime")) ? 0 : 2);
            if (on) r.addProperty("stream", LivePlus.stream(roomId));
        } else {
            room = cc(data, "replays", "recordID", ex.params().getOrDefault("recordid", ""));
        }
        if (room == null) {
            ex.replyText(404, "text/plain", "no such room");
            return;
        }
        r.addProperty("name", Data.str(room, "name"));
        ex.replyJson(r.toString());
    }

    /** A CC replay's play address, by its recordid: one line of its recording, and its length. */
    private void ccReplayUrl(Exchange ex) {
        String recordId = ex.params().getOrDefault("recordid", "");
        JsonObject replay = cc(data, "replays", "recordID", recordId);
        if (replay == null) {
            ex.replyText(404, "text/plain", "no such record");
            return;
        }
        JsonObject video = new JsonObject();
        video.addProperty("quality", 0);
        video.addProperty("desp", "原画");
        video.addProperty("primary", "http://mobile.video.example/replay/" + recordId + ".m3u8");
        JsonArray videos = new JsonArray();
        videos.add(video);
        JsonObject vod = new JsonObject();
        vod.add("video", videos);
        vod.addProperty("duration", Data.num(replay, "videoLen", 0));
        JsonObject r = new JsonObject();
        r.add("vod", vod);
        ex.replyJson(r.toString());
    }

    /** pkey = MD5(version + "1" + etime + token + userID + vID + PERSONAL_KEY3). */
    private JsonObject replayInfo(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        boolean signed = false;
        for (String token : data.liveTokens()) {
            String expected = Data.md5(c.p("version") + "1" + c.p("etime") + token + uid + c.p("vID") + data.config("PERSONAL_KEY3"));
            if (expected.equalsIgnoreCase(c.p("pkey"))) signed = true;
        }
        if (!signed) return Gateway.fail(-5, "签名错误");
        JsonObject replay = find("replays", "vID", c.p("vID"));
        if (replay == null) return Gateway.fail(-1, "回放不存在");
        if (!attends(uid, Data.str(replay, "courseCode"))) return Gateway.fail(-2, "没有观看该回放的权限");
        List<String> platforms = Arrays.asList(c.p("supportedPlatforms").split(","));
        JsonObject r = new JsonObject();
        if (!platforms.contains(Data.str(replay, "platformCode"))) {
            r.addProperty("code", -2);
            r.addProperty("msg", "当前版本不支持该回放，请升级");
            return Gateway.ok(r);
        }
        r.addProperty("code", 1);
        r.addProperty("msg", "");
        JsonObject out = new JsonObject();
        for (String k : new String[]{"name", "platformCode", "cover", "intro", "syllabus", "teacherName", "teacherIntro"}) {
            out.addProperty(k, Data.str(replay, k));
        }
        out.addProperty("startTime", Data.format(new Date(Data.time(Data.str(replay, "startTime")))));
        out.addProperty("endTime", Data.format(new Date(Data.time(Data.str(replay, "endTime")))));
        out.add(Data.str(replay, "platformCode"), platformPart(replay, uid, c.p("userName")));
        r.add("room", out);
        return Gateway.ok(r);
    }

    /** The replays of a cware, by chapter, with the student's progress on each. */
    private JsonObject playbacks(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject[] cw = courses.cware(c.p("cwareID"));
        if (cw == null) return Gateway.fail(-1, "课件不存在");
        if (!Data.listHas(cw[0], "students", uid)) return Gateway.fail(-2, "未选该课程");
        JsonArray chapters = new JsonArray();
        long total = 0;
        for (JsonElement e : Data.arr(data.live, "replays")) {
            JsonObject rp = e.getAsJsonObject();
            if (!Data.str(cw[1], "cwareId").equals(Data.str(rp, "cwareID"))) continue;
            JsonObject chapter = null;
            for (JsonElement ch : chapters) {
                if (Data.str(ch.getAsJsonObject(), "smallListID").equals(Data.str(rp, "smallListID"))) chapter = ch.getAsJsonObject();
            }
            if (chapter == null) {
                chapter = new JsonObject();
                chapter.addProperty("smallListID", Data.str(rp, "smallListID"));
                chapter.addProperty("smallListName", Data.str(rp, "smallListName"));
                chapter.add("videoList", new JsonArray());
                chapters.add(chapter);
            }
            int len = Data.num(rp, "videoLen", 0);
            total += len;
            JsonObject v = new JsonObject();
            v.addProperty("videoID", Data.str(rp, "vID"));
            v.addProperty("videoName", Data.str(rp, "name"));
            v.addProperty("backPath", Data.str(rp, "vID"));
            v.addProperty("liveCwareName", Data.str(cw[1], "cwName"));
            v.addProperty("smallListID", Data.num(rp, "smallListID", 0));
            v.addProperty("smallListName", Data.str(rp, "smallListName"));
            v.addProperty("liveRoom", Data.str(rp, "courseCode"));
            v.addProperty("backPath", Data.str(rp, "vID"));
            v.addProperty("cwareID", Data.num(cw[1], "cwareId", 0));
            v.addProperty("cwareSubjectName", Data.str(cw[1], "eduSubjectName"));
            v.addProperty("isBack", 1);
            v.addProperty("isShow", 1);
            v.addProperty("backType", 1);
            v.addProperty("liveLen", len);
            v.addProperty("listVideoLen", len);
            v.addProperty("videoLenStr", (len / 60) + "分钟");
            v.addProperty("startTime", Data.time(Data.str(rp, "startTime")));
            v.addProperty("endTime", Data.time(Data.str(rp, "endTime")));
            v.addProperty("percent", "0");
            v.addProperty("percentStr", "0%");
            v.addProperty("lastLearnPoint", "0");
            chapter.getAsJsonArray("videoList").add(v);
        }
        JsonObject r = new JsonObject();
        r.addProperty("studyTotalTime", 0);
        r.addProperty("progress", 0);
        r.addProperty("studyTimeStr", "0分钟");
        r.addProperty("percentStr", "0%");
        r.addProperty("totalTime", total);
        r.add("liveVideoList", chapters);
        return Gateway.ok(r);
    }

    /** The points (seconds) of a live lesson the student was present for, "a,b,c". */
    private JsonObject traceResult(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject replay = find("replays", "vID", c.p("videoID"));
        StringBuilder seats = new StringBuilder();
        if (replay != null) {
            for (JsonElement e : Data.arr(replay, "traces")) {
                JsonObject t = e.getAsJsonObject();
                if (!uid.equals(Data.str(t, "userID"))) continue;
                for (JsonElement s : Data.arr(t, "seconds")) {
                    if (seats.length() > 0) seats.append(',');
                    seats.append(s.getAsString());
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("seationTime", seats.toString());
        return Gateway.ok(r);
    }
}
