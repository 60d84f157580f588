/*
 * Logs in by SMS on PhoneumberLoginActivity with an account added to StandInServer for this test.
 * askForSms reads back the code the server sends. The test then shows that login is blocked until
 * the agreement is ticked, and that a wrong code is refused with no screen started. Finally, the
 * right code opens home with session uid 100237, and PageExtra is marked third-party with the
 * phone as union ID.
 */
package com.obdera.revenue.phone.ui;

import static com.obdera.revenue.phone.ui.JobDriver.nextStarted;
import static com.obdera.revenue.phone.ui.JobDriver.tap;
import static com.obdera.revenue.phone.ui.JobDriver.type;
import static com.obdera.revenue.phone.HomeSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.PageExtra;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.prefs.SessionPrefs;
import standin.StandInServer;

/** Login with the code the server sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginJobTest {

    @After
    public void forgetDevice() {
        JobDriver.forgetDevice();
    }

    @Test
    public void codeFromTheSmsLogsInAndAWrongOneIsRefused() {
        StandInServer server = JobDriver.agreed();
        // An account whose phone no other test uses: the server sends a phone one code a minute.
        String phone = "13812340005";
        // edit adds the account to the server's users before any screen runs; it is given no
        // password field.
        server.data().edit("accounts", accounts -> {
            JsonObject user = new JsonObject();
            user.addProperty("uid", "100237");
            user.addProperty("username", "zhaomin");
            user.addProperty("mobilephone", phone);
            user.addProperty("schoolID", "3001");
            user.addProperty("status", "normal");
            accounts.getAsJsonArray("users").add(user);
        });

        PhoneumberLoginActivity screen = JobDriver.start(PhoneumberLoginActivity.class);
        type(screen, R.id.phone_number_edit, phone);
        // The wait ends only when the server records a new code for this phone after the tap.
        JobDriver.askForSms(server, phone, () -> tap(screen, R.id.bt_verify_code));
        until("the code saved on the device",
                () -> "验证码已成功发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));

        // Nothing goes out until the agreement is ticked; then the code is checked on the device
        // against the one the server signed, and a wrong one is refused without a request.
        String sent = server.data().lastSms(phone);
        // The right code is typed first, so the refusal that follows comes from the unticked box
        // alone.
        type(screen, R.id.verify_code_edit, sent);
        tap(screen, R.id.btn_login);
        assertEquals("请先勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.cb_agree);
        // Picks a code certain to differ from the one sent: if 123456 was sent, 654321 is typed,
        // otherwise 123456.
        type(screen, R.id.verify_code_edit, sent.equals("123456") ? "654321" : "123456");
        tap(screen, R.id.btn_login);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        HomeSession.settle(300);
        // Neither refused tap may have started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The right code is typed again, now with the box ticked.
        type(screen, R.id.verify_code_edit, sent);
        tap(screen, R.id.btn_login);

        Intent home = nextStarted("the home screen");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("100237", SessionPrefs.getInstance().getUid());
        // The SMS login leaves PageExtra marked as third-party, with the phone number stored as
        // its union ID.
        assertTrue(PageExtra.isThird());
        assertEquals(phone, PageExtra.getUnionID());
    }
}
