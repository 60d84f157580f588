// Stand-in for NotchScreenTool's INotchScreen (com.smarx.notchlib, JitPack only, not served; the
// app's code names it c.k.a.a): the callback and the notch report it delivers.
package com.smarx.notchlib;

import android.graphics.Rect;

import java.util.List;

public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
    }
}
