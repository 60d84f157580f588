/*
 * Hides and restores the system bars of the Activity behind a Context. setFullscreen(false) saves
 * the decor view's current flags in one static field and applies hiding flags. setFullscreen(true)
 * restores and clears that saved value, or shows the bars when no value is saved. getActivity
 * finds the Activity by unwrapping ContextWrapper layers.
 */
package com.obdera.web.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

public class SystemUiUtil {
    // 进入全屏前保存的 systemUiVisibility
    private static Integer savedUiVisibility = null;

    /**
     * 进出全屏时分别保存/恢复 systemUiVisibility
     * @param fullscreen true=退出全屏（恢复系统栏）；false=进入全屏（隐藏系统栏）
     */
    public static void setFullscreen(Context context, boolean fullscreen) {
        // Any failure, including the IllegalStateException from getActivity when no Activity is
        // found, is caught and printed, and the bars are left as they were.
        try {
            Activity activity = getActivity(context);
            View decor = activity.getWindow().getDecorView();

            if (fullscreen) {
                // 优先用上次保存的可见性恢复
                if (savedUiVisibility != null) {
                    decor.setSystemUiVisibility(savedUiVisibility);
                    // The saved value is consumed once, so a second restore without a new enter
                    // falls through to the default visible flags.
                    savedUiVisibility = null;
                    return;
                }
                // 没有保存值则置一个合理默认
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            } else {
                // 保存当前可见性，再进入全屏（隐藏系统栏）
                savedUiVisibility = decor.getSystemUiVisibility();
                // From KitKat on, immersive mode is used together with layout flags that lay
                // content out behind the hidden bars. Older releases after Honeycomb use
                // low-profile mode instead. The current flags are saved on every release, even
                // where no new flags are then applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decor.setSystemUiVisibility(flags);
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Activity getActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // For a child Activity embedded in a parent, the parent is returned, so the parent's
            // window is changed.
            return activity.getParent() != null ? activity.getParent() : activity;
        }
        if (context instanceof ContextWrapper) {
            // Recurses through base contexts until it reaches an Activity or a context that wraps
            // nothing.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        throw new IllegalStateException("context not get activity");
    }
}
