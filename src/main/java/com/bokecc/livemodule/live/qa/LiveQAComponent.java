/*
 * Question-and-answer panel. sendQuestion pushes the typed text through DWLive, and the
 * constructor registers this view with PracticeManager as its QA component. Each question or
 * answer becomes one TextView in a vertical list, tagged with the question id. addAnswer uses
 * those tags to place an answer beneath its question.
 */
package com.bokecc.livemodule.live.qa;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.live.callback.PracticeManager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.obdera.framework.utils.MyToast;
import com.obdera.revenue.R;

import java.util.List;

import org.json.JSONException;

/**
 * 直播问答：向老师提问，显示直播间的问题和老师的回答
 */
public class LiveQAComponent extends LinearLayout {

    private final LinearLayout questionList;
    private final ScrollView scrollView;
    private final EditText input;

    public LiveQAComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.live_qa_layout, this, true);
        questionList = (LinearLayout) findViewById(R.id.live_qa_list);
        scrollView = (ScrollView) findViewById(R.id.live_qa_scroll);
        input = (EditText) findViewById(R.id.live_qa_input);
        findViewById(R.id.live_qa_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendQuestion();
            }
        });
        PracticeManager.getInstance().setQaComponent(this);
    }

    private void sendQuestion() {
        // The text is trimmed first, so a message of only spaces counts as empty and is refused
        // with a toast.
        String question = input.getText().toString().trim();
        if (TextUtils.isEmpty(question)) {
            MyToast.show(getContext(), R.string.live_question_empty);
            return;
        }
        try {
            DWLive.getInstance().sendQuestionMsg(question);
            // The input is cleared only after a send that did not throw; on JSONException the text
            // stays for another try.
            input.setText("");
        } catch (JSONException e) {
            MyToast.show(getContext(), R.string.live_question_send_fail);
        }
    }

    /**
     * 进入直播间时的历史问答
     */
    public void setQuestions(List<Question> questions, List<Answer> answers) {
        // Clearing first lets this run again without duplicating rows. Questions go in before any
        // answers so that answers can find their question's row.
        questionList.removeAllViews();
        for (Question question : questions) {
            addQuestion(question);
        }
        for (Answer answer : answers) {
            addAnswer(answer);
        }
    }

    public void addQuestion(Question question) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.live_qa_item, questionList, false);
        view.setText(getContext().getString(R.string.live_qa_question, question.getQuestionUserName(), question.getContent()));
        view.setTag(question.getId());
        questionList.addView(view);
        scrollToEnd();
    }

    /**
     * 回答显示在它的问题下面
     */
    public void addAnswer(Answer answer) {
        // Starts at the end, so an answer whose question is not listed is appended. Each matching
        // tag moves the index past that row, and the last match wins. Example: rows Q1(a), Q2(b);
        // an answer to a gets index 1, giving Q1, A, Q2. A second answer to a matches both Q1 and
        // A, gets index 2, and lands after the first answer.
        int index = questionList.getChildCount();
        for (int i = 0; i < questionList.getChildCount(); i++) {
            if (TextUtils.equals(String.valueOf(questionList.getChildAt(i).getTag()), answer.getQuestionId())) {
                index = i + 1;
            }
        }
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.live_qa_item, questionList, false);
        view.setText(getContext().getString(R.string.live_qa_answer, answer.getAnswerUserName(), answer.getContent()));
        // Answers carry the question id, not their own, which lets later answers to the same
        // question line up after earlier ones.
        view.setTag(answer.getQuestionId());
        questionList.addView(view, index);
    }

    private void scrollToEnd() {
        // Posted so the scroll runs after the layout pass that includes the new row; addAnswer
        // does not scroll.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }
}
