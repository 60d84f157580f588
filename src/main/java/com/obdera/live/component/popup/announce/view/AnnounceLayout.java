/*
 * A LinearLayout that inflates the portrait announcement layout into itself, shows announcement
 * text and hides itself when its close button is tapped. setAnnounce posts a task to the text
 * view, and that task hands the text and the current click listener to
 * AnnounceTextFormatter.setLinkedText. The listener field is read only when the task runs, so
 * setting it before the task runs is enough for it to be used.
 */
package com.obdera.live.component.popup.announce.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.color.IdRes2;
import app.color.LayoutIds;
import app.helper.AnimationHelper;
import live.announce.listener.AnnounceClickListener2;
import live.announce.popup.AnnounceTextFormatter;

/**
 * 公告布局
 *
 */
@Deprecated
public class AnnounceLayout extends LinearLayout {
    private Context context;
    private TextView announceView;
    private ImageView closeView;
    /**
     * Holds the return value of inflate with attachToRoot true, which is this layout itself, so
     * setting it to GONE hides the whole layout.
     */
    private View rootView;
    private AnnounceClickListener2 clickListener;

    public AnnounceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    public AnnounceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    /**
     * Null or empty text returns early and leaves whatever text is already shown.
     */
    private void setAnnounceText(String text){
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AnnounceTextFormatter.setLinkedText(announceView, text, clickListener);
    }

    /**
     * Does nothing if the text view was not found. Otherwise the update is posted, so it runs on
     * the UI thread after work already queued there.
     */
    public void setAnnounce(final String text) {
        if (announceView != null) {
            announceView.post(new Runnable() {
                @Override
                public void run() {
                    setAnnounceText(text);
                }
            });
        }
    }

    public void setAnnounceClickListener(AnnounceClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(
                LayoutIds.live_portrait_announce, this, true);
        announceView = findViewById(IdRes2.announce);
        closeView = findViewById(IdRes2.close_announce);
        // On close, a posted task attaches the exit animation from AnimationHelper to this layout
        // and then sets rootView, which is this same view, to GONE.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rootView == null) {
                    return;
                }
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        AnnounceLayout.this.setAnimation(
                                AnimationHelper.getViewHideExitAnimation(context));
                        rootView.setVisibility(View.GONE);
                    }
                });

            }
        });

    }

}
