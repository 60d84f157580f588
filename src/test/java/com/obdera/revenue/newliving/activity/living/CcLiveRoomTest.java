package com.obdera.revenue.newliving.activity.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.live.qa.LiveQAComponent;
import com.obdera.revenue.phone.HomeSession;
import com.obdera.revenue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * J17, platform cc: logged in, the course's CC room (back end) is entered through the loading
 * screen (room login answered by the stand-in live cloud) into the live screen, where a chat
 * message is sent and shown and a question is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CcLiveRoomTest {

    @Test
    public void enterRoomChatAndAsk() throws Exception {
        Application app = CcLiveSession.loggedIn();
        NewLiveRtcPlayActivity live = CcLiveSession.enterRoom(app, "7101_3302").get();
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
    }
}
