/*
 * Stand-in for the app's back end: the data it answers from. Reads stubs/server/data/*.json
 * (accounts, courses, exams, FAQ, live rooms, policy pages, update versions) and keeps what the
 * app sends (sessions, tokens, SMS codes, study records, profile changes, questions, uploads).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Data {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern RELATIVE = Pattern.compile("now\\s*([+-])\\s*(\\d+)\\s*([dhm])");

    final File dir;
    final File files;
    final JsonObject accounts;
    final JsonObject courses;
    final JsonObject exams;
    final JsonObject faq;
    final JsonObject live;
    final JsonObject site;
    final JsonObject update;
    /** The app's properties asset: the secrets both sides share (SSO_PRIVATE_KEY, PERSONAL_KEY3). */
    final Properties appConfig = new Properties();

    /** uid -> session of that user's last login. */
    final Map<String, Session> sessions = new HashMap<>();
    /** username -> wrong passwords in a row. */
    final Map<String, Integer> wrongPasswords = new HashMap<>();
    /** username -> when the last wrong password came (a lock lasts lockMinutes from then). */
    final Map<String, Long> lastWrongPassword = new HashMap<>();
    /** phone -> SMS code issued last. */
    final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** longtime -> token issued by +/ops/getTokenGateway. */
    final Map<String, Token> tokens = new HashMap<>();

    /** What the app sent that the server keeps: study records, exam logs, questions, uploads... */
    final List<JsonObject> studyRecords = new ArrayList<>();
    final List<JsonObject> nextBeginTimes = new ArrayList<>();
    final List<JsonObject> eduRecords = new ArrayList<>();
    final List<JsonObject> examLogs = new ArrayList<>();
    final List<JsonObject> liveActions = new ArrayList<>();
    final List<JsonObject> playReports = new ArrayList<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final List<JsonObject> logs = new ArrayList<>();
    final List<JsonObject> analytics = new ArrayList<>();
    /** The download host's answers to ranged GETs of course files: path, range asked, status. */
    final List<JsonObject> downloads = new ArrayList<>();
    /** While set, the download host holds a range past a file's start until this opens. */
    volatile java.util.concurrent.CountDownLatch rangesHeld;

    Data(File dir, File files) throws IOException {
        this.dir = dir;
        this.files = files;
        files.mkdirs();
        accounts = read("accounts.json");
        courses = read("courses.json");
        exams = read("exams.json");
        faq = read("faq.json");
        live = read("live.json");
        site = read("site.json");
        update = read("update.json");
        File assets = new File(dir.getParentFile().getParentFile().getParentFile(), "src/main/assets");
        File[] props = assets.listFiles((d, n) -> n.endsWith(".properties"));
        if (props != null) {
            for (File p : props) {
                try (Reader r = new InputStreamReader(new FileInputStream(p), StandardCharsets.UTF_8)) {
                    appConfig.load(r);
                }
            }
        }
    }

    private JsonObject read(String name) throws IOException {
        try (InputStream in = new FileInputStream(new File(dir, name))) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    List<String> tlsHosts() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : site.getAsJsonArray("tlsHosts")) out.add(e.getAsString());
        return out;
    }

    String config(String key) {
        return appConfig.getProperty(key, "");
    }

    // ---------------------------------------------------------------- accounts and sessions

    static final class Session {
        final String uid;
        final String sid;
        final long since;

        Session(String uid, String sid, long since) {
            this.uid = uid;
            this.sid = sid;
            this.since = since;
        }
    }

    static final class SmsCode {
        final String phone;
        final String code;
        final String purpose;
        final long expires;

        SmsCode(String phone, String code, String purpose, long expires) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.expires = expires;
        }
    }

    static final class Token {
        final String token;
        final String longtime;
        final long expires;

        Token(String token, String longtime, long expires) {
            this.token = token;
            this.longtime = longtime;
            this.expires = expires;
        }
    }

    synchronized JsonObject userByName(String username) {
        if (username == null || username.isEmpty()) return null;
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equals(str(u, "username"))) return u;
        }
        return null;
    }

    synchronized JsonObject userById(String uid) {
        if (uid == null || uid.isEmpty()) return null;
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (uid.equals(str(u, "uid"))) return u;
        }
        return null;
    }

    synchronized JsonObject userByPhone(String phone) {
        if (phone == null || phone.isEmpty()) return null;
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(str(u, "mobilephone"))) return u;
        }
        return null;
    }

    /** Opens a new session for the user (a later login replaces the earlier one). */
    public synchronized String openSession(String uid) {
        Session s = new Session(uid, randomHex(16), System.currentTimeMillis());
        sessions.put(uid, s);
        return s.sid;
    }

    synchronized boolean hasSession(String uid) {
        return uid != null && sessions.containsKey(uid);
    }

    synchronized String issueSmsCode(String phone, String purpose) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        smsCodes.put(phone, new SmsCode(phone, code, purpose, System.currentTimeMillis() + 30 * 60_000L));
        return code;
    }

    /** The text of the last SMS code sent to this phone (what its owner would read), or null. */
    public synchronized String lastSms(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** True when code is the last one issued to phone and still fresh; a used code is spent. */
    synchronized boolean spendSmsCode(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || code == null || !c.code.equals(code) || c.expires < System.currentTimeMillis()) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    synchronized Token issueToken() {
        long now = System.currentTimeMillis();
        long life = accounts.has("tokenHours") ? accounts.get("tokenHours").getAsLong() : 24;
        Token t = new Token(randomHex(32), String.valueOf(now), now + life * 3_600_000L);
        tokens.put(t.longtime, t);
        return t;
    }

    /** The live tokens, for checking request signatures (pkey) that include one. */
    synchronized List<String> liveTokens() {
        List<String> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Token t : tokens.values()) {
            if (t.expires > now) out.add(t.token);
        }
        return out;
    }

    // ---------------------------------------------------------------- stored requests

    synchronized void keep(List<JsonObject> where, JsonObject what) {
        what.addProperty("receivedAt", format(new Date()));
        where.add(what);
    }

    /** Holds the download host's answers to ranges past a file's start until open counts down. */
    public void holdRanges(java.util.concurrent.CountDownLatch open) {
        rangesHeld = open;
    }

    /** Copies of what the server kept under a name: studyRecords, eduRecords, examLogs, faqQuestions... */
    public synchronized List<JsonObject> stored(String name) {
        List<JsonObject> src;
        switch (name) {
            case "studyRecords": src = studyRecords; break;
            case "nextBeginTimes": src = nextBeginTimes; break;
            case "eduRecords": src = eduRecords; break;
            case "examLogs": src = examLogs; break;
            case "liveActions": src = liveActions; break;
            case "playReports": src = playReports; break;
            case "uploads": src = uploads; break;
            case "logs": src = logs; break;
            case "analytics": src = analytics; break;
            case "downloads": src = downloads; break;
            case "faqQuestions": {
                List<JsonObject> q = new ArrayList<>();
                for (JsonElement e : faq.getAsJsonArray("questions")) q.add(e.getAsJsonObject().deepCopy());
                return q;
            }
            default: throw new IllegalArgumentException(name);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : src) out.add(o.deepCopy());
        return out;
    }

    /** A copy of the user's account record as the server holds it now (profile changes included). */
    public synchronized JsonObject account(String username) {
        JsonObject u = userByName(username);
        return u == null ? null : u.deepCopy();
    }

    /**
     * Changes what the server answers from, as an edit of one of its data files would (for a
     * test that needs, say, a newer version or a closed exam window): "accounts", "courses",
     * "exams", "faq", "live", "site" or "update".
     */
    public synchronized void edit(String file, java.util.function.Consumer<JsonObject> change) {
        switch (file) {
            case "accounts": change.accept(accounts); break;
            case "courses": change.accept(courses); break;
            case "exams": change.accept(exams); break;
            case "faq": change.accept(faq); break;
            case "live": change.accept(live); break;
            case "site": change.accept(site); break;
            case "update": change.accept(update); break;
            default: throw new IllegalArgumentException(file);
        }
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int dflt) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean listHas(JsonObject o, String key, String value) {
        if (o == null || !o.has(key) || value == null) return false;
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String format(Date d) {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(d);
    }

    /**
     * A time of the data files: "yyyy-MM-dd HH:mm:ss", or relative to now as "now+3d", "now-2h",
     * "now+30m" (so windows in the data stay open or closed as meant, whenever the server runs).
     */
    static long time(String value) {
        if (value == null || value.isEmpty()) return 0;
        Matcher m = RELATIVE.matcher(value.trim());
        if (m.matches()) {
            long n = Long.parseLong(m.group(2));
            long unit = "d".equals(m.group(3)) ? 86_400_000L : "h".equals(m.group(3)) ? 3_600_000L : 60_000L;
            long now = System.currentTimeMillis() / 60_000L * 60_000L;
            return "+".equals(m.group(1)) ? now + n * unit : now - n * unit;
        }
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(value.trim()).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in data: " + value);
        }
    }

    static String md5(String s) {
        return md5bytes(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5bytes(byte[] bytes) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
