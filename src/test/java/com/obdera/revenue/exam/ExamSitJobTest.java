/*
 * Drives entry into exam paper 5001 against the server's data. The entry test taps the list's
 * entry button, checks the intent sent to ExamDetailsActivity and the exam URL it loads, and then
 * waits for the entry and exit logs in examLogs. The other exam tests build ExamDetailsActivity
 * directly from an intent with the paper's ids, to cover the dialog shown after repeated leaving
 * and the offline error view with its retry. The closed-window test changes paper 5001's endTime
 * in the server data and restores it in a finally block. The helpers find the paper's row by name,
 * draw its entry button and search the stored logs.
 */
package com.obdera.revenue.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.entity.ExamPaperBean;
import com.obdera.revenue.phone.ui.ExamDetailsActivity;
import com.obdera.revenue.phone.ui.ExamPaperActivity;

import com.obdera.revenue.phone.HomeSession;
import standin.StandInServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * An open exam is entered from the list (checkExamInfo, then the exam page loaded and the
 * entry and exit logged); a paper whose window has closed meanwhile is refused with "考试已结束".
 */
@RunWith(RobolectricTestRunner.class)
public class ExamSitJobTest {

    /**
     * The list's name for paper 5001; rows are looked up by this name, never by position.
     */
    private static final String OPEN_PAPER = "2024年第一次职业能力模拟考试";

    @Before
    public void setUp() {
        // Runs before each test so the list and exam pages see a logged-in session.
        HomeSession.loggedIn();
    }

    /**
     * Returns only once the open paper's row is present, so callers can draw it straight away.
     */
    private static ExamPaperActivity examList() {
        ExamPaperActivity activity = Robolectric.buildActivity(ExamPaperActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        HomeSession.until("exam list", () -> row(list, OPEN_PAPER) >= 0);
        return activity;
    }

    /**
     * A linear search by paper name; it returns -1 while the adapter is null or holds no matching
     * bean, which the callers' waits treat as not ready yet.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ExamPaperBean.ResultListBean
                    && name.equals(((ExamPaperBean.ResultListBean) item).getPaperViewName())) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the paper as the list draws it, with its "进入考试" button. */
    private static View checkButton(ExamPaperActivity activity, String name) {
        ListView list = activity.findViewById(R.id.listview);
        // A null convertView binds a new row; row must not return -1 here, so this runs only after
        // examList has waited for the paper.
        View rowView = list.getAdapter().getView(row(list, name), null, list);
        View check = rowView.findViewById(R.id.exam_paper_check_btn);
        // The entry button must be visible, so this helper fails for any paper that cannot be
        // entered.
        assertEquals(View.VISIBLE, check.getVisibility());
        return check;
    }

    /**
     * True if a stored log exists for user 100234 on paper 5001 with the given operType; a null
     * operFrom accepts any origin.
     */
    private static boolean logged(String operType, String operFrom) {
        for (JsonObject log : StandInServer.start().data().stored("examLogs")) {
            if ("100234".equals(log.get("uid").getAsString()) && "5001".equals(log.get("paperViewID").getAsString())
                    && operType.equals(log.get("operType").getAsString())
                    && (operFrom == null || operFrom.equals(log.get("operFrom").getAsString()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void entersAnOpenExamAndLogsEntryAndExit() {
        ExamPaperActivity list = examList();
        checkButton(list, OPEN_PAPER).performClick();
        // Peeking does not remove the intent, so getNextStartedActivity can still take it on the
        // next line.
        HomeSession.until("the exam to open",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The three ids travel as string extras and reappear in the exam URL checked below.
        assertEquals("5001", opened.getStringExtra("paperViewID"));
        assertEquals("701", opened.getStringExtra("themeID"));
        assertEquals("31", opened.getStringExtra("classID"));

        // The controller is kept so the test can pause the activity later, which produces the exit
        // log.
        ActivityController<ExamDetailsActivity> exam = Robolectric.buildActivity(ExamDetailsActivity.class, opened).setup();
        WebView web = exam.get().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertNotNull(url);
        // schoolID and userID are not in the intent, so they must come from the logged-in session.
        assertTrue(url, url.matches("https?://exam\\.example/v1/interface/static/toInitExamH5\\?paperViewID=5001"
                + "&themeID=701&classID=31&schoolID=3001&userID=100234"));
        String page = ExamSession.fetch(url);
        assertTrue(page, page.startsWith("200 ") && page.contains(OPEN_PAPER) && page.contains("交卷"));
        // Entering reports action 0 from status 3 (first open); leaving reports action 1.
        HomeSession.until("the entry log", () -> logged("0", "3"));
        // Pausing is what leaves the exam in this test; the wait below also requires operFrom 2.
        exam.pause();
        HomeSession.until("the exit log", () -> logged("1", "2"));
    }

    @Test
    public void leavingTheExamTooOftenAsksForThePaper() {
        // The exam page is built straight from an intent carrying paper 5001's ids, without going
        // through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailsActivity.class);
        intent.putExtra("paperViewID", "5001");
        intent.putExtra("themeID", "701");
        intent.putExtra("classID", "31");
        ActivityController<ExamDetailsActivity> exam = Robolectric.buildActivity(ExamDetailsActivity.class, intent).setup();
        // Gives the page time after setup, as each pause and resume below also does, before the
        // first leave.
        HomeSession.settle(300);
        android.app.AlertDialog dialog = null;
        // The paper allows three exits; each return reports them and the server answers with its
        // message, the last time asking for the paper.
        for (int leaves = 1; leaves <= 4 && dialog == null; leaves++) {
            // Each pause and resume pair counts as one leave and return; four rounds allow one
            // more than the three exits the paper permits, and the loop stops at the first dialog
            // that mentions "已达上限".
            exam.pause();
            HomeSession.settle(300);
            exam.resume();
            HomeSession.settle(500);
            // Only the latest dialog is looked at, and it must still be showing, so a dialog that
            // was already dismissed is not taken as the request.
            android.app.AlertDialog shown = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (shown != null && shown.isShowing()
                    && ((TextView) shown.findViewById(R.id.tv_content)).getText().toString().contains("已达上限")) {
                dialog = shown;
            }
        }
        assertNotNull("no request for the paper", dialog);
        TextView button = dialog.findViewById(R.id.tv_i_know);
        assertEquals("交卷", button.getText().toString());
        // The dialog's button must close the dialog and make the web view evaluate submitPaper.
        button.performClick();
        assertTrue(!dialog.isShowing());
        WebView web = exam.get().findViewById(R.id.web_view);
        assertEquals("javascript:submitPaper()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void anExamOpenedOfflineShowsThePageOnRetry() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network when the activity is created, setup shows the error view instead
        // of the page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailsActivity.class);
        intent.putExtra("paperViewID", "5001");
        intent.putExtra("themeID", "701");
        intent.putExtra("classID", "31");
        ExamDetailsActivity exam = Robolectric.buildActivity(ExamDetailsActivity.class, intent).setup().get();
        View error = exam.findViewById(R.id.ll_webAct_Error);
        assertEquals(View.VISIBLE, error.getVisibility());

        // A connected Wi-Fi network is set before the retry, so the retry's connectivity check
        // passes.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        exam.findViewById(R.id.tv_myDl_retry).performClick();
        WebView web = exam.findViewById(R.id.web_view);
        // The retry must have loaded a URL into the web view.
        assertNotNull(shadowOf(web).getLastLoadedUrl());
        // the error no longer covers the exam page
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void refusesAnExamWhoseWindowHasClosed() {
        ExamPaperActivity list = examList();
        // The button is drawn before the data changes, so the row still offers entry and the click
        // reaches the server's check.
        View check = checkButton(list, OPEN_PAPER);
        JsonElement[] endTime = new JsonElement[1];
        StandInServer.start().data().edit("exams", exams -> {
            JsonObject paper = paper5001(exams);
            // The original endTime is kept so the finally block can restore it.
            endTime[0] = paper.get("endTime");
            paper.addProperty("endTime", "now-1m");
        });
        try {
            check.performClick();
            // The refusal comes as a toast, and no activity may be started for it.
            HomeSession.until("the refusal", () -> "考试已结束".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The list is reloaded: the paper now shows as ended and can no longer be entered.
            ListView rows = list.findViewById(R.id.listview);
            // Waits until the reloaded list reports the paper with status 3.
            HomeSession.until("the list reloaded", () -> {
                int at = row(rows, OPEN_PAPER);
                return at >= 0 && ((ExamPaperBean.ResultListBean) rows.getAdapter().getItem(at)).getStatus() == 3;
            });
        } finally {
            // Restores the original endTime even if an assertion failed.
            StandInServer.start().data().edit("exams", exams -> paper5001(exams).add("endTime", endTime[0]));
        }
    }

    /**
     * The same lookup as the paper helper in ExamResultsJobTest, fixed to paperViewID 5001.
     */
    private static JsonObject paper5001(JsonObject exams) {
        for (JsonElement e : exams.getAsJsonArray("papers")) {
            if ("5001".equals(e.getAsJsonObject().get("paperViewID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no paper 5001");
    }
}
