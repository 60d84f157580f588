/*
 * A ListView that grows to the height of all its rows and does not scroll itself, so it can sit
 * inside another scrolling container. Move events are swallowed, but down and up events still
 * reach the list, so row taps keep working.
 */
package com.obdera.revenue.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 展开全部条目、不响应滑动的ListView
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; with AT_MOST the list measures every row and takes their full
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 屏蔽ACTION_MOVE事件，禁止ListView自身滚动
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // Returning true reports the move as handled without passing it to the list, so the
            // list never starts scrolling.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
