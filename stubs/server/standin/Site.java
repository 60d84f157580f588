/*
 * Stand-in for the app's back end: the school's pages and services. Policy news
 * (+/v1/policy/getPolicyType, +/v1/policy/getPolicy and the signed detail page), school adverts
 * (+/v1/userLogin/getSchoolAdvert), agreement pages and the privacy policy version, the question
 * bank (+/api/qz/* and its H5 pages), update versions (+/upgrade/constraintUpgradeNewGateway,
 * manage.example's constraintUpgradeNew.shtm and the APK download), analytics and log uploads,
 * and the image host's pictures.
 * Answered from data/site.json, data/exams.json ("bank") and data/update.json.
 */
package standin;

import static standin.Exchange.esc;
import static standin.Exchange.html;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Each gateway action and host page is tied to a handler in register. Gateway handlers return
 * Gateway.ok or Gateway.fail results, and page handlers reply through the Exchange. Question-bank
 * links carry an md5 sign built from the user, the paper or book id and a configured key, and the
 * H5 pages recompute that sign before showing any questions. The update answer's package is a
 * small zip built from the version record on each request rather than a real app package; the
 * download host builds it the same way, so the md5 and size in the update answer match what it
 * serves.
 */
final class Site {
    private final Data data;
    private final Courses courses;

    Site(Data data) {
        this.data = data;
        this.courses = new Courses(data);
    }

    void register(Backend b) {
        b.gateway("+/v1/policy/getPolicyType", this::policyTypes);
        b.gateway("+/v1/policy/getPolicy", this::policies);
        b.gateway("+/v1/userLogin/getSchoolAdvert", this::adverts);
        b.gateway("+/api/qz/getCenterPapersByWzCourseID", this::bankPapers);
        b.gateway("+/api/qz/getFavOrErrorUrl", this::bankBookUrl);
        b.gateway("+/upgrade/constraintUpgradeNewGateway", c -> Gateway.ok(upgrade(c.p("versioncode"), c.p("appkey"))));
        b.gateway("+/log/insertLogGateway", this::insertLog);
        b.page("api.example", "/v1/interface/static/getPolicy", this::policyPage);
        b.page("exam.example", "/qz/paper", this::bankPaperPage);
        b.page("exam.example", "/qz/book", this::bankBookPage);
        b.page("agreement.example", "/mobile/agreement/getPrivacyVersion.shtm", this::privacyVersion);
        b.pages("agreement.example", "/mobile/agreement/", this::agreementPage);
        b.page("manage.example", "/analysisApi/upgrade/constraintUpgradeNew.shtm", this::legacyUpgrade);
        b.pages("manage.example", "/analysisApi/", this::analytics);
        b.pages("manage.mobile.example", "/analysisApi/", this::analytics);
        b.pages("download-api.example", "/apk/", this::apk);
        b.pages("img.example", "/", this::image);
    }

    /** The image host: a picture for each path (avatars, banners, course covers). */
    private void image(Exchange ex) {
        // Any path gets a 64x64 checkerboard drawn on the spot and tinted from the path's hash,
        // not a stored picture, so the same URL always yields the same image.
        int h = ex.path.hashCode();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x808080 | (h & 0x7f7f7f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? rgb : rgb ^ 0x202020);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            ex.replyText(500, "text/plain", "cannot draw");
            return;
        }
        ex.reply(200, "image/png", out.toByteArray());
    }

    private JsonObject school(String schoolId) {
        for (JsonElement e : Data.arr(data.site, "schools")) {
            JsonObject s = e.getAsJsonObject();
            if (Data.str(s, "schoolID").equals(schoolId)) return s;
        }
        return null;
    }

    // ---------------------------------------------------------------- policy news and adverts

    private JsonObject policyTypes(Gateway.Call c) {
        JsonObject s = school(c.p("schoolId"));
        if (s == null) return Gateway.fail(-1, "学校不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.arr(data.site, "policyTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (!Data.listHas(s, "policyTypes", Data.str(t, "policyType"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("policyType", Data.str(t, "policyType"));
            r.addProperty("policyTypeName", Data.str(t, "policyTypeName"));
            out.add(r);
        }
        return Gateway.ok(out);
    }

    private static String typeName(JsonObject site, String type) {
        for (JsonElement e : Data.arr(site, "policyTypes")) {
            if (Data.str(e.getAsJsonObject(), "policyType").equals(type)) return Data.str(e.getAsJsonObject(), "policyTypeName");
        }
        return "";
    }

    /** Articles of a type ("0": all), newest first, rows startIndex..endIndex (from 1). */
    private JsonObject policies(Gateway.Call c) {
        String type = c.p("policyType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Data.arr(data.site, "policies")) {
            JsonObject p = e.getAsJsonObject();
            if (type.isEmpty() || "0".equals(type) || type.equals(Data.str(p, "policyType"))) rows.add(p);
        }
        rows.sort((a, b) -> Long.compare(Data.time(Data.str(b, "createDate")), Data.time(Data.str(a, "createDate"))));
        int start = Math.max(1, Data.num(c.params, "startIndex", 1));
        int end = Data.num(c.params, "endIndex", start + 9);
        JsonArray list = new JsonArray();
        for (int i = start; i <= end && i <= rows.size(); i++) {
            JsonObject p = rows.get(i - 1);
            JsonObject r = new JsonObject();
            r.addProperty("policyId", Data.str(p, "policyId"));
            r.addProperty("policttitle", Data.str(p, "title"));
            r.addProperty("createDate", Data.format(new Date(Data.time(Data.str(p, "createDate")))).substring(0, 10));
            r.addProperty("policyTypeStr", typeName(data.site, Data.str(p, "policyType")));
            list.add(r);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.addProperty("msg", "");
        r.add("list", list);
        return Gateway.ok(r);
    }

    /** The article page (courseapi + getPolicy, signed by ApiUrlBuilder). */
    private void policyPage(Exchange ex) {
        Map<String, String> q = ex.params();
        String id = q.getOrDefault("policyId", "");
        for (JsonElement e : Data.arr(data.site, "policies")) {
            JsonObject p = e.getAsJsonObject();
            if (Data.str(p, "policyId").equals(id)) {
                html(ex, 200, Data.str(p, "title"), "<h3>" + esc(Data.str(p, "title")) + "</h3><p>"
                        + Data.format(new Date(Data.time(Data.str(p, "createDate")))).substring(0, 10) + "</p>" + Data.str(p, "html"));
                return;
            }
        }
        html(ex, 404, "文章不存在", "<p>文章不存在</p>");
    }

    private JsonObject adverts(Gateway.Call c) {
        JsonObject s = school(c.p("schoolID"));
        JsonObject r = new JsonObject();
        if (s == null) {
            r.addProperty("userflag", "-1");
            r.add("adsMapList", new JsonArray());
            return Gateway.ok(r);
        }
        r.addProperty("userflag", "1");
        r.add("adsMapList", Data.arr(s, "adverts").deepCopy());
        return Gateway.ok(r);
    }

    // ---------------------------------------------------------------- agreements

    private void privacyVersion(Exchange ex) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "1");
        r.addProperty("versionNo", Data.str(data.site, "privacyVersion"));
        ex.replyJson(r.toString());
    }

    private void agreementPage(Exchange ex) {
        String name = ex.path.substring("/mobile/agreement/".length());
        JsonObject pages = data.site.getAsJsonObject("agreements");
        if (pages == null || !pages.has(name)) {
            html(ex, 404, "页面不存在", "<p>页面不存在</p>");
            return;
        }
        JsonObject p = pages.getAsJsonObject(name);
        html(ex, 200, Data.str(p, "title"), "<h3>" + esc(Data.str(p, "title")) + "</h3>" + Data.str(p, "html"));
    }

    // ---------------------------------------------------------------- question bank

    private JsonObject bank(String wzCourseId) {
        for (JsonElement e : Data.arr(data.exams, "bank")) {
            if (Data.str(e.getAsJsonObject(), "wzCourseID").equals(wzCourseId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject refuseUnlessStudent(String uid, String courseId) {
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject course = courses.course(courseId);
        if (course == null || !Data.listHas(course, "students", uid)) return Gateway.fail(-2, "未选该课程");
        return null;
    }

    private String bankSign(String uid, String paperId) {
        return Data.md5(uid + "|" + paperId + "|" + data.config("PERSONAL_KEY3"));
    }

    /** The practice papers of a course, by chapter: [{paperViews:[{paperViewName, h5Url}]}]. */
    private JsonObject bankPapers(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = refuseUnlessStudent(uid, c.p("wzCourseID"));
        if (refused != null) return refused;
        JsonObject bank = bank(c.p("wzCourseID"));
        JsonArray out = new JsonArray();
        if (bank != null) {
            for (JsonElement ch : Data.arr(bank, "chapters")) {
                JsonArray views = new JsonArray();
                for (JsonElement p : Data.arr(ch.getAsJsonObject(), "papers")) {
                    JsonObject po = p.getAsJsonObject();
                    String id = Data.str(po, "paperViewID");
                    JsonObject v = new JsonObject();
                    v.addProperty("paperViewID", id);
                    v.addProperty("paperViewName", Data.str(po, "paperViewName"));
                    v.addProperty("h5Url", "//exam.example/qz/paper?paperViewID=" + id + "&userID=" + uid + "&sign=" + bankSign(uid, id));
                    views.add(v);
                }
                JsonObject r = new JsonObject();
                r.addProperty("chapterName", Data.str(ch.getAsJsonObject(), "chapterName"));
                r.add("paperViews", views);
                out.add(r);
            }
        }
        return Gateway.ok(out);
    }

    /** urlFlag 1: favourites, 2: wrong questions; "" when the book is empty. */
    private JsonObject bankBookUrl(Gateway.Call c) {
        String uid = c.p("userID");
        JsonObject refused = refuseUnlessStudent(uid, c.p("wzCourseID"));
        if (refused != null) return refused;
        String flag = c.p("urlFlag");
        if (!"1".equals(flag) && !"2".equals(flag)) return Gateway.fail(-3, "urlFlag错误");
        JsonObject bank = bank(c.p("wzCourseID"));
        boolean any = bank != null && !bankBook(bank, uid, flag).isEmpty();
        String id = c.p("wzCourseID") + "-" + flag;
        return Gateway.ok(any ? "//exam.example/qz/book?wzCourseID=" + c.p("wzCourseID") + "&urlFlag=" + flag
                + "&userID=" + uid + "&sign=" + bankSign(uid, id) : "");
    }

    private static List<JsonObject> bankBook(JsonObject bank, String uid, String flag) {
        List<JsonObject> out = new ArrayList<>();
        String list = "1".equals(flag) ? "favourites" : "wrong";
        for (JsonElement ch : Data.arr(bank, "chapters")) {
            for (JsonElement p : Data.arr(ch.getAsJsonObject(), "papers")) {
                for (JsonElement q : Data.arr(p.getAsJsonObject(), "questions")) {
                    if (Data.listHas(q.getAsJsonObject(), list, uid)) out.add(q.getAsJsonObject());
                }
            }
        }
        return out;
    }

    private void bankPaperPage(Exchange ex) {
        Map<String, String> q = ex.params();
        String id = q.getOrDefault("paperViewID", "");
        String uid = q.getOrDefault("userID", "");
        if (!bankSign(uid, id).equals(q.get("sign"))) {
            html(ex, 403, "无权访问", "<p>无权访问</p>");
            return;
        }
        for (JsonElement b : Data.arr(data.exams, "bank")) {
            for (JsonElement ch : Data.arr(b.getAsJsonObject(), "chapters")) {
                for (JsonElement p : Data.arr(ch.getAsJsonObject(), "papers")) {
                    JsonObject po = p.getAsJsonObject();
                    if (Data.str(po, "paperViewID").equals(id)) {
                        html(ex, 200, Data.str(po, "paperViewName"), questions(Data.str(po, "paperViewName"), Data.arr(po, "questions")));
                        return;
                    }
                }
            }
        }
        html(ex, 404, "试卷不存在", "<p>试卷不存在</p>");
    }

    private void bankBookPage(Exchange ex) {
        Map<String, String> q = ex.params();
        String course = q.getOrDefault("wzCourseID", "");
        String flag = q.getOrDefault("urlFlag", "");
        String uid = q.getOrDefault("userID", "");
        JsonObject bank = bank(course);
        if (bank == null || !bankSign(uid, course + "-" + flag).equals(q.get("sign"))) {
            html(ex, 403, "无权访问", "<p>无权访问</p>");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : bankBook(bank, uid, flag)) list.add(o);
        String title = "1".equals(flag) ? "收藏题集" : "错题集";
        html(ex, 200, title, questions(title, list));
    }

    private static String questions(String title, JsonArray qs) {
        StringBuilder b = new StringBuilder("<h3>").append(esc(title)).append("</h3>");
        int n = 0;
        for (JsonElement e : qs) {
            JsonObject q = e.getAsJsonObject();
            b.append("<p>").append(++n).append(". ").append(esc(Data.str(q, "title"))).append("</p>");
            int k = 0;
            for (JsonElement o : Data.arr(q, "options")) {
                b.append("<p>").append((char) ('A' + k++)).append(". ").append(esc(o.getAsString())).append("</p>");
            }
            b.append("<p>答案：").append(esc(Data.str(q, "answer"))).append("</p>");
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- updates

    /** The newest version for appkey, and whether versioncode (a version name) must move to it. */
    private JsonObject upgrade(String versionName, String appkey) {
        JsonObject r = new JsonObject();
        JsonObject latest = null;
        for (JsonElement e : Data.arr(data.update, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (!appkey.isEmpty() && !appkey.equals(Data.str(v, "appkey"))) continue;
            if (latest == null || Data.num(v, "vercode", 0) > Data.num(latest, "vercode", 0)) latest = v;
        }
        if (latest == null || compare(Data.str(latest, "vername"), versionName) <= 0) {
            r.addProperty("code", "1");
            r.addProperty("update", "0");
            r.addProperty("msg", "已是最新版本");
            return r;
        }
        boolean force = false;
        for (JsonElement e : Data.arr(data.update, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (compare(Data.str(v, "vername"), versionName) > 0 && "true".equals(Data.str(v, "force"))) force = true;
        }
        byte[] apk = apkBytes(latest);
        r.addProperty("code", "1");
        r.addProperty("update", force ? "2" : "1");
        r.addProperty("vercode", Data.num(latest, "vercode", 0));
        r.addProperty("vername", Data.str(latest, "vername"));
        r.addProperty("info", Data.str(latest, "info"));
        r.addProperty("ignoreday", Data.str(data.update, "ignoreDays"));
        r.addProperty("Downloadpath", "http://download-api.example/apk/" + Data.str(latest, "appkey") + "-" + Data.str(latest, "vername") + ".apk");
        r.addProperty("md5", Data.md5bytes(apk));
        r.addProperty("size", String.valueOf(apk.length));
        return r;
    }

    /** Compares dotted version names numerically ("2.0.10" > "2.0.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** pkey = SignUtil.sign(versioncode + time + the update sign key). */
    private void legacyUpgrade(Exchange ex) {
        Map<String, String> q = ex.params();
        String expected = AppCrypto.signCode("sign", q.getOrDefault("versioncode", "") + q.getOrDefault("time", "") + Data.str(data.update, "signKey"));
        if (!expected.equalsIgnoreCase(q.getOrDefault("pkey", ""))) {
            ex.replyJson("{\"code\":\"-5\",\"msg\":\"签名错误\"}");
            return;
        }
        ex.replyJson(upgrade(q.getOrDefault("versioncode", ""), q.getOrDefault("appkey", "")).toString());
    }

    /** The package of a version: a zip the server makes from the version's record. */
    private static byte[] apkBytes(JsonObject version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                ZipEntry e = new ZipEntry("META-INF/standin.txt");
                e.setTime(0);
                zip.putNextEntry(e);
                zip.write(("stand-in package " + Data.str(version, "appkey") + " " + Data.str(version, "vername")
                        + " (" + Data.num(version, "vercode", 0) + ")\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void apk(Exchange ex) {
        String name = ex.path.substring("/apk/".length());
        for (JsonElement e : Data.arr(data.update, "versions")) {
            JsonObject v = e.getAsJsonObject();
            if (name.equals(Data.str(v, "appkey") + "-" + Data.str(v, "vername") + ".apk")) {
                ex.reply(200, "application/vnd.android.package-archive", apkBytes(v));
                return;
            }
        }
        ex.replyText(404, "text/plain", "no such package");
    }

    // ---------------------------------------------------------------- analytics and logs

    private void analytics(Exchange ex) {
        JsonObject kept = new JsonObject();
        kept.addProperty("path", ex.path);
        for (Map.Entry<String, String> p : ex.params().entrySet()) kept.addProperty(p.getKey(), p.getValue());
        data.keep(data.analytics, kept);
        ex.replyJson("{\"code\":\"1\",\"msg\":\"success\",\"result\":\"1\"}");
    }

    private JsonObject insertLog(Gateway.Call c) {
        JsonObject kept = c.params.deepCopy();
        data.keep(data.logs, kept);
        return Gateway.ok("1");
    }
}
