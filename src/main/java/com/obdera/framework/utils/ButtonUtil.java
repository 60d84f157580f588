package com.obdera.framework.utils;

/**
 * 快速点击判断，同 com.obdera.dlconfig.util.utils.ButtonUtil（共用同一个上次点击时间）
 */
public class ButtonUtil {

    public static boolean isFrequentClick() {
        return com.obdera.dlconfig.util.utils.ButtonUtil.isFrequentClick();
    }

    public static boolean isFrequentClick(int millis) {
        return com.obdera.dlconfig.util.utils.ButtonUtil.isFrequentClick(millis);
    }
}
