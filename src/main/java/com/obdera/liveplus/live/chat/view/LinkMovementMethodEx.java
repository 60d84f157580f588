/*
 * Routes taps on links in a TextView: a URLSpan under the finger is offered to LinkClickListener
 * first, and the span's own onClick runs only when the listener is absent or returns false.
 * Touch-down highlights the span with a selection, down or up outside any span clears it, and
 * every other event goes to LinkMovementMethod.
 */
package com.obdera.liveplus.live.chat.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文件描述：重写LinkMovementMethod，处理点击事件的监听
 */
public class LinkMovementMethodEx extends LinkMovementMethod {
    private LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    public interface LinkClickListener {
        /*
        超链接点击事件
        @param url 超链接
        @return true, 由外部监听处理; false, 默认类型处理
         */
        boolean onLinkClick(String url);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Touch coordinates are view-relative, so padding is removed and scroll added to get a
            // point in the text layout; e.g. x 50 with left padding 10 and no scroll becomes 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at off returns each ClickableSpan covering that character; only
            // the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // A URLSpan is offered to the listener first; any other ClickableSpan runs its
                    // own onClick at once.
                    if (link[0] instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) link[0];
                        if (listener != null) {
                            if (listener.onLinkClick(urlSpan.getURL())) {
                                // Returning true here skips link[0].onClick, leaving the URL
                                // entirely to the listener.
                                return true;
                            }
                        }
                    }
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                // Both down and up on a span are consumed, so the superclass never sees them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        // Move, cancel and span-free down or up events fall through to the default handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
