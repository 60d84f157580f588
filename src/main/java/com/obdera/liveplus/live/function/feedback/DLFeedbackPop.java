/*
 * Feedback dialog with a satisfied radio button, a not-satisfied radio button and a text box.
 * Checking a button swaps the input hint. Submit turns the choice into an index string, hands it
 * and the text to the listener, then clears the box and dismisses; the close icon only clears and
 * dismisses, sending nothing.
 */
package com.obdera.liveplus.live.function.feedback;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.liveplus.live.popup.DialogCustom;
import com.obdera.liveplus.livepluscomponent.R;

/**
 * @功能: 学生反馈
 */
public class DLFeedbackPop extends DialogCustom implements CompoundButton.OnCheckedChangeListener {
    private RadioButton mRbUp;
    private RadioButton mRbDown;
    private EditText mEtInput;
    private ImageView mIvClose;
    private TextView mBtQsSubmit;
    private DLFeedbackClickListener dlFeedbackClickListener;
    /**
     * Index values passed to the listener: "1" for satisfied and "0" for not satisfied.
     */
    private String SATISFIED = "1";
    private String NO_SATISFIED = "0";

    public DLFeedbackPop(Context mContext) {
        super(mContext, R.layout.pop_live_plus_feedback, "");
        // The views are looked up right after construction, so the click and check listeners are
        // in place before the first show.
        onViewCreated();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int checkedRadioButtonId = buttonView.getId();
        // Unchecked events are ignored, so only the button that has just become checked sets the
        // hint.
        if (isChecked) {
            if (R.id.rb_feedback_up == checkedRadioButtonId) {
                mEtInput.setHint(context.getString(R.string.liveplus_feedback_praise));
            } else if (R.id.rb_feedback_down == checkedRadioButtonId) {
                mEtInput.setHint(context.getString(R.string.liveplus_feedback_make_complaints));
            }
        }
    }

    protected void onViewCreated() {
        mRbUp = (RadioButton) findViewById(R.id.rb_feedback_up);
        mRbDown = (RadioButton) findViewById(R.id.rb_feedback_down);
        mEtInput = (EditText) findViewById(R.id.et_feedback_input);
        mBtQsSubmit = (TextView) findViewById(R.id.btn_qs_submit);
        mIvClose = (ImageView) findViewById(R.id.feedback_close);
        mBtQsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeedback();//发送反馈信息
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtInput != null) mEtInput.setText("");
                dismiss();
            }
        });
        mRbUp.setOnCheckedChangeListener(this);
        mRbDown.setOnCheckedChangeListener(this);
    }

    /**
     * 发送反馈信息
     */
    private void requestFeedback() {
        String index;
        // Whenever the down button is not checked, including when neither button is checked, the
        // index is "1"; for example, a submit with no choice made sends ("1", text).
        if (mRbDown.isChecked()) {
            index = NO_SATISFIED;
        } else {
            index = SATISFIED;
        }
        // Empty text is still sent, because no check on the content is made here.
        String content = mEtInput.getText().toString();
        if (dlFeedbackClickListener != null) {
            dlFeedbackClickListener.sendFeedback(index, content);
        }
        if (mEtInput != null) mEtInput.setText("");//每次关闭将其重置
        dismiss();
    }

    /**
     * 更新反馈弹框的监听
     *
     * @param dlFeedbackClickListener
     */
    public void setFeedbackListener(DLFeedbackClickListener dlFeedbackClickListener) {
        this.dlFeedbackClickListener = dlFeedbackClickListener;
    }

}
