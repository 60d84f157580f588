/*
 * Checks home-screen and profile rules on a logged-in session, driving real activities and reading
 * dialogs, toasts and started intents through Robolectric shadows. The clock tests arm the check
 * by writing the two preferences the home screen reads, then use timeWarning() to find a
 * TimeWarningDialog that is still showing. The privacy test sets an older seen version and a newer
 * current one before opening the home screen. Other tests open the home screen through
 * HomeScreenJobTest.openHome and search its views with byId and HomeSession.findText, or build the
 * profile and password screens directly. tearDown resets the StandInServer so data a test changed
 * does not carry into the next test.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.InformationActivity;
import com.obdera.revenue.phone.ui.MainActivity;
import com.obdera.revenue.phone.ui.PersonalInfoActivity;
import com.obdera.revenue.phone.ui.PrivacyPolicyWebViewActivity;
import com.obdera.revenue.phone.ui.UpdatePswActivity;
import com.obdera.revenue.phone.ui.wheel.WheelView;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.timecheck.TimeWarningDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The rules the home jobs rest on: the clock check and the privacy-version re-check at the home
 * screen's start, the top four articles of a policy type, the home screen without network, the
 * birthday picker's calendar, and the checks before a password change goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen here opens on a logged-in session. The password
        // test's old-password check compares against this login.
        HomeSession.loggedIn();
    }

    @After
    public void tearDown() {
        // the birthday stored on the server goes back to its data file's
        StandInServer.start().reset();
    }

    /**
     * The time check is armed by the flag and measures against the stored reference time (no
     * class of the tree writes either yet; they are set here as their writer would).
     */
    private static void armClockCheck(long referenceMillis) {
        // The flag and the reference time are plain preferences; the time is stored as a decimal
        // string of epoch milliseconds.
        AppPreferences.getInstance().saveBoolean("preference_new_time", true);
        AppPreferences.getInstance().saveString("preference_long_time", String.valueOf(referenceMillis));
    }

    /**
     * Scans every dialog shown so far, not only the latest, since other dialogs may have been
     * shown after the warning. Returns null when no TimeWarningDialog is still showing, so a test
     * can assert that none appeared.
     */
    private static Dialog timeWarning() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TimeWarningDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void clockMoreThanFiveMinutesOffShowsTheOverlayLeadingToDateSettings() {
        // The reference is six minutes and one second back, 361,000 ms off, which is past the
        // five-minute (300,000 ms) limit in the test's name.
        armClockCheck(System.currentTimeMillis() - 6 * 60_000L - 1_000L);
        MainActivity home = HomeScreenJobTest.openHome();
        Dialog warning = timeWarning();
        assertTrue("no clock warning", warning != null);
        // Opening the home screen clears the flag once the check has run.
        assertFalse("the check runs once per arming", AppPreferences.getInstance().isNewTime());

        // The button closes the overlay, and its intent is taken from the application's shadow;
        // the home screen itself stays open.
        HomeSession.findText(warning.getWindow().getDecorView(), "去设置").performClick();
        assertFalse(warning.isShowing());
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, settings.getAction());
        assertFalse(home.isFinishing());
    }

    @Test
    public void clockWithinFiveMinutesOrUnarmedShowsNoOverlay() {
        // The reference is 4.5 minutes back (270,000 ms), inside the 300,000 ms limit, so no
        // overlay appears.
        armClockCheck(System.currentTimeMillis() - 5 * 60_000L + 30_000L);
        HomeScreenJobTest.openHome();
        assertNull(timeWarning());

        // not armed: even a day off is not checked
        AppPreferences.getInstance().saveString("preference_long_time",
                String.valueOf(System.currentTimeMillis() - 86_400_000L));
        // timeWarning only counts dialogs that are still showing, so nothing left over from the
        // first start can satisfy it.
        HomeScreenJobTest.openHome();
        assertNull(timeWarning());
    }

    @Test
    public void aNewerPrivacyVersionAsksAgainOnTheHomeScreen() {
        // A seen version older than the current one is what triggers the update prompt on this
        // start.
        AppPreferences.getInstance().setPrivacyPolicyOldVer("20230101");
        AppPreferences.getInstance().setPrivacyPolicyNewVer("20240301");
        MainActivity home = HomeScreenJobTest.openHome();
        Dialog asked = null;
        // Keeps the last showing dialog whose window holds the prompt's title, skipping any other
        // dialog opened at start-up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && HomeSession.findText(dialog.getWindow().getDecorView(), "隐私政策更新提示") != null) {
                asked = dialog;
            }
        }
        assertTrue("not asked again", asked != null);
        View window = asked.getWindow().getDecorView();
        assertTrue(asked.isShowing());
        assertTrue(HomeSession.findText(window, "隐私政策更新提示") != null);

        // the policy link in the text opens the policy page
        TextView content = window.findViewById(R.id.txt_agreement_content);
        Spanned text = (Spanned) content.getText();
        // The agreement text must hold exactly one clickable span. Clicking it starts the policy
        // web page and leaves the prompt open.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(PrivacyPolicyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(asked.isShowing());

        // closing it keeps the new version as seen: the next start does not ask
        window.findViewById(R.id.img_close).performClick();
        assertFalse(asked.isShowing());
        assertEquals("20240301", AppPreferences.getInstance().getPrivacyPolicyOldVer());
        HomeScreenJobTest.openHome();
        // Every dialog shown so far is checked, since the first prompt is still in the list but no
        // longer showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && HomeSession.findText(dialog.getWindow().getDecorView(), "隐私政策更新提示") != null);
        }
    }

    @Test
    public void aTypeWithFourOrMoreArticlesShowsFourAndAMoreRow() {
        MainActivity home = HomeScreenJobTest.openHome();
        ViewPager pager = home.findViewById(R.id.main_pager);
        // The tabs exist only once the pager has an adapter, and the page titles below are read
        // from it.
        HomeSession.until("policy tabs", () -> pager.getAdapter() != null);
        assertEquals("学校通知", pager.getAdapter().getPageTitle(2).toString());
        pager.setCurrentItem(2);
        List<View> lists = new ArrayList<>();
        // The pager keeps several pages, each with its own lv_info_list. The wait therefore looks
        // for the list whose adapter holds 5 rows (four articles plus the more row) and leaves
        // only that list in lists.
        HomeSession.until("notices", () -> {
            lists.clear();
            HomeScreenJobTest.byId(pager, R.id.lv_info_list, lists);
            for (View list : lists) {
                if (((RecyclerView) list).getAdapter().getItemCount() == 5) {
                    lists.clear();
                    lists.add(list);
                    return true;
                }
            }
            return false;
        });
        RecyclerView notices = (RecyclerView) lists.get(0);
        // Measured and laid out at 720 x 1600 px so the RecyclerView creates its row views;
        // without a layout pass there are no children to search.
        notices.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        notices.layout(0, 0, 720, 1600);
        assertTrue(HomeSession.findText(notices, "关于补考报名的通知") != null);
        // Only the first four articles get rows, so the fifth title must not appear.
        assertTrue("the fifth is left to the full list", HomeSession.findText(notices, "关于图书馆电子资源试用的通知") == null);
        // Child 4, the fifth row, is the more row.
        View more = HomeSession.findText(notices.getChildAt(4), "查看更多");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        more.performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), all.getComponent().getClassName());
        // For this tab, the full list opens with policyType "3".
        assertEquals("3", all.getStringExtra("policyType"));
    }

    @Test
    public void homeWithoutNetworkOffersRetryWhichLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real active network is saved first so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network becomes the active one, so the home screen starts offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity home = HomeScreenJobTest.openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nocontent_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_content).getVisibility());
        assertEquals("当前无网络，请检查网络设置", ((TextView) home.findViewById(R.id.nocontent_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.retry_button).getVisibility());

        // With the network back before the click, retry loads the tabs and swaps the no-content
        // view back for the content.
        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.retry_button).performClick();
        ViewPager pager = home.findViewById(R.id.main_pager);
        HomeSession.until("policy tabs", () -> pager.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.nocontent_view).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_content).getVisibility());
    }

    @Test
    public void birthdayPickerFollowsTheChosenYearsCalendar() {
        // Built without an intent; the birthday row opens the date picker dialog.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.layout_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView years = picker.findViewById(R.id.date_year_wheel);
        WheelView months = picker.findViewById(R.id.date_month_wheel);
        WheelView days = picker.findViewById(R.id.date_day_wheel);
        // the year wheel runs from 120 years ago to this year
        int first = Calendar.getInstance().get(Calendar.YEAR) - 120;

        // Wheel indexes are offsets: the year index is year - first, and the month index is
        // zero-based, so 1 is February. 1980 is a leap year, which gives 29 days.
        years.setCurrentItem(1980 - first);
        months.setCurrentItem(1);
        assertEquals("February 1980 had 29 days", 29, days.getViewAdapter().getCount());
        // 1981 is not a leap year, so February drops to 28 days; month index 3 is April, with 30.
        years.setCurrentItem(1981 - first);
        assertEquals(28, days.getViewAdapter().getCount());
        months.setCurrentItem(3);
        assertEquals(30, days.getViewAdapter().getCount());
        // Day index 29 is the 30th, the last day of April, as the saved text 1981-04-30 confirms.
        days.setCurrentItem(29);

        picker.findViewById(R.id.tv_confirm).performClick();
        // The success toast marks the end of the save, and the shown date is read only after it.
        HomeSession.until("birthday saved", () -> "生日修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1981-04-30", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
    }

    @Test
    public void passwordChangeIsCheckedBeforeItIsSent() throws Exception {
        UpdatePswActivity screen = Robolectric.buildActivity(UpdatePswActivity.class).setup().get();
        EditText oldEdit = screen.findViewById(R.id.updatepsw_old_edit);
        EditText newEdit = screen.findViewById(R.id.updatepsw_new_edit);
        View submit = screen.findViewById(R.id.updatepsw_submit_button);

        // Each click runs the checks in order and stops at the first failure: empty old password,
        // empty new password, old not matching the login password, new equal to old.
        submit.performClick();
        assertEquals("请输入您的原密码", ShadowToast.getTextOfLatestToast());
        oldEdit.setText("Zw123456");
        submit.performClick();
        assertEquals("请输入您的新密码", ShadowToast.getTextOfLatestToast());

        // the old password is compared with the one kept at login
        oldEdit.setText("Zw000000");
        newEdit.setText("Zw777888");
        submit.performClick();
        assertEquals("原密码输入错误", ShadowToast.getTextOfLatestToast());

        // Spaces around the old password still pass the old-password check, so the comparison
        // reaches the rule that the new password must differ from the old one.
        oldEdit.setText(" Zw123456 ");
        newEdit.setText("Zw123456");
        submit.performClick();
        assertEquals("新密码不能和原密码一致", ShadowToast.getTextOfLatestToast());

        // After the settle, the screen is still open, the session is still logged in and no screen
        // has been started.
        HomeSession.settle(300);
        assertFalse(screen.isFinishing());
        assertTrue(PageExtra.isLogin());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
