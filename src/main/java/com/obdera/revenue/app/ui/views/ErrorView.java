/*
 * Error panel for the base activity framework. initView inflates ui_error and keeps the message
 * text, retry button and logo, so every other method needs initView to have run first or it hits
 * null fields. startLoading and showContent both show the panel with the icon_error logo. They
 * differ only in whether the retry button is visible and which message string appears.
 */
package com.obdera.revenue.app.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.framework.utils.UiUtil;

public class ErrorView extends com.obdera.baseui.activity.view.BaseErrorView {

    private Button retryButton;
    private TextView messageText;
    private ImageView logoView;

    public ErrorView(Context context) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageText.setText(message);
    }

    public void setErrorLogo(int logoRes) {
        logoView.setImageResource(logoRes);
    }

    @Override
    public View initView() {
        View view = View.inflate(_context, R.layout.ui_error, null);
        messageText = (TextView) view.findViewById(R.id.phone_error_textview);
        retryButton = (Button) view.findViewById(R.id.re_btj);
        logoView = (ImageView) view.findViewById(R.id.iv_error_logo);
        return view;
    }

    @Override
    public void setMessageRes(int message) {
        messageText.setText(UiUtil.getString(message));
    }

    @Override
    public void showContent() {
        // Shows the panel with the retry button hidden and the phone_tip_empty message.
        showView();
        setErrorVisible(false);
        setErrorLogo(R.mipmap.icon_error);
        messageText.setText(R.string.phone_tip_empty);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    @Override
    public void startLoading() {
        // Shows the phone_failure_loading message with the retry button visible, so the user has
        // something to press.
        showView();
        setErrorVisible(true);
        setErrorLogo(R.mipmap.icon_error);
        messageText.setText(R.string.phone_failure_loading);
    }

    @Override
    public void setErrorVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the logo and
        // message do not shift when retry is toggled.
        if (visible) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Only shows or hides the whole panel through the base class; the message, logo and retry
        // button keep their last state.
        if (loading) {
            showView();
        } else {
            hideView();
        }
    }
}
