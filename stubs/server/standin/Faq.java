/*
 * Stand-in for the app's back end: questions to teachers (+/interface/grant/getFaqInfoByCware,
 * +/interface/save/saveFaq, +/interface/myFaq/kfpt/getMyFaqList), upload permits
 * (+/common/getUploadParam, and +/activity/getUploadParamGateway for DLUpload) and the file
 * server they name (multipart POST, answered [{"url":...}], and the stored files served back).
 * Answered from data/faq.json in the forms of FaqSupportCheckBean, SaveFaqBean, FaqListBean,
 * GetUploadBean and UploadParamBean.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Faq {
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"");
    private static final Pattern AUDIO = Pattern.compile("(https?://[^\"'<> ]+\\.amr)");
    private static final int PAGE = 10;

    private final Data data;
    private final Courses courses;

    Faq(Data data) {
        this.data = data;
        this.courses = new Courses(data);
    }

    void register(Backend b) {
        b.gateway("+/interface/grant/getFaqInfoByCware", this::faqInfo);
        b.gateway("+/interface/save/saveFaq", this::saveFaq);
        b.gateway("+/interface/myFaq/kfpt/getMyFaqList", this::myFaqs);
        b.gateway("+/common/getUploadParam", this::uploadParam);
        b.gateway("+/activity/getUploadParamGateway", this::activityUploadParam);
        String host = uploadHost();
        b.page(host, "/upload/facefeedback", this::upload);
        b.page(host, "/upload/uploadFile", this::upload);
        b.pages(host, "/files/", this::file);
    }

    private String uploadHost() {
        return Data.str(data.faq, "fileServer").replaceFirst("^https?://", "").replaceFirst("[:/].*$", "");
    }

    private JsonObject board(String courseId) {
        for (JsonElement e : Data.arr(data.faq, "boards")) {
            JsonObject b = e.getAsJsonObject();
            if (Data.str(b, "courseId").equals(courseId)) return b;
        }
        return null;
    }

    private JsonObject refuseUnlessStudent(String uid, String courseId) {
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject course = courses.course(courseId);
        if (course == null) return Gateway.fail(-1, "课程不存在");
        if (!Data.listHas(course, "students", uid)) return Gateway.fail(-2, "未选该课程");
        return null;
    }

    /** May the student ask about this course's cware, and on which board. */
    private JsonObject faqInfo(Gateway.Call c) {
        JsonObject refused = refuseUnlessStudent(c.p("userID"), c.p("courseID"));
        if (refused != null) return refused;
        JsonObject b = board(c.p("courseID"));
        JsonObject[] cw = courses.cware(c.p("cwareID"));
        if (b == null || cw == null) return Gateway.fail(-3, "该课程暂不支持答疑");
        JsonObject r = new JsonObject();
        r.addProperty("boardId", Data.str(b, "boardId"));
        r.addProperty("listId", Data.str(b, "listId"));
        r.addProperty("courseId", c.p("courseID"));
        r.addProperty("cwId", Data.str(cw[1], "cwId"));
        StringBuilder ids = new StringBuilder();
        for (JsonElement w : Data.arr(cw[0], "cwares")) {
            if (ids.length() > 0) ids.append(',');
            ids.append(Data.str(w.getAsJsonObject(), "cwId"));
        }
        r.addProperty("cwIdList", ids.toString());
        r.addProperty("timeLimit", Data.str(b, "timeLimit"));
        return Gateway.ok(r);
    }

    private JsonObject saveFaq(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = refuseUnlessStudent(uid, c.p("courseID"));
        if (refused != null) return refused;
        JsonObject b = board(c.p("courseID"));
        if (b == null || !Data.str(b, "boardId").equals(c.p("boardID"))) return Gateway.fail(-3, "答疑版块不存在");
        String content = c.p("content");
        if (content.trim().isEmpty() && c.p("title").trim().isEmpty()) return Gateway.fail(-4, "提问内容不能为空");
        long now = System.currentTimeMillis();
        int gap = Data.num(data.faq, "minSecondsBetweenQuestions", 0);
        JsonArray questions = data.faq.getAsJsonArray("questions");
        synchronized (data) {
            for (JsonElement e : questions) {
                JsonObject q = e.getAsJsonObject();
                if (uid.equals(Data.str(q, "userID")) && now - Data.time(Data.str(q, "createTime")) < gap * 1000L) {
                    return Gateway.fail(-5, "提问过于频繁，请稍后再试");
                }
            }
            int next = 1;
            for (JsonElement e : questions) next = Math.max(next, Data.num(e.getAsJsonObject(), "faqID", 0) + 1);
            JsonObject q = new JsonObject();
            String created = Data.format(new Date(now));
            q.addProperty("faqID", String.valueOf(next));
            q.addProperty("topicID", next);
            q.addProperty("userID", uid);
            q.addProperty("userName", c.p("userName"));
            q.addProperty("courseID", c.p("courseID"));
            q.addProperty("boardID", c.p("boardID"));
            q.addProperty("listID", c.p("listID"));
            q.addProperty("faqType", c.p("faqType"));
            q.addProperty("lectureID", c.p("lectureID"));
            q.addProperty("jy_url", c.p("jy_url"));
            q.addProperty("title", c.p("title"));
            q.addProperty("content", content);
            q.addProperty("createTime", created);
            q.addProperty("source", "手机APP");
            q.addProperty("replyStatus", 0);
            q.addProperty("answer", "");
            q.addProperty("answerTime", "");
            questions.add(q);
            JsonObject r = new JsonObject();
            r.addProperty("faqID", String.valueOf(next));
            r.addProperty("topicID", String.valueOf(next));
            r.addProperty("boardID", c.p("boardID"));
            r.addProperty("listID", c.p("listID"));
            r.addProperty("faqFloor", "1");
            r.addProperty("createTime", created);
            r.addProperty("lastQtime", created);
            r.addProperty("answerHours", Data.str(data.faq, "answerHours"));
            return Gateway.ok(r);
        }
    }

    /** The student's questions in a course, newest first, 10 a page (pageNum from 1). */
    private JsonObject myFaqs(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = refuseUnlessStudent(uid, c.p("courseID"));
        if (refused != null) return refused;
        List<JsonObject> mine = new ArrayList<>();
        synchronized (data) {
            for (JsonElement e : data.faq.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (uid.equals(Data.str(q, "userID")) && c.p("courseID").equals(Data.str(q, "courseID"))) mine.add(q.deepCopy());
            }
        }
        mine.sort((a, b2) -> Long.compare(Data.time(Data.str(b2, "createTime")), Data.time(Data.str(a, "createTime"))));
        int page = Math.max(1, Data.num(c.params, "pageNum", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(mine.size(), page * PAGE); i++) {
            JsonObject q = mine.get(i);
            String content = Data.str(q, "content");
            JsonObject r = new JsonObject();
            r.addProperty("faqID", Data.str(q, "faqID"));
            r.addProperty("topicID", Data.num(q, "topicID", 0));
            r.addProperty("replyStatus", Data.num(q, "replyStatus", 0));
            r.addProperty("content", content);
            JsonArray imgs = new JsonArray();
            Matcher m = IMG.matcher(content);
            while (m.find()) imgs.add(m.group(1));
            r.add("askImgs", imgs);
            Matcher a = AUDIO.matcher(content);
            r.addProperty("armPath", a.find() ? a.group(1) : "");
            r.addProperty("createTime", Data.format(new Date(Data.time(Data.str(q, "createTime")))));
            r.addProperty("source", Data.str(q, "source"));
            r.addProperty("answer", Data.str(q, "answer"));
            r.addProperty("answerTime", Data.str(q, "answerTime"));
            out.add(r);
        }
        return Gateway.ok(out);
    }

    // ---------------------------------------------------------------- uploads

    private String secureCode(String origin, String time) {
        return Data.md5(origin + "|" + time + "|" + data.config("PERSONAL_KEY3"));
    }

    /**
     * A permit to upload: pkey = SignUtil.sign("1" + version + etime + the upload key), the version
     * being the appVersion of the gateway envelope (FaqApi sends no version param). The permit
     * (securecode for origin and time) is good for ten minutes.
     */
    private JsonObject uploadParam(Gateway.Call c) {
        String expected = AppCrypto.signCode("sign", "1" + Data.str(c.envelope, "appVersion") + c.p("etime") + Data.str(data.faq, "uploadKey"));
        JsonObject r = new JsonObject();
        if (!expected.equalsIgnoreCase(c.p("pkey"))) {
            r.addProperty("code", "-1");
            r.addProperty("msg", "签名错误");
            return Gateway.ok(r);
        }
        String time = String.valueOf(System.currentTimeMillis());
        String origin = "swwx_" + (c.p("siteID").isEmpty() ? "1" : c.p("siteID"));
        JsonObject pic = new JsonObject();
        pic.addProperty("origin", origin);
        pic.addProperty("time", time);
        pic.addProperty("securecode", secureCode(origin, time));
        pic.addProperty("fileServerUrl", Data.str(data.faq, "fileServer") + "/upload/facefeedback");
        r.addProperty("code", "1");
        r.add("picParam", pic);
        return Gateway.ok(r);
    }

    /**
     * A permit for DLUpload (the player's log files): pkey = MD5("1" + version + etime + the
     * activity upload key). Answered {code:1, paramBean:{time, origin, securecode,
     * fileServerUrl}}, as UploadParamBean reads it.
     */
    private JsonObject activityUploadParam(Gateway.Call c) {
        String expected = Data.md5(c.p("platformSource") + c.p("version") + c.p("etime") + Data.str(data.faq, "activityUploadKey"));
        JsonObject r = new JsonObject();
        if (!expected.equalsIgnoreCase(c.p("pkey"))) {
            r.addProperty("code", -1);
            r.addProperty("msg", "签名错误");
            return Gateway.ok(r);
        }
        String time = String.valueOf(System.currentTimeMillis());
        String origin = "swwx_" + (c.p("siteID").isEmpty() ? "1" : c.p("siteID"));
        JsonObject permit = new JsonObject();
        permit.addProperty("time", time);
        permit.addProperty("origin", origin);
        permit.addProperty("securecode", secureCode(origin, time));
        permit.addProperty("fileServerUrl", Data.str(data.faq, "fileServer") + "/upload/uploadFile");
        r.addProperty("code", 1);
        r.add("paramBean", permit);
        return Gateway.ok(r);
    }

    /** Multipart upload with origin, time and securecode of a permit; keeps the file. */
    private void upload(Exchange ex) {
        Map<String, String> fields = new LinkedHashMap<>();
        List<Object[]> files = new ArrayList<>();
        if (!multipart(ex, fields, files) || files.isEmpty()) {
            ex.replyText(400, "application/json;charset=UTF-8", "[{\"code\":\"-1\",\"msg\":\"没有文件\"}]");
            return;
        }
        String time = fields.getOrDefault("time", "");
        long t;
        try {
            t = Long.parseLong(time);
        } catch (NumberFormatException e) {
            t = 0;
        }
        if (!secureCode(fields.getOrDefault("origin", ""), time).equals(fields.get("securecode"))
                || System.currentTimeMillis() - t > 10 * 60_000L) {
            ex.replyText(403, "application/json;charset=UTF-8", "[{\"code\":\"-2\",\"msg\":\"上传凭证无效\"}]");
            return;
        }
        JsonArray out = new JsonArray();
        for (Object[] f : files) {
            String name = (String) f[0];
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
            String stored = Data.randomHex(8) + ext.replaceAll("[^.a-z0-9]", "");
            try (OutputStream o = new FileOutputStream(new File(data.files, stored))) {
                o.write((byte[]) f[1]);
            } catch (IOException e) {
                ex.replyText(500, "text/plain", "cannot store");
                return;
            }
            String url = Data.str(data.faq, "fileServer") + "/files/" + stored;
            JsonObject kept = new JsonObject();
            kept.addProperty("name", name);
            kept.addProperty("url", url);
            kept.addProperty("size", ((byte[]) f[1]).length);
            kept.addProperty("origin", fields.getOrDefault("origin", ""));
            data.keep(data.uploads, kept);
            JsonObject r = new JsonObject();
            r.addProperty("url", url);
            r.addProperty("code", "1");
            out.add(r);
        }
        ex.replyJson(out.toString());
    }

    private void file(Exchange ex) {
        String name = ex.path.substring("/files/".length());
        File f = new File(data.files, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            ex.replyText(404, "text/plain", "no such file");
            return;
        }
        try {
            String type = name.endsWith(".amr") ? "audio/amr" : name.endsWith(".png") ? "image/png" : "image/jpeg";
            ex.reply(200, type, Files.readAllBytes(f.toPath()));
        } catch (IOException e) {
            ex.replyText(500, "text/plain", "cannot read");
        }
    }

    /** Splits a multipart/form-data body into fields and files {name, bytes}. */
    static boolean multipart(Exchange ex, Map<String, String> fields, List<Object[]> files) {
        String type = ex.header("content-type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) return false;
        int bi = type.indexOf("boundary=");
        if (bi < 0) return false;
        String boundary = type.substring(bi + 9).replace("\"", "").trim();
        byte[] body = ex.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the boundary
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.add(new Object[]{file.group(1), value});
            } else if (name.find()) {
                fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        return true;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
