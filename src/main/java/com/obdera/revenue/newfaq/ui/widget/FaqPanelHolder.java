/*
 * Holds one panel view, inflated from a layout at construction, and caches its child views in
 * fields. Callers can then toggle visibility or attach listeners through getters without looking
 * the views up again. resetState and showDefaultState are opposite switches. resetState hides the
 * first icon, first text and third panel and clears the fourth panel's background.
 * showDefaultState shows those views, gives the fourth panel its stroke background and also hides
 * the second panel.
 */
package com.obdera.revenue.newfaq.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.revenue.R;

public class FaqPanelHolder {
    private LinearLayout contentLayout;
    private ImageView firstIcon;
    private TextView firstText;
    private RelativeLayout firstPanel;
    private RelativeLayout secondPanel;
    private LinearLayout headerLayout;
    private ImageView secondIcon;
    private RelativeLayout thirdPanel;
    private RelativeLayout fourthPanel;
    private View rootView;
    private TextView titleText;
    private TextView subtitleText;

    public FaqPanelHolder(Context ctx) {
        // Inflated without a parent, so the caller must add getRootView() to its own container
        // before anything shows.
        rootView = View.inflate(ctx, R.layout.view_panel_layout, null);

        headerLayout = (LinearLayout) rootView.findViewById(R.id.upper_layout);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.check_layout);
        firstPanel = (RelativeLayout) rootView.findViewById(R.id.iv_add_images);
        secondPanel = (RelativeLayout) rootView.findViewById(R.id.sence_panel2);

        firstIcon = (ImageView) rootView.findViewById(R.id.iv_voice_icon);
        secondIcon = (ImageView) rootView.findViewById(R.id.iv_pro);

        firstText = (TextView) rootView.findViewById(R.id.tv_voice_length);

        thirdPanel = (RelativeLayout) rootView.findViewById(R.id.iv_delete_voice_state);
        fourthPanel = (RelativeLayout) rootView.findViewById(R.id.iv_play_voice);

        titleText = (TextView) rootView.findViewById(R.id.tv_name);
        subtitleText = (TextView) rootView.findViewById(R.id.tv_number);
    }

    public ImageView getFirstIcon() {
        return firstIcon;
    }

    public TextView getFirstText() {
        return firstText;
    }

    public RelativeLayout getFirstPanel() {
        return firstPanel;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public RelativeLayout getSecondPanel() {
        return secondPanel;
    }

    public View getRootView() {
        return rootView;
    }

    public RelativeLayout getThirdPanel() {
        return thirdPanel;
    }

    public RelativeLayout getFourthPanel() {
        return fourthPanel;
    }

    /**
     * GONE also frees the panel's layout space, unlike INVISIBLE.
     */
    public void hideFirstPanel() {
        firstPanel.setVisibility(View.GONE);
    }

    public void hideSecondPanel() {
        secondPanel.setVisibility(View.GONE);
    }

    public void resetState() {
        firstIcon.setVisibility(View.GONE);
        firstText.setVisibility(View.GONE);
        thirdPanel.setVisibility(View.GONE);
        // Resource id 0 removes the background rather than loading a drawable.
        fourthPanel.setBackgroundResource(0);
    }

    public  void showFirstPanel() {
        firstPanel.setVisibility(View.VISIBLE);
    }

    public  void showSecondPanel() {
        secondPanel.setVisibility(View.VISIBLE);
    }

    public void showDefaultState() {
        // resetState does not restore the second panel, so after this call only showSecondPanel
        // makes it visible again.
        secondPanel.setVisibility(View.GONE);
        firstIcon.setVisibility(View.VISIBLE);
        firstText.setVisibility(View.VISIBLE);
        thirdPanel.setVisibility(View.VISIBLE);
        fourthPanel.setBackgroundResource(R.drawable.faq_panel_stroke);
    }
}
