/*
 * Drives UpdateChecker end to end against the test back end's "update" data and checks what the
 * user would see. Each test can edit that data first, then calls check with an entry name
 * ("splash" or "setting") and waits until the listener has logged a call. It then inspects the
 * dialog fragment tagged "UpdateChecker", the toasts, the services started and the activities
 * started. The download path runs in order: the OK button, the Wi-Fi confirmation dialog, the
 * engine service that the app starts (the test builds it from the started Intent and runs it), and
 * finally the installer Intent. State that would leak between tests (the server data, the static
 * dialog flag, the FileProvider cache) is reset in setUp.
 */
package com.obdera.dlupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.dlupdate.service.DownloadService;
import com.obdera.revenue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The update check as the home screen ("splash") and the personal centre ("setting") start
 * it, against the stand-in back end (versions 2.0.8 and 2.1.0; the app is 2.0.8): the dialog with
 * the new version's notes, the bound download service writing the APK through the download
 * engine, and the installer intent through UpdateFileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckJobTest {

    /**
     * The address the test server serves the 2.1.0 package from; one test downloads it itself to
     * fake a finished download.
     */
    private static final String APK_URL = "http://download-api.example/apk/swwx1-2.1.0.apk";

    private Application app;
    private FragmentActivity activity;
    /**
     * Names of the listener callbacks in the order they arrive, so a check that finds a finished
     * package reads "[needUpdate, downloaded]".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GatewaySetup.prepare(app);
        // Clears edits an earlier test made to the server data, such as removed versions or forced
        // flags.
        StandInServer.current().reset();
        // A fresh process: no update dialog up (the flag is static).
        UpdateDialogFragment.isDialogShowing = false;
        // FileProvider keeps each authority's roots for the process; every test has new folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so access is opened before it is cleared; otherwise
        // roots built for an earlier test's folders would be reused.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The device's shared storage, mounted and with free space (the engine checks both).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Arguments are total, free and available blocks: 1 << 20 blocks in all, with 1 << 19
        // (half of them) free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // A FragmentActivity is needed because the dialog is shown through its support fragment
        // manager.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Checks as MainActivity ("splash") and PersonalFragment ("setting") do. */
    private void check(String entry) throws InterruptedException {
        // Cleared before each check so the await below waits for this check's answer only.
        calls.clear();
        UpdateChecker checker = new UpdateChecker(activity, entry);
        checker.setThemeColor(0xff0096ff);
        // The splash screen sets a dialog background and the personal centre sets an icon, as each
        // screen sets up its checker.
        if ("splash".equals(entry)) {
            checker.setBackground(R.drawable.dialog_bg);
        } else {
            checker.setIconRes(R.mipmap.app_icon);
        }
        checker.check(new UpdateListener() {
            @Override
            public void onNoUpdate() {
                calls.add("noUpdate");
            }

            @Override
            public void onNeedUpdate() {
                calls.add("needUpdate");
            }

            @Override
            public void onIgnored() {
                calls.add("ignored");
            }

            @Override
            public void onDownloaded() {
                calls.add("downloaded");
            }
        });
        // Waits for the first callback, then idles once more so the dialog's fragment transaction
        // and views are done before the test reads them.
        await(() -> !calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (answers come on Rx io threads). */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // At most 400 rounds of 25 ms, so about 10 s of sleeping; each round runs the posted
        // main-thread work that the answers from other threads have queued.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "timed out" if the condition still does not hold after the last round.
        assertTrue("timed out", cond.getAsBoolean());
    }

    private UpdateDialogFragment dialog() {
        // Null when no fragment has the tag; the tests use this to check that no dialog is up.
        return (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateChecker");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private File apkFile() {
        // The path expected under the external cache, by version and then file name; one test
        // writes here to fake a finished download.
        return new File(new File(app.getExternalCacheDir(), "update/2.1.0"), "swwx1-2.1.0.apk");
    }

    /**
     * The installer must get a view action with the APK MIME type, a content Uri from the update
     * provider's authority, and a read grant so it can open the file.
     */
    private static void assertInstaller(Intent install) {
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.obdera.revenue.updateFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The intent of the latest start of the given service (bindings are recorded as well). */
    private Intent startedService(Class<?> type) {
        // Drains the started-service queue; starts of other services are consumed and skipped, so
        // a later call cannot see them. Fails if the given service was never started.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getName() + " was not started");
    }

    @Test
    public void newerVersionShowsNotesDownloadsAndHandsApkToInstaller() throws Exception {
        // The "setting" entry hides the ignore link and shows the close control, as asserted
        // below.
        check("setting");
        assertEquals("[needUpdate]", calls.toString());
        View view = dialog().getView();
        assertEquals("是否升级到2.1.0版本？", text(view, ResourceIds.tv_title));
        String notes = text(view, ResourceIds.tv_update_info);
        assertTrue(notes, notes.startsWith("新版本大小："));
        assertTrue(notes, notes.endsWith("1. 新增考试倒计时提醒\n2. 优化视频播放体验\n3. 修复已知问题"));
        assertEquals(View.GONE, view.findViewById(ResourceIds.tv_ignore).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(ResourceIds.ll_close).getVisibility());

        // The host's part: the bound update service, and the download engine's service once the
        // app starts it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Robolectric does not create bound services itself, so the test builds the service and
        // registers its binder for bindService to return.
        IBinder binder = service.onBind(new Intent(app, DownloadService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);

        view.findViewById(ResourceIds.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not on Wi-Fi: the app asks before downloading.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.dlupdate_wifi_dialog_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The engine service is built with the Intent the app started it with, and startCommand(0,
        // 1) delivers that Intent with no flags and start id 1.
        Intent engine = startedService(com.obdera.dldownload.download.down.DownloadService.class);
        Robolectric.buildService(com.obdera.dldownload.download.down.DownloadService.class, engine).create().startCommand(0, 1);

        await(() -> {
            // peek leaves the activity start in the queue, so getNextStartedActivity below still
            // returns it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        assertInstaller(shadowOf(app).getNextStartedActivity());
        // The package was checked against the server's MD5 before it was handed on.
        assertTrue(apkFile().length() > 0);
        // Handing the package to the installer also closes the dialog.
        assertNull(dialog());
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        StandInServer.current().data().edit("update", update -> {
            JsonArray versions = update.getAsJsonArray("versions");
            // Drops the second entry of the versions array, after which the check finds no newer
            // version.
            versions.remove(1);
        });
        check("setting");
        assertEquals("[noUpdate]", calls.toString());
        // A manual check from "setting" reports "no update" with a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());

        // The automatic check on the home screen says nothing.
        ShadowToast.reset();
        check("splash");
        assertEquals("[noUpdate]", calls.toString());
        // Works only because the toasts were reset before this check.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anIgnoredVersionIsSkippedByTheAutomaticCheckOnly() throws Exception {
        check("splash");
        assertEquals("[needUpdate]", calls.toString());
        View ignore = dialog().getView().findViewById(ResourceIds.tv_ignore);
        assertEquals(View.VISIBLE, ignore.getVisibility());
        // Ignoring from the splash dialog records 2.1.0 as ignored and closes the dialog.
        ignore.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());

        check("splash");
        // The next automatic check reports onIgnored and shows nothing, while a check from
        // "setting" below still offers 2.1.0.
        assertEquals("[ignored]", calls.toString());
        assertNull(dialog());

        check("setting");
        assertEquals("[needUpdate]", calls.toString());
        assertEquals("是否升级到2.1.0版本？", text(dialog().getView(), ResourceIds.tv_title));
    }

    @Test
    public void aForcedUpdateCannotBeClosedOrIgnored() throws Exception {
        StandInServer.current().data().edit("update", update -> {
            for (JsonElement v : update.getAsJsonArray("versions")) {
                // Every version is marked forced, so whichever one the checker picks is a forced
                // update.
                v.getAsJsonObject().addProperty("force", "true");
            }
        });
        // Ignoring a version does not hold back a forced update of it.
        com.obdera.dlupdate.util.FileUtils.saveIgnoredVersion(app, "2.1.0");
        check("splash");
        assertEquals("[needUpdate]", calls.toString());
        View view = dialog().getView();
        // With force set, the close control and the ignore link are both hidden, even though 2.1.0
        // was ignored beforehand.
        assertEquals(View.GONE, view.findViewById(ResourceIds.ll_close).getVisibility());
        assertEquals(View.GONE, view.findViewById(ResourceIds.tv_ignore).getVisibility());
    }

    @Test
    public void aPackageAlreadyDownloadedGoesStraightToTheInstaller() throws Exception {
        File apk = apkFile();
        apk.getParentFile().mkdirs();
        // Fetches the real package from the test server, so its MD5 matches what the server
        // reports; the loop ends when read returns -1 at end of stream.
        try (InputStream in = new URL(APK_URL).openStream(); FileOutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        check("setting");
        // A package already on disk adds "downloaded" right after "needUpdate".
        assertEquals("[needUpdate, downloaded]", calls.toString());
        dialog().getView().findViewById(ResourceIds.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertInstaller(shadowOf(app).getNextStartedActivity());
        // OK goes straight to the installer: no download service is started.
        assertNull(shadowOf(app).getNextStartedService());

        // A file that does not match the server's MD5 is downloaded again.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // Overwriting the file makes its MD5 differ, so the next check reports only
            // "needUpdate" and the package counts as not downloaded.
            out.write("broken".getBytes());
        }
        check("setting");
        assertEquals("[needUpdate]", calls.toString());
    }
}
