/*
 * Checks the microphone permission flow. PlayerPermissionUtil.checkPermission either reports a
 * held permission straight to the listener, or starts a screen for a result that shows a hint
 * dialog, asks the system and finishes as granted or denied. Robolectric only records the started
 * intent, so askForMicrophone takes that intent from the host and builds PermissionsActivity from
 * it.
 */
package com.obdera.liveplus.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.permission.listener.PermissionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The runtime-permission screen of live link-mic (liveplus PermissionsActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePermissionsJobTest {

    private Activity host;
    /**
     * Each callback appends its word and a semicolon, so comparing the whole string shows which
     * callback ran and that no other callback ran.
     */
    private final StringBuilder heard = new StringBuilder();
    private final PermissionListener listener = new PermissionListener() {
        @Override
        public void havePermission() {
            heard.append("granted;");
        }

        @Override
        public void requestPermissionFail() {
            heard.append("refused;");
        }
    };

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Asks for the microphone as the link-mic does and opens the screen the request started. */
    private ActivityController<PermissionsActivity> askForMicrophone() {
        PlayerPermissionUtil.checkPermission(host, listener, "连麦", "需要麦克风权限才能连麦",
                new String[]{Manifest.permission.RECORD_AUDIO});
        // The screen is built from the exact intent checkPermission started, with whatever extras
        // it carries, and is taken through setup.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ActivityController<PermissionsActivity> controller =
                Robolectric.buildActivity(PermissionsActivity.class, started).setup();
        // Draining the looper lets the screen show its hint dialog before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Dialog hintDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no hint dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void heldPermissionIsReportedWithoutTheScreen() {
        // With the permission granted in the shadow application beforehand, the check passes at
        // once, so no screen is started and the listener hears granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PlayerPermissionUtil.checkPermission(host, listener, "连麦", "需要麦克风权限才能连麦",
                new String[]{Manifest.permission.RECORD_AUDIO});
        assertEquals("granted;", heard.toString());
        assertNull(shadowOf(host).getNextStartedActivityForResult());
    }

    @Test
    public void grantedAfterTheHintReturnsGranted() {
        ActivityController<PermissionsActivity> controller = askForMicrophone();
        PermissionsActivity screen = controller.get();
        Dialog hint = hintDialog();
        assertEquals("需要麦克风权限才能连麦", ((TextView) hint.findViewById(R.id.tv_msg)).getText().toString());

        // The setting button of the hint starts the system request. Robolectric records that
        // request and shows no system prompt, so the test replies by calling
        // onRequestPermissionsResult itself with request code 0.
        hint.findViewById(R.id.tv_setting).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is made in the shadow application as well, so the app's permission state
        // agrees with the granted result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(screen.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_GRANTED, shadowOf(screen).getResultCode());
        assertEquals("granted;", heard.toString());
    }

    @Test
    public void hintDeclinedReturnsDenied() {
        PermissionsActivity screen = askForMicrophone().get();
        hintDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(screen).getResultCode());
        assertEquals("refused;", heard.toString());
    }

    @Test
    public void interruptedSystemRequestIsNotReportedAsGranted() {
        PermissionsActivity screen = askForMicrophone().get();
        hintDialog().findViewById(R.id.tv_setting).performClick();
        // an interrupted request comes back with no permissions and no results
        screen.onRequestPermissionsResult(0, new String[0], new int[0]);

        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(screen).getResultCode());
        assertEquals("refused;", heard.toString());
    }

    @Test
    public void secondSystemRefusalWithoutRationaleOpensAppSettings() {
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // First refusal: the screen closes as refused.
        PermissionsActivity first = askForMicrophone().get();
        hintDialog().findViewById(R.id.tv_setting).performClick();
        // After the first refusal, heard reads refused; and it is not checked again, because the
        // second run reuses the same listener.
        first.onRequestPermissionsResult(0, mic, denied);
        assertTrue(first.isFinishing());
        assertEquals("refused;", heard.toString());

        // Second refusal of the same permission: the app's settings page opens instead.
        PermissionsActivity second = askForMicrophone().get();
        // The second screen is a new instance built from a new request, so whatever marks this as
        // a repeat refusal is kept outside the first screen. Nothing here sets a rationale to
        // show, and the screen sends the user to this app's details page in system settings.
        hintDialog().findViewById(R.id.tv_setting).performClick();
        second.onRequestPermissionsResult(0, mic, denied);
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + second.getPackageName(), settings.getDataString());
    }
}
