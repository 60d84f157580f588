package com.obdera.dlplayer.base.audio.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.player.DLCorePlayer;

/**
 * A view kept in its own overlay window above other apps. Subclasses put their controls into
 * mContainerView and move the window by changing params; the window is shown by createFloatView
 * (only with the overlay permission) and taken away by removeFloatView.
 */
public class FloatView {
    private static final String TAG = "FloatView";
    protected Context mContext;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams params;
    protected LinearLayout mContainerView;
    private boolean isAdded;

    public FloatView(Context context) {
        mContext = context;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mContainerView = new LinearLayout(context);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // y grows upwards from the bottom edge, as AudioFloatView's drag expects.
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = PlayerUtil.dp2px(context, 15);
        params.y = PlayerUtil.dp2px(context, 80);
    }

    public Context getContext() {
        return mContext;
    }

    public void createFloatView() {
        if (isAdded) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            DLCorePlayer.w(TAG, "createFloatView: no overlay permission");
            return;
        }
        try {
            windowManager.addView(mContainerView, params);
            isAdded = true;
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "createFloatView: " + e);
        }
    }

    public void removeFloatView() {
        if (!isAdded) {
            return;
        }
        try {
            windowManager.removeView(mContainerView);
        } catch (Exception e) {
            DLCorePlayer.w(TAG, "removeFloatView: " + e);
        }
        isAdded = false;
    }
}
