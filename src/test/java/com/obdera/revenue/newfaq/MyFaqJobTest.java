/*
 * Checks the course records tab against questions held in the server data. setUp adds question 2,
 * unanswered, whose content holds text, two img tags and a cdel_voice tag; question 1, answered,
 * must already be in the reset data, since answeredQuestionShowsTheAnswer finds it without adding
 * it. Each test hosts StuAskAnswerFragment in a bare FragmentActivity, waits for its list adapter,
 * lays the list out so rows exist, and finds a row by its question number text. Playback is
 * checked through FaqDevice.PLAYED and AudioPlayer's static player, and photo taps through the
 * intent that starts TouchNewActivity.
 */
package com.obdera.revenue.newfaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdera.revenue.R;
import com.obdera.revenue.audio.AudioPlayer;
import com.obdera.revenue.faq.ui.TouchNewActivity;
import com.obdera.revenue.newfaq.adapter.FaqListAdapter;
import com.obdera.revenue.student.fragment.StuAskAnswerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import standin.StandInServer;

/**
 * My questions of a course on the course screen's records tab (StuAskAnswerFragment): the
 * question with photos and voice shows both, its voice plays and its photo opens in the picture
 * viewer; an answered one shows the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFaqJobTest {

    /**
     * Prefix of the question's photo and voice addresses; the assertions compare against the same
     * prefix.
     */
    private static final String FILES = "http://upload.example:8080/files/";

    @Before
    public void setUp() throws Exception {
        // Must run before the edit below, since signIn resets the server data.
        FaqScreens.signIn();
        // a question asked from the phone: text, two photos and a voice note, not answered yet
        StandInServer.start().data().edit("faq", faq -> {
            JsonObject q = new JsonObject();
            q.addProperty("faqID", "2");
            q.addProperty("topicID", 2);
            q.addProperty("userID", "100234");
            q.addProperty("userName", "zhangwei");
            q.addProperty("courseID", FaqScreens.COURSE);
            q.addProperty("boardID", "5101");
            q.addProperty("listID", "610");
            q.addProperty("title", "中级会计实务 基础精讲班>1.1 会计基本假设");
            // Two img tags and a cdel_voice tag follow the text; the row must split these into
            // text, photos and voice.
            q.addProperty("content", "持续经营假设下资产如何计量？<img src=\"" + FILES + "p1.jpg\"/><img src=\""
                    + FILES + "p2.jpg\"/><cdel_voice>" + FILES + "v1.amr</cdel_voice>");
            q.addProperty("createTime", "now-1h");
            q.addProperty("source", "手机APP");
            q.addProperty("replyStatus", 0);
            q.addProperty("answer", "");
            q.addProperty("answerTime", "");
            faq.getAsJsonArray("questions").add(q);
        });
    }

    /** The records tab of the course screen (StudentCourseActivity's StuAskAnswerFragment), shown. */
    private static ListView openRecords(FragmentActivity host) throws Exception {
        // The course id goes in as the fragment's courseID argument.
        StuAskAnswerFragment records = new StuAskAnswerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("courseID", FaqScreens.COURSE);
        records.setArguments(arguments);
        // commitNow adds the fragment at once into the activity's content frame, so its views can
        // be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        ListView list = host.findViewById(R.id.lv_faq);
        // The adapter is set once the questions arrive; wait up to 10 s.
        FaqScreens.idleUntil(() -> list.getAdapter() != null, 10000);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        // Without a layout the ListView has no child rows; only rows that fit in 2560 px become
        // children.
        list.layout(0, 0, 720, 2560);
        return list;
    }

    /** The shown row of the question with that number. */
    private static View row(ListView list, String faqId) {
        // Searches the shown children only and throws if no row carries "提问编号：" followed by the
        // number.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View id = child.findViewById(R.id.tv_faq_id);
            if (id != null && ("提问编号：" + faqId).equals(((TextView) id).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row for question " + faqId);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myQuestionShowsItsPhotosPlaysItsVoiceAndOpensThePhoto() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = openRecords(activity);
        // The list adapter is wrapped in a HeaderViewListAdapter; the wrapped one holds 2
        // questions, question 1 from the reset data and question 2 from setUp.
        assertEquals(2, ((FaqListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCount());

        View mine = row(list, "2");
        assertEquals("提问编号：2", text(mine, R.id.tv_faq_id));
        assertEquals("未解决", text(mine, R.id.tv_faq_state));
        // the question's text alone: the voice note's address is not part of it
        assertEquals("持续经营假设下资产如何计量？", text(mine, R.id.content_text));
        assertTrue(text(mine, R.id.tv_create_time).startsWith("提问时间："));
        assertEquals(View.GONE, mine.findViewById(R.id.layout_answer).getVisibility());
        ViewGroup photos = mine.findViewById(R.id.item_gv);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // The first child of the photo grid is a row holding one view per img tag, 2 here.
        ViewGroup row = (ViewGroup) photos.getChildAt(0);
        assertEquals(2, row.getChildCount());

        View voice = mine.findViewById(R.id.item_voice_part);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last source given to the player must be the voice address from the cdel_voice tag.
        assertEquals(DataSource.toDataSource(FILES + "v1.amr"), FaqDevice.PLAYED.get(FaqDevice.PLAYED.size() - 1));
        assertTrue(AudioPlayer.mediaPlayer.isPlaying());
        // FaqDevice.play reports a 3000 ms duration, shown as 3".
        assertEquals("3\"", text(mine, R.id.tv_length));
        ImageView icon = mine.findViewById(R.id.voice_play_icon);
        assertTrue(icon.getDrawable() instanceof AnimationDrawable);
        // a second tap stops it
        voice.performClick();
        // After the second tap the static player is cleared and the icon stops animating.
        assertEquals(null, AudioPlayer.mediaPlayer);
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);

        // Tapping the second photo starts the picture viewer with both addresses in order.
        row.getChildAt(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouchNewActivity.class.getName(), viewer.getComponent().getClassName());
        TouchNewActivity touch = Robolectric.buildActivity(TouchNewActivity.class, viewer).setup().get();
        ViewPager pages = touch.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        // Pages count from 0, so page 1 is the tapped second photo.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(new ArrayList<>(java.util.Arrays.asList(FILES + "p1.jpg", FILES + "p2.jpg")),
                viewer.getStringArrayListExtra("pathList"));
        assertNotNull(pages.getChildAt(0));
    }

    @Test
    public void textBetweenTwoPhotosStaysInTheQuestion() throws Exception {
        StandInServer.start().data().edit("faq", faq -> {
            for (JsonElement e : faq.getAsJsonArray("questions")) {
                if ("2".equals(e.getAsJsonObject().get("faqID").getAsString())) {
                    // Text before, between and after the img tags; the tags must be dropped and
                    // the pieces joined.
                    e.getAsJsonObject().addProperty("content", "如图一所示<img src=\"" + FILES + "p1.jpg\"/>再看图二<img src=\""
                            + FILES + "p2.jpg\"/>");
                }
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View mine = row(openRecords(activity), "2");
        // "如图一所示" and "再看图二" joined with no separator, with both photos still in the grid.
        assertEquals("如图一所示再看图二", text(mine, R.id.content_text));
        assertEquals(2, ((ViewGroup) ((ViewGroup) mine.findViewById(R.id.item_gv)).getChildAt(0)).getChildCount());
    }

    @Test
    public void answeredQuestionShowsTheAnswer() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Question 1 comes from the reset server data.
        View answered = row(openRecords(activity), "1");
        assertEquals("提问编号：1", text(answered, R.id.tv_faq_id));
        assertEquals("已解答", text(answered, R.id.tv_faq_state));
        assertEquals("转回的金额计入资产减值损失科目的贷方。", text(answered, R.id.tv_answer));
        assertEquals("解答时间：2024-05-02 10:20:00", text(answered, R.id.tv_time));
        // An answered question without media hides the voice part, the photos and the create time,
        // and shows the answer with its time.
        assertEquals(View.GONE, answered.findViewById(R.id.item_voice_part).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.item_gv).getVisibility());
        assertEquals(View.GONE, answered.findViewById(R.id.tv_create_time).getVisibility());
    }
}
