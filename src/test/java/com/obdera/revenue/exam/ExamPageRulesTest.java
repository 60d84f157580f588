/*
 * Checks the exam detail screen, which loads the paper in a WebView. The tests cover how it
 * handles the server's redirect for a paper the student cannot see, how the back key asks before
 * leaving, and how the chronometer widget shows more than an hour. The redirect test makes a real
 * HTTP request to the URL the screen loaded.
 */
package com.obdera.revenue.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.exam.newexam.widget.SupportAntiChronometer;
import com.obdera.revenue.phone.ui.ExamDetailsActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import com.obdera.revenue.phone.HomeSession;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The exam page's own rules: it closes on the server's "no paper" page, and asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class ExamPageRulesTest {

    @Before
    public void setUp() {
        HomeSession.loggedIn();
    }

    /**
     * The classID is fixed at 31 for every page; only the paper id and theme id vary.
     */
    private static ExamDetailsActivity examPage(String paperViewId, String themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamDetailsActivity.class);
        intent.putExtra("paperViewID", paperViewId);
        intent.putExtra("themeID", themeId);
        intent.putExtra("classID", "31");
        return Robolectric.buildActivity(ExamDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aPaperTheServerWillNotShowClosesThePage() throws Exception {
        // Asked for a paper it does not hold for this student, the server
        // sends the page on to its nullHtml page, which the app takes as "close".
        ExamDetailsActivity page = examPage("9999", "799");
        WebView web = page.findViewById(R.id.web_view);
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 status and its Location header can be read
        // instead of the page they lead to.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        String next = c.getHeaderField("Location");
        assertTrue(next, next.contains("nullHtml.html"));
        assertFalse(page.isFinishing());
        // Passing the redirect target to the page's WebViewClient is what closes the page: the
        // client reports the URL as handled and the activity starts finishing.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backOnTheLoadedPaperAsksFirst() {
        ExamDetailsActivity page = examPage("5001", "701");
        WebView web = page.findViewById(R.id.web_view);
        // The paper counts as loaded and the WebView reports a history to go back through, yet the
        // back key still asks first instead of stepping back in the web history.
        page.setLoading(false);
        shadowOf(web).setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出考试吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the page open; a second back press followed by the positive
        // button closes it.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTimerPastAnHourShowsItsHours() {
        SupportAntiChronometer timer = new SupportAntiChronometer(RuntimeEnvironment.getApplication(), null);
        // 3661 ticks are 3600 + 60 + 1, so one hour, one minute and one second, and the text shows
        // each part without zero padding. The listener is called directly, so no real time passes.
        for (int i = 0; i < 3661; i++) {
            timer.getOnChronometerTickListener().onChronometerTick(timer);
        }
        assertEquals("1:1:1", timer.getText().toString());
    }
}
