package com.obdera.accmobile.httpcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.accmobile.httpcapture.activity.HttpCaptureDetailActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureHomeActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureJsonActivity;
import com.obdera.accmobile.httpcapture.activity.HttpCaptureListActivity;
import com.obdera.accmobile.httpcapture.manager.CaptureInterceptor;
import com.obdera.accmobile.httpcapture.manager.CaptureManager;
import com.obdera.accmobile.httpcapture.util.CaptureSettings;
import com.obdera.accmobile.httpcapture.widget.JsonViewer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * J23: capture mode on the home screen, requests recorded by the interceptor, list, detail and
 * JSON screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpCaptureTest {

    private HttpServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        CaptureSettings.setCaptureEnabled(false);
        CaptureManager.getInstance().clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"success\":true,\"result\":{\"code\":\"1\",\"name\":\"张三\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        client = new OkHttpClient.Builder().addInterceptor(new CaptureInterceptor()).build();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CaptureSettings.setCaptureEnabled(false);
    }

    private String post(String path) throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("uid", "1001").add("time", "2024-01-01").build()).build();
        try (Response response = client.newCall(request).execute()) {
            // The app still reads the whole body after the capture looked at it.
            assertTrue(response.body().string().contains("张三"));
        }
        return url;
    }

    @Test
    public void captureModeRecordsRequestsAndShowsThemDownToJson() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        HttpCaptureHomeActivity home = Robolectric.buildActivity(HttpCaptureHomeActivity.class).setup().get();
        assertEquals("抓包工具", ((TextView) home.findViewById(R.id.debug_title)).getText().toString());

        post("/before");
        assertTrue(CaptureManager.getInstance().requestList.isEmpty());

        home.findViewById(R.id.cb_debug_enter).performClick();
        assertTrue(CaptureSettings.isCaptureEnabled());
        String url = post("/op/login");

        home.findViewById(R.id.tv_debug_requests).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(HttpCaptureListActivity.class.getName(), toList.getComponent().getClassName());
        HttpCaptureListActivity list = Robolectric.buildActivity(HttpCaptureListActivity.class, toList).setup().get();
        RecyclerView recycler = list.findViewById(R.id.debugRecyclerView);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 1920);
        assertEquals(1, recycler.getAdapter().getItemCount());
        View row = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("POST", ((TextView) row.findViewById(R.id.tv_debug_method)).getText().toString());
        assertEquals("200", ((TextView) row.findViewById(R.id.tv_debug_code)).getText().toString());
        assertEquals(url, ((TextView) row.findViewById(R.id.tv_debug_url)).getText().toString());

        // A request made while the list is open shows up at the top.
        post("/op/other");
        ShadowLooper.idleMainLooper();
        assertEquals(2, recycler.getAdapter().getItemCount());
        recycler.layout(0, 0, 1080, 1920);
        recycler.getLayoutManager().findViewByPosition(1).performClick();

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        HttpCaptureDetailActivity detail = Robolectric.buildActivity(HttpCaptureDetailActivity.class, toDetail).setup().get();
        assertEquals(url, ((TextView) detail.findViewById(R.id.tv_url)).getText().toString());
        String request = ((TextView) detail.findViewById(R.id.requestJson)).getText().toString();
        assertTrue(request, request.contains("\"uid\": \"1001\""));
        String response = ((TextView) detail.findViewById(R.id.responseJson)).getText().toString();
        assertTrue(response, response.contains("\"name\": \"张三\""));

        detail.findViewById(R.id.responseJson).performClick();
        Intent toJson = shadowOf(detail).getNextStartedActivity();
        HttpCaptureJsonActivity json = Robolectric.buildActivity(HttpCaptureJsonActivity.class, toJson).setup().get();
        JsonViewer viewer = json.findViewById(R.id.jsonView);
        String tree = texts(viewer);
        assertTrue(tree, tree.contains("\"success\" : true"));
        assertTrue(tree, tree.contains("\"name\" : \"张三\""));

        // Cleaning from the home screen empties the list; unchecking stops recording.
        home.findViewById(R.id.tv_debug_clean).performClick();
        assertTrue(CaptureManager.getInstance().requestList.isEmpty());
        ((CheckBox) home.findViewById(R.id.cb_debug_enter)).performClick();
        assertFalse(CaptureSettings.isCaptureEnabled());
        post("/after");
        assertTrue(CaptureManager.getInstance().requestList.isEmpty());
    }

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

    @Test
    public void searchFiltersByUrlThenByMethod() throws Exception {
        CaptureSettings.setCaptureEnabled(true);
        post("/op/login");
        post("/op/course");
        HttpCaptureListActivity list = Robolectric.buildActivity(HttpCaptureListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.debugRecyclerView);
        android.widget.EditText edit = findEdit(list.findViewById(R.id.search_view));
        edit.setText("COURSE");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, recycler.getAdapter().getItemCount());
        edit.setText("post");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, recycler.getAdapter().getItemCount());
        edit.setText("nothing");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    private static android.widget.EditText findEdit(View view) {
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.widget.EditText) {
                return (android.widget.EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no EditText");
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(texts(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
