/*
 * Exercises the question bank fragment for course 2101, hosted in a plain FragmentActivity. It
 * covers the fragment's list of practice papers, the paper page a row opens, and the favourites
 * and wrong-question books that open from two buttons. follow checks each started intent,
 * including its titleName extra, then builds that activity and returns its web view's last URL,
 * which ExamSession.fetch loads. One test logs in as a second account whose books are empty and
 * expects toasts with no activity started. Another test checks that Back on a paper whose web view
 * has history shows a dialog instead of finishing.
 */
package com.obdera.revenue.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.DoQuestionActivity;
import com.obdera.revenue.phone.ui.DoQuestionFavOrErrorActivity;
import com.obdera.revenue.phone.ui.fragment.ExercisesFragment;

import com.obdera.revenue.phone.HomeSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The course's question bank tab lists its practice papers and opens one; its favourites
 * and wrong-question books open from the URLs the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankJobTest {

    /** The 题库 tab as the course home (StudentCourseActivity) builds it for course 2101. */
    private static FragmentActivity questionBankTab() {
        // A plain FragmentActivity is enough as host; the fragment is added to its content root.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExercisesFragment tab = new ExercisesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", 3);
        bundle.putString("title", "题库");
        // This courseID reappears as wzCourseID in the book URLs checked below.
        bundle.putString("courseID", "2101");
        tab.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        // Idling the main looper runs the committed transaction, so the fragment's view exists
        // before findViewById is called on the host.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return host;
    }

    /** Follows the activity the tab started and returns the URL its page loaded. */
    private static String follow(Class<?> expected, String titleName) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The paper row passes no titleName, so null is expected there; each book passes its own
        // title.
        assertEquals(titleName, intent.getStringExtra("titleName"));
        android.app.Activity page = Robolectric.buildActivity(expected.asSubclass(android.app.Activity.class), intent)
                .setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void listsPracticePapersAndOpensThemAndTheBooks() {
        HomeSession.loggedIn();
        FragmentActivity host = questionBankTab();
        ListView list = host.findViewById(R.id.listview);
        // Row 0 is the list's refresh header; the papers of both chapters follow.
        HomeSession.until("the practice papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        // Position 1 is the first paper after the header row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("第一章 章节练习", ((TextView) row.findViewById(R.id.item_textview_name)).getText().toString());
        assertEquals("第二章 章节练习",
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.item_textview_name)).getText().toString());

        // Position 1 with id 1 fires the list's item listener just as a tap on the first paper
        // would.
        list.performItemClick(row, 1, 1);
        String paper = follow(DoQuestionActivity.class, null);
        // Only the form of the sign is checked, as lowercase hex, never its value.
        assertTrue(paper, paper.matches("https?://exam\\.example/qz/paper\\?paperViewID=q7001&userID=100234&sign=[0-9a-f]+"));
        String page = ExamSession.fetch(paper);
        assertTrue(page, page.startsWith("200 ") && page.contains("下列各项中，属于会计基本假设的是？"));

        // The book buttons belong to the fragment's view and are reached through the host.
        host.findViewById(R.id.exercise_collect_set).performClick();
        // The book activity may start only after a server reply, so the test peeks without taking
        // the intent and leaves it for follow.
        HomeSession.until("the favourites", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String favourites = follow(DoQuestionFavOrErrorActivity.class, "收藏题集");
        // urlFlag is 1 for the favourites book and 2 for the wrong book below.
        assertTrue(favourites, favourites.matches("https?://exam\\.example/qz/book\\?wzCourseID=2101&urlFlag=1&userID=100234&sign=[0-9a-f]+"));
        assertTrue(ExamSession.fetch(favourites).contains("收藏题集"));

        host.findViewById(R.id.exercise_error_collect_set).performClick();
        HomeSession.until("the wrong book", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        String wrong = follow(DoQuestionFavOrErrorActivity.class, "错题集");
        assertTrue(wrong, wrong.matches("https?://exam\\.example/qz/book\\?wzCourseID=2101&urlFlag=2&userID=100234&sign=[0-9a-f]+"));
        assertTrue(ExamSession.fetch(wrong).contains("错题集"));
    }

    @Test
    public void anEmptyBookIsToldAndNotOpened() {
        HomeSession.prepare(RuntimeEnvironment.getApplication());
        // Logs in as a different account instead of calling loggedIn; the toasts below expect both
        // of this account's books to be empty.
        HomeSession.login("lina", "Ln654321");
        FragmentActivity host = questionBankTab();
        ListView list = host.findViewById(R.id.listview);
        HomeSession.until("the practice papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        host.findViewById(R.id.exercise_collect_set).performClick();
        HomeSession.until("the toast", () -> "暂无收藏题集".equals(ShadowToast.getTextOfLatestToast()));
        host.findViewById(R.id.exercise_error_collect_set).performClick();
        HomeSession.until("the toast", () -> "暂无错题集".equals(ShadowToast.getTextOfLatestToast()));
        // Started intents would queue up, so this single check covers both taps.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backOnAPaperWithHistoryWaitsForTheConfirmation() {
        HomeSession.loggedIn();
        FragmentActivity host = questionBankTab();
        ListView list = host.findViewById(R.id.listview);
        HomeSession.until("the practice papers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DoQuestionActivity page = Robolectric.buildActivity(DoQuestionActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // Marks the web view as having history, so Back takes the path that asks for confirmation.
        shadowOf(web).setCanGoBack(true);

        // Back is sent as a full key press through dispatchKeyEvent, so the activity's own key
        // handling is exercised.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The activity must still be open while the dialog waits for an answer.
        assertFalse(page.isFinishing());
    }
}
