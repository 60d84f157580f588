/*
 * Drives the capture feature end to end under Robolectric. A local HttpServer gives every path one
 * fixed JSON answer, and each test posts to it through an OkHttp client built from the same
 * interceptor list the gateway setup registers. setUp turns capture off and clears the
 * CaptureManager singleton before anything runs, and tearDown stops the server and turns capture
 * off again. Because gateway calls can share the record list, the post and recordsFor helpers
 * match records by exact URL, and search drives the list screen's own search box.
 */
package com.obdera.accmobile.httpcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureDetailActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureJsonActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureManager;
import com.obdera.accmobile.httpcapture.model.CaptureRecord;
import com.obdera.accmobile.httpcapture.util.CaptureSettings;
import com.obdera.accmobile.httpcapture.widget.JsonViewer;
import com.obdera.dlconfig.config.ConfigManager;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.HomeSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Capture mode switched on from the capture home screen, requests recorded by the
 * interceptor the app puts in its OkHttp chain, then the list, detail and JSON screens. The app's
 * own gateway calls may be recorded alongside, so rows are found through the list's search.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCaptureTest {

    /**
     * Bound to a free loopback port for each test and stopped in tearDown.
     */
    private HttpServer server;
    /**
     * Built in setUp from the configured interceptors, so requests pass through capture the same
     * way the app's requests do.
     */
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Each test starts with capture off and no records, so the counts asserted below depend
        // only on that test's own requests.
        CaptureSettings.setCaptureEnabled(false);
        CaptureManager.getInstance().clear();
        // Port 0 makes the system pick a free port, which post reads back through getAddress.
        // Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, so tests tell requests apart by URL and not by content.
        server.createContext("/", exchange -> {
            byte[] body = "{\"success\":true,\"result\":{\"code\":\"1\",\"name\":\"张三\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // sendResponseHeaders needs the byte count of the UTF-8 encoding, which for this
            // non-ASCII text is larger than the string's character count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // What the app sets up once the privacy terms are agreed; its OkHttp client
        // (ServiceFactory) takes this interceptor list, and so does this one.
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The configuration entry is read as a List<Interceptor> through an unchecked type
        // argument. Interceptors are added in list order, which is the order OkHttp runs them in.
        for (Interceptor interceptor : ConfigManager.<List<Interceptor>>getConfiguration("INTERCEPTOR")) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CaptureSettings.setCaptureEnabled(false);
    }

    /**
     * Posts a form with uid=1001 and returns the absolute URL, port included. CaptureRecord.getUrl
     * is compared with that exact string.
     */
    private String post(String path) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("uid", "1001").build()).build();
        try (Response response = client.newCall(request).execute()) {
            // The caller still reads the whole body after the capture looked at it.
            assertTrue(response.body().string().contains("张三"));
        }
        return url;
    }

    /**
     * Counts records whose URL equals url exactly. 0 means the request was not recorded and 1
     * means it was recorded once; exact matching keeps gateway calls out of the count.
     */
    private int recordsFor(String url) {
        int count = 0;
        for (CaptureRecord record : CaptureManager.getInstance().requestList) {
            if (record.getUrl().equals(url)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Walks the whole path: home checkbox, list, row, detail, JSON viewer, then clean and uncheck.
     * Overlay permission is granted first because without it the checkbox does not switch capture
     * on, as the second test shows.
     */
    @Test
    public void captureModeRecordsRequestsAndShowsThemDownToJson() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HttpCaptureHomeActivity home = Robolectric.buildActivity(HttpCaptureHomeActivity.class).setup().get();
        assertEquals("抓包工具", ((TextView) home.findViewById(R.id.debug_title)).getText().toString());

        // Capture is still off from setUp, so this request must leave no record.
        String before = post("/capture/before");
        assertEquals(0, recordsFor(before));

        home.findViewById(R.id.cb_debug_enter).performClick();
        assertTrue(CaptureSettings.isCaptureEnabled());
        String url = post("/capture/login");
        assertEquals(1, recordsFor(url));

        // Robolectric does not launch the started activity. The intent the home screen fired is
        // read back, its target class is checked, and the list is built from it by hand.
        home.findViewById(R.id.tv_debug_requests).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(HttpCaptureListActivity.class.getName(), toList.getComponent().getClassName());
        HttpCaptureListActivity list = Robolectric.buildActivity(HttpCaptureListActivity.class, toList).setup().get();
        RecyclerView recycler = list.findViewById(R.id.debugRecyclerView);
        int shown = recycler.getAdapter().getItemCount();
        // The list shows every record when it opens, gateway calls included, so its size is
        // compared with the manager's list and not with a fixed number.
        assertEquals(CaptureManager.getInstance().requestList.size(), shown);

        // A request made while the list is open shows up without reopening it.
        String other = post("/capture/other");
        // Runs whatever was posted to the main looper before the item count is read again.
        ShadowLooper.idleMainLooper();
        assertTrue(recycler.getAdapter().getItemCount() > shown);
        assertEquals(1, recordsFor(other));

        // Narrows the list to the login request, so position 0 below is that request whatever
        // gateway calls were recorded.
        search(list, "capture/login");
        assertEquals(1, recycler.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out, so
        // findViewByPosition would return null without these two calls.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        View row = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("POST", ((TextView) row.findViewById(R.id.tv_debug_method)).getText().toString());
        assertEquals("200", ((TextView) row.findViewById(R.id.tv_debug_code)).getText().toString());
        assertEquals(url, ((TextView) row.findViewById(R.id.tv_debug_url)).getText().toString());
        row.performClick();

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        HttpCaptureDetailActivity detail = Robolectric.buildActivity(HttpCaptureDetailActivity.class, toDetail).setup().get();
        assertEquals(url, ((TextView) detail.findViewById(R.id.tv_url)).getText().toString());
        String request = ((TextView) detail.findViewById(R.id.requestJson)).getText().toString();
        // The detail screen shows the form field uid=1001 as JSON with ": " between key and value.
        assertTrue(request, request.contains("\"uid\": \"1001\""));
        String response = ((TextView) detail.findViewById(R.id.responseJson)).getText().toString();
        assertTrue(response, response.contains("\"name\": \"张三\""));

        detail.findViewById(R.id.responseJson).performClick();
        Intent toJson = shadowOf(detail).getNextStartedActivity();
        HttpCaptureJsonActivity json = Robolectric.buildActivity(HttpCaptureJsonActivity.class, toJson).setup().get();
        JsonViewer viewer = json.findViewById(R.id.jsonView);
        // The viewer's text uses " : " between key and value, a different format from the detail
        // screen's.
        String tree = HomeSession.texts(viewer);
        assertTrue(tree, tree.contains("\"success\" : true"));
        assertTrue(tree, tree.contains("\"name\" : \"张三\""));

        // Cleaning from the home screen empties the list; unchecking stops recording.
        home.findViewById(R.id.tv_debug_clean).performClick();
        // The record list must be empty after cleaning. A fresh URL posted after unchecking must
        // then leave no record, which shows recording stopped.
        assertTrue(CaptureManager.getInstance().requestList.isEmpty());
        ((CheckBox) home.findViewById(R.id.cb_debug_enter)).performClick();
        assertFalse(CaptureSettings.isCaptureEnabled());
        String after = post("/capture/after");
        assertEquals(0, recordsFor(after));
    }

    /**
     * Without overlay permission the click is refused: the box stays unchecked, capture stays off,
     * and the overlay-permission settings screen is requested instead.
     */
    @Test
    public void withoutOverlayPermissionTheBoxStaysOffAndSettingsOpen() {
        ShadowSettings.setCanDrawOverlays(false);
        HttpCaptureHomeActivity home = Robolectric.buildActivity(HttpCaptureHomeActivity.class).setup().get();
        CheckBox box = home.findViewById(R.id.cb_debug_enter);
        box.performClick();
        assertFalse(box.isChecked());
        assertFalse(CaptureSettings.isCaptureEnabled());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
    }

    /**
     * URL matching ignores case, since "CAPTURE/COURSE" finds one row, and a shared path finds
     * both posts. A method name matches only when no URL contains the text, and an empty query
     * brings back the full list.
     */
    @Test
    public void searchMatchesUrlsFirstAndMethodsOnlyWhenNoUrlMatches() throws Exception {
        // Turns capture on directly, skipping the home screen and its permission check.
        CaptureSettings.setCaptureEnabled(true);
        post("/capture/login");
        post("/capture/course");
        // Built without an intent, and it opens on the two records already made.
        HttpCaptureListActivity list = Robolectric.buildActivity(HttpCaptureListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.debugRecyclerView);
        search(list, "CAPTURE/COURSE");
        assertEquals(1, recycler.getAdapter().getItemCount());
        search(list, "capture/");
        assertEquals(2, recycler.getAdapter().getItemCount());
        // No URL holds "pOsT": every POST is shown instead.
        int posts = 0;
        // Counts all POST records, gateway calls included, because the method match shows every
        // one of them.
        for (CaptureRecord record : CaptureManager.getInstance().requestList) {
            if ("POST".equals(record.getMethod())) {
                posts++;
            }
        }
        search(list, "pOsT");
        assertEquals(posts, recycler.getAdapter().getItemCount());
        search(list, "nothing-like-this");
        assertEquals(0, recycler.getAdapter().getItemCount());
        search(list, "");
        assertEquals(CaptureManager.getInstance().requestList.size(), recycler.getAdapter().getItemCount());
    }

    /**
     * Finds the EditText among the search view's direct children by type, not by id, and submits
     * the query with IME_ACTION_SEARCH so the screen's editor-action handler runs the search.
     * Throws AssertionError if no such child exists.
     */
    private static void search(HttpCaptureListActivity list, String query) {
        ViewGroup searchView = list.findViewById(R.id.search_view);
        for (int i = 0; i < searchView.getChildCount(); i++) {
            if (searchView.getChildAt(i) instanceof EditText) {
                EditText edit = (EditText) searchView.getChildAt(i);
                edit.setText(query);
                edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                return;
            }
        }
        throw new AssertionError("no search box");
    }
}
