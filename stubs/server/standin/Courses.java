/*
 * Stand-in for the app's back end: courses, courseware, chapters, videos, play URLs, handouts and
 * study records. Gateway routes +/v2/userLogin/getSelectCourse, +/v1/userLogin/getSelectCourse,
 * +/ops/api/cware/*, +/api/cware/cware/*, +/api/cware/player/*, +/versionm/classroom/course/*,
 * +/getServerIPGateway, +/ops/stat/cware/getVideoCoverParams; the member host's /mapi/ forms of
 * the same; the video host's HLS playlists; the continuing-education records of study.example
 * (/MobileApi/JxjyStudyTime/GetStudySectionLength, /MobileApi/JxjyUploadNew/UploadUserTime).
 * Answered from data/courses.json in the forms of StudyCenterBean, SpecialsBean, ClassWareBean,
 * ChaptersVideoBean, HlsResponseBean's "result", the handout XML PaperUtil reads, VideoCoverBean,
 * SaveCwareKcjyTimeBean and the XML EduXmlUtils reads. Study records the app uploads (of a cware's
 * videos, and of its replays that data/live.json lists) are kept and give each video's progress
 * and last position.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Courses {
    private final Data data;
    /** uid/cwareId/videoId -> {position, studied} in seconds. */
    private final Map<String, long[]> progress = new HashMap<>();

    Courses(Data data) {
        this.data = data;
    }

    void register(Backend b) {
        b.gateway("+/v2/userLogin/getSelectCourse", this::selectCourseGrouped);
        b.gateway("+/v1/userLogin/getSelectCourse", this::selectCoursePaged);
        b.gateway("+/ops/api/cware/getCwareByCourseID", this::cwares);
        b.gateway("+/api/cware/cware/getCwareCatalogList", c -> catalog(c, false));
        b.gateway("+/api/cware/cware/getChapterListData", c -> catalog(c, true));
        b.gateway("+/api/cware/cware/getCwareStudyTimeInfo", this::studyTimeInfo);
        b.gateway("+/api/cware/player/getOpsVideoPathForHls", this::playUrl);
        b.gateway("+/versionm/classroom/course/getVideoPathForHlsGateway", this::playUrl);
        b.gateway("+/getServerIPGateway", this::serverIp);
        b.gateway("+/ops/stat/cware/getVideoCoverParams", this::videoCover);
        b.gateway("+/api/cware/cware/getJYList", this::handout);
        b.gateway("+/api/cware/cware/saveCwareKcjyTime", this::saveStudyRecords);
        b.gateway("+/versionm/classroom/course/saveNextBeginTimeGateway", this::saveNextBeginTime);
        // The member host's own paths, used when the gateway is switched off.
        b.page(null, "/mapi/classroom/versionm/record/saveBatchMessageB", ex -> plain(ex, this::saveStudyRecords));
        b.page(null, "/mapi/versionm/classroom/course/saveNextBeginTime", ex -> plain(ex, this::saveNextBeginTime));
        b.page(null, "/mapi/versionm/classroom/course/getVideoPathForHls", ex -> plain(ex, this::playUrl));
        b.page(null, "/mapi/versionm/aspware/getKcjy", ex -> plain(ex, this::handout));
        b.pages(null, "/hls/", this::playlist);
        // Continuing-education records (record type 200, EduRecordClientManager).
        b.page("study.example", "/MobileApi/JxjyStudyTime/GetStudySectionLength", this::eduSectionLength);
        b.page("study.example", "/MobileApi/JxjyUploadNew/UploadUserTime", this::eduUpload);
        // Without the gateway: the manage host's server address, and the download engine's.
        b.page(null, "/analysisApi/getServerIP.shtm", ex -> ex.replyJson(serverIp(null).get("result").toString()));
        b.page("download-api.example", "/analysisApi/getDownIp.shtm", ex -> {
            JsonObject r = serverIp(null).getAsJsonObject("result");
            r.addProperty("ip", r.get("serverIp").getAsString());
            ex.replyJson(r.toString());
        });
    }

    /** A member-host request answered like its gateway route (params from query or form). */
    private void plain(Exchange ex, Gateway.Route route) {
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> p : ex.params().entrySet()) params.addProperty(p.getKey(), p.getValue());
        ex.replyJson(route.answer(new Gateway.Call(ex.path, new JsonObject(), params, ex)).toString());
    }

    // ---------------------------------------------------------------- lookups

    List<JsonObject> coursesOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.arr(data.courses, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Data.listHas(c, "students", uid)) out.add(c);
        }
        return out;
    }

    JsonObject course(String courseId) {
        for (JsonElement e : Data.arr(data.courses, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (Data.str(c, "courseId").equals(courseId)) return c;
        }
        return null;
    }

    /** The cware (by cwareId or cwId) with its course, or null. */
    JsonObject[] cware(String id) {
        for (JsonElement e : Data.arr(data.courses, "courses")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement w : Data.arr(c, "cwares")) {
                JsonObject cw = w.getAsJsonObject();
                if (id.equals(Data.str(cw, "cwareId")) || id.equals(Data.str(cw, "cwId"))) return new JsonObject[]{c, cw};
            }
        }
        return null;
    }

    static JsonObject video(JsonObject cware, String videoId) {
        for (JsonElement ch : Data.arr(cware, "chapters")) {
            for (JsonElement v : Data.arr(ch.getAsJsonObject(), "videos")) {
                if (Data.str(v.getAsJsonObject(), "videoID").equals(videoId)) return v.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject refuseUnlessStudent(String uid, JsonObject course) {
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        if (course == null) return Gateway.fail(-1, "课程不存在");
        if (!Data.listHas(course, "students", uid)) return Gateway.fail(-2, "未选该课程");
        return null;
    }

    private long[] progressOf(String uid, String cwareId, String videoId) {
        synchronized (progress) {
            return progress.getOrDefault(uid + "/" + cwareId + "/" + videoId, new long[]{0, 0});
        }
    }

    // ---------------------------------------------------------------- course lists

    /** The user's courses grouped by exam type: {courseInfoList:[{eduTypeName, courseList}]}. */
    private JsonObject selectCourseGrouped(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject course : coursesOf(uid)) {
            JsonObject item = new JsonObject();
            item.addProperty("courseId", Data.str(course, "courseId"));
            item.addProperty("courseName", Data.str(course, "courseName"));
            groups.computeIfAbsent(Data.str(course, "eduTypeName"), k -> new JsonArray()).add(item);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("eduTypeName", g.getKey());
            group.add("courseList", g.getValue());
            list.add(group);
        }
        JsonObject r = new JsonObject();
        r.add("courseInfoList", list);
        return Gateway.ok(r);
    }

    /** One page (startIndex..endIndex, from 1) of the user's courses: {adsMapList:[...]}. */
    private JsonObject selectCoursePaged(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        List<JsonObject> mine = coursesOf(uid);
        int start = Math.max(1, Data.num(c.params, "startIndex", 1));
        int end = Data.num(c.params, "endIndex", start + 19);
        JsonArray page = new JsonArray();
        for (int i = start; i <= end && i <= mine.size(); i++) {
            JsonObject course = mine.get(i - 1);
            JsonObject item = new JsonObject();
            item.addProperty("courseid", Data.str(course, "courseId"));
            item.addProperty("courseName", Data.str(course, "courseName"));
            item.addProperty("eduTypeName", Data.str(course, "eduTypeName"));
            item.addProperty("imgUrl", Data.str(course, "imgUrl"));
            page.add(item);
        }
        JsonObject r = new JsonObject();
        r.add("adsMapList", page);
        r.addProperty("total", mine.size());
        return Gateway.ok(r);
    }

    // ---------------------------------------------------------------- courseware

    private JsonObject cwares(Gateway.Call c) {
        String uid = c.p("userID").isEmpty() ? c.p("uid") : c.p("userID");
        JsonObject course = course(c.p("courseID"));
        JsonObject refused = refuseUnlessStudent(uid, course);
        if (refused != null) return refused;
        JsonArray out = new JsonArray();
        for (JsonElement w : Data.arr(course, "cwares")) {
            JsonObject cw = w.getAsJsonObject();
            String cwareId = Data.str(cw, "cwareId");
            long total = 0;
            long studied = 0;
            String last = "";
            for (JsonElement ch : Data.arr(cw, "chapters")) {
                for (JsonElement v : Data.arr(ch.getAsJsonObject(), "videos")) {
                    JsonObject vo = v.getAsJsonObject();
                    long len = Data.num(vo, "videoLen", 0);
                    total += len;
                    studied += Math.min(len, progressOf(uid, cwareId, Data.str(vo, "videoID"))[1]);
                }
            }
            synchronized (progress) {
                String l = lastLearn.get(uid + "/" + cwareId);
                if (l != null) last = l;
            }
            int pct = total == 0 ? 0 : (int) (studied * 100 / total);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"cwId", "cwareId", "cwName", "cwClassId", "cwClassName", "cwImg",
                    "cwURL", "cwDirURL", "eduSubjectId", "eduSubjectName", "teacherName", "cwYearId",
                    "cwYearName", "homeShowYear", "liveroom", "zbCode", "liveUrl", "liveButtonName",
                    "refType", "source", "specialFlag", "credit"}) {
                if (cw.has(k)) r.addProperty(k, Data.str(cw, k));
            }
            r.addProperty("cwShowName", Data.str(cw, "cwName"));
            r.addProperty("courseEduId", Data.str(course, "courseId"));
            r.addProperty("cwareType", Data.num(cw, "cwareType", 0));
            r.addProperty("isFree", Data.num(cw, "isFree", 0));
            r.addProperty("isOpen", "1");
            r.addProperty("useful", Data.num(cw, "useful", 1));
            r.addProperty("cwareStatus", "1");
            r.addProperty("stuStatus", 1);
            r.addProperty("showType", 0);
            r.addProperty("showProgress", 1);
            r.addProperty("progress", pct);
            r.addProperty("progressStr", pct + "%");
            r.addProperty("lastLearnTime", last);
            r.addProperty("buttonName", studied > 0 ? "继续学习" : "开始学习");
            r.addProperty("cwUpdateTime", Data.str(cw, "cwUpdateTime"));
            out.add(r);
        }
        return Gateway.ok(out);
    }

    /** Chapters with their videos; onlyFree keeps the trial (isFree) chapters. */
    private JsonObject catalog(Gateway.Call c, boolean onlyFree) {
        String uid = c.p("userID");
        JsonObject[] found = cware(c.p("cwareID"));
        if (found == null) return Gateway.fail(-1, "课件不存在");
        if (!onlyFree) {
            JsonObject refused = refuseUnlessStudent(uid, found[0]);
            if (refused != null) return refused;
        }
        String cwareId = Data.str(found[1], "cwareId");
        JsonArray out = new JsonArray();
        for (JsonElement ch : Data.arr(found[1], "chapters")) {
            JsonObject chapter = ch.getAsJsonObject();
            if (onlyFree && Data.num(chapter, "isFree", 0) != 1) continue;
            JsonObject r = new JsonObject();
            r.addProperty("smallListID", Data.str(chapter, "smallListID"));
            r.addProperty("smallListName", Data.str(chapter, "smallListName"));
            r.addProperty("cwareID", cwareId);
            r.addProperty("userID", uid);
            JsonArray videos = new JsonArray();
            for (JsonElement v : Data.arr(chapter, "videos")) {
                JsonObject vo = v.getAsJsonObject();
                long len = Data.num(vo, "videoLen", 0);
                long[] p = progressOf(uid, cwareId, Data.str(vo, "videoID"));
                JsonObject vr = new JsonObject();
                vr.addProperty("videoID", Data.str(vo, "videoID"));
                vr.addProperty("videoName", Data.str(vo, "videoName"));
                vr.addProperty("videoFullName", Data.str(vo, "videoName"));
                vr.addProperty("videoLen", len);
                vr.addProperty("isShow", 1);
                vr.addProperty("percent", String.valueOf(len == 0 ? 0 : Math.min(100, p[1] * 100 / len)));
                vr.addProperty("lastLearnPoint", String.valueOf(p[0]));
                videos.add(vr);
            }
            r.add("videoList", videos);
            out.add(r);
        }
        return Gateway.ok(out);
    }

    private JsonObject studyTimeInfo(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject course = course(c.p("courseID"));
        JsonObject refused = refuseUnlessStudent(uid, course);
        if (refused != null) return refused;
        JsonArray out = new JsonArray();
        for (JsonElement w : Data.arr(course, "cwares")) {
            JsonObject cw = w.getAsJsonObject();
            long total = 0;
            long studied = 0;
            for (JsonElement ch : Data.arr(cw, "chapters")) {
                for (JsonElement v : Data.arr(ch.getAsJsonObject(), "videos")) {
                    long len = Data.num(v.getAsJsonObject(), "videoLen", 0);
                    total += len;
                    studied += Math.min(len, progressOf(uid, Data.str(cw, "cwareId"), Data.str(v.getAsJsonObject(), "videoID"))[1]);
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("cwareID", Data.str(cw, "cwareId"));
            r.addProperty("studyTime", studied);
            r.addProperty("totalTime", total);
            out.add(r);
        }
        return Gateway.ok(out);
    }

    // ---------------------------------------------------------------- playing

    /** Key of the play URL signature (the video host checks it). */
    private String playSign(String uid, String cwareId, String videoId) {
        return Data.md5(uid + "|" + cwareId + "|" + videoId + "|" + data.config("PERSONAL_KEY3"));
    }

    /** "result": the HLS URL of the video for this student. */
    private JsonObject playUrl(Gateway.Call c) {
        String uid = c.p("userID").isEmpty() ? c.p("uid") : c.p("userID");
        JsonObject[] found = cware(c.p("cwareID"));
        if (found == null) return Gateway.fail(-1, "课件不存在");
        JsonObject v = video(found[1], c.p("videoID"));
        if (v == null) return Gateway.fail(-1, "视频不存在");
        boolean free = isFreeVideo(found[1], c.p("videoID"));
        if (!free) {
            JsonObject refused = refuseUnlessStudent(uid, found[0]);
            if (refused != null) return refused;
        }
        String cwareId = Data.str(found[1], "cwareId");
        String videoId = Data.str(v, "videoID");
        String media = "1".equals(c.p("effectType")) ? "audio" : "video";
        return Gateway.ok(Data.str(data.courses, "videoHost") + "/hls/" + cwareId + "/" + videoId + "/" + media + ".m3u8?uid="
                + uid + "&sign=" + playSign(uid, cwareId, videoId));
    }

    private static boolean isFreeVideo(JsonObject cware, String videoId) {
        for (JsonElement ch : Data.arr(cware, "chapters")) {
            if (Data.num(ch.getAsJsonObject(), "isFree", 0) != 1) continue;
            for (JsonElement v : Data.arr(ch.getAsJsonObject(), "videos")) {
                if (Data.str(v.getAsJsonObject(), "videoID").equals(videoId)) return true;
            }
        }
        return false;
    }

    /** The playlist behind a play URL: one segment per 10 s of the video. */
    private void playlist(Exchange ex) {
        String[] parts = ex.path.split("/");
        // /hls/<cwareId>/<videoId>/<media>.m3u8 or .../<n>.ts
        if (parts.length != 5) {
            ex.replyText(404, "text/plain", "no such media");
            return;
        }
        String cwareId = parts[2];
        String videoId = parts[3];
        String uid = ex.params().getOrDefault("uid", "");
        JsonObject[] found = cware(cwareId);
        JsonObject v = found == null ? null : video(found[1], videoId);
        if (v == null || !playSign(uid, cwareId, videoId).equals(ex.params().get("sign"))) {
            ex.replyText(403, "text/plain", "forbidden");
            return;
        }
        hls(ex, parts[4], Data.num(v, "videoLen", 0), "", "?uid=" + uid + "&sign=" + ex.params().get("sign"));
    }

    /** For a name *.m3u8 a playlist of len seconds, one segment "<segment><n>.ts" per 10 s; else a segment. */
    static void hls(Exchange ex, String name, long len, String segment, String query) {
        if (name.endsWith(".m3u8")) {
            StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (long s = 0, n = 0; s < len; s += 10, n++) {
                m.append("#EXTINF:").append(Math.min(10, len - s)).append(".0,\n").append(segment).append(n).append(".ts").append(query).append('\n');
            }
            m.append("#EXT-X-ENDLIST\n");
            ex.replyText(200, "application/vnd.apple.mpegurl", m.toString());
        } else {
            // An empty MPEG-TS segment: sync bytes of null packets.
            byte[] ts = new byte[188 * 4];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47;
                ts[i + 1] = 0x1f;
                ts[i + 2] = (byte) 0xff;
                ts[i + 3] = 0x10;
            }
            ex.reply(200, "video/mp2t", ts);
        }
    }

    private JsonObject serverIp(Gateway.Call c) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("serverIp", Data.str(data.courses, "videoHost").replaceFirst("^https?://", ""));
        JsonObject t = new JsonObject();
        t.addProperty("msg", Data.format(new Date()));
        r.addProperty("timeParam", t.toString());
        return Gateway.ok(r);
    }

    private JsonObject videoCover(Gateway.Call c) {
        JsonObject[] found = cware(c.p("cwareID"));
        JsonObject r = new JsonObject();
        r.addProperty("logoLocation", found == null ? "" : Data.str(found[1], "logoLocation"));
        r.addProperty("blockTime", found == null ? "" : Data.str(found[1], "blockTime"));
        return Gateway.ok(r);
    }

    // ---------------------------------------------------------------- handouts

    /**
     * The handout of a video as PaperUtil reads it: XML with its time nodes, in "result". Node n
     * has the id "node" + n and its text sits in a div of that id: the reader page (DLPaperView)
     * finds the section of the play time by that id, and a tapped section's div id leads back to
     * its time.
     */
    private JsonObject handout(Gateway.Call c) {
        JsonObject[] found = cware(c.p("cwareID"));
        if (found == null) return Gateway.fail(-1, "课件不存在");
        JsonObject v = video(found[1], c.p("videoID"));
        if (v == null) return Gateway.fail(-1, "视频不存在");
        if (!isFreeVideo(found[1], c.p("videoID"))) {
            JsonObject refused = refuseUnlessStudent(c.p("userID"), found[0]);
            if (refused != null) return refused;
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Root><ReturnCode>1</ReturnCode><ReturnHTML>");
        int n = 0;
        for (JsonElement e : Data.arr(v, "handout")) {
            JsonObject node = e.getAsJsonObject();
            x.append("<node><nodeid>node").append(++n).append("</nodeid><videotime>").append(Data.num(node, "videotime", 0))
                    .append("</videotime><nodeText>").append(xml(section(n, node))).append("</nodeText></node>");
        }
        x.append("</ReturnHTML></Root>");
        if (n == 0) return Gateway.fail(-3, "该视频没有讲义");
        return Gateway.ok(x.toString());
    }

    /** Section n of a handout: its html in the div the reader looks up by id. */
    static String section(int n, JsonObject node) {
        return "<div id=\"node" + n + "\">" + Data.str(node, "html") + "</div>";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- study records

    /** uid/cwareId -> time of the last study record. */
    private final Map<String, String> lastLearn = new HashMap<>();

    private boolean pkeyOk(String pkey, String... parts) {
        StringBuilder base = new StringBuilder();
        for (String p : parts) base.append(p);
        String before = base.toString();
        for (String token : data.liveTokens()) {
            if (Data.md5(before.replace("\u0000TOKEN\u0000", token)).equalsIgnoreCase(pkey)) return true;
        }
        return false;
    }

    /** The time the request was signed with: etime (the gateway moves "time"), else time. */
    private static String signedTime(Gateway.Call c) {
        return c.p("etime").isEmpty() ? c.p("time") : c.p("etime");
    }

    /**
     * Study records (saveBatchMessageB / saveCwareKcjyTime): cwareStudyInfo lists
     * {userID, studyTime:{cwareID, videoID, traceInfo}}; the positions in traceInfo give each
     * video's last point and time studied. pkey = MD5(uid + "1" + version + time + "cwareNew" +
     * the site's private key + token).
     */
    private JsonObject saveStudyRecords(Gateway.Call c) {
        String uid = c.p("uid").isEmpty() ? c.p("userID") : c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        if (!pkeyOk(c.p("pkey"), uid, "1", c.p("version"), signedTime(c), "cwareNew",
                Data.str(data.accounts, "sitePrivateKey"), "\u0000TOKEN\u0000")) {
            return Gateway.fail(-5, "签名错误");
        }
        JsonArray items = new JsonArray();
        JsonElement info = c.params.get("cwareStudyInfo");
        if (info != null && info.isJsonPrimitive()) {
            try {
                info = JsonParser.parseString(info.getAsString());
            } catch (RuntimeException e) {
                info = null;
            }
        }
        if (info != null && info.isJsonArray()) items = info.getAsJsonArray();
        int kept = 0;
        for (JsonElement e : items) {
            if (!e.isJsonObject()) continue;
            JsonObject item = e.getAsJsonObject();
            JsonObject st = item.has("studyTime") && item.get("studyTime").isJsonObject() ? item.getAsJsonObject("studyTime") : item;
            String cwareId = Data.str(st, "cwareID");
            String videoId = Data.str(st, "videoID");
            JsonObject[] found = cware(cwareId);
            if (found == null || (video(found[1], videoId) == null && !isReplayOf(found[1], videoId))) continue;
            long[] span = span(st.get("traceInfo"));
            synchronized (progress) {
                String key = uid + "/" + Data.str(found[1], "cwareId") + "/" + videoId;
                long[] p = progress.getOrDefault(key, new long[]{0, 0});
                progress.put(key, new long[]{Math.max(0, span[0]), p[1] + Math.max(0, span[1])});
                lastLearn.put(uid + "/" + Data.str(found[1], "cwareId"), Data.format(new Date()));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", uid);
            rec.addProperty("courseID", c.p("courseID"));
            rec.addProperty("cwareID", cwareId);
            rec.addProperty("videoID", videoId);
            rec.addProperty("position", span[0]);
            rec.addProperty("studied", span[1]);
            rec.add("record", item);
            data.keep(data.studyRecords, rec);
            kept++;
        }
        if (kept == 0) return Gateway.fail(-3, "没有可保存的学习记录");
        return Gateway.ok("1");
    }

    /** Whether live.json lists the video as a replay of the cware. */
    private boolean isReplayOf(JsonObject cware, String videoId) {
        for (JsonElement e : Data.arr(data.live, "replays")) {
            JsonObject r = e.getAsJsonObject();
            if (Data.str(r, "cwareID").equals(Data.str(cware, "cwareId")) && Data.str(r, "vID").equals(videoId)) return true;
        }
        return false;
    }

    /**
     * From a trace (any JSON), the last position reached and the seconds played: the largest
     * pointEnd / currentPosition, and the sum of pointEnd - pointStart. Milliseconds
     * (values past a day) become seconds.
     */
    static long[] span(JsonElement e) {
        long[] out = {0, 0};
        walk(e, out);
        return out;
    }

    private static void walk(JsonElement e, long[] out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    walk(JsonParser.parseString(s), out);
                } catch (RuntimeException ignored) {
                }
            }
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) walk(x, out);
            return;
        }
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        long start = seconds(o, "pointStart");
        long end = seconds(o, "pointEnd");
        if (end > start && start >= 0) out[1] += end - start;
        for (String k : new String[]{"pointEnd", "currentPosition", "nextBegineTime"}) {
            out[0] = Math.max(out[0], seconds(o, k));
        }
        for (Map.Entry<String, JsonElement> m : o.entrySet()) {
            if (m.getValue().isJsonObject() || m.getValue().isJsonArray() || m.getValue().isJsonPrimitive()) walk(m.getValue(), out);
        }
    }

    private static long seconds(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonPrimitive()) return -1;
        try {
            long v = (long) Double.parseDouble(o.get(key).getAsString());
            return v > 86_400 ? v / 1000 : v;
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Where to go on next time (saveNextBeginTime): history = {"history":[{uid, cwareid, videoid,
     * nextBegineTime, updateTime, cwareUrl}]}; pkey = MD5(history + "1" + version + time + token
     * + the site's private key). Answers {code:1}.
     */
    private JsonObject saveNextBeginTime(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        String history = c.p("history");
        JsonObject r = new JsonObject();
        if (!history.isEmpty() && !pkeyOk(c.p("pkey"), history, "1", c.p("version"), signedTime(c),
                "\u0000TOKEN\u0000", Data.str(data.accounts, "sitePrivateKey"))) {
            r.addProperty("code", -5);
            r.addProperty("msg", "签名错误");
            return Gateway.ok(r);
        }
        JsonArray list = new JsonArray();
        try {
            JsonElement h = JsonParser.parseString(history.isEmpty() ? "{}" : history);
            if (h.isJsonObject()) list = Data.arr(h.getAsJsonObject(), "history");
        } catch (RuntimeException e) {
            r.addProperty("code", -3);
            r.addProperty("msg", "history格式错误");
            return Gateway.ok(r);
        }
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            JsonObject[] found = cware(Data.str(item, "cwareid"));
            if (found == null) continue;
            long next = seconds(item, "nextBegineTime");
            synchronized (progress) {
                String key = uid + "/" + Data.str(found[1], "cwareId") + "/" + Data.str(item, "videoid");
                long[] p = progress.getOrDefault(key, new long[]{0, 0});
                progress.put(key, new long[]{Math.max(0, next), p[1]});
            }
            JsonObject rec = item.deepCopy();
            rec.addProperty("uid", uid);
            data.keep(data.nextBeginTimes, rec);
        }
        r.addProperty("code", 1);
        r.addProperty("msg", "保存成功");
        return Gateway.ok(r);
    }

    // ---------------------------------------------------------------- continuing-education records

    /** Edu request times further from the server's than this are stale. */
    private static final long EDU_TIME_WINDOW = 12 * 3_600_000L;

    private static boolean fresh(String time, String pattern) {
        try {
            long t = new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
            return Math.abs(System.currentTimeMillis() - t) <= EDU_TIME_WINDOW;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The answer EduXmlUtils.getEduStudyRecordResult reads: an empty msg is code 1. */
    private static void eduReply(Exchange ex, String msg, String time) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ret><msg>").append(xml(msg)).append("</msg>");
        if (time != null) x.append("<time>").append(xml(time)).append("</time>");
        ex.replyText(200, "text/xml;charset=UTF-8", x.append("</ret>").toString());
    }

    /** The cware and video a student may keep edu time for, or null. */
    private JsonObject[] eduVideo(String uid, String cwareId, String videoId) {
        if (!data.hasSession(uid)) return null;
        JsonObject[] found = cware(cwareId);
        if (found == null || video(found[1], videoId) == null) return null;
        if (!Data.listHas(found[0], "students", uid) && !isFreeVideo(found[1], videoId)) return null;
        return found;
    }

    /**
     * The seconds a student studied a video (GetStudySectionLength): GET with sid, uid, videoID,
     * coursewareID, Ptime (yyyy-MM-dd HH:mm:ss) and Pkey = MD5(eduPkeySalt + sid + uid + videoID
     * + coursewareID + Ptime) in upper case. Answered {@code <ret><msg/><time>seconds</time></ret>};
     * a refusal says why in msg.
     */
    private void eduSectionLength(Exchange ex) {
        Map<String, String> q = ex.params();
        String uid = q.getOrDefault("uid", "");
        String videoId = q.getOrDefault("videoID", "");
        String cw = q.getOrDefault("coursewareID", "");
        String ptime = q.getOrDefault("Ptime", "");
        String expected = Data.md5(Data.str(data.courses, "eduPkeySalt") + q.getOrDefault("sid", "") + uid + videoId + cw + ptime);
        if (!expected.equalsIgnoreCase(q.getOrDefault("Pkey", "")) || !fresh(ptime, "yyyy-MM-dd HH:mm:ss")) {
            eduReply(ex, "签名错误", null);
            return;
        }
        JsonObject[] found = eduVideo(uid, cw, videoId);
        if (found == null) {
            eduReply(ex, data.hasSession(uid) ? "没有该视频的学习记录" : "请重新登录", null);
            return;
        }
        long len = Data.num(video(found[1], videoId), "videoLen", 0);
        eduReply(ex, "", String.valueOf(Math.min(len, progressOf(uid, Data.str(found[1], "cwareId"), videoId)[1])));
    }

    private static String text(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
    }

    /**
     * Edu study time (UploadUserTime): the XML EduXmlUtils.createSetHistoryXml writes, {@code
     * <ret><DeviceID/><Source/><NowTime/><Sign/><Node/>...</ret>} with Sign = MD5(eduSignKey +
     * DeviceID + Source + NowTime (yyyy-MM-dd HH:mm)). Each Node (courseid = the cware, VideoID,
     * UID, Time = seconds studied since the last upload, LastPlayTime = the position) adds to that
     * video's progress. Answered with an empty msg (the app's code 1) when any Node was kept.
     */
    private void eduUpload(Exchange ex) {
        Element root;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            root = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.body)).getDocumentElement();
        } catch (Exception e) {
            eduReply(ex, "学习记录格式错误", null);
            return;
        }
        String device = text(root, "DeviceID");
        String now = text(root, "NowTime");
        String sign = Data.md5(Data.str(data.courses, "eduSignKey") + device + text(root, "Source") + now);
        if (!sign.equalsIgnoreCase(text(root, "Sign")) || !fresh(now, "yyyy-MM-dd HH:mm")) {
            eduReply(ex, "签名错误", null);
            return;
        }
        NodeList nodes = root.getElementsByTagName("Node");
        int kept = 0;
        for (int i = 0; i < nodes.getLength(); i++) {
            Element n = (Element) nodes.item(i);
            String uid = text(n, "UID");
            String videoId = text(n, "VideoID");
            JsonObject[] found = eduVideo(uid, text(n, "courseid"), videoId);
            if (found == null) continue;
            long studied;
            long position;
            try {
                studied = Math.max(0, Long.parseLong(text(n, "Time")));
                position = Math.max(0, Long.parseLong(text(n, "LastPlayTime")));
            } catch (NumberFormatException e) {
                continue;
            }
            String cwareId = Data.str(found[1], "cwareId");
            synchronized (progress) {
                String key = uid + "/" + cwareId + "/" + videoId;
                long[] p = progress.getOrDefault(key, new long[]{0, 0});
                progress.put(key, new long[]{position, p[1] + studied});
                lastLearn.put(uid + "/" + cwareId, Data.format(new Date()));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", uid);
            rec.addProperty("deviceID", device);
            rec.addProperty("agentID", text(n, "agentID"));
            rec.addProperty("cwareID", cwareId);
            rec.addProperty("videoID", videoId);
            rec.addProperty("studied", studied);
            rec.addProperty("position", position);
            rec.addProperty("createTime", text(n, "CreateTime"));
            data.keep(data.eduRecords, rec);
            kept++;
        }
        if (kept == 0) {
            eduReply(ex, "没有可保存的学习记录", null);
            return;
        }
        eduReply(ex, "", Data.format(new Date()));
    }
}
