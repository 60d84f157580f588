/*
 * Enlarges a view's tappable area by giving its parent a TouchDelegate built from the view's hit
 * rectangle, grown by the given margins.
 */
package com.obdera.dlpermison.permison.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchAreaExpander {

    /**
     * 增加view响应点击的区域
     *
     * @param view view
     * @param top  上边界增加量
     * @param bottom  下边界增加量
     * @param left 左边界增加量
     * @param right  右边界增加量
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        // Posted on the parent so the hit rect, in parent coordinates, is read
                        // after layout; e.g. a 40x40 view at (100,100) with 50 on each side gives
                        // 50 to 190 on both axes.
                        Rect rect = new Rect();
                        view.setEnabled(true);
                        view.getHitRect(rect);
                        rect.top -= top;
                        rect.bottom += bottom;
                        rect.left -= left;
                        rect.right += right;
                        // 扩大view的触摸和点击响应范围,最大不能超过其父控件的范围
                        TouchDelegate touchDelegate = new TouchDelegate(rect, view);

                        if (view.getParent() instanceof View) {
                            ((View) view.getParent()).setTouchDelegate(touchDelegate);
                        }
                    }
                }
        );
    }
}
