/*
 * Checks the rules the CC live room keeps. Every test first logs in through CcLiveSession, and all
 * but the first enter the same course's room through the loading screen; the first builds the
 * loading screen itself. Results are read from the latest toast, from the item and child counts of
 * the chat and question lists, and from a callback's captured strings. CcLiveSession.idle runs
 * after each action so the cloud's replies arrive before anything is checked. The question
 * component is reached by reflection on the live screen's qaComponent field, and answers and
 * lotteries are driven straight through PracticeManager and the DWLive singleton.
 */
package com.obdera.revenue.newliving.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.live.callback.PracticeManager;

import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.bokecc.sdk.mobile.live.BaseCallback;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.LotteryCommitInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;
import com.obdera.revenue.newliving.entity.NewLiveClassInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * The rules the CC live room rests on: the loading screen's refusals, what the chat and the
 * question box send, what a viewer finds on coming back, and link-mic while the teacher has not
 * opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CcLiveRulesTest {

    @Test
    public void loadingScreenRefusesMissingRoomAndRefusedLogin() throws Exception {
        Application app = CcLiveSession.loggedIn();
        // neither a course code nor a room: parameter error, no login
        LiveLoadingActivity empty = Robolectric.buildActivity(LiveLoadingActivity.class,
                new Intent(app, LiveLoadingActivity.class)).setup().get();
        // A bare intent carries neither a course code nor a roomBean extra, so the loading screen
        // refuses it during setup, before any login is attempted.
        assertEquals("直播间参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        // a room whose account the cloud cannot log in: its message, and the page closes
        Intent intent = CcLiveSession.loadingScreenFor(app, "7101_3302");
        NewLiveClassInfo.RoomBean room = (NewLiveClassInfo.RoomBean) intent.getSerializableExtra("roomBean");
        // Only the room's CC user id is changed; the rest of the room the back end gave stays as
        // it was.
        room.getCc().setUserID("");
        // The changed room is put back into the intent so that the loading screen built from it
        // reads the changed account.
        intent.putExtra("roomBean", room);
        LiveLoadingActivity refused = Robolectric.buildActivity(LiveLoadingActivity.class, intent).setup().get();
        CcLiveSession.idle();
        // The message text itself is not fixed here; only the trailing "(400)" code the cloud
        // attaches to its refusal is checked.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("(400)"));
        assertTrue(refused.isFinishing());
        // No start of the live screen is recorded, so a refused login leaves the viewer on nothing
        // but the closing loading screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void blankChatIsNotSentAndEarlierChatIsShownOnComingBack() throws Exception {
        Application app = CcLiveSession.loggedIn();
        ActivityController<NewLiveRtcPlayActivity> room = CcLiveSession.enterRoom(app, "7101_3302");
        NewLiveRtcPlayActivity live = room.get();
        RecyclerView chatList = CcLiveSession.chatList(live);
        int before = chatList.getAdapter().getItemCount();
        EditText input = live.findViewById(R.id.chat_et);
        // Input made only of spaces counts as blank, just like empty input.
        input.setText("   ");
        live.findViewById(R.id.chat_send_tv).performClick();
        CcLiveSession.idle();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        // The unchanged count shows that the blank message was neither sent nor added locally.
        assertEquals(before, chatList.getAdapter().getItemCount());

        input.setText("下课前还有答疑吗");
        live.findViewById(R.id.chat_send_tv).performClick();
        CcLiveSession.idle();
        assertEquals(before + 1, chatList.getAdapter().getItemCount());

        // leave the room and come back: the room's history brings the message back
        room.pause().stop().destroy();
        // Entering again runs the whole loading-screen path once more, so the list is rebuilt from
        // the room's history and not from the destroyed screen's adapter.
        NewLiveRtcPlayActivity again = CcLiveSession.enterRoom(app, "7101_3302").get();
        ((ViewPager) again.findViewById(R.id.new_live_message_view_pager)).setCurrentItem(1);
        CcLiveSession.idle();
        RecyclerView againList = again.findViewById(R.id.new_live_chat_recyclerView);
        assertEquals(before + 1, againList.getAdapter().getItemCount());
        // A tall exact height lets the RecyclerView lay out every row, so the text search can
        // reach the message even if it sits below earlier history.
        againList.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        againList.layout(0, 0, 720, 4000);
        assertTrue(HomeSession.texts(againList).contains("下课前还有答疑吗"));
    }

    @Test
    public void blankQuestionIsRefusedAndLinkMicWaitsForTheTeacher() throws Exception {
        Application app = CcLiveSession.loggedIn();
        NewLiveRtcPlayActivity live = CcLiveSession.enterRoom(app, "7101_3302").get();
        Field field = NewLiveRtcPlayActivity.class.getDeclaredField("qaComponent");
        field.setAccessible(true);
        LiveQAComponent qa = (LiveQAComponent) field.get(live);
        LinearLayout questions = qa.findViewById(R.id.live_qa_list);
        int before = questions.getChildCount();
        ((EditText) qa.findViewById(R.id.live_qa_input)).setText("  ");
        qa.findViewById(R.id.live_qa_send).performClick();
        CcLiveSession.idle();
        assertEquals("问题不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, questions.getChildCount());

        // The link-mic button is pressed while the room has not had link-mic opened, so the screen
        // answers with a toast and the link-mic video layout stays hidden.
        live.findViewById(R.id.live_room_rtc).performClick();
        CcLiveSession.idle();
        assertEquals("老师尚未开启连麦", ShadowToast.getTextOfLatestToast());
        assertFalse(live.findViewById(R.id.new_live_rtc_video_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void answersToAQuestionShowUnderItInTheOrderGiven() throws Exception {
        Application app = CcLiveSession.loggedIn();
        NewLiveRtcPlayActivity live = CcLiveSession.enterRoom(app, "7101_3302").get();
        Field field = NewLiveRtcPlayActivity.class.getDeclaredField("qaComponent");
        field.setAccessible(true);
        LiveQAComponent qa = (LiveQAComponent) field.get(live);
        // the room's history: one question with two answers, then a third answer comes live
        PracticeManager.getInstance().onHistoryQuestionAnswer(
                Collections.singletonList(new Question("q1", "第三题怎么做？", "100234", "张伟", "10:00")),
                Arrays.asList(new Answer("q1", "先看题干", "王老师"), new Answer("q1", "再列式子", "王老师")));
        PracticeManager.getInstance().onAnswer(new Answer("q1", "最后验算", "王老师"));
        CcLiveSession.idle();
        LinearLayout questions = qa.findViewById(R.id.live_qa_list);
        // One question row plus three answer rows: history answers first in their list order, then
        // the live one appended last.
        assertEquals(4, questions.getChildCount());
        assertEquals("张伟 问：第三题怎么做？", ((TextView) questions.getChildAt(0)).getText().toString());
        assertEquals("王老师 答：先看题干", ((TextView) questions.getChildAt(1)).getText().toString());
        assertEquals("王老师 答：再列式子", ((TextView) questions.getChildAt(2)).getText().toString());
        assertEquals("王老师 答：最后验算", ((TextView) questions.getChildAt(3)).getText().toString());
    }

    @Test
    public void aLotteryTheCloudRefusesIsReportedAsAFailure() throws Exception {
        Application app = CcLiveSession.loggedIn();
        CcLiveSession.enterRoom(app, "7101_3302");
        // A two-slot array lets the anonymous callback write results back, since it can only
        // capture effectively final locals; slot 0 holds a success and slot 1 an error.
        final String[] outcome = new String[2];
        // The room must already be entered so the DWLive singleton is logged in; lottery "1" is
        // not known to the cloud, which refuses the commit.
        DWLive.getInstance().commitLottery("1", Collections.<LotteryCommitInfo>emptyList(), new BaseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = result;
            }

            @Override
            public void onError(String error) {
                outcome[1] = error;
            }
        });
        CcLiveSession.idle();
        assertNull(outcome[0]);
        // The error string carries the cloud's message followed by its HTTP status in parentheses.
        assertEquals("抽奖不存在(404)", outcome[1]);
    }
}
