/*
 * Drives the app's own login, course, exam and SMS-code requests under Robolectric against
 * StandInServer, and checks signed links, signed uploads and ranged file reads over plain HTTP.
 * Before each test the server is started and reset, the privacy terms are marked agreed and the
 * app's main-process setup runs, so requests can be made at once. The app's answers arrive on the
 * main looper, so the answer, first and login helpers each hand a condition to waitFor, which
 * idles that looper until the condition holds or 30 s pass. Assertions then read the JSON result
 * member or the raw HTTP fields gathered into Fetched.
 */
package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.EduRecordClientManager;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.EduRecordDBManager;
import com.obdera.dlrecordlibrary.studyrecord.educationrecord.utils.EduXmlUtils;
import com.obdera.revenue.app.util.ApiUrlBuilder;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.checkphone.VerifyCodeChecker;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.obdera.revenue.phone.ui.TimeStampUtil;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.view.LoginCallback;
import com.obdera.revenue.view.LoginPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own request code (LoginPresenter, CourseApi over the doorman gateway) against the
 * stand-in back end: what a login, the course list and the exam list answer for the user who
 * logged in, what the app is refused with, and the SMS codes it checks itself; the signatures it
 * checks on a signed page link and an education-record upload, and the byte ranges of a course
 * file.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInBackendTest {

    @Before
    public void startTheAppsNetworkAgainstTheStandIn() {
        // Tests below call start() again only to reach the server's data; reset() runs here once
        // per test, before any request is made.
        StandInServer.start().reset();
        // The app sets up its network once the privacy terms are agreed (ModelApplication).
        AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
        ((ModelApplication) RuntimeEnvironment.getApplication()).initMainProcess();
    }

    @Test
    public void loginCourseListAndExamListAnswerForTheUserWhoLoggedIn() {
        // login returns the User inside LoginPresenter's LoginUser and fails the test only on
        // onError, so a refused login still comes back as a User whose userflag carries the
        // refusal.
        LoginUser.User zhang = login("zhangwei", "Zw123456");
        // Userflag 0 marks a successful login, after which PageExtra is expected to hold this
        // user's uid 100234 and school id 3001.
        assertEquals("0", zhang.getUserflag());
        assertEquals("100234", PageExtra.getUid());
        assertEquals("3001", PageExtra.getSchoolId());

        // answer hands the CourseApi call a fresh Observer and returns the raw body; courseNames
        // flattens result.courseInfoList[*].courseList[*].courseName into a set, so neither order
        // nor grouping is checked.
        Set<String> courses = courseNames(answer(o -> CourseApi.getInstance().getSelectCourseAll(o)));
        assertEquals(set("中级会计实务", "财务管理", "税法（一）"), courses);

        // Only each paper's paperViewName under result is compared, as a set, so the order of
        // papers does not matter.
        JsonArray papers = result(answer(o -> CourseApi.getInstance().listTerminalTest("1", "21", "0", "0", o))).getAsJsonArray();
        Set<String> names = new HashSet<>();
        for (JsonElement p : papers) names.add(p.getAsJsonObject().get("paperViewName").getAsString());
        assertEquals(set("2024年第一次职业能力模拟考试", "税收业务知识阶段测试", "职业能力测评期末考试", "职业道德补考"), names);

        // Another student sees her own.
        assertEquals("0", login("lina", "Ln654321").getUserflag());
        // The same calls made after lina's login must now give her one course and one paper, so
        // the answers follow the latest login.
        assertEquals(set("中级会计实务"), courseNames(answer(o -> CourseApi.getInstance().getSelectCourseAll(o))));
        assertEquals(1, result(answer(o -> CourseApi.getInstance().listTerminalTest("1", "21", "0", "0", o))).getAsJsonArray().size());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefusedWithTheFlagsLoginActivityHandles() {
        // Each refusal is told apart only by its userflag: -4 for the wrong password, -1 for an
        // unknown name, -5 for wangqiang.
        assertEquals("-4", login("zhangwei", "wrong-password").getUserflag());
        assertEquals("-1", login("nobody", "Zw123456").getUserflag());
        assertEquals("-5", login("wangqiang", "Wq000000").getUserflag());
    }

    @Test
    public void anExamIsEnteredOnlyInsideItsWindow() {
        login("zhangwei", "Zw123456");
        // Only exam 5001 must answer status 1; 5004 and 5003 may answer any other status.
        JsonObject open = result(answer(o -> CourseApi.getInstance().checkExamInfo(5001, o))).getAsJsonObject();
        assertEquals(1, open.get("status").getAsInt());
        JsonObject ended = result(answer(o -> CourseApi.getInstance().checkExamInfo(5004, o))).getAsJsonObject();
        assertNotEquals(1, ended.get("status").getAsInt());
        JsonObject notYet = result(answer(o -> CourseApi.getInstance().checkExamInfo(5003, o))).getAsJsonObject();
        assertNotEquals(1, notYet.get("status").getAsInt());
    }

    @Test
    public void anSmsCodeTheServerSendsPassesTheAppsOwnCheckAndNoOtherDoes() throws Exception {
        String phone = "13812340001";
        // No login happens first; userflag 1 means a code went to this registered number, and
        // codeVerify carries the signed value kept below.
        String sent = answer(o -> CourseApi.getInstance().sendPhoneVerifyCode("1", phone, o));
        JsonObject r = result(sent).getAsJsonObject();
        assertEquals("1", r.get("userflag").getAsString());
        // The screen keeps the signed code the server answered, as PhoneumberLoginActivity does.
        VerifyCodeBean kept = new VerifyCodeBean();
        // The checks below rely on this saved bean, so it must be saved before checkVerifyCode is
        // called.
        kept.setPhoneNumber(phone);
        kept.setVertifyCode(r.get("codeVerify").getAsString());
        kept.setProttime(TimeStampUtil.timestampAfterHalfHour());
        VerifyCodeDao.saveVerifyCode(kept);
        String code = StandInServer.start().data().lastSms(phone);
        VerifyCodeChecker checker = new VerifyCodeChecker(RuntimeEnvironment.getApplication());
        // The wrong guess can never equal the sent code: a code of 123456 is tested with 654321,
        // any other code with 123456.
        assertFalse(checker.checkVerifyCode(code.equals("123456") ? "654321" : "123456", phone));
        assertTrue(checker.checkVerifyCode(code, phone));
        // An unregistered number gets no code.
        assertEquals("-2", result(answer(o -> CourseApi.getInstance().sendPhoneVerifyCode("1", "13900000000", o)))
                .getAsJsonObject().get("userflag").getAsString());
    }

    @Test
    public void aRankingLinkOpensOnlyAsTheAppSignedIt() {
        login("zhangwei", "Zw123456");
        String link = new ApiUrlBuilder().getRankList("5001");
        // fetch sends the built link unchanged as a plain GET, so the server sees exactly what
        // ApiUrlBuilder produced.
        Fetched page = fetch("GET", link, null);
        assertEquals(200, page.status);
        // The page text doubles as the assertion message, so a failure shows what the page held.
        assertTrue(page.text(), page.text().contains("李娜") && page.text().contains("85分"));
        // The pkey covers the time it was signed at, which the link doesn't carry: a changed one
        // is sent to the page RankListActivity closes on.
        Fetched forged = fetch("GET", link.replaceAll("pkey=[0-9a-f]{8}", "pkey=00000000"), null);
        // The 302 and its Location are readable only because fetch does not follow redirects.
        assertEquals(302, forged.status);
        assertTrue(forged.location, forged.location.endsWith("/nullHtml.html"));
    }

    @Test
    public void aCourseFileIsServedWholeOrByTheRangesTheDownloadEngineAsksFor() {
        String file = "http://download.video.example/download/81001/v10001.ts";
        Fetched head = fetch("HEAD", file, null);
        // HEAD must report the whole size, 4915200 bytes, and byte-range support.
        assertEquals("4915200", head.length);
        assertEquals("bytes", head.ranges);
        byte[] whole = fetch("GET", file, null).body;
        assertEquals(4_915_200, whole.length);
        // The last block asks past the end, as DownloadThread does: it gets what there is.
        Fetched tail = fetch("GET", file, "bytes=4194304-4915200");
        assertEquals(206, tail.status);
        assertEquals("bytes 4194304-4915199/4915200", tail.contentRange);
        assertArrayEquals(Arrays.copyOfRange(whole, 4_194_304, 4_915_200), tail.body);
        // A range starting at 4915200, the file's length, starts past the last byte and must get
        // 416.
        assertEquals(416, fetch("GET", file, "bytes=4915200-").status);
    }

    @Test
    public void educationStudyTimeIsKeptOnlyFromASignedUpload() {
        login("zhangwei", "Zw123456");
        // Three ticks of the player at 130 s, kept as EducationRecordModel keeps them.
        EduRecordDBManager db = EduRecordDBManager.getInstance();
        // Three updates for the same video, course, user and start time, each with 130, must later
        // read back as a time of 3.
        for (int i = 0; i < 3; i++) db.updateEduStudyRecord("v10001", "81001", "100234", "2024-03-01 10:00:00", "130");
        String xml = db.getEduStudyRecordToXml("device-1", "agent-1", "100234");
        EduRecordClientManager edu = EduRecordClientManager.getInstance();

        // Replacing the Sign element's hex with 0 must make the upload fail and leave eduRecords
        // empty; only after that is the untouched XML sent and accepted.
        assertFalse(first(edu.uploadEduStudyRecord(xml.replaceAll("<Sign>[0-9a-f]+</Sign>", "<Sign>0</Sign>"))));
        assertTrue(StandInServer.start().data().stored("eduRecords").isEmpty());
        assertTrue(first(edu.uploadEduStudyRecord(xml)));
        // The answer is XML, which EduXmlUtils turns into a map whose time entry is checked.
        String length = first(edu.getEduStudyRecordByPlayItem("1", "100234", "v10001", "81001"));
        assertEquals("3", EduXmlUtils.getEduStudyRecordResult(length).get("time"));
    }

    // ---------------------------------------------------------------- helpers

    private static final class Fetched {
        /**
         * Each header field stays null when the response lacks that header.
         */
        int status;
        String location;
        String length;
        String ranges;
        String contentRange;
        byte[] body;

        String text() {
            // Decodes as UTF-8, so text() suits pages, not binary file bodies.
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A plain request through the JVM's proxy (the stand-in), redirects not followed. */
    private static Fetched fetch(String method, String url, String range) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setInstanceFollowRedirects(false);
            if (range != null) c.setRequestProperty("Range", range);
            Fetched f = new Fetched();
            f.status = c.getResponseCode();
            f.location = c.getHeaderField("Location");
            f.length = c.getHeaderField("Content-Length");
            f.ranges = c.getHeaderField("Accept-Ranges");
            f.contentRange = c.getHeaderField("Content-Range");
            // From status 400 on getInputStream throws, so the error stream is read instead; it
            // can be null, which gives an empty body rather than a null one.
            try (InputStream in = f.status < 400 ? c.getInputStream() : c.getErrorStream()) {
                f.body = in == null ? new byte[0] : in.readAllBytes();
            }
            return f;
        } catch (IOException e) {
            // An I/O failure becomes an AssertionError carrying the URL, so the test fails rather
            // than erroring.
            throw new AssertionError("cannot fetch " + url, e);
        }
    }

    /** The first item an observable of the app's emits (its answers come on the main looper). */
    private static <T> T first(Observable<T> call) {
        // test() subscribes at once, but values arrive later on the main looper, hence the wait.
        TestObserver<T> o = call.test();
        waitFor(() -> o.valueCount() > 0 || o.errorCount() > 0);
        // An error fails here; otherwise the first value is returned and any later ones are
        // ignored.
        o.assertNoErrors();
        return o.values().get(0);
    }

    private static Set<String> set(String... items) {
        Set<String> s = new HashSet<>();
        for (String i : items) s.add(i);
        return s;
    }

    private static JsonElement result(String body) {
        // Every body is expected to be a JSON object; its result member is an object or an array
        // depending on the call.
        return JsonParser.parseString(body).getAsJsonObject().get("result");
    }

    private static Set<String> courseNames(String body) {
        Set<String> names = new HashSet<>();
        for (JsonElement group : result(body).getAsJsonObject().getAsJsonArray("courseInfoList")) {
            for (JsonElement c : group.getAsJsonObject().getAsJsonArray("courseList")) {
                names.add(c.getAsJsonObject().get("courseName").getAsString());
            }
        }
        return names;
    }

    /** The LoginUser the app's LoginPresenter hands its callback. */
    private static LoginUser.User login(String username, String password) {
        // One-element arrays let the anonymous callback store results that this method reads after
        // waiting.
        final LoginUser[] user = new LoginUser[1];
        final String[] error = new String[1];
        LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
        presenter.setCallback(new LoginCallback() {
            @Override
            public void onSuccess(LoginUser data) {
                user[0] = data;
            }

            @Override
            public void onError(String errorMsg) {
                // String.valueOf turns a null message into "null", so even a null error ends the
                // wait and fails the test.
                error[0] = String.valueOf(errorMsg);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
        presenter.login(RuntimeEnvironment.getApplication(), username, password);
        waitFor(() -> user[0] != null || error[0] != null);
        // Only onError fails here; a refused login reaching onSuccess is returned so callers can
        // read its userflag.
        if (error[0] != null) throw new AssertionError("login refused: " + error[0]);
        // A LoginUser without a result fails here instead of returning null.
        assertNotNull(user[0].getResult());
        return user[0].getResult();
    }

    /** The body the app's observer receives (its callbacks run on the main looper). */
    private static String answer(Consumer<Observer<String>> call) {
        // Index 0 holds the body, index 1 the error message; String.valueOf keeps a null message
        // non-null so the wait still ends.
        final String[] out = new String[2];
        call.accept(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                out[0] = s;
            }

            @Override
            public void onError(Throwable e) {
                out[1] = String.valueOf(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
        waitFor(() -> out[0] != null || out[1] != null);
        // If both were set, the error wins.
        if (out[1] != null) throw new AssertionError("refused: " + out[1]);
        return out[0];
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round runs what is queued on the main looper, where the app posts its answers
            // from other threads, then sleeps 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        // The condition is checked once more after the loop, so an answer arriving in the last
        // round still passes.
        if (!done.getAsBoolean()) throw new AssertionError("no answer in 30 s");
    }
}
