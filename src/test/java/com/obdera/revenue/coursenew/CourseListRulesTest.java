/*
 * Opens the student course screen after HomeSession.loggedIn with a simulated network and checks
 * its courseware list. The offline test switches the active network and taps retry, polling until
 * rows arrive. The rows test waits for the first load, swaps in four hand-built entries, and taps
 * each row to see which toast, screen or choice sheet follows. Every wait advances the main looper
 * in 50 ms steps so the screen's scheduled work can run.
 */
package com.obdera.revenue.coursenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.adapter.CwareNewListAdapter;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.student.activity.StudentCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The course home's "my courses" list (CourseCwareVideoNewFragment): what it shows offline, and
 * which rows open the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseListRulesTest {

    private Application application;
    private ConnectivityManager connectivity;

    @Before
    public void signIn() throws Exception {
        application = RuntimeEnvironment.getApplication();
        HomeSession.loggedIn();
        connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each test starts online on Wi-Fi; the offline test switches the network off itself.
        online(true);
    }

    @Test
    public void offlineTheListShowsRetryWhichLoadsOnlyOnceTheNetworkIsBack() throws Exception {
        online(false);
        StudentCourseActivity home = open();
        // Half a second of looper time lets the screen react to the missing network with its toast
        // and retry button.
        settle(500);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        View retry = home.findViewById(R.id.re_btj);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A retry while still offline loads nothing: after a full second the list is still empty.
        retry.performClick();
        settle(1000);
        assertEquals(0, list(home).getAdapter().getItemCount());

        online(true);
        retry.performClick();
        // Polls for at most 100 steps of 50 ms, stopping as soon as any row is there; two rows are
        // expected.
        for (int i = 0; i < 100 && list(home).getAdapter().getItemCount() == 0; i++) {
            settle(50);
        }
        assertEquals(2, list(home).getAdapter().getItemCount());
    }

    @Test
    public void rowsNotOpenedPreviewOnlyOrInactiveOpenNothingALiveRowOffersTheReplay() throws Exception {
        StudentCourseActivity home = open();
        RecyclerView rows = list(home);
        // Waits for the first load to finish so a late load cannot replace the rows set just
        // below.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            settle(50);
        }
        // Going by the expected texts, useful 3 means not opened, useful 2 shows the preview
        // prompt, status 0 on a type 1 entry means not active, and the type 2 entry is the live
        // class.
        List<ClassWareBean.Cware> cwares = new ArrayList<>(Arrays.asList(
                cware("81001", 1, 3, "1"),    // not opened
                cware("81002", 1, 2, "1"),    // preview only
                cware("82001", 1, 1, "0"),    // opened, not active
                cware("83001", 2, 1, "1")));  // opened live class
        ((CwareNewListAdapter) rows.getAdapter()).setCwares(cwares);

        // The preview row shows its prompt field, yet tapping it gives the same not-active toast
        // as the third row. None of the three rows starts a screen.
        String[] shown = {"未开通", "免费试听前两节", "未激活"};
        String[] toasts = {"未开通", "未激活", "未激活"};
        for (int i = 0; i < 3; i++) {
            assertEquals(shown[i], ((TextView) row(rows, i).findViewById(R.id.state_view)).getText().toString());
            tap(rows, i);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(application).getNextStartedActivity());
        }

        // The live class asks what to open (no live URL: the replay only) instead of playing.
        tap(rows, 3);
        assertNull(shadowOf(application).getNextStartedActivity());
        String sheet = HomeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet, sheet.contains("直播回放"));
        assertTrue(sheet, !sheet.contains("进入直播间"));
    }

    private StudentCourseActivity open() {
        Intent home = new Intent(application, StudentCourseActivity.class)
                .putExtra("courseID", "2101").putExtra("classTitle", "中级会计实务");
        ActivityController<StudentCourseActivity> course = Robolectric.buildActivity(StudentCourseActivity.class, home).setup();
        return course.get();
    }

    private static RecyclerView list(StudentCourseActivity home) {
        return home.findViewById(R.id.rv_cware);
    }

    private void tap(RecyclerView rows, int index) {
        row(rows, index).findViewById(R.id.layout_cwareitem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at index, the list laid out tall enough to hold every row. */
    private static View row(RecyclerView rows, int index) {
        // An exact 720 by 6000 px size leaves room for every row, so layout makes each position a
        // child and child index equals position. Measuring again after setCwares also picks up the
        // new data.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 6000);
        return rows.getChildAt(index);
    }

    private static ClassWareBean.Cware cware(String cwareId, int type, int useful, String status) throws Exception {
        // For example, cware("81002", 1, 2, "1") gives cwId cw81002, cwareType 1, useful 2 and
        // cwareStatus "1". Every entry carries the same prompt, which only the preview row shows.
        return GsonUtil.getInstance().jsonStringToObject(ClassWareBean.Cware.class,
                "{\"cwId\":\"cw" + cwareId + "\",\"cwareId\":\"" + cwareId + "\",\"cwName\":\"课件" + cwareId
                        + "\",\"cwareType\":" + type + ",\"useful\":" + useful + ",\"cwareStatus\":\"" + status
                        + "\",\"prompt\":\"免费试听前两节\"}");
    }

    private void online(boolean on) {
        // A null active network is how the screen is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static void settle(long millis) throws InterruptedException {
        // Each step advances the looper by 50 ms and sleeps 5 ms of real time. settle(500) runs
        // ten steps, and a length that is not a multiple of 50 rounds up, so settle(70) advances
        // 100 ms.
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
