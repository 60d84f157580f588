/*
 * Drives the live-replay flow end to end under Robolectric, starting from a logged-in app whose
 * network answers come from StandInServer. Each test uses a plain Activity as the launching screen
 * and calls RePlayChapterActivity.start by reflection with a cware taken from the course list by
 * liveCware. It then opens the intent the application recorded, since Robolectric records started
 * activities rather than launching them. The first test follows a chapter tap into the replay
 * screen and checks the study record the server stores after a pause. The second gives the cware
 * an id the server refuses and waits for the error view.
 */
package com.obdera.revenue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.model.CourseClient;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.phone.HomeSession;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Platform liveplus: the course's "直播回放" item opens RePlayChapterActivity with the cware;
 * its list comes from selectLivePlayback, and a tap goes getReplayInfo → LivePlusLauncher →
 * /room/replay/login → LivePlusReplayActivity, which plays from the start; paused, the seconds
 * played are uploaded as the replay's study record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LivePlusReplayJobTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; the tests read stored data later through
        // StandInServer.start().data().
        LivePlusJobs.loggedIn();
        GatewaySetup.freshToken();
    }

    /** The course's cware that has a live room, as the course list has it. */
    private static ClassWareBean.Cware liveCware() throws Exception {
        // The observer collects the raw JSON answer; if await returns with no value,
        // values().get(0) throws IndexOutOfBoundsException.
        TestObserver<String> answer = new TestObserver<>();
        CourseClient.getInstance().getCwareByCourseID("2101", answer);
        GatewaySetup.await(answer);
        ClassWareBean bean = GsonUtil.getInstance().jsonStringToObject(ClassWareBean.class, answer.values().get(0));
        for (ClassWareBean.Cware cware : bean.getResult()) {
            // The constant goes first in equals, so a cware with a null liveroom simply doesn't
            // match.
            if ("6101_3301".equals(cware.getLiveroom())) {
                return cware;
            }
        }
        // Also reached when the result list is empty.
        throw new AssertionError("no cware with a live room");
    }

    @Test
    public void replayListedAndOpenedAtItsStart() throws Exception {
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlusJobs.appClass("com.obdera.revenue.newliving.activity.replay.RePlayChapterActivity")
                .getMethod("start", Context.class, ClassWareBean.Cware.class).invoke(null, course, liveCware());
        // getNextStartedActivity takes the intent the start call recorded, and LivePlusJobs.open
        // builds the activity from its class name.
        Activity list = LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Fifteen 100 ms looper steps, with 10 ms real sleeps between them so the server's answers
        // can arrive.
        LivePlusJobs.pass(1500);

        RecyclerView chapters = list.findViewById(R.id.recyclerView_chapter);
        // Without a measure and layout the RecyclerView binds no rows, and texts would find
        // nothing.
        LivePlusJobs.layout(chapters);
        String shown = HomeSession.texts(chapters);
        // The header row's text is followed directly by the first chapter's, so the header is
        // child 0.
        assertTrue(shown, shown.contains("直播回放\n第一次直播 总论串讲\n"));
        assertTrue(shown, shown.contains("第二次直播 存货专题"));

        // Child 0 is the "直播回放" header, so child 1 is the first chapter.
        View first = chapters.getChildAt(1);
        first.findViewById(R.id.rl_container).performClick();
        LivePlusJobs.pass(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The latest toast goes into the message, so a failed request shows why no activity
        // started.
        assertNotNull("the replay opens: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals("com.obdera.revenue.newliving.activity.replay.LivePlusReplayActivity", next.getComponent().getClassName());
        assertEquals("rp-60001", next.getStringExtra("replayId"));
        Activity replay = LivePlusJobs.open(next);
        LivePlusJobs.pass(3000);
        // three seconds in, the whole recording (90 min) ahead
        SeekBar bar = replay.findViewById(R.id.replay_progressbar);
        // The bar counts seconds: 90 min × 60 = 5400.
        assertEquals(5400, bar.getMax());
        // After 3000 ms have passed, the position in seconds is between 1 and 3.
        assertTrue("position " + bar.getProgress(), bar.getProgress() > 0 && bar.getProgress() <= 3);
        assertEquals("01:30:00", ((TextView) replay.findViewById(R.id.tv_all_time)).getText().toString());

        // half a minute played, then paused: the seconds played go up as the replay's study record,
        // which the server keeps (the app widens a stored interval by 3 s at its end)
        LivePlusJobs.pass(30000);
        // Read before the pause click, so the expected value is the position at the moment of
        // pausing.
        int played = bar.getProgress();
        replay.findViewById(R.id.replay_on_off_iv).performClick();
        // A one-element array lets the lambda store the match; when several records share the
        // videoID, the last one wins.
        JsonObject[] kept = new JsonObject[1];
        HomeSession.until("the replay's study record kept", () -> {
            for (JsonObject r : StandInServer.start().data().stored("studyRecords")) {
                if ("r60001".equals(r.get("videoID").getAsString())) kept[0] = r;
            }
            return kept[0] != null;
        });
        assertEquals("81001", kept[0].get("cwareID").getAsString());
        // Example: if paused at 33 s, the server holds 36.
        assertEquals(played + 3, kept[0].get("studied").getAsInt());
    }

    @Test
    public void aReplayListTheServerRefusesEndsInTheErrorWithItsRetry() throws Exception {
        // a cware the server does not know, so the list request is refused
        ClassWareBean.Cware unknown = liveCware();
        unknown.setCwareId("89999");
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlusJobs.appClass("com.obdera.revenue.newliving.activity.replay.RePlayChapterActivity")
                .getMethod("start", Context.class, ClassWareBean.Cware.class).invoke(null, course, unknown);
        Activity list = LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TextView message = list.findViewById(R.id.phone_error_textview);
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the spinner has been replaced.
        HomeSession.until("the error in place of the spinner", message::isShown);
        assertEquals(list.getString(R.string.get_video_data_false), message.getText().toString());
        // re_btj is the retry button shown with the error.
        assertTrue(list.findViewById(R.id.re_btj).isShown());
    }
}
