package com.obdera.revenue.newliving.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.google.gson.JsonObject;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import standin.StandInServer;

/**
 * Platform cc: logged in, the course's CC room (back end) is entered through the loading
 * screen (room login answered by the stand-in live cloud) into the live screen, titled with the
 * room's name, where a chat message is sent and shown and a question is asked; leaving it, the
 * heartbeat's play report reaches the back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CcLiveRoomTest {

    @Test
    public void enterRoomChatAndAsk() throws Exception {
        Application app = CcLiveSession.loggedIn();
        ActivityController<NewLiveRtcPlayActivity> room = CcLiveSession.enterRoom(app, "7101_3302");
        NewLiveRtcPlayActivity live = room.get();
        // the room's title is its name in the cloud's data
        assertEquals("税法（一） 直播答疑", ((TextView) live.findViewById(R.id.live_room_title)).getText().toString());
        // the class starts in 20 minutes: nobody publishes yet
        assertTrue(HomeSession.texts(live.findViewById(R.id.new_live_video_loadview)).contains("直播尚未开始"));

        RecyclerView chatList = CcLiveSession.chatList(live);
        int before = chatList.getAdapter().getItemCount();
        EditText input = live.findViewById(R.id.chat_et);
        input.setText("老师好");
        live.findViewById(R.id.chat_send_tv).performClick();
        CcLiveSession.idle();
        assertEquals(before + 1, chatList.getAdapter().getItemCount());
        chatList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chatList.layout(0, 0, 720, 1000);
        assertTrue(HomeSession.texts(chatList).contains("老师好"));
        assertEquals("", input.getText().toString());

        Field field = NewLiveRtcPlayActivity.class.getDeclaredField("qaComponent");
        field.setAccessible(true);
        LiveQAComponent qa = (LiveQAComponent) field.get(live);
        ((EditText) qa.findViewById(R.id.live_qa_input)).setText("第三题怎么做？");
        qa.findViewById(R.id.live_qa_send).performClick();
        CcLiveSession.idle();
        LinearLayout questions = qa.findViewById(R.id.live_qa_list);
        TextView asked = (TextView) questions.getChildAt(questions.getChildCount() - 1);
        assertTrue(asked.getText().toString().endsWith("问：第三题怎么做？"));

        // leaving the room stops the heartbeat, which reports the seconds played; the server keeps it
        int reports = StandInServer.start().data().stored("playReports").size();
        room.pause().stop();
        HomeSession.until("the play report kept", () -> StandInServer.start().data().stored("playReports").size() > reports);
        List<JsonObject> kept = StandInServer.start().data().stored("playReports");
        JsonObject report = kept.get(kept.size() - 1);
        assertEquals("100234", report.get("userid").getAsString());
        // the heartbeat counts a minute at its start and one at its first beat
        assertEquals("120", report.get("playtime").getAsString());
    }

    @Test
    public void roomInsideItsWindowPlaysAndOneNotBegunWaits() throws Exception {
        Application app = CcLiveSession.loggedIn();
        StandInServer server = StandInServer.start();
        server.data().edit("live", live -> live.getAsJsonArray("rooms").get(1).getAsJsonObject().addProperty("startTime", "now-15m"));
        try {
            ActivityController<NewLiveRtcPlayActivity> room = CcLiveSession.enterRoom(app, "7101_3302");
            // inside its window the class is on: the cloud's stream of the room plays, the not-started view is gone
            DWLivePlayer player = CcLiveSession.player();
            for (int i = 0; i < 100 && !player.isPlaying(); i++) {
                HomeSession.settle(50);
            }
            assertTrue(player.isPlaying());
            assertEquals(View.GONE, room.get().findViewById(R.id.new_live_video_loadview).getVisibility());
            room.pause().stop().destroy();
        } finally {
            server.data().edit("live", live -> live.getAsJsonArray("rooms").get(1).getAsJsonObject().addProperty("startTime", "now+20m"));
        }
        // a room not begun yet keeps its not-started view, and nothing plays
        NewLiveRtcPlayActivity waiting = CcLiveSession.enterRoom(app, "7101_3302").get();
        assertTrue(HomeSession.texts(waiting.findViewById(R.id.new_live_video_loadview)).contains("直播尚未开始"));
        assertFalse(CcLiveSession.player().isPlaying());
    }
}
