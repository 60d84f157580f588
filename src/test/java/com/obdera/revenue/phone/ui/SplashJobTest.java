/*
 * Follows the app's start from SplashActivity. With a saved user and consent given, the user is
 * logged in and home opens once. A saved user the server refuses is sent to login. Offline,
 * consent is asked for a result on PrivacyPolicyAllowActivity, and the guide then leads to login.
 * Refusing consent twice ends with a toast and nothing started. Helpers seed what an earlier login
 * left in UserDao and the preferences, and open the splash and wait out its delay.
 */
package com.obdera.revenue.phone.ui;

import static com.obdera.revenue.phone.ui.JobDriver.later;
import static com.obdera.revenue.phone.ui.JobDriver.nextStarted;
import static com.obdera.revenue.phone.ui.JobDriver.showingDialog;
import static com.obdera.revenue.phone.ui.JobDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;
import com.obdera.revenue.personal.activity.PrivacyPolicyAllowActivity;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.startup.UserDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SessionPrefs;
import standin.StandInServer;

/** Splash, privacy consent, auto-login with the saved user, home. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    @After
    public void forgetDevice() {
        JobDriver.forgetDevice();
    }

    /** What an earlier login on this device left: the saved user and the session uid. */
    private static void userLoggedInBefore(StandInServer server) {
        // The saved password is taken from the server's account so that it matches what the server
        // holds.
        String password = server.data().account("zhangwei").get("password").getAsString();
        UserDao.insertUser("100234", "zhangwei", password);
        UserDao.updateLastLoginTime("100234", "2026-01-05 09:30:00");
        SessionPrefs.getInstance().setUid("100234");
        // With logout false and a session uid set, the splash has a user to log in again.
        AppPreferences.getInstance().setLogout(false);
    }

    /** The splash waits its second, then asks for consent. */
    private static Dialog consentDialog() {
        JobDriver.start(SplashActivity.class);
        // A fresh process waits the base class's 3 s; later starts in it wait 1 s.
        later(3000);
        Dialog dialog = showingDialog();
        assertNotNull("no consent dialog", dialog);
        return dialog;
    }

    @Test
    public void consentGivenLogsTheSavedUserInAndOpensHome() {
        userLoggedInBefore(StandInServer.start());
        Dialog consent = consentDialog();
        // The consent dialog's text must include the privacy-policy link.
        assertTrue(HomeSession.texts(consent.getWindow().getDecorView()).contains("《隐私政策》"));

        // tv_setting is the dialog's agree view; tapping it stores consent and leads on to the
        // saved user's login.
        tap(consent, R.id.tv_setting);

        Intent home = nextStarted("the home screen");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.getInstance().isAgreePrivacyPrivileges());
        assertEquals("100234", SessionPrefs.getInstance().getUid());
        // One login, one home screen.
        HomeSession.settle(1000);
        // A second login would show here as another started activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void savedUserTheServerRefusesIsSentToTheLoginPage() {
        StandInServer server = StandInServer.start();
        // A later start, consent given and the guide seen; wangqiang's account is frozen.
        UserDao.insertUser("100236", "wangqiang", server.data().account("wangqiang").get("password").getAsString());
        SessionPrefs.getInstance().setUid("100236");
        AppPreferences.getInstance().setAgreePrivacyPrivileges(true);
        AppPreferences.getInstance().setShowGuide(false);
        // Consent is already stored, so initMainProcess is run here, as agreed would run it,
        // before the splash starts.
        ModelApplication.getInstance().initMainProcess();
        JobDriver.start(SplashActivity.class);
        // After the delay the server refuses the saved user, and nextStarted waits for the login
        // page.
        later(3000);

        Intent next = nextStarted("the login page");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void offlineConsentIsAskedOnTheBundledPolicyThenTheGuideLeadsToLogin() {
        StandInServer.start();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = JobDriver.start(SplashActivity.class);
        later(3000);
        // Without a network, no consent dialog may be showing.
        assertNull("no online consent dialog offline", showingDialog());

        // The policy screen is started for a result with request code 1; the test must hand the
        // answer back itself below.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        PrivacyPolicyAllowActivity policy = JobDriver.follow(asked.intent, PrivacyPolicyAllowActivity.class);
        tap(policy, R.id.btn_privacy_policy_agree);
        assertTrue(policy.isFinishing());
        // The agree button finishes the policy screen with result code 2 and stores consent.
        assertEquals(2, shadowOf(policy).getResultCode());
        assertTrue(AppPreferences.getInstance().isAgreePrivacyPrivileges());

        // The answer reaches the splash, which goes on: nobody is logged in, and on a first
        // start the guide comes before the login page.
        shadowOf(splash).receiveResult(asked.intent, 2, null);
        Intent toGuide = nextStarted("the guide");
        // The guide Intent names LoginActivity as its goto_activity, the screen it leads to.
        assertEquals(LoginActivity.class, toGuide.getSerializableExtra("goto_activity"));
        GuideActivity guide = JobDriver.follow(toGuide, GuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp_activity_guide);
        // The guide has three pages.
        assertEquals(3, pages.getAdapter().getCount());
        // The first page's art, as the guide opens.
        HomeSession.onScreen(pages, ((ViewGroup) pages.getChildAt(0)).getChildAt(0));
        pages.setCurrentItem(2);
        // Idling lets the pager settle on its last page before its children are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last page's button leaves the guide.
        View button = null;
        // Scans every attached page and keeps the last one whose final child has a click listener;
        // the assertion fails if no page has one.
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pages.getChildAt(i);
            View last = page.getChildAt(page.getChildCount() - 1);
            if (last.hasOnClickListeners()) {
                button = last;
            }
        }
        assertNotNull("no guide button", button);
        button.performClick();

        Intent login = nextStarted("the login page");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Leaving the guide stores show_guide as false.
        assertFalse(AppPreferences.getInstance().getBoolean("show_guide", true));
    }

    @Test
    public void consentRefusedShowsTheSecondDialogAndRefusingAgainCloses() {
        StandInServer.start();
        Dialog consent = consentDialog();
        // Cancelling the first dialog must open a second, different one whose message asks again.
        tap(consent, R.id.tv_cancel);

        Dialog second = showingDialog();
        assertNotNull("no second dialog", second);
        assertTrue(second != consent);
        assertTrue(JobDriver.text(second, R.id.tv_msg).contains("您需要同意"));

        tap(second, R.id.tv_cancel);
        // Lets 800 ms of posted work run before the toast is read.
        later(800);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tourist_judgment_tip),
                ShadowToast.getTextOfLatestToast());
        // Refusing twice stores no consent and starts no activity.
        assertFalse(AppPreferences.getInstance().isAgreePrivacyPrivileges());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
