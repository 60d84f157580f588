/*
 * Maps a dot type code to the look of a small indicator ImageView. The buy dot is a fixed 5 dp
 * square drawn as a background shape, while every other type shows a drawable image at its natural
 * size with the background cleared.
 */
package com.obdera.revenue.hlsplayer.util;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obdera.framework.utils.UiUtil;
import com.obdera.revenue.R;

/**
 *
 * 功能: 设置圆点类型
 */
public class ChpterPointUtil {

    /**
     * Type codes passed to setImageDot; each value has its own case there, and a value outside
     * this set leaves the view unchanged.
     */
    public static final int DOT_NEW = 1; //新
    public static final int DOT_NEW_1 = 7;
    public static final int DOT_BUY = 2; // 购买
    public static final int DOT_CHARGE = 3;
    public static final int DOT_PLAY = 4; //播放
    public static final int SMART_DOT_PLAY = 5;

    public static final int SMART_DOT_UN_PLAY = 6;

    /**
     * Needs iv_dot to have layout params already: getLayoutParams returns null otherwise, and the
     * width assignment would then throw. The size is written into the view's existing params
     * object.
     */
    public static void setImageDot(ImageView iv_dot, int dot_type) {
        ViewGroup.LayoutParams layoutParams = iv_dot.getLayoutParams();
        switch (dot_type) {
            case DOT_NEW:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Each case clears the resource it does not use (background 0 or image 0), so a
                // view reused with a different type does not keep the old drawable.
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.smart_new_point);
                break;
            case DOT_BUY:
                // dip2px converts 5 dp to pixels for the screen density, so the dot keeps its
                // physical size across densities.
                layoutParams.width = UiUtil.dip2px(5);
                layoutParams.height = UiUtil.dip2px(5);
                iv_dot.setBackgroundResource(R.drawable.buy_shape);
                iv_dot.setImageResource(0);
                break;
            case DOT_CHARGE:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.smart_charge_point);
                break;
            case DOT_PLAY:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.smart_play_point);
                break;
            case SMART_DOT_PLAY:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.smart_point_playing);
                break;
            case SMART_DOT_UN_PLAY:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.smart_point_play);
                break;
            case DOT_NEW_1:
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                iv_dot.setBackgroundResource(0);
                iv_dot.setImageResource(R.drawable.new_course_right_icon);
                break;
        }
    }
}
