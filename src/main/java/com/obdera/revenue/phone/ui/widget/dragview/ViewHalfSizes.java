package com.obdera.revenue.phone.ui.widget.dragview;

import android.view.View;

/**
 * ViewHalfSizes - 视图半尺寸计算工具类
 *
 */
public class ViewHalfSizes {

    /**
     * 计算视图宽度的一半
     *
     * @param view 目标视图
     * @return 宽度的一半
     */
    public static float getHalfWidth(View view) {
        // The division is on ints before widening to float, so an odd width of 5 gives 2.0, not
        // 2.5.
        return Math.abs((view.getRight() - view.getLeft()) / 2);
    }

    /**
     * 计算视图高度的一半
     *
     * @param view 目标视图
     * @return 高度的一半
     */
    public static float getHalfHeight(View view) {
        return Math.abs((view.getBottom() - view.getTop()) / 2);
    }
}
