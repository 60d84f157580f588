/*
 * Exercises the personal centre for a logged-in user against the server. It checks the profile
 * shown, birthday and sex changes that persist, a password change that ends the session and then
 * accepts the new password, logout through a confirm dialog, and the phone-change gate. Each test
 * resets StandInServer's data and logs in, then moves between screens by clicking and building the
 * next activity from the intent the previous one recorded. Teardown resets the data again, so
 * changes made here do not carry into later tests.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.checkphone.ChangePhoneNumberActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.LoginActivity;
import com.obdera.revenue.phone.ui.MainActivity;
import com.obdera.revenue.phone.ui.PersonalActivity;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;
import com.obdera.revenue.phone.ui.PhoneNumberActivity;
import com.obdera.revenue.phone.ui.UpdatePswActivity;

import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The personal centre from the home avatar: the profile read from the server, a birthday
 * and a sex change stored there, a password change and the logout, each back to LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCentreJobTest {

    @Before
    public void setUp() throws Exception {
        // profile and password changes are the server's; each test starts from its data files
        StandInServer.start().reset();
        HomeSession.loggedIn();
    }

    @After
    public void tearDown() {
        StandInServer.start().reset();
    }

    private static PersonalActivity openPersonal() {
        // Reuses the home screen opener from HomeScreenJobTest; the avatar click only records an
        // intent, which is then built into PersonalActivity.
        MainActivity home = HomeScreenJobTest.openHome();
        home.findViewById(R.id.home_personal_avatar).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalActivity.class, intent).setup().get();
    }

    /**
     * Package-visible so other tests can reach the profile; it asserts the recorded intent targets
     * PersonalInfoActivity before building it.
     */
    static PersonalInfoActivity openProfile(PersonalActivity personal) {
        personal.findViewById(R.id.rl_profile).performClick();
        Intent intent = shadowOf(personal).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * absent from the layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void profileIsReadAndBirthdayAndSexChangesAreStored() throws Exception {
        PersonalActivity personal = openPersonal();
        // Checked without waiting, so these values must already be on screen once setup returns.
        assertEquals("张伟", text(personal, R.id.tv_name));
        assertEquals("每天进步一点点", text(personal, R.id.tv_sign));

        PersonalInfoActivity info = openProfile(personal);
        // The profile fields fill in asynchronously, so the test waits for the full name before
        // reading the rest.
        HomeSession.until("profile", () -> "张伟".equals(text(info, R.id.tv_full_name)));
        assertEquals("男", text(info, R.id.tv_gender));
        assertEquals("1990-05-12", text(info, R.id.tv_birthday));
        assertEquals("本科", text(info, R.id.tv_edu));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", text(info, R.id.tv_phone));
        assertEquals("华东财经学院", text(info, R.id.tv_school));
        assertEquals("2024级会计一班", text(info, R.id.tv_class));

        // birthday: the date picker opens on today twenty years ago; confirming sends it
        info.findViewById(R.id.layout_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // it opens as a sheet at the bottom of the profile, within the window, its wheels whole
        View sheet = picker.getWindow().getDecorView();
        // The decor view has zero height until a layout pass runs, so the test waits before
        // measuring.
        HomeSession.until("picker laid out", () -> sheet.getHeight() > 0);
        assertEquals(Gravity.BOTTOM, picker.getWindow().getAttributes().gravity);
        assertTrue(sheet.getHeight() < info.getWindow().getDecorView().getHeight());
        View wheel = picker.findViewById(R.id.date_year_wheel);
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        // The wheel's bottom edge, found from its position plus its declared layout height, must
        // lie inside the sheet.
        assertTrue(at[1] + wheel.getLayoutParams().height <= sheet.getHeight());
        // the wheels draw again over their reused labels, as each scroll frame does
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        sheet.draw(canvas);
        sheet.draw(canvas);
        picker.findViewById(R.id.tv_confirm).performClick();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; %02d pads single digits, so month 3 becomes
        // "03".
        String birthday = String.format(Locale.ROOT, "%d-%02d-%02d",
                now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The field is compared only after the success toast, which shows the server accepted the
        // date.
        HomeSession.until("birthday saved", () -> "生日修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(birthday, text(info, R.id.tv_birthday));

        // sex: the second row of the picker is 女
        info.findViewById(R.id.layout_gender).performClick();
        Dialog sexes = ShadowDialog.getLatestDialog();
        ((View) HomeSession.findText(sexes.getWindow().getDecorView(), "女").getParent()).performClick();
        HomeSession.until("sex saved", () -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", text(info, R.id.tv_gender));

        // the server kept both: the profile opened again shows them
        PersonalInfoActivity again = openProfile(personal);
        // A second profile screen loads from the server again, so matching values prove the
        // changes were stored, not just displayed.
        HomeSession.until("profile again", () -> "女".equals(text(again, R.id.tv_gender)));
        assertEquals(birthday, text(again, R.id.tv_birthday));
    }

    @Test
    public void passwordChangeEndsTheSessionAndTheNewPasswordLogsIn() throws Exception {
        PersonalInfoActivity info = openProfile(openPersonal());
        info.findViewById(R.id.layout_password).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(UpdatePswActivity.class.getName(), intent.getComponent().getClassName());
        UpdatePswActivity screen = Robolectric.buildActivity(UpdatePswActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.updatepsw_old_edit)).setText("Zw123456");
        ((EditText) screen.findViewById(R.id.updatepsw_new_edit)).setText("Zw777888");
        screen.findViewById(R.id.updatepsw_submit_button).performClick();
        // The update screen finishes only after the server accepts the change; until keeps idling
        // the main looper meanwhile.
        HomeSession.until("password changed", screen::isFinishing);

        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The extra's value is the same string as its key.
        assertEquals("EXTRA_LOGOUT", login.getStringExtra("EXTRA_LOGOUT"));
        assertFalse(PageExtra.isLogin());
        assertEquals("", PageExtra.getUid());

        // login itself asserts success, so the old password no longer working is not checked here,
        // only that the new one works.
        HomeSession.login("zhangwei", "Zw777888");
        assertTrue(PageExtra.isLogin());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        PersonalActivity personal = openPersonal();
        View logout = HomeSession.findText(personal.getWindow().getDecorView(), "退出当前账号");
        ((View) logout.getParent()).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // findText matches the whole text, so only a view showing exactly "退出" is clicked.
        HomeSession.findText(confirm.getWindow().getDecorView(), "退出").performClick();

        Intent login = shadowOf(personal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Other flags may also be set, so only the new-task bit is tested.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(PageExtra.isLogin());
        assertEquals("", PageExtra.getSid());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void phoneChangeGoesOnOnlyWithTheCurrentNumber() throws Exception {
        PersonalInfoActivity info = openProfile(openPersonal());
        info.findViewById(R.id.layout_phone).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangePhoneNumberActivity.class.getName(), intent.getComponent().getClassName());
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class, intent).setup().get();
        // The current-number field starts empty for the first confirm.
        EditText current = screen.findViewById(R.id.phoneingetphone);
        ((EditText) screen.findViewById(R.id.newphone_input)).setText("13912345678");

        // the current number left empty: confirm does not go on to the new number's code
        screen.findViewById(R.id.button_confirm).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());

        // The current number is the one stored in PageExtra for the session's uid.
        current.setText(PageExtra.getPhone(PageExtra.getUid()));
        screen.findViewById(R.id.button_confirm).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhoneNumberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13912345678", next.getStringExtra("newNumber"));
    }
}
