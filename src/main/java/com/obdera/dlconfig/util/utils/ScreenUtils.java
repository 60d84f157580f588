/*
 * Looks up the platform's status_bar_height dimension by name; getIdentifier gives 0 when it is
 * missing, and the method then returns 0 px.
 */
package com.obdera.dlconfig.util.utils;

import android.content.Context;

/**
 * 屏幕工具类
 */
public class ScreenUtils {

    /**
     * 状态栏高度（像素），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
