/*
 * Exercises the player settings screen. One test taps the database row and waits until
 * StandInServer holds both the uploaded copy of the study-record database and a log whose content
 * is that upload's URL. The other two tests rebuild the screen and check that the chosen default
 * play mode and the system-player switch are shown again.
 */
package com.obdera.dlbizplayer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.obdera.dlbizplayer.R;
import com.obdera.revenue.course.player.PlayerCores;
import com.obdera.revenue.course.player.PlayerSettingActivity;
import com.obdera.revenue.phone.HomeSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import standin.StandInServer;

/**
 * Player debug-log upload: on the player settings screen, the study-record database is
 * copied out, sent with an upload permit, and its file address is posted as a log.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerLogUploadJobTest {

    @Test
    public void recordDatabaseIsUploadedAndItsAddressLogged() {
        PlayerCores.loggedInOnWifi();
        // Resetting clears what the server stored, so the single-upload and first-log checks see
        // only this test's calls.
        StandInServer.start().reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates an empty study_record.db so the screen has a database file to copy.
        RuntimeEnvironment.getApplication().openOrCreateDatabase("study_record.db", 0, null).close();

        PlayerSettingActivity screen = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        screen.findViewById(R.id.player_db_layout).performClick();
        // The log's content is the upload's URL, so once any log exists the upload has finished
        // too.
        HomeSession.until("the log posted", () -> !StandInServer.start().data().stored("logs").isEmpty());

        List<JsonObject> uploads = StandInServer.start().data().stored("uploads");
        assertEquals(1, uploads.size());
        assertEquals("copy.db.txt", uploads.get(0).get("name").getAsString());
        JsonObject log = StandInServer.start().data().stored("logs").get(0);
        assertEquals(uploads.get(0).get("url").getAsString(), log.get("content").getAsString());
        assertEquals("d", log.get("logType").getAsString());
    }

    @Test
    public void theChosenDefaultPlayModeIsPreselectedWhenTheListOpensAgain() {
        HomeSession.prepare(RuntimeEnvironment.getApplication());
        PlayerSettingActivity screen = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        screen.findViewById(R.id.play_model).performClick();
        // Item 1 is chosen. A newly built screen must show it checked, so the choice is read back
        // from stored settings and not from the first activity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        PlayerSettingActivity again = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        again.findViewById(R.id.play_model).performClick();
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void theSystemPlayerSwitchedOnShowsCheckedWhenTheScreenOpensAgain() {
        HomeSession.prepare(RuntimeEnvironment.getApplication());
        PlayerSettingActivity screen = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        // One click switches it on; the second screen must read that state back.
        screen.findViewById(R.id.use_system_player).performClick();

        PlayerSettingActivity again = Robolectric.buildActivity(PlayerSettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.use_system_player)).isChecked());
    }
}
