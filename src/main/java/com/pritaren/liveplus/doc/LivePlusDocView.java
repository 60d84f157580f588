/*
 * An Android LinearLayout that hosts the document board view supplied through a LivePlusDocAgent
 * and forwards doc operations to that agent. Both constructors inflate right away: initViews asks
 * the agent for the board view and adds it at full width and height. The board is therefore
 * present once construction ends, if the agent could supply one. onDestroy only detaches that
 * view.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Description：文档
 */

public class LivePlusDocView extends LinearLayout implements ILivePlusDoc{
    /**
     * Initialized at declaration so that it is already set when the constructors call initViews.
     */
    private LivePlusDocAgent livePlusDocAgent = new LivePlusDocAgent();

    private View mDocView;

    public LivePlusDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LivePlusDocView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (livePlusDocAgent != null) {
            mDocView = inflateViews(context);
        }
        if (mDocView != null) {
            addView(mDocView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    @Override
    public View inflateViews(Context context) {
        if (livePlusDocAgent == null) {
            livePlusDocAgent = new LivePlusDocAgent();
        }
        return livePlusDocAgent.inflateViews(context);
    }

    @Override
    public void onDestroy() {
        if (null != mDocView) {
            removeView(mDocView);
            mDocView = null;
        }
    }

    @Override
    public void onSnapShot(String msgId) {
        if (null != livePlusDocAgent) {
            livePlusDocAgent.onSnapShot(msgId);
        }
    }

    @Override
    public void setDocBackgroundColor(final int color) {
        if (livePlusDocAgent != null) {
            livePlusDocAgent.setDocBackgroundColor(color);
        }
    }

    /**
     * Returning false without calling super means no touch reaches the board view, and the event
     * counts as unhandled by this layout.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
