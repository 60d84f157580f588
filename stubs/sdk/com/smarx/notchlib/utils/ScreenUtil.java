// Stand-in for NotchScreenTool's ScreenUtil (com.smarx.notchlib, JitPack only, not served; the
// app's code names it c.k.a.d.b_2): the orientation test the notch margin depends on.
package com.smarx.notchlib.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
