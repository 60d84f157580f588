/*
 * Covers CC replay from the request up to playback, plus two replay-SDK rules checked without any
 * screen. The full path stores the chosen courseware and video in the RePlayStudyRecordInfo
 * singleton and asks LiveRoomLauncher for the replay. It then steps both clocks until a replay
 * screen start is recorded, builds that screen from the recorded intent, and waits until the seek
 * bar moves. The other tests call DWLiveReplay after it is destroyed and feed ReplayUrlInfo a
 * hand-written play-address object.
 */
package com.obdera.revenue.newliving.activity.replay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.ReplayChangeSourceListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayUrlInfo;
import com.obdera.revenue.R;
import com.obdera.revenue.coursenew.entity.ClassWareBean;
import com.obdera.revenue.coursenew.entity.Video;
import com.obdera.revenue.live.LiveRoomLauncher;
import com.obdera.revenue.newliving.activity.living.CcLiveSession;
import com.obdera.revenue.newliving.entity.RePlayStudyRecordInfo;
import com.obdera.revenue.phone.HomeSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Platform cc: a replay of the course's live chosen in the replay list (getReplayInfo from the
 * back end, then the replay login answered by the stand-in live cloud) opens in the replay screen,
 * which plays the record from the play address the cloud gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CcReplayTest {

    @Test
    public void replayOpensInReplayScreen() throws Exception {
        Application app = CcLiveSession.loggedIn();
        // what the replay list keeps for the replay screen before asking for the replay
        ClassWareBean.Cware cware = new ClassWareBean.Cware();
        cware.setCwareId("81001");
        Video video = new Video();
        video.setVideoID("r60002");
        video.setVideoName("第二次直播 存货专题");
        RePlayStudyRecordInfo.getInstence().setCware(cware);
        RePlayStudyRecordInfo.getInstence().setVideo(video);

        Robolectric.buildActivity(Activity.class).setup();
        // This triggers the back-end lookup followed by the replay login; the replay screen is
        // only started once both replies have come back.
        new LiveRoomLauncher().requestReplay("r60002", "");
        Intent next = null;
        // Up to 100 rounds, each a short settle plus two seconds of looper time, so both round
        // trips can finish before the test gives up.
        for (int i = 0; i < 100 && next == null; i++) {
            HomeSession.settle(50);
            CcLiveSession.idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        // The latest toast goes into the failure message, so a refusal along the way shows why no
        // screen opened.
        assertNotNull("the replay login opens the replay screen: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(NewLiveRePlayActivity.class.getName(), next.getComponent().getClassName());
        // has_doc being true is what the document view pager and the switch button checked below
        // depend on.
        assertTrue(next.getBooleanExtra("has_doc", false));

        NewLiveRePlayActivity replay = Robolectric.buildActivity(NewLiveRePlayActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, replay.findViewById(R.id.viewpager).getVisibility());
        TextView title = replay.findViewById(R.id.live_intro_title);
        assertEquals("第二次直播 存货专题", title.getText().toString());
        assertEquals(View.VISIBLE, replay.findViewById(R.id.btn_switch_doc).getVisibility());

        // the record's play address from the cloud: it plays, and its position moves
        SeekBar bar = replay.findViewById(R.id.seekbar);
        // A progress of zero means playback has not started yet, so the clocks keep moving until
        // the position advances or 100 rounds pass.
        for (int i = 0; i < 100 && bar.getProgress() == 0; i++) {
            HomeSession.settle(50);
            CcLiveSession.idle();
        }
        // Eighty minutes of record, 4800 seconds, shown as hours, minutes and seconds.
        assertEquals("01:20:00", ((TextView) replay.findViewById(R.id.tv_total_time)).getText().toString());
        assertTrue("position " + bar.getProgress(), bar.getProgress() > 0);
    }

    @Test
    public void aPlayModeChangeAfterTheReplayIsClosedReportsAFailure() throws Exception {
        // The replay is destroyed first, so the mode change finds nothing to switch and reports
        // through the listener.
        DWLiveReplay.getInstance().onDestroy();
        final int[] result = {1};
        DWLiveReplay.getInstance().changePlayMode(DWLiveReplay.PlayMode.PLAY_MODE_TYEP_VIDEO, code -> result[0] = code);
        assertEquals(ReplayChangeSourceListener.FAIL, result[0]);
    }

    @Test
    public void aRetryAfterTheLastLineStartsOverAtTheFirst() throws Exception {
        // the play address as the cloud gives it: one plain line
        ReplayUrlInfo info = new ReplayUrlInfo(new JSONObject(
                "{\"vod\":{\"video\":[{\"quality\":0,\"primary\":\"http://mobile.video.example/replay/r60002.m3u8\"}]}}"));
        // With a single line, the line after index 0 wraps back to index 0, and the address comes
        // back with its http scheme raised to https.
        int next = info.getNextPlayUrl(DWBasePlayer.PlayMode.VIDEO, 0, 0);
        assertEquals("https://mobile.video.example/replay/r60002.m3u8", info.getPlayUrl(DWBasePlayer.PlayMode.VIDEO, 0, next));
    }

    @Test
    public void aPlainLineThatIsAlreadySecureKeepsItsAddress() throws Exception {
        ReplayUrlInfo info = new ReplayUrlInfo(new JSONObject(
                "{\"vod\":{\"video\":[{\"quality\":0,\"primary\":\"https://mobile.video.example/replay/r60002.m3u8\"}]}}"));
        // An address that already uses https is returned unchanged.
        assertEquals("https://mobile.video.example/replay/r60002.m3u8", info.getPlayUrl(DWBasePlayer.PlayMode.VIDEO, 0, 0));
    }
}
