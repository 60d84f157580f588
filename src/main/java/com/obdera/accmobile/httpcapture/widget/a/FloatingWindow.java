/*
 * Keeps one app-wide overlay window at the top-right corner of the screen. The window is a small
 * translucent black label that shows the text NetworkUtils.getNetworkInfo returned when show() was
 * last called. getInstance builds the single instance from the application context. show() adds
 * the label to the WindowManager, and hide() removes it. The showing flag makes a repeated call of
 * either method do nothing.
 */
package com.obdera.accmobile.httpcapture.widget.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdera.accmobile.httpcapture.util.NetworkUtils;

/**
 * 抓包模式下悬浮在所有界面之上的小窗，显示当前网络。需要悬浮窗权限。
 */
public class FloatingWindow {

    /**
     * Created lazily by the synchronized getInstance, which ignores the Context passed on any
     * later call.
     */
    private static FloatingWindow instance;

    public final TextView infoView;
    private final Context context;
    private final WindowManager windowManager;
    private boolean showing;

    private FloatingWindow(Context context) {
        // The application context is kept because the instance sits in a static field and is not
        // tied to any one activity.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        infoView = new TextView(this.context);
        infoView.setBackgroundColor(Color.parseColor("#99000000"));
        infoView.setTextColor(Color.WHITE);
        // 6 dp in pixels: at a density of 3.0 this is 18 px, and the cast truncates any fraction.
        int padding = (int) (6 * this.context.getResources().getDisplayMetrics().density);
        infoView.setPadding(padding, padding, padding, padding);
    }

    public static synchronized FloatingWindow getInstance(Context context) {
        if (instance == null) {
            instance = new FloatingWindow(context);
        }
        return instance;
    }

    /**
     * 没有悬浮窗权限时不显示
     */
    public void show() {
        // Adding the same view twice makes WindowManager throw, so the showing flag guards this
        // call. Without overlay permission the label is not shown at all.
        if (showing || !OverlayPermission.hasOverlayPermission(context)) {
            return;
        }
        // The text is read once per show; this class does not update it while the window stays up.
        infoView.setText(NetworkUtils.getNetworkInfo(context));
        // TYPE_APPLICATION_OVERLAY is required from Android 8.0 (API 26) and TYPE_PHONE is used
        // before it. FLAG_NOT_FOCUSABLE lets key input go to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(infoView, params);
        showing = true;
    }

    public void hide() {
        if (!showing) {
            return;
        }
        // removeView throws for a view that is not attached, which is why the showing check comes
        // first.
        windowManager.removeView(infoView);
        showing = false;
    }
}
