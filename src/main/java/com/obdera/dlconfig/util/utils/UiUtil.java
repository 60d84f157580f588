package com.obdera.dlconfig.util.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.obdera.dlconfig.config.ConfigManager;

/**
 * 界面工具类，同 com.obdera.framework.utils.UiUtil
 */
public class UiUtil {

    public static void initUiParams(Context context) {
        com.obdera.framework.utils.UiUtil.initUiParams(context);
    }

    public static Resources getResources() {
        Context context = ConfigManager.getApplicationContext();
        return context != null ? context.getResources() : com.obdera.framework.utils.UiUtil.getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static boolean isMainThread() {
        return com.obdera.framework.utils.UiUtil.isMainThread();
    }

    public static void expandViewTouchDelegate(View view, int top, int bottom, int left, int right) {
        com.obdera.framework.utils.UiUtil.expandViewTouchDelegate(view, top, bottom, left, right);
    }
}
