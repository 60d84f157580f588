/*
 * Drives two permission flows under Robolectric and checks what each reports to its listener:
 * PermissionHelper with the app's PermissionsActivity, and PermissionDialogs with the library's
 * PermissionsActivity. Each request is made from a bare host activity. open() then builds the
 * screen from the intent the host started for result, and hint() fetches the dialog that screen
 * shows. Button clicks on that dialog and direct calls to onRequestPermissionsResult play the part
 * of the user and the system. Each test then reads the screen's finishing state, its result code
 * and the text the Heard listener appended to the shared heard buffer.
 */
package com.obdera.revenue.permison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.obdera.dlpermison.permison.listener.PermissionListener2;
import com.obdera.dlpermison.permison.util.PermissionDialogs;
import com.obdera.revenue.R;
import com.obdera.revenue.permison.c.PermissionCallback;
import com.obdera.revenue.phone.ui.ModelApplication;
import com.obdera.revenue.prefs.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The app's own permission screen (PermissionHelper, the avatar's camera) and the FAQ and
 * player one (PermissionDialogs, the recorder's microphone).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensJobTest {

    /**
     * Single-permission arrays, passed both as the request and as the permissions echoed back to
     * onRequestPermissionsResult.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};

    /**
     * Plain activity that makes every request; the permission screens are started from it for
     * result and read back by open().
     */
    private Activity host;
    /**
     * Both Heard instances write here, so each test checks the exact sequence of reports. JUnit
     * builds a new test instance per test, so the buffer starts empty each time.
     */
    private final StringBuilder heard = new StringBuilder();

    @Before
    public void setUp() {
        // The app as it runs once the privacy terms are agreed; its start-up calls go to the stand-in
        // back end.
        StandInServer.start();
        AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
        ModelApplication.getInstance().initMainProcess();
        // setup() takes the host through create, start and resume, so it can start other
        // activities.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the host started for result; Robolectric keeps these in order and
     * hands each out once. It builds the given screen class from that intent so the screen sees
     * the request's extras, then idles the main looper so work the screen posted has run before
     * hint() looks for a dialog.
     */
    private <A extends Activity> A open(Class<A> type) {
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        A screen = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Takes the latest dialog Robolectric saw shown, and fails the test when there is none or it
     * has already been dismissed.
     */
    private static Dialog hint() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no hint dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** What the app's screen (PermissionCallback) and the FAQ one (PermissionListener2) report. */
    private class Heard implements PermissionCallback, PermissionListener2 {
        @Override
        public void havePermission() {
            heard.append("granted;");
        }

        @Override
        public void requestPermissionFail() {
            heard.append("refused;");
        }
    }

    /**
     * Two instances, one per interface, both writing to the same heard buffer.
     */
    private final PermissionCallback appCallback = new Heard();
    private final PermissionListener2 faqListener = new Heard();

    @Test
    public void appScreenAsksWithTheHintThenReportsTheGrant() {
        PermissionHelper.requestPermissionsWithCallback(host, appCallback, "相机权限", "用于拍照上传头像", CAMERA);
        PermissionsActivity screen = open(PermissionsActivity.class);
        Dialog hint = hint();
        assertEquals("相机权限", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("用于拍照上传头像", ((TextView) hint.findViewById(R.id.tv_msg)).getText().toString());

        // tv_setting moves on to the system request, which the following assertion shows was made
        // for CAMERA.
        hint.findViewById(R.id.tv_setting).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is also granted in the application, so the grant array and the package's
        // permission state agree when the result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(0, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(screen.isFinishing());
        // Result code 0 marks the granted path; the refused paths below finish with 1.
        assertEquals(0, shadowOf(screen).getResultCode());
        assertEquals("granted;", heard.toString());
    }

    @Test
    public void appScreenDeclinedReportsTheRefusal() {
        PermissionHelper.requestPermissionsWithCallback(host, appCallback, "相机权限", "用于拍照上传头像", CAMERA);
        PermissionsActivity screen = open(PermissionsActivity.class);
        // Cancelling the hint refuses without any system request being made.
        hint().findViewById(R.id.tv_cancel).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("refused;", heard.toString());
    }

    @Test
    public void appScreenInterruptedRequestReportsTheRefusal() {
        PermissionHelper.requestPermissionsWithCallback(host, appCallback, "相机权限", "用于拍照上传头像", CAMERA);
        PermissionsActivity screen = open(PermissionsActivity.class);
        hint().findViewById(R.id.tv_setting).performClick();
        // an interrupted request: the system answers with empty arrays
        screen.onRequestPermissionsResult(0, new String[0], new int[0]);

        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("refused;", heard.toString());
    }

    @Test
    public void heldPermissionNeedsNoScreen() {
        // With the permission already held, the request reports at once and starts no screen, as
        // the null next intent confirms.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PermissionDialogs.requestPermissionsWithTitle(host, faqListener, "麦克风权限", "用于语音提问", MIC);
        assertEquals("granted;", heard.toString());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void faqScreenRefusedTwiceByTheSystemSendsToTheAppSettings() {
        int[] denied = {PackageManager.PERMISSION_DENIED};

        PermissionDialogs.requestPermissionsWithTitle(host, faqListener, "麦克风权限", "用于语音提问", MIC);
        com.obdera.dlpermison.permison.PermissionsActivity first =
                open(com.obdera.dlpermison.permison.PermissionsActivity.class);
        hint().findViewById(R.id.tv_setting).performClick();
        // The first denial only finishes the screen with RESULT_FIRST_USER and reports the
        // refusal.
        first.onRequestPermissionsResult(0, MIC, denied);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(first).getResultCode());
        assertEquals("refused;", heard.toString());

        PermissionDialogs.requestPermissionsWithTitle(host, faqListener, "麦克风权限", "用于语音提问", MIC);
        com.obdera.dlpermison.permison.PermissionsActivity second =
                open(com.obdera.dlpermison.permison.PermissionsActivity.class);
        hint().findViewById(R.id.tv_setting).performClick();
        // A second denial of the same permission is answered by opening the app's details
        // settings. Its data URI is package: followed by the app's package name.
        second.onRequestPermissionsResult(0, MIC, denied);
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + second.getPackageName(), settings.getDataString());
    }
}
