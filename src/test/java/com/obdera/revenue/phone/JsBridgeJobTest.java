/*
 * Checks that calls made on the page's JS bridge from a thread other than the main one reach
 * native code. A login action starts LoginActivity, and a registered action runs on the main
 * looper thread with the page's payload. An action with no handler starts nothing, while close
 * finishes the page. Each test builds X5JSWebActivity with Robolectric and reads the bridge
 * registered on the platform WebView under "app". It then calls bridge methods from a separate
 * thread and idles the main looper, so that work posted to it runs before the assertions.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obdera.web.X5JSWebActivity;
import com.obdera.web.bridge.JsBridge;
import com.obdera.web.router.JsActionDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A page's call on the JS bridge reaches its native handler on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobTest {

    @Before
    public void setUp() {
        // Only the gateway setup is needed; no user logs in, because these tests touch nothing but
        // the bridge.
        HomeSession.prepare(RuntimeEnvironment.getApplication());
    }

    private X5JSWebActivity openPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5JSWebActivity.class);
        intent.putExtra("url", "http://m.example/course/buy.html");
        // setup() takes the activity through create, start and resume, so the web view and its
        // bridge exist before bridgeOf reads them.
        return Robolectric.buildActivity(X5JSWebActivity.class, intent).setup().get();
    }

    /** The bridge object the page sees as window.app. */
    private static JsBridge bridgeOf(X5JSWebActivity activity) {
        // The first child of the content view is the X5 container, and that container's first
        // child is the platform WebView. If this nesting changes, the casts below throw
        // ClassCastException.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup x5 = (ViewGroup) content.getChildAt(0);
        WebView system = (WebView) x5.getChildAt(0);
        return (JsBridge) shadowOf(system).getJavascriptInterface("app");
    }

    /** Calls the bridge the way the page does: from the web view's own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // An exception thrown on the helper thread would otherwise vanish; the uncaught handler
        // stores it here so it can be rethrown on the test thread after join.
        final Throwable[] failure = new Throwable[1];
        Thread js = new Thread(call, "JavaBridge");
        js.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
        js.start();
        // join waits for the bridge method to return, so anything it posted to the main looper is
        // queued before the idle below.
        js.join();
        if (failure[0] != null) {
            throw new AssertionError("bridge call failed", failure[0]);
        }
        // Idling runs the handlers the bridge posted; without it, callers would assert before the
        // main-thread work had happened.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeLoginActionOpensTheLoginScreen() throws Exception {
        X5JSWebActivity activity = openPage();
        JsBridge bridge = bridgeOf(activity);
        fromPage(bridge::callNativeLogin);
        // The shadow records started intents instead of launching them; getNextStartedActivity
        // returns null if none was recorded.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obdera.revenue.phone.ui.LoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void actionsRunOnTheMainThreadWithThePagesPayload() throws Exception {
        JsBridge bridge = bridgeOf(openPage());
        final List<String> heard = new ArrayList<>();
        // The handler records whether it ran on the main looper's thread, then its arguments
        // joined with "|".
        JsActionDispatcher.register("saveImg", args -> {
            heard.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other");
            heard.add(String.join("|", args));
        });
        // The dispatcher registration is static, so finally removes it even if a call fails,
        // keeping it out of other tests.
        try {
            fromPage(() -> bridge.saveImg("{\"url\":\"http://img.example/a.png\"}"));
            fromPage(() -> bridge.saveImgAlert("{\"url\":\"http://img.example/b.png\"}"));
            // Empty payloads are dropped by the bridge before any handler.
            fromPage(() -> bridge.saveImg(""));
        } finally {
            JsActionDispatcher.unregister("saveImg");
        }
        // Each delivered call adds two entries, which makes four for the two calls with payloads;
        // the empty-payload call adds none.
        assertEquals(4, heard.size());
        assertEquals("main", heard.get(0));
        assertEquals("{\"url\":\"http://img.example/a.png\"}", heard.get(1));
        // saveImgAlert hands the handler a second argument, "1", after the payload, while saveImg
        // hands over the payload alone.
        assertEquals("{\"url\":\"http://img.example/b.png\"}|1", heard.get(3));
    }

    @Test
    public void unhandledActionIsDroppedAndCloseFinishesThePage() throws Exception {
        X5JSWebActivity activity = openPage();
        JsBridge bridge = bridgeOf(activity);
        // No handler is registered for this action, so the call is dropped and no intent is
        // recorded.
        fromPage(() -> bridge.gotoPaySuccessPage("{\"orderId\":\"1\"}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        fromPage(bridge::closeCurrentPage);
        assertTrue(activity.isFinishing());
    }
}
