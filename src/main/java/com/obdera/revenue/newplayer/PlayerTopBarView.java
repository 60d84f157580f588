/*
 * Top bar for the player that adds an answering button and a landscape-only knowledge button to
 * BizVideoTopBar. The constructor looks up its views in the target layout and routes their clicks
 * to this view's onClick, which posts tagged EventBus events. The orientation callbacks update
 * isPortrait and call refreshLayout, which sets the visibility of the question layout and
 * knowledge button and the back icon and margin, then calls configControlView. answerEnabled is
 * applied at once by its setter and again on each refresh.
 */
package com.obdera.revenue.newplayer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlbizplayer.video.BizVideoTopBar;
import com.obdera.dlconfig.util.utils.DensityUtils;
import com.obdera.revenue.newplayer.value.StringValue;
import com.pritaren.liveplus.R;

import org.simple.eventbus.EventBus;

public class PlayerTopBarView extends BizVideoTopBar {

    // 解答按钮
    private TextView answeringButton;
    // 知识点按钮（仅横屏显示）
    private TextView knowledgeButton;

    private LinearLayout questionLayout;

    // 是否显示知识点按钮
    private boolean answerEnabled;

    // 是否隐藏解答和知识点按钮
    private boolean hideQuestionLayout;

    /**
     * super runs first so the base bar is set up before these views are looked up in the same
     * target.
     */
    public PlayerTopBarView(Context context, View target, boolean hideQuestionLayout) {
        super(context, target);

        questionLayout = (LinearLayout) target.findViewById(R.id.bizvideo_top_question_layout);
        answeringButton = (TextView) target.findViewById(R.id.portrait_answering_button);
        knowledgeButton = (TextView) target.findViewById(R.id.portrait_knowledge_button);

        this.hideQuestionLayout = hideQuestionLayout;
        // The listener is this view, so the button clicks arrive in onClick below.
        bindClickListeners();
    }

    private void bindClickListeners() {
        answeringButton.setOnClickListener(this);
        knowledgeButton.setOnClickListener(this);
    }

    public void setAnswerEnabled(boolean answerEnabled) {
        this.answerEnabled = answerEnabled;
        if (knowledgeButton != null) {
            // Same rule as refreshLayout: shown only in landscape and when enabled; it is skipped
            // if the view was not found.
            knowledgeButton.setVisibility(!isPortrait && answerEnabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void landScapeView() {
        isPortrait = false;
        refreshLayout();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; ids not matched below fall through with no
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.portrait_answering_button:
                // The payload is an empty StringValue; subscribers tell the two actions apart by
                // the event tag.
                EventBus.getDefault().post(new StringValue(null), "goto_answering_from_player");
                break;
            case R.id.portrait_knowledge_button:
                EventBus.getDefault().post(new StringValue(null), "goto_knowledge_from_player");
                break;
        }
    }

    @Override
    public void portraitView() {
        isPortrait = true;
        refreshLayout();
    }

    private void refreshLayout() {
        if (questionLayout != null) {
            // The question layout becomes INVISIBLE and keeps its space, while the knowledge
            // button below uses GONE and frees it.
            questionLayout.setVisibility(!isPortrait && !hideQuestionLayout ? View.VISIBLE : View.INVISIBLE);
        }
        if (knowledgeButton != null) {
            knowledgeButton.setVisibility(isPortrait || !answerEnabled ? View.GONE : View.VISIBLE);
        }
        if (backView != null) {
            backView.setImageResource(isPortrait ? R.drawable.dl_selector_choose_return : R.drawable.dl_selector_player_return);
            // The start margin changes only under RelativeLayout params: 10dp in portrait, 25dp in
            // landscape.
            if (this.backView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) this.backView.getLayoutParams()).setMarginStart(DensityUtils.dip2px(mContext, isPortrait ? 10.0F : 25.0F));
            }
        }
        // Runs last so control layout is set after the visibility changes above.
        configControlView();
    }
}
