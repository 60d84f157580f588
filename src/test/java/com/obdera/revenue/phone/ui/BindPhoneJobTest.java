/*
 * Checks the phone-binding screen reached after password login. A number already held by another
 * account is refused before any SMS is sent. A free number goes through the SMS code and is stored
 * on the account. Both tests drive LoginActivity and NewPhoneNumberActivity through JobDriver
 * against StandInServer, and forgetDevice resets the app's static state after each test so the
 * next one starts as on a new device.
 */
package com.obdera.revenue.phone.ui;

import static com.obdera.revenue.phone.ui.JobDriver.follow;
import static com.obdera.revenue.phone.ui.JobDriver.nextStarted;
import static com.obdera.revenue.phone.ui.JobDriver.tap;
import static com.obdera.revenue.phone.ui.JobDriver.type;
import static com.obdera.revenue.phone.HomeSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.obdera.revenue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A user without a phone is sent to bind one after login; the bound phone reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {

    @After
    public void forgetDevice() {
        // Without this reset, preferences, the user database and PageExtra's session fields would
        // carry into the next test.
        JobDriver.forgetDevice();
    }

    @Test
    public void phoneOfAnotherAccountIsRefused() {
        StandInServer server = JobDriver.agreed();
        LoginActivity login = JobDriver.start(LoginActivity.class);
        type(login, R.id.edtUserName, "zhangwei");
        type(login, R.id.edtPsw, server.data().account("zhangwei").get("password").getAsString());
        tap(login, R.id.cbUserProtocol);
        tap(login, R.id.tvLoginAction);
        nextStarted("the home screen");

        // The bind screen is started directly rather than followed, because zhangwei's login leads
        // to the home screen.
        NewPhoneNumberActivity bind = JobDriver.start(NewPhoneNumberActivity.class);
        type(bind, R.id.phone_edit, "13812340003");
        tap(bind, R.id.phone_get_verify_code_btn);
        until("the refusal", () -> "手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must come before any SMS: no code is recorded for the number, and zhangwei's
        // own phone is unchanged.
        assertNull(server.data().lastSms("13812340003"));
        assertEquals("13812340001", server.data().account("zhangwei").get("mobilephone").getAsString());
    }

    @Test
    public void phoneBoundAfterLoginThenHome() {
        StandInServer server = JobDriver.agreed();
        String phone = "13812349999";

        LoginActivity login = JobDriver.start(LoginActivity.class);
        type(login, R.id.edtUserName, "lina");
        type(login, R.id.edtPsw, server.data().account("lina").get("password").getAsString());
        tap(login, R.id.cbUserProtocol);
        tap(login, R.id.tvLoginAction);

        Intent toBind = nextStarted("the bind screen");
        // The login screen marks its Intent with FORM_TAG set to login.
        assertEquals("login", toBind.getStringExtra("FORM_TAG"));
        NewPhoneNumberActivity bind = follow(toBind, NewPhoneNumberActivity.class);
        type(bind, R.id.phone_edit, phone);
        // askForSms records the last code before the tap, so only a code sent by this tap ends the
        // wait.
        JobDriver.askForSms(server, phone, () -> tap(bind, R.id.phone_get_verify_code_btn));
        until("the code saved on the device",
                () -> "验证码已经发送到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.verify_code_edit, server.data().lastSms(phone));
        tap(bind, R.id.rl_phone_sumbit_verifycode);

        Intent home = nextStarted("the home screen");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(phone, server.data().account("lina").get("mobilephone").getAsString());
        // lina's phone is set back to empty so the other tests still find her without one.
        JobDriver.restoreAccount(server, "lina", "mobilephone", "");
    }
}
