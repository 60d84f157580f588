/*
 * Covers the forgotten-password path. The username and picture code on RetrievePasswordActivity
 * lead to a verification screen that sends an SMS to the account's phone. ResetPasswordActivity
 * then stores a new password, and the login screen accepts it. A second test shows that a wrong
 * picture code is refused on the device and starts no screen. The password is put back afterwards
 * so the other tests can still log in.
 */
package com.obdera.revenue.phone.ui;

import static com.obdera.revenue.phone.ui.JobDriver.follow;
import static com.obdera.revenue.phone.ui.JobDriver.nextStarted;
import static com.obdera.revenue.phone.ui.JobDriver.tap;
import static com.obdera.revenue.phone.ui.JobDriver.type;
import static com.obdera.revenue.phone.HomeSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;
import com.obdera.revenue.app.util.CaptchaGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Retrieve the account by its phone, reset the password, log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    @After
    public void forgetDevice() {
        JobDriver.forgetDevice();
    }

    @Test
    public void wrongPictureCodeSendsNothing() {
        StandInServer.start();
        RetrievePasswordActivity retrieve = JobDriver.start(RetrievePasswordActivity.class);
        type(retrieve, R.id.et_username_check, "zhangwei");
        // Appending a character to the generator's current code makes the input wrong whatever
        // that code is.
        type(retrieve, R.id.et_code_check, CaptchaGenerator.getInstance().getCode() + "x");
        tap(retrieve, R.id.btn_submit_check);

        // The toast is checked straight after the tap with no wait, so the refusal must come
        // without a server reply.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        HomeSession.settle(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetPasswordThenLoginWithIt() {
        StandInServer server = JobDriver.agreed();
        String original = server.data().account("zhangwei").get("password").getAsString();
        // The millisecond clock mod 1,000,000 gives up to six digits, so each run uses a fresh
        // password; for example 1700000123456 gives Zw123456.
        String newPassword = "Zw" + (System.currentTimeMillis() % 1_000_000);

        LoginActivity login = JobDriver.start(LoginActivity.class);
        tap(login, R.id.tvForgetPsw);
        RetrievePasswordActivity retrieve = follow(nextStarted("retrieve"), RetrievePasswordActivity.class);
        type(retrieve, R.id.et_username_check, "zhangwei");
        // CaptchaGenerator's current code is the one the screen checks, so typing it passes the
        // picture-code step.
        type(retrieve, R.id.et_code_check, CaptchaGenerator.getInstance().getCode());
        tap(retrieve, R.id.btn_submit_check);

        Intent toVerify = nextStarted("the verification screen");
        // The verification Intent must carry zhangwei's phone as the server holds it.
        assertEquals("13812340001", toVerify.getStringExtra("mobilephone"));
        RetrevePswVerificationActivity verify = follow(toVerify, RetrevePswVerificationActivity.class);
        // The code is read back from the server's SMS record, not from the screen.
        String code = JobDriver.askForSms(server, "13812340001", () -> tap(verify, R.id.tv_code));
        type(verify, R.id.et_code, code);
        until("the code saved on the device",
                () -> "验证码已成功发送到您的手机".equals(ShadowToast.getTextOfLatestToast()));
        // Here btn_login_reset is the verification screen's submit; the reset screen below has its
        // own view with the same id.
        tap(verify, R.id.btn_login_reset);

        ResetPasswordActivity reset = follow(nextStarted("the reset screen"), ResetPasswordActivity.class);
        type(reset, R.id.et_psw_new, newPassword);
        type(reset, R.id.et_psw_recently, newPassword);
        tap(reset, R.id.btn_login_reset);

        LoginActivity again = follow(nextStarted("the login screen"), LoginActivity.class);
        // The new password must already be on the server before the login screen is used.
        assertEquals(newPassword, server.data().account("zhangwei").get("password").getAsString());
        type(again, R.id.edtUserName, "zhangwei");
        type(again, R.id.edtPsw, newPassword);
        tap(again, R.id.cbUserProtocol);
        tap(again, R.id.tvLoginAction);
        Intent home = nextStarted("the home screen");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The other tests log in with the account's first password.
        JobDriver.restoreAccount(server, "zhangwei", "password", original);
    }
}
