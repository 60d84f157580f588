/*
 * Stand-in for the app's back end: public exams (+/v2/interface/publicExam/*) and the exam H5
 * pages (exam.example, api.example /v1/interface/static/*), answered from data/exams.json in the
 * forms of PaperProjectBean, ExamPaperBean, CheckPaperStatusBean, HomeNotifyBean and
 * ExamOutInLogBean. Each paper has a window (startTime..endTime) and a list of students; a paper
 * is entered only inside its window.
 */
package standin;

import static standin.Exchange.esc;
import static standin.Exchange.html;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Exams {

    /** Status of a paper as the app's list shows it: 1 not started, 2 open, 3 ended. */
    static final int NOT_STARTED = 1;
    static final int OPEN = 2;
    static final int ENDED = 3;

    private final Data data;
    /** uid + "/" + paperViewID -> times the student left the open exam page. */
    private final Map<String, Integer> leaves = new HashMap<>();
    /** uid + "/" + paperViewID of papers handed in. */
    private final Set<String> handedIn = new HashSet<>();
    /** paperViewID -> uid -> score (per cent) of the papers handed in here. */
    private final Map<String, Map<String, Integer>> scores = new HashMap<>();

    Exams(Data data) {
        this.data = data;
    }

    void register(Backend b) {
        b.gateway("+/v2/interface/publicExam/getProjectList", this::projectList);
        b.gateway("+/v2/interface/publicExam/listPageTerminalTest", this::paperList);
        b.gateway("+/v2/interface/publicExam/checkExamInfo", this::checkExam);
        b.gateway("+/v2/interface/publicExam/getRecentExamInfo", this::recentExam);
        b.gateway("+/v2/interface/publicExam/putOutInLog", this::outInLog);
        b.page("exam.example", "/v1/interface/static/toInitExamH5", this::examPage);
        b.page("exam.example", "/v1/interface/static/submitPaper", this::submitPaper);
        b.page("exam.example", "/v1/interface/static/toMyFaultPublicH5", ex -> bookPage(ex, "wrong"));
        b.page("api.example", "/v1/interface/static/toMyCollectionPublicH5", ex -> bookPage(ex, "collect"));
        b.page("api.example", "/v1/interface/static/toAnalysisH5", this::analysisPage);
        b.page("api.example", "/v1/interface/static/getRankList", this::rankPage);
    }

    private List<JsonObject> papersOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Data.arr(data.exams, "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (Data.listHas(p, "students", uid)) out.add(p);
        }
        return out;
    }

    private JsonObject paper(String paperViewID) {
        for (JsonElement e : Data.arr(data.exams, "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (Data.str(p, "paperViewID").equals(paperViewID)) return p;
        }
        return null;
    }

    static int status(JsonObject paper, long now) {
        if (now < Data.time(Data.str(paper, "startTime"))) return NOT_STARTED;
        if (now > Data.time(Data.str(paper, "endTime"))) return ENDED;
        return OPEN;
    }

    private boolean answered(String uid, JsonObject paper) {
        synchronized (handedIn) {
            return Data.listHas(paper, "answeredBy", uid) || handedIn.contains(uid + "/" + Data.str(paper, "paperViewID"));
        }
    }

    private JsonObject row(String uid, JsonObject p, long now) {
        JsonObject r = new JsonObject();
        r.addProperty("paperViewID", Data.num(p, "paperViewID", 0));
        r.addProperty("paperViewName", Data.str(p, "paperViewName"));
        r.addProperty("courseID", Data.str(p, "courseID"));
        r.addProperty("themeID", Data.str(p, "themeID"));
        r.addProperty("classID", Data.str(p, "classID"));
        r.addProperty("bizID", Data.str(p, "bizID"));
        r.addProperty("startTime", Data.format(new Date(Data.time(Data.str(p, "startTime")))));
        r.addProperty("endTime", Data.format(new Date(Data.time(Data.str(p, "endTime")))));
        r.addProperty("status", status(p, now));
        r.addProperty("isAnswer", answered(uid, p) ? 1 : 0);
        r.addProperty("analysis", Data.num(p, "analysis", 0));
        r.addProperty("wrongTopic", Data.num(p, "wrongTopic", 0));
        r.addProperty("collect", Data.num(p, "collect", 0));
        r.addProperty("isSwitch", Data.num(p, "isSwitch", 0));
        return r;
    }

    private JsonObject projectList(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        Set<String> mine = new HashSet<>();
        for (JsonObject p : papersOf(uid)) mine.add(Data.str(p, "courseID"));
        JsonArray out = new JsonArray();
        for (JsonElement e : Data.arr(data.exams, "projects")) {
            JsonObject pr = e.getAsJsonObject();
            if (!mine.contains(Data.str(pr, "courseID"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("courseID", Data.str(pr, "courseID"));
            r.addProperty("courseName", Data.str(pr, "courseName"));
            r.addProperty("sequence", Data.num(pr, "sequence", 0));
            out.add(r);
        }
        return Gateway.ok(out);
    }

    /**
     * Papers of the user, filtered by courseID ("0" all) and status ("0" all, "1" not started,
     * "2" open, "3" ended, "4" not answered), rows startIndex..endIndex (from 1, both included).
     */
    private JsonObject paperList(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        String course = c.p("courseID");
        String state = c.p("status");
        int start = Math.max(1, Data.num(c.params, "startIndex", 1));
        int end = Data.num(c.params, "endIndex", start + 19);
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : papersOf(uid)) {
            if (!course.isEmpty() && !"0".equals(course) && !course.equals(Data.str(p, "courseID"))) continue;
            int st = status(p, now);
            boolean keep;
            switch (state) {
                case "1": keep = st == NOT_STARTED; break;
                case "2": keep = st == OPEN; break;
                case "3": keep = st == ENDED; break;
                case "4": keep = !answered(uid, p); break;
                default: keep = true;
            }
            if (keep) rows.add(row(uid, p, now));
        }
        rows.sort((a, b) -> b.get("startTime").getAsString().compareTo(a.get("startTime").getAsString()));
        JsonArray out = new JsonArray();
        for (int i = start; i <= end && i <= rows.size(); i++) out.add(rows.get(i - 1));
        return Gateway.ok(out);
    }

    /** status 1: the paper may be sat now; otherwise its window is closed (or not yet open). */
    private JsonObject checkExam(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject p = paper(c.p("paperViewID"));
        if (p == null || !Data.listHas(p, "students", uid)) return Gateway.fail(-1, "试卷不存在");
        int st = status(p, System.currentTimeMillis());
        JsonObject r = new JsonObject();
        r.addProperty("paperViewID", Data.num(p, "paperViewID", 0));
        if (st == OPEN && !answered(uid, p)) {
            r.addProperty("status", 1);
            r.addProperty("msg", "");
        } else {
            r.addProperty("status", st == NOT_STARTED ? 0 : 2);
            r.addProperty("msg", st == NOT_STARTED ? "考试暂未开始" : st == ENDED ? "考试已结束" : "已完成作答");
        }
        return Gateway.ok(r);
    }

    /** The user's next exam that has not ended (the home screen's notice strip). */
    private JsonObject recentExam(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        long now = System.currentTimeMillis();
        JsonObject next = null;
        for (JsonObject p : papersOf(uid)) {
            if (status(p, now) == ENDED || answered(uid, p)) continue;
            if (next == null || Data.time(Data.str(p, "startTime")) < Data.time(Data.str(next, "startTime"))) next = p;
        }
        if (next == null) return Gateway.ok((JsonElement) null);
        return Gateway.ok(row(uid, next, now));
    }

    /**
     * operType 0 (back on the exam page) or 1 (left it). Leaving an open exam more often than
     * the paper allows (maxLeaves) asks for the paper (code "1"); so does a closed window.
     */
    private JsonObject outInLog(Gateway.Call c) {
        String uid = c.p("uid");
        JsonObject refused = Accounts.needSession(data, uid);
        if (refused != null) return refused;
        JsonObject p = paper(c.p("paperViewID"));
        if (p == null || !Data.listHas(p, "students", uid)) return Gateway.fail(-1, "试卷不存在");
        JsonObject log = new JsonObject();
        log.addProperty("uid", uid);
        log.addProperty("paperViewID", c.p("paperViewID"));
        log.addProperty("operType", c.p("operType"));
        log.addProperty("operFrom", c.p("operFrom"));
        data.keep(data.examLogs, log);
        String key = uid + "/" + c.p("paperViewID");
        int left;
        synchronized (leaves) {
            left = leaves.getOrDefault(key, 0);
            if ("1".equals(c.p("operType"))) leaves.put(key, ++left);
        }
        JsonObject r = new JsonObject();
        r.addProperty("msg", "");
        r.addProperty("code", "0");
        if ("0".equals(c.p("operType"))) {
            int max = Data.num(p, "maxLeaves", 0);
            if (status(p, System.currentTimeMillis()) != OPEN) {
                r.addProperty("msg", "考试时间已到，请交卷");
                r.addProperty("code", "1");
            } else if (max > 0 && left >= max) {
                r.addProperty("msg", "您已切出考试页面" + left + "次，已达上限，请交卷");
                r.addProperty("code", "1");
            } else if (left > 0) {
                r.addProperty("msg", "您已切出考试页面" + left + "次" + (max > 0 ? "，超过" + max + "次将不能继续作答" : ""));
            }
        }
        return Gateway.ok(r);
    }

    // ---------------------------------------------------------------- H5 pages

    /** The exam paper as a page; it hands in through submitPaper(), which the app also calls. */
    private void examPage(Exchange ex) {
        Map<String, String> q = ex.params();
        String uid = q.getOrDefault("userID", "");
        JsonObject p = paper(q.getOrDefault("paperViewID", ""));
        if (p == null || !Data.listHas(p, "students", uid) || !data.hasSession(uid)) {
            ex.answerHeaders.put("Location", "http://exam.example/nullHtml.html");
            html(ex, 302, "试卷不存在", "");
            return;
        }
        if (status(p, System.currentTimeMillis()) != OPEN) {
            html(ex, 200, Data.str(p, "paperViewName"), "<p>考试已结束</p>");
            return;
        }
        StringBuilder b = new StringBuilder();
        b.append("<h3>").append(esc(Data.str(p, "paperViewName"))).append("</h3>");
        b.append("<form id=\"paper\" method=\"post\" action=\"/v1/interface/static/submitPaper\">");
        b.append("<input type=\"hidden\" name=\"paperViewID\" value=\"").append(esc(Data.str(p, "paperViewID"))).append("\">");
        b.append("<input type=\"hidden\" name=\"userID\" value=\"").append(esc(uid)).append("\">");
        int n = 0;
        for (JsonElement e : Data.arr(p, "questions")) {
            JsonObject qu = e.getAsJsonObject();
            n++;
            b.append("<p>").append(n).append(". ").append(esc(Data.str(qu, "title"))).append("</p>");
            int k = 0;
            for (JsonElement o : Data.arr(qu, "options")) {
                String letter = String.valueOf((char) ('A' + k++));
                b.append("<label><input type=\"radio\" name=\"q").append(Data.str(qu, "id")).append("\" value=\"")
                        .append(letter).append("\">").append(letter).append(". ").append(esc(o.getAsString())).append("</label><br>");
            }
        }
        b.append("<button type=\"submit\">交卷</button></form>");
        b.append("<script>function submitPaper(){document.getElementById('paper').submit();}</script>");
        html(ex, 200, Data.str(p, "paperViewName"), b.toString());
    }

    private void submitPaper(Exchange ex) {
        Map<String, String> f = ex.params();
        String uid = f.getOrDefault("userID", "");
        JsonObject p = paper(f.getOrDefault("paperViewID", ""));
        if (p == null || !Data.listHas(p, "students", uid) || !data.hasSession(uid)) {
            html(ex, 403, "交卷失败", "<p>试卷不存在</p>");
            return;
        }
        if (status(p, System.currentTimeMillis()) != OPEN) {
            html(ex, 200, "交卷失败", "<p>考试已结束，不能交卷</p>");
            return;
        }
        int right = 0;
        int total = 0;
        for (JsonElement e : Data.arr(p, "questions")) {
            JsonObject qu = e.getAsJsonObject();
            total++;
            if (Data.str(qu, "answer").equals(f.get("q" + Data.str(qu, "id")))) right++;
        }
        synchronized (handedIn) {
            handedIn.add(uid + "/" + Data.str(p, "paperViewID"));
            scores.computeIfAbsent(Data.str(p, "paperViewID"), k -> new HashMap<>())
                    .put(uid, total == 0 ? 0 : right * 100 / total);
        }
        JsonObject log = new JsonObject();
        log.addProperty("uid", uid);
        log.addProperty("paperViewID", Data.str(p, "paperViewID"));
        log.addProperty("operType", "submit");
        log.addProperty("score", right + "/" + total);
        data.keep(data.examLogs, log);
        html(ex, 200, "交卷成功", "<p>交卷成功，答对 " + right + " / " + total + " 题</p>");
    }

    private JsonObject paperByField(String field, String value) {
        for (JsonElement e : Data.arr(data.exams, "papers")) {
            JsonObject p = e.getAsJsonObject();
            if (!value.isEmpty() && Data.str(p, field).equals(value)) return p;
        }
        return null;
    }

    /** Wrong-question book and favourites of a paper (themeID): its questions with the answers. */
    private void bookPage(Exchange ex, String kind) {
        JsonObject p = paperByField("themeID", ex.params().getOrDefault("themeID", ""));
        if (p == null || Data.num(p, "wrong".equals(kind) ? "wrongTopic" : "collect", 0) != 1) {
            html(ex, 404, "无数据", "<p>暂无数据</p>");
            return;
        }
        questionsPage(ex, p, "wrong".equals(kind) ? "错题本" : "收藏本");
    }

    private void analysisPage(Exchange ex) {
        JsonObject p = paperByField("bizID", ex.params().getOrDefault("bizID", ""));
        if (p == null || Data.num(p, "analysis", 0) != 1) {
            html(ex, 404, "无数据", "<p>暂无解析</p>");
            return;
        }
        questionsPage(ex, p, "试卷解析");
    }

    /** Times further from the server's than this make a signed page's link stale. */
    private static final long PAGE_TIME_WINDOW = 12 * 3_600_000L;
    /** How far back the time a page link was signed at is looked for, in seconds (and 60 ahead). */
    private static final int SIGNED_WITHIN = 600;

    /**
     * A link ApiUrlBuilder signed: time is the server time it was given (or the device's, in ms)
     * and outKey = MD5(outKeySalt + time); pkey = MD5(id + platformSource + version + the time of
     * signing (yyyy-MM-dd HH:mm:ss, not sent: the seconds around now are tried) + PERSONAL_KEY3 +
     * the user's private key). The app stores no private key (AppPreferences.getPrivateKey reads
     * preference_private_key, which nothing writes), so that part is empty.
     */
    private boolean signedLink(Map<String, String> q, String id) {
        String time = q.getOrDefault("time", "");
        long t;
        try {
            t = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (Math.abs(now - t) > PAGE_TIME_WINDOW
                || !Data.md5(Data.str(data.accounts, "outKeySalt") + time).equalsIgnoreCase(q.getOrDefault("outKey", ""))) {
            return false;
        }
        String before = id + q.getOrDefault("platformSource", "") + q.getOrDefault("version", "");
        String after = data.config("PERSONAL_KEY3");
        String pkey = q.getOrDefault("pkey", "");
        for (int s = -SIGNED_WITHIN; s <= 60; s++) {
            if (Data.md5(before + Data.format(new Date(now + s * 1000L)) + after).equalsIgnoreCase(pkey)) return true;
        }
        return false;
    }

    /**
     * The ranking of a paper (centerId = paperViewID; ApiUrlBuilder.getRankList, signed): the
     * scores in the data and those handed in here, best first, the asking student marked. A link
     * whose signature or time fails goes to nullHtml.html, where RankListActivity closes.
     */
    private void rankPage(Exchange ex) {
        Map<String, String> q = ex.params();
        if (!signedLink(q, q.getOrDefault("centerId", ""))) {
            ex.answerHeaders.put("Location", "http://api.example/nullHtml.html");
            html(ex, 302, "排行榜", "");
            return;
        }
        JsonObject p = paper(q.getOrDefault("centerId", ""));
        String uid = q.getOrDefault("uid", "");
        if (p == null || Data.num(p, "isSwitch", 0) != 1 || !Data.listHas(p, "students", uid)) {
            html(ex, 404, "排行榜", "<p>暂无排行</p>");
            return;
        }
        Map<String, Integer> all = new HashMap<>();
        for (JsonElement e : Data.arr(p, "scores")) {
            all.put(Data.str(e.getAsJsonObject(), "userID"), Data.num(e.getAsJsonObject(), "score", 0));
        }
        synchronized (handedIn) {
            all.putAll(scores.getOrDefault(Data.str(p, "paperViewID"), new HashMap<>()));
        }
        List<Map.Entry<String, Integer>> rows = new ArrayList<>(all.entrySet());
        rows.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder b = new StringBuilder("<h3>").append(esc(Data.str(p, "paperViewName"))).append(" 排行榜</h3><table>");
        int n = 0;
        for (Map.Entry<String, Integer> r : rows) {
            JsonObject u = data.userById(r.getKey());
            String name = u == null ? r.getKey() : Data.str(u, "fullname");
            b.append(r.getKey().equals(uid) ? "<tr class=\"me\">" : "<tr>").append("<td>").append(++n).append("</td><td>")
                    .append(esc(name)).append("</td><td>").append(r.getValue()).append("分</td></tr>");
        }
        html(ex, 200, "排行榜", b.append("</table>").toString());
    }

    private void questionsPage(Exchange ex, JsonObject p, String title) {
        StringBuilder b = new StringBuilder("<h3>").append(esc(Data.str(p, "paperViewName"))).append(" · ").append(title).append("</h3>");
        int n = 0;
        for (JsonElement e : Data.arr(p, "questions")) {
            JsonObject qu = e.getAsJsonObject();
            b.append("<p>").append(++n).append(". ").append(esc(Data.str(qu, "title"))).append("</p>");
            b.append("<p>答案：").append(esc(Data.str(qu, "answer"))).append("　").append(esc(Data.str(qu, "analysis"))).append("</p>");
        }
        html(ex, 200, title, b.toString());
    }
}
