/*
 * An EditText that scrolls its own text inside a scrolling parent. While the text can still
 * scroll, each touch event asks the parent not to intercept. When the scroll position reaches the
 * top (0) or the bottom (scrollThreshold), it lets the parent intercept again and sets atEdge.
 * From then on, events in the same gesture are turned into ACTION_CANCEL until the next
 * ACTION_DOWN clears the flag.
 */
package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditTextWidget extends EditText {
    private boolean atEdge = false;
    private int scrollThreshold;

    public ScrollEditTextWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScrollEditTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            atEdge = false;
        }
        // The event object itself is changed, so the view and anything dispatched from here see a
        // cancel instead of the original action.
        if (atEdge == true) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // This is the largest vertical scroll: text height 1000 plus padding 40 minus view height
        // 300 gives 740.
        scrollThreshold = this.getLayout().getHeight() + this.getTotalPaddingTop()
                + this.getTotalPaddingBottom() - this.getHeight();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);

        // Only an exact match with the top or bottom scroll offset counts as reaching an edge.
        if (vert == scrollThreshold || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (atEdge == false) {
            // While not at an edge, every touch event renews the request so the parent keeps
            // passing the gesture to this view.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return result;
    }

}
