/*
 * Runs the handout download with every Android service start done by hand. setUp resets
 * StandInServer, reports an active Wi-Fi network, mounts storage with free space on each SD card
 * root, and collects each download update broadcast into updates. Each test picks the second
 * storage root on the settings screen and has the web page call the bridge. It then loops in
 * runServiceUntil, which runs DownloadService for each start request until an update with the
 * wanted cmd appears. Results are checked by comparing the file on disk with a direct fetch of the
 * same URL.
 */
package com.obdera.dldownload.download.down;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdera.dlconfig.util.utils.SDCardUtil;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.R;
import com.obdera.revenue.course.ui.DownloadSettingActivity;
import com.obdera.web.X5JSWebActivity;
import com.obdera.web.bridge.JsBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import app.download.DownloadIndex;
import app.download2.DownloadTempDao;

import com.google.gson.JsonObject;

import standin.StandInServer;

/**
 * The download settings screen picks the storage, then a page asks for a handout through the
 * JS bridge's callHandoutDownload; the download engine (DownloadService with its ServerIpTask)
 * fetches it from the download host into the chosen folder and reports its progress; paused
 * through the service's command, a later request continues from the bytes on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutDownloadJobTest {

    /**
     * Requested both through the page and by fetch, so the downloaded bytes can be compared with
     * what the host returns.
     */
    static final String FILE_URL = "http://download-api.example/apk/swwx1-2.1.0.apk";

    private Application app;
    /**
     * Every update broadcast, in arrival order; tests search it by cmd and by position.
     */
    private final List<Intent> updates = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start().reset();
        GatewaySetup.prepare(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi by default. The Wi-Fi-only test switches to mobile data and back.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String root : SDCardUtil.getSDCardPaths()) {
            // Registers StatFs figures for every root so the free-space check finds room wherever
            // the folder is chosen.
            ShadowStatFs.registerStats(root, 200_000, 150_000, 150_000);
        }
        // A LocalBroadcastManager receiver sees only in-process updates, and they arrive when the
        // main looper is idled.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter("com.obdera.notify.downloadUpdate"));
    }

    /** The settings screen: the storage list, then the second storage root. Returns the folder. */
    private String chooseSecondStorage() {
        // The dialog lists storage roots, and item 1 is the second one. The first test checks the
        // result as <second root>/swwx/download.
        DownloadSettingActivity settings = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_default_download_path).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(1);
        // Lets the choice update the path label before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) settings.findViewById(R.id.default_download_path)).getText().toString();
    }

    /** The page's call, from the web view's own thread, as the page makes it. */
    private void pageAsksForHandout(String json) throws InterruptedException {
        X5JSWebActivity page = Robolectric.buildActivity(X5JSWebActivity.class,
                new Intent(app, X5JSWebActivity.class).putExtra("url", "http://m.example/handout.html")).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The web view is the first child of the content view's first child, so this lookup
        // depends on the page's view layout.
        WebView web = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // The bridge registered under "app" is taken from the shadow web view and called directly,
        // without running any script.
        final JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("app");
        // The thread is joined before idling, so everything the call posted to the main looper is
        // queued before it runs.
        Thread js = new Thread(() -> bridge.callHandoutDownload(json), "JavaBridge");
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android starting the services the app asked for, until an update with cmd arrives. */
    private Intent runServiceUntil(int cmd) throws InterruptedException {
        // -100 is returned for an update with no cmd extra.
        return runServiceUntil(update -> update.getIntExtra("cmd", -100) == cmd);
    }

    /**
     * Up to 600 rounds of 25 ms. Each round runs at most one pending start request on a fresh
     * DownloadService, idles the main looper so broadcasts arrive, and scans all updates so far.
     * Updates from earlier in the test also match, so the first matching update is returned.
     */
    private Intent runServiceUntil(Predicate<Intent> wanted) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                // Robolectric does not start services itself, so each start request gets its own
                // new service object.
                Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent update : updates) {
                if (wanted.test(update)) {
                    return update;
                }
            }
            Thread.sleep(25);
        }
        // On timeout the message lists each update as cmd/errorType, with -100 and 0 for missing
        // extras.
        StringBuilder cmds = new StringBuilder();
        for (Intent update : updates) {
            cmds.append(' ').append(update.getIntExtra("cmd", -100)).append('/').append(update.getIntExtra("errorType", 0));
        }
        throw new AssertionError("no such update in the updates (cmd/errorType):" + cmds);
    }

    /**
     * Reads the URL directly, outside the app, to get the bytes the host serves. The loop ends
     * when read returns -1 at end of stream.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Builds the bridge's JSON argument. fileName names the file in the chosen folder, and
     * arg1/arg2 of downloadIndex become the DownloadIndex that updates carry.
     */
    private static String handout(String url) {
        return "{\"downloadUrl\":\"" + url + "\",\"fileName\":\"handout-81001.apk\","
                + "\"displayName\":\"第一章讲义\",\"downloadIndex\":{\"arg1\":\"81001\",\"arg2\":\"handout\"}}";
    }

    @Test
    public void handoutIsDownloadedIntoTheFolderTheSettingsChose() throws Exception {
        String folder = chooseSecondStorage();
        assertEquals(SDCardUtil.getSDCardPaths().get(1) + "/swwx/download", folder);

        pageAsksForHandout(handout(FILE_URL));

        // The update with cmd 8 must name the download that finished.
        Intent done = runServiceUntil(8);
        assertEquals(new DownloadIndex("81001", "handout"), done.getSerializableExtra("downloadIndex"));
        File file = new File(folder, "handout-81001.apk");
        byte[] expected = fetch(FILE_URL);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        // Progress (cmd 5) with the file's size came before the end (cmd 8).
        int firstProgress = -1;
        // Finds the first cmd 5 update. It must come before the end update and carry a size equal
        // to the file's length.
        for (int i = 0; i < updates.size() && firstProgress < 0; i++) {
            if (updates.get(i).getIntExtra("cmd", -100) == 5) {
                firstProgress = i;
            }
        }
        assertTrue(firstProgress >= 0 && firstProgress < updates.indexOf(done));
        assertEquals(expected.length, updates.get(firstProgress).getLongExtra("size", -1));
    }

    @Test
    public void aStalePartialFileIsNotResumedFromAServerWithoutRanges() throws Exception {
        String folder = chooseSecondStorage();
        byte[] expected = fetch(FILE_URL);
        // An earlier run left the file (preallocated to full size) and the progress of its blocks.
        File file = new File(folder, "handout-81001.apk");
        // A zero-filled file of full length plus saved block progress make the download look
        // partly done. The progress key joins the index's arg1 and arg2 with "_".
        Files.write(file.toPath(), new byte[expected.length]);
        Map<Integer, Long> saved = new HashMap<>();
        // Block 1 is recorded at 100 bytes.
        saved.put(1, 100L);
        DownloadTempDao.getInstance().saveProgress("81001_handout", saved);

        pageAsksForHandout(handout(FILE_URL));
        runServiceUntil(8);

        // The download host sends no Accept-Ranges, so the file is fetched whole again.
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aHandoutTheHostLacksEndsInAnErrorUpdate() throws Exception {
        String folder = chooseSecondStorage();

        pageAsksForHandout(handout("http://download-api.example/apk/swwx1-9.9.9.apk"));

        // cmd -1 carries the error. This missing file gives errorType 1010 and leaves no file in
        // the folder.
        Intent error = runServiceUntil(-1);
        assertEquals(1010, error.getIntExtra("errorType", 0));
        assertFalse(new File(folder, "handout-81001.apk").exists());
    }

    @Test
    public void onMobileDataTheWifiOnlySettingHoldsTheDownloadUntilWifi() throws Exception {
        String folder = chooseSecondStorage();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        pageAsksForHandout(handout(FILE_URL));

        // The download stops with cmd 4 before anything is written, so the file does not exist
        // yet.
        Intent paused = runServiceUntil(4);
        assertEquals(new DownloadIndex("81001", "handout"), paused.getSerializableExtra("downloadIndex"));
        File file = new File(folder, "handout-81001.apk");
        assertFalse(file.exists());

        // Back on Wi-Fi, the page's next request goes through.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A second page request after switching back to Wi-Fi.
        pageAsksForHandout(handout(FILE_URL));
        runServiceUntil(8);
        assertArrayEquals(fetch(FILE_URL), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aPausedVideoResumesFromTheBytesOnDisk() throws Exception {
        String url = "http://download.video.example/download/81001/v10001.ts";
        String folder = chooseSecondStorage();
        // Over 4 MiB: two blocks. The host holds its answer for the second block until the pause.
        CountDownLatch held = new CountDownLatch(1);
        // The latch keeps the host's ranged reply open, so the download is part-way done when the
        // pause arrives.
        StandInServer.current().data().holdRanges(held);
        String video = "{\"downloadUrl\":\"" + url + "\",\"fileName\":\"v10001.ts\","
                + "\"displayName\":\"第一讲\",\"downloadIndex\":{\"arg1\":\"81001\",\"arg2\":\"v10001\"}}";
        pageAsksForHandout(video);

        // Waits for progress with some bytes written. That count must stay below size because the
        // second block is still held.
        Intent progress = runServiceUntil(u -> u.getIntExtra("cmd", -100) == 5 && u.getLongExtra("downloadSize", 0) > 0);
        long size = progress.getLongExtra("size", -1);
        assertTrue(progress.getLongExtra("downloadSize", 0) < size);
        int asked = StandInServer.current().data().stored("downloads").size();
        // Kept to split the host's request log into requests made before and after the pause.
        assertEquals(2, asked);

        // The pause command the download service listens for.
        ArrayList<DownloadIndex> pause = new ArrayList<>();
        pause.add(new DownloadIndex("81001", "v10001"));
        // The pause is sent on the frame action with a list of indexes, and the service answers
        // with a cmd 4 update.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.obdera.frame.downloadUpdate")
                .putExtra("cmd", 4).putExtra("downloadIndex", pause));
        runServiceUntil(4);
        // Released only after the pause update, so the held reply cannot finish the block first.
        held.countDown();
        // Updates from here on belong to the resumed download.
        int before = updates.size();

        pageAsksForHandout(video);
        runServiceUntil(8);

        // The resumed task starts from the bytes on disk and asks only for the rest, by Range.
        Intent resumed = null;
        // The first progress update after the resume shows where it started: above zero and below
        // the full size.
        for (int i = before; i < updates.size() && resumed == null; i++) {
            if (updates.get(i).getIntExtra("cmd", -100) == 5) {
                resumed = updates.get(i);
            }
        }
        assertTrue(resumed != null);
        long onDisk = resumed.getLongExtra("downloadSize", 0);
        assertTrue(onDisk > 0 && onDisk < size);
        List<JsonObject> asks = StandInServer.current().data().stored("downloads");
        assertTrue(asks.size() > asked);
        // Every request after the pause must be answered with 206 and a Range that does not start
        // at byte 0, so no byte already on disk is fetched again.
        for (JsonObject ask : asks.subList(asked, asks.size())) {
            assertEquals(206, ask.get("status").getAsInt());
            assertFalse(ask.get("range").getAsString(), ask.get("range").getAsString().startsWith("bytes=0-"));
        }
        byte[] expected = fetch(url);
        // The total size reported earlier must match the host's full file before the bytes
        // themselves are compared.
        assertEquals(size, expected.length);
        assertArrayEquals(expected, Files.readAllBytes(new File(folder, "v10001.ts").toPath()));
    }
}
