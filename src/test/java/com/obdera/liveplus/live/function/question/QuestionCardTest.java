/*
 * Drives the live room's question card under Robolectric: each test builds a card from a question
 * message, taps options or lets its timer run, then reads the result texts and the answers passed
 * to the submit listener. The show helper parses the question, attaches a listener that records
 * each submission into sent, and shows the card. The choose and submit helpers click views and
 * then drain the main looper, so the card's posted work has run before any assertion. JUnit makes
 * a new instance per test, so sent starts empty in each test.
 */
package com.obdera.liveplus.live.function.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdera.liveplus.live.function.question.view.DLExercisesQuesPop;
import com.obdera.revenue.R;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's question card in the room: which answers count as right, what the student is
 * shown, and what is sent back to the teacher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QuestionCardTest {

    private Activity room;
    /**
     * Each entry is questionId|answer|flag as passed to submitQuestion. The tests expect the
     * answer as the chosen indexes in ascending order joined by commas, and a flag of 1 for a
     * right answer and 0 for a wrong one.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() {
        room = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A card as the room shows it for the teacher's sendQuestion message. */
    private DLExercisesQuesPop show(String type, String duration, int... correct) {
        StringBuilder options = new StringBuilder();
        // There are always four options, indexes 0 to 3, shown as A to D. An index is correct when
        // it is in correct, so show(type, duration, 0, 2) marks options 0 and 2 and the right
        // answer reads AC.
        for (int i = 0; i < 4; i++) {
            boolean right = false;
            for (int c : correct) right |= c == i;
            options.append(i == 0 ? "" : ",").append("{\"index\":").append(i).append(",\"content\":\"选项").append(i)
                    .append("\",\"isCorrect\":").append(right ? 1 : 0).append('}');
        }
        // Type and duration go into the JSON as strings. The tests use type 0 for single choice
        // and 1 for multiple choice, and give the duration in seconds.
        LivePlusIMMessage.Message question = new Gson().fromJson("{\"questionKey\":\"k1\",\"tag\":0,\"type\":\"" + type
                + "\",\"duration\":\"" + duration + "\",\"stem\":\"下列说法正确的是\",\"options\":[" + options + "]}",
                LivePlusIMMessage.Message.class);
        DLExercisesQuesPop card = new DLExercisesQuesPop(room);
        card.setQuestionListener(new DLQuestionClickListener() {
            @Override
            public void submitQuestion(String quesId, String answer, int type) {
                sent.add(quesId + "|" + answer + "|" + type);
            }
        });
        card.initQuesData(question);
        card.showPop(room.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        return card;
    }

    private static void choose(DLExercisesQuesPop card, int... options) {
        RecyclerView list = card.findViewById(R.id.qs_recyclerView);
        for (int option : options) {
            // This relies on all four rows being laid out as children in order, so that child i is
            // option i.
            list.getChildAt(option).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(DLExercisesQuesPop card, int id) {
        return card.<TextView>findViewById(id).getText().toString();
    }

    private static void submit(DLExercisesQuesPop card) {
        card.<View>findViewById(R.id.btn_qs_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void multipleChoiceIsRightOnlyWithEveryCorrectOption() {
        DLExercisesQuesPop partly = show("1", "60", 0, 2);
        assertEquals("多选", text(partly, R.id.tv_qs_type));
        choose(partly, 0);
        submit(partly);
        assertEquals("回答错误", text(partly, R.id.tv_answer_result));
        assertEquals("A", text(partly, R.id.tv_your_answer));
        assertEquals("AC", text(partly, R.id.tv_right_answer));

        DLExercisesQuesPop fully = show("1", "60", 0, 2);
        // The options are tapped as C and then A, yet the card shows and sends AC and 0,2, so the
        // answer follows index order, not tap order.
        choose(fully, 2, 0);
        submit(fully);
        assertEquals("回答正确", text(fully, R.id.tv_answer_result));
        assertEquals("AC", text(fully, R.id.tv_your_answer));

        DLExercisesQuesPop tooMany = show("1", "60", 0, 2);
        // Choosing more options than the right ones still counts as wrong.
        choose(tooMany, 0, 1, 2);
        submit(tooMany);
        assertEquals("回答错误", text(tooMany, R.id.tv_answer_result));

        assertEquals("k1|0|0", sent.get(0));
        assertEquals("k1|0,2|1", sent.get(1));
        assertEquals("k1|0,1,2|0", sent.get(2));
    }

    @Test
    public void singleChoiceKeepsTheLastOptionTapped() {
        DLExercisesQuesPop card = show("0", "60", 1);
        assertEquals("单选", text(card, R.id.tv_qs_type));
        // The taps go 0, then 3, then 1. A single-choice card keeps only the last tap, option 1,
        // which is the correct one, so it shows B and sends flag 1.
        choose(card, 0, 3, 1);
        submit(card);
        assertEquals("回答正确", text(card, R.id.tv_answer_result));
        assertEquals("B", text(card, R.id.tv_your_answer));
        assertEquals(1, sent.size());
        assertEquals("k1|1|1", sent.get(0));
    }

    @Test
    public void nothingChosenIsNotSubmitted() {
        DLExercisesQuesPop card = show("0", "60", 1);
        submit(card);
        assertEquals("请先选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, card.<View>findViewById(R.id.btn_qs_submit).getVisibility());
        assertEquals(View.GONE, card.<View>findViewById(R.id.cl_answer_container).getVisibility());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void theCountdownShowsEachSecondLeftDownToTheLast() throws Exception {
        DLExercisesQuesPop card = show("0", "3", 1);
        View result = card.findViewById(R.id.cl_answer_container);
        List<String> shown = new ArrayList<>();
        // Each pass advances real time and the main looper's clock by 100 ms and records the timer
        // text only when it changes. Sixty passes cap the wait at about six seconds.
        for (int i = 0; i < 60 && result.getVisibility() != View.VISIBLE; i++) {
            String timer = text(card, R.id.tv_timer);
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(timer)) shown.add(timer);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        // The list ends at 00:01 because the loop exits as soon as the result is visible, before
        // it reads the timer again.
        assertEquals("[倒计时 00:03, 倒计时 00:02, 倒计时 00:01]", shown.toString());
    }

    @Test
    public void whenTimeRunsOutTheResultIsShownAndNothingIsSent() throws Exception {
        // A two-second card is left alone. Running out of time counts as wrong with an empty
        // answer, shows B as the right answer and calls no listener.
        DLExercisesQuesPop card = show("0", "2", 1);
        View result = card.findViewById(R.id.cl_answer_container);
        for (int i = 0; i < 60 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("回答错误", text(card, R.id.tv_answer_result));
        assertEquals("", text(card, R.id.tv_your_answer));
        assertEquals("B", text(card, R.id.tv_right_answer));
        assertTrue(sent.isEmpty());
    }
}
