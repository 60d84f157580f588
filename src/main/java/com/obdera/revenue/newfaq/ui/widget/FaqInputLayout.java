/*
 * Compound input view that inflates a question-input layout into itself at construction and keeps
 * its child views in fields. Callers fill in the scene caption, category icon, hint and text, and
 * reach the record area, voice icon and text views through getters. getQuestion reads back what
 * was typed, trimmed.
 */
package com.obdera.revenue.newfaq.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.revenue.R;

public class FaqInputLayout extends RelativeLayout {
    private Context context;
    private TextView senceText;
    private EditText questionEdit;
    private RelativeLayout recordLayout;
    private TextView vlText;
    private TextView allText;
    private ImageView voiceIcon;
    private ImageView faqIcon;

    public FaqInputLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // With no parent given, the inflated root's own layout attributes are not applied. addView
        // then attaches it with this RelativeLayout's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_layout, null);

        senceText = (TextView) view.findViewById(R.id.tv_ques_sence);
        questionEdit = (EditText) view.findViewById(R.id.et_faq_content);
        recordLayout = (RelativeLayout) view.findViewById(R.id.rl_record);
        vlText = (TextView) view.findViewById(R.id.tv_vl);
        allText = (TextView) view.findViewById(R.id.tv_all);
        voiceIcon = (ImageView) view.findViewById(R.id.iv_faqVoice);
        faqIcon = (ImageView) view.findViewById(R.id.iv_faqIcon);

        addView(view);
    }

    public EditText getEt_faq_content() {
        return questionEdit;
    }

    public ImageView getIv_faqVoice() {
        return voiceIcon;
    }

    /**
     * Leading and trailing whitespace is dropped, so "  how? " gives "how?" and blank input gives
     * "".
     */
    public String getQuestion() {
        return questionEdit.getText().toString().trim();
    }

    public RelativeLayout getRl_record() {
        return recordLayout;
    }

    public TextView getTv_all() {
        return allText;
    }

    public TextView getTv_vl() {
        return vlText;
    }

    /**
     * Codes 1 to 6 each pick one drawable. Any other value, including 0 or negatives, falls back
     * to the same drawable as code 4. The drawable is set as the background, not as the image
     * source.
     */
    public void setFaqIcon(int icon) {
        switch (icon) {
            case 1:
                faqIcon.setBackgroundResource(R.drawable.course);
                break;
            case 2:
                faqIcon.setBackgroundResource(R.drawable.training);
                break;
            case 3:
                faqIcon.setBackgroundResource(R.drawable.exam);
                break;
            case 4:
                faqIcon.setBackgroundResource(R.drawable.personal);
                break;
            case 5:
                faqIcon.setBackgroundResource(R.drawable.broad);
                break;
            case 6:
                faqIcon.setBackgroundResource(R.drawable.cover);
                break;
            default:
                faqIcon.setBackgroundResource(R.drawable.personal);
                break;
        }
    }

    /**
     * Sets the same hint as setQuesHint.
     */
    public void setHint(String question) {
        questionEdit.setHint(question);
    }

    public void setQuesHint(String hint) {
        questionEdit.setHint(hint);
    }

    public void setQuestion(String question) {
        questionEdit.setText(question);
    }

    /**
     * A null scene leaves the caption as it was.
     */
    public void setSence(String sence) {
        if (sence == null)
            return;

        // 单个">"分隔的场景改用"-"显示
        if (sence.contains(">") && !sence.contains(">>")) {
            String s = sence.replaceAll(">", "-");
            senceText.setText("针对#" + s + "#提问");
        } else {
            senceText.setText("针对#" + sence + "#提问");
        }
    }
}
