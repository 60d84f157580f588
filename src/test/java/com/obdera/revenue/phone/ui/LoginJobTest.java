/*
 * Tests password login on LoginActivity against StandInServer. A known account reaches the home
 * screen and is saved for the next start. A wrong password or an unknown user is refused with the
 * app's own dialog or toast. The agreement and privacy links open their pages, and nothing happens
 * while the agreement box is unticked. The @Before step starts the server with consent already
 * given, fillIn types the credentials and can tick the box, and the @After step clears static
 * state.
 */
package com.obdera.revenue.phone.ui;

import static com.obdera.revenue.phone.ui.JobDriver.nextStarted;
import static com.obdera.revenue.phone.ui.JobDriver.showingDialog;
import static com.obdera.revenue.phone.ui.JobDriver.tap;
import static com.obdera.revenue.phone.ui.JobDriver.type;
import static com.obdera.revenue.phone.HomeSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;
import com.obdera.revenue.prepare.ui.X5WebActivity;
import com.obdera.revenue.startup.UserDao;

import org.junit.Before;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SessionPrefs;
import standin.StandInServer;

/** Password login on LoginActivity against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @After
    public void forgetDevice() {
        JobDriver.forgetDevice();
    }

    private StandInServer server;

    @Before
    public void consentGiven() {
        // agreed starts the server and runs initMainProcess as the splash would after consent, so
        // each test can start from LoginActivity.
        server = JobDriver.agreed();
    }

    /**
     * Leaves the form filled but not submitted, so each test taps tvLoginAction itself; with agree
     * false the box stays unticked.
     */
    private LoginActivity fillIn(String user, String password, boolean agree) {
        LoginActivity login = JobDriver.start(LoginActivity.class);
        type(login, R.id.edtUserName, user);
        type(login, R.id.edtPsw, password);
        if (agree) {
            // tap also idles the main looper, so the tick is applied before the method returns.
            tap(login, R.id.cbUserProtocol);
        }
        return login;
    }

    @Test
    public void knownAccountLogsInAndOpensHome() {
        String password = server.data().account("zhangwei").get("password").getAsString();
        LoginActivity login = fillIn("zhangwei", password, true);
        tap(login, R.id.tvLoginAction);

        Intent home = nextStarted("the home screen");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Besides opening home, the login screen must put fromSplash true on the Intent and be
        // finishing.
        assertTrue(home.getBooleanExtra("fromSplash", false));
        assertTrue(login.isFinishing());
        // The session and the saved user that the next start logs in with.
        assertEquals("100234", SessionPrefs.getInstance().getUid());
        // The saved user holds the name and password under uid 100234, the same uid the session
        // holds.
        assertEquals("100234", UserDao.getLastLoginUserId());
        assertEquals("zhangwei", UserDao.getUser("100234", "").getName());
        assertEquals(password, UserDao.getUser("100234", "").getPsw());
    }

    @Test
    public void wrongPasswordAndUnknownUserAreRefusedWithTheAppsMessages() {
        LoginActivity login = fillIn("zhangwei", "not-the-password", true);
        tap(login, R.id.tvLoginAction);
        // A wrong password shows a dialog rather than a toast. The dialog is dismissed before the
        // second attempt so that showingDialog no longer finds it.
        until("the refusal", () -> showingDialog() != null
                && HomeSession.texts(showingDialog().getWindow().getDecorView()).contains("账号或密码错误"));
        showingDialog().dismiss();

        // Only the username changes; the wrong password stays typed and the box stays ticked.
        type(login, R.id.edtUserName, "nosuchuser");
        tap(login, R.id.tvLoginAction);
        until("the server's answer", () -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // This message is read from the toast_txt view inside the custom toast, not through
        // getTextOfLatestToast.
        assertEquals("不是正保云平台用户",
                ((TextView) toast.getView().findViewById(R.id.toast_txt)).getText().toString());

        // Neither attempt may start an activity or set a session uid.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SessionPrefs.getInstance().getUid());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = JobDriver.start(LoginActivity.class);
        // Each link starts a page whose Intent holds the title in theme and the address in
        // filepath.
        tap(login, R.id.tv_user_argreement);
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("用户使用协议", agreement.getStringExtra("theme"));
        assertEquals("http://agreement.example/mobile/agreement/userService.shtm", agreement.getStringExtra("filepath"));

        tap(login, R.id.tv_user_privacy_policy);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://agreement.example/mobile/agreement/privacy.shtm", privacy.getStringExtra("filepath"));
        // Only the privacy Intent is followed, to check that the page shows its title and loads
        // the filepath address.
        X5WebActivity page = JobDriver.follow(privacy, X5WebActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_bar_title_text)).getText().toString());
        assertEquals("http://agreement.example/mobile/agreement/privacy.shtm",
                ((WebView) page.findViewById(R.id.x5_web_view)).getUrl());
    }

    @Test
    public void nothingIsSentUntilTheAgreementIsTicked() {
        String password = server.data().account("zhangwei").get("password").getAsString();
        LoginActivity login = fillIn("zhangwei", password, false);
        tap(login, R.id.tvLoginAction);

        // After 1000 ms of settling, no activity must have started and no session uid must be set.
        HomeSession.settle(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", SessionPrefs.getInstance().getUid());
    }
}
