/*
 * Resizes an activity's root content view so it stays above the soft keyboard. attach creates an
 * instance that registers a global layout listener on the first child of android.R.id.content. The
 * first layout records the full height, and each later layout compares the window's visible frame
 * height with the last one seen. When more than a quarter of the root is hidden, the content takes
 * the visible height; otherwise it returns to the full height.
 */
package com.obdera.revenue.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {

    private Activity activity;
    private View contentView;//Activity中最外层的容器
    private int fullHeight;//当前窗口可用显示的大小
    private int statusBarHeight;
    private int previousVisibleHeight;//当前窗口的可见大小
    private FrameLayout.LayoutParams contentLayoutParams;
    private boolean isFirstLayout = true;

    private KeyboardResizer(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        this.activity = activity;
        FrameLayout content = (FrameLayout) this.activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        // The listener holds the instance, so attach need not keep a reference; it fires only at a
        // later layout, after contentLayoutParams below is assigned.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isFirstLayout) {
                    fullHeight = contentView.getHeight();
                    isFirstLayout = false;
                }

                adjustContentHeight();
            }
        });

        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    private void adjustContentHeight() {
        // 获取当前显示高度
        int currentVisibleHeight = getVisibleHeight();

        // previousVisibleHeight starts at 0, so the first layout always applies a height.
        if (currentVisibleHeight != previousVisibleHeight) {
            int screenHeight = contentView.getRootView().getHeight();//根视图高度
            int hiddenHeight = screenHeight - currentVisibleHeight;//软键盘高度


            // Example: a root of 1920 and a visible height of 1000 give hidden 920, above 480, so
            // the keyboard counts as shown and the height becomes 1000, plus the status bar height
            // on KitKat and later.
            if (hiddenHeight > (screenHeight / 4)) {
                // 键盘弹出
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = screenHeight - hiddenHeight + statusBarHeight;
                } else {
                    contentLayoutParams.height = screenHeight - hiddenHeight;
                }
            } else {
                // 键盘隐藏
                contentLayoutParams.height = fullHeight;
            }

            contentView.requestLayout();
            previousVisibleHeight = currentVisibleHeight;
        }
    }

    /**
     * 根据Activity生成一个KeyBoardResizer对象
     */
    public static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    /**
     * 获取最外层容器可显示高度
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
