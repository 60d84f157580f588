package com.obdera.revenue.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.obdera.liveplus.DLLiveCoreHandler;
import com.obdera.liveplus.live.chat.barrage.constants.DanmuBundleKeys;
import com.obdera.liveplus.live.chat.barrage.constants.DanmuConstants;
import com.obdera.liveplus.network.http.usual.RequestClient;
import com.obdera.liveplus.network.http.usual.RequestClientBuilder;
import com.obdera.revenue.R;
import com.obdera.revenue.phone.HomeSession;
import com.tencent.imsdk.v2.ImCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandInServer;

/**
 * Platform liveplus: the course's "进入直播间" item (LiveRoomLauncher.enterLiveRoom with the
 * cware's liveroom) → getRoom → LivePlusLauncher → /room/login → LivePlusLivingActivity, its class
 * on inside the room's window; then a chat message, the teacher's question card (the room's vote) answered, and gifts paid from the
 * student's coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LivePlusRoomJobTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = LivePlusJobs.loggedIn();
    }

    @Test
    public void roomChatQuestionAndGift() throws Exception {
        // the course screen on top, where the action sheet's "进入直播间" calls the launcher
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
        LivePlusJobs.pass(2000);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the room opens once getRoom and the room login are answered: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals("com.obdera.revenue.newliving.activity.living.LivePlusLivingActivity", next.getComponent().getClassName());
        assertEquals("lp-6101-3301", next.getStringExtra("roomId"));
        Activity room = LivePlusJobs.open(next);
        LivePlusJobs.pass(2000);
        // inside its window the class is on: no "not started" cover over the room's video
        assertEquals(View.GONE, room.findViewById(R.id.live_video_load_view).getVisibility());

        // logged in to the room: the IM group joined, the stream's video view in place, the heartbeat sent
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        ViewGroup container = room.findViewById(R.id.rl_video_container);
        TXCloudVideoView video = container.findViewById(R.id.tx_cloud_video_view);
        assertNotNull(video);
        assertTrue(video.isShown());
        // (the server may keep the heartbeats of rooms entered by earlier tests)
        JsonObject beat = null;
        for (JsonObject kept : server.data().stored("liveActions")) {
            if (kept.has("coursecode") && "6101_3301".equals(kept.get("coursecode").getAsString())) {
                beat = kept;
            }
        }
        assertNotNull("a heartbeat of the room reached the server", beat);
        assertEquals("3301", beat.get("roomid").getAsString());
        assertEquals("100234", beat.get("userid").getAsString());

        // chat: the message sent shows in the list under the student's name
        ((ViewPager) room.findViewById(R.id.live_portrait_container_viewpager)).setCurrentItem(1);
        LivePlusJobs.pass(200);
        EditText input = room.findViewById(R.id.chat_et);
        input.setText("老师好");
        room.findViewById(R.id.chat_send_tv).performClick();
        LivePlusJobs.pass(1500);
        RecyclerView chat = room.findViewById(R.id.new_live_chat_recyclerView);
        assertEquals(1, chat.getAdapter().getItemCount());
        LivePlusJobs.layout(chat);
        assertTrue(HomeSession.texts(chat), HomeSession.texts(chat).contains("老师好"));
        assertEquals("", input.getText().toString());

        // the room's vote, the teacher's question card (答题器; liveplus has no other vote): B
        // answered, the answer sent to the group, the result shown
        ImCloud.deliverFrom("teacher01", "group-lp-6101-3301", "{\"type\":\"sendQuestion\",\"from\":\"teacher01\",\"to\":\"all\","
                + "\"message\":{\"questionKey\":\"k1\",\"tag\":0,\"type\":\"0\",\"duration\":\"60\",\"options\":["
                + "{\"index\":0,\"content\":\"A\",\"isCorrect\":0},{\"index\":1,\"content\":\"B\",\"isCorrect\":1}]}}");
        LivePlusJobs.pass(300);
        View card = LivePlusJobs.topWindow();
        RecyclerView options = card.findViewById(R.id.qs_recyclerView);
        assertEquals(2, options.getAdapter().getItemCount());
        options.getChildAt(1).performClick();
        card.findViewById(R.id.btn_qs_submit).performClick();
        LivePlusJobs.pass(300);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String result = HomeSession.texts(card);
        assertTrue(result, result.contains("回答正确"));
        assertTrue(result, result.contains("你的答案：\nB\n"));

        // gifts: 150 coins pay for one cup (100); the next cup is refused for want of coins. This
        // app's page config leaves the gift button hidden (LivePlusLivePageConfig.Builder's
        // showGiftBtn is false and LivePlusLivingActivity does not set it), so its handler is run.
        View giftButton = room.findViewById(R.id.live_chat_send_ex).findViewById(R.id.iv_new_live_gift);
        assertEquals("赠送成功", sendCup(giftButton));
        assertEquals("学币不足", sendCup(giftButton));
        Dialog fail = ShadowDialog.getLatestDialog();
        assertTrue(fail.isShowing());
        assertTrue(HomeSession.texts(fail.getWindow().getDecorView()), HomeSession.texts(fail.getWindow().getDecorView()).contains("学币不足"));
    }

    @Test
    public void aGiftSentReachesTheServerUnderItsName() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
        LivePlusJobs.pass(2000);
        Activity room = LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LivePlusJobs.pass(2000);

        // one flower (id 1, 10 coins) sent: the server keeps the gift under its name, not its price
        room.findViewById(R.id.live_chat_send_ex).findViewById(R.id.iv_new_live_gift).performClick();
        LivePlusJobs.pass(800);
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift_list);
        gifts.getChildAt(0).findViewById(R.id.tv_giving_gift).performClick();
        LivePlusJobs.pass(300);
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.rb_gift_num_1).performClick();
        ShadowToast.reset();
        detail.findViewById(R.id.btn_ok).performClick();
        LivePlusJobs.pass(800);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        JsonObject gift = null;
        for (JsonObject kept : server.data().stored("liveActions")) {
            if (kept.has("giftNum")) {
                gift = kept;
            }
        }
        assertNotNull("the gift reached the server", gift);
        assertEquals("1", gift.get("giftNum").getAsString());
        assertEquals("鲜花", gift.get("giftName").getAsString());
    }

    @Test
    public void aClosedRoomLetsGoOfItsChat() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
        LivePlusJobs.pass(2000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<? extends Activity> room = Robolectric.buildActivity(
                LivePlusJobs.appClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        LivePlusJobs.pass(1500);
        Field chat = DLLiveCoreHandler.class.getDeclaredField("mOnLivePlusChatListener");
        chat.setAccessible(true);
        assertNotNull("the room's chat listens while the room is open", chat.get(DLLiveCoreHandler.getInstance()));

        // the room closed: the long-lived core handler no longer holds its chat (and its screen)
        room.pause().stop().destroy();
        LivePlusJobs.pass(1500);
        assertEquals(null, chat.get(DLLiveCoreHandler.getInstance()));
    }

    @Test
    public void aLiveRequestsRunTimeParameterNameSurvivesACollectionBeforeItIsSent() throws Exception {
        // the live library's request client: a parameter name made at run time, held by the request only
        RequestClientBuilder builder = RequestClient.builder().baseUrl("http://manage.example/")
                .url("analysisApi/liveCheck.shtm").params(new StringBuilder("room").append("Id").toString(), "3301");
        for (int i = 0; i < 3; i++) {
            System.gc();
        }
        builder.build().get();

        // the analytics host keeps each request's query parameters
        JsonObject sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            LivePlusJobs.pass(100);
            for (JsonObject kept : server.data().stored("analytics")) {
                if (kept.get("path").getAsString().equals("/analysisApi/liveCheck.shtm")) {
                    sent = kept;
                }
            }
        }
        assertNotNull("the request reached the server", sent);
        assertTrue(sent.toString(), sent.has("roomId"));
        assertEquals("3301", sent.get("roomId").getAsString());
    }

    @Test
    public void aBoardThatFailsToLoadIsReported() throws Exception {
        // a three-split room (video, chat and the board) whose board page never loads: the board
        // reports the load timeout, and the room shows its failure with a retry
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        server.data().edit("live", live -> {
            JsonObject lp = live.getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonObject("liveplus");
            lp.addProperty("roomID", "61013301");
            lp.addProperty("layoutType", "0");
        });
        try {
            launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
            LivePlusJobs.pass(2000);
            LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            LivePlusJobs.pass(17000);
        } finally {
            server.data().edit("live", live -> {
                JsonObject lp = live.getAsJsonArray("rooms").get(0).getAsJsonObject().getAsJsonObject("liveplus");
                lp.addProperty("roomID", "lp-6101-3301");
                lp.remove("layoutType");
            });
        }

        Dialog fail = ShadowDialog.getLatestDialog();
        assertNotNull("a failure dialog shows", fail);
        assertTrue(fail.isShowing());
        assertTrue(HomeSession.texts(fail.getWindow().getDecorView()), HomeSession.texts(fail.getWindow().getDecorView()).contains("进入聊天室失败，请重试"));
    }

    @Test
    public void aBoardThatCannotTakeTheRoomIdIsReported() throws Exception {
        // a three-split room whose id is not a number, which the board cannot start with: the
        // room shows its failure with a retry
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        server.data().edit("live", live -> live.getAsJsonArray("rooms").get(0).getAsJsonObject()
                .getAsJsonObject("liveplus").addProperty("layoutType", "0"));
        try {
            launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
            LivePlusJobs.pass(2000);
            LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            LivePlusJobs.pass(2000);
        } finally {
            server.data().edit("live", live -> live.getAsJsonArray("rooms").get(0).getAsJsonObject()
                    .getAsJsonObject("liveplus").remove("layoutType"));
        }

        Dialog fail = ShadowDialog.getLatestDialog();
        assertNotNull("a failure dialog shows", fail);
        assertTrue(fail.isShowing());
        assertTrue(HomeSession.texts(fail.getWindow().getDecorView()), HomeSession.texts(fail.getWindow().getDecorView()).contains("进入聊天室失败，请重试"));
    }

    @Test
    public void barrageIsOnAtTheFirstEntry() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
        LivePlusJobs.pass(2000);
        LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LivePlusJobs.pass(500);

        // the student never turned the barrage off, so it is on, and no "off" choice is kept
        assertTrue(DLLiveCoreHandler.getInstance().isBarrageOn());
        assertNotEquals(DanmuConstants.HIDE_DANMU, RuntimeEnvironment.getApplication()
                .getSharedPreferences(DanmuBundleKeys.DANMU_STATUS, Context.MODE_PRIVATE).getString(DanmuBundleKeys.DANMU_STATUS_FLAG, ""));
    }

    @Test
    public void theRoomStandsUprightAgainAfterBeingTurnedUpsideDown() throws Exception {
        // a phone with an accelerometer and auto-rotate on; the room listens to it from its start
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
        LivePlusJobs.pass(2000);
        Activity room = LivePlusJobs.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LivePlusJobs.pass(500);

        // upside down (gravity along -y) the room turns over; upright again (gravity along +y) it
        // turns back to portrait
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, -9.8f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, room.getRequestedOrientation());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 9.8f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
    }

    @Test
    public void roomNotOpenYetIsNotEntered() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        Object launcher = LivePlusJobs.appClass("com.obdera.revenue.live.LiveRoomLauncher").getConstructor().newInstance();
        server.data().edit("live", live -> live.getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("startTime", "now+1d"));
        try {
            launcher.getClass().getMethod("enterLiveRoom", String.class).invoke(launcher, "6101_3301");
            LivePlusJobs.pass(1000);
        } finally {
            server.data().edit("live", live -> live.getAsJsonArray("rooms").get(0).getAsJsonObject().addProperty("startTime", "now-10m"));
        }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("直播尚未开始"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedRoomLoginIsReported() throws Exception {
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        // the room login refused (an access key the room does not have): the server's message
        // shows, the loading view goes, and no room opens
        LivePlusLauncher.launchLive(course, "", "lp-6101-3301", "100234", "zhangwei", "", "standin-access", "other-key", "");
        LivePlusJobs.pass(1500);

        assertEquals("鉴权失败", ShadowToast.getTextOfLatestToast());
        assertFalse("the loading view is gone", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the gift list, picks the cup, one of it, and sends; gives the toast the app shows. */
    private static String sendCup(View giftButton) throws Exception {
        giftButton.performClick();
        LivePlusJobs.pass(800);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView gifts = list.findViewById(R.id.rv_gift_list);
        assertEquals(2, gifts.getAdapter().getItemCount());
        View cup = gifts.getChildAt(1);
        assertTrue(HomeSession.texts(cup), HomeSession.texts(cup).contains("奖杯"));
        cup.findViewById(R.id.tv_giving_gift).performClick();
        LivePlusJobs.pass(300);
        Dialog detail = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.rb_gift_num_1).performClick();
        ShadowToast.reset();
        detail.findViewById(R.id.btn_ok).performClick();
        LivePlusJobs.pass(800);
        return ShadowToast.getTextOfLatestToast();
    }
}
