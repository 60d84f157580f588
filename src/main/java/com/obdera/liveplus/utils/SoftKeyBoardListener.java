/*
 * Detects the soft keyboard by watching the window's visible height on each global layout pass and
 * calling back when it shrinks or grows by more than a threshold. The constructor registers the
 * layout listener on the activity's decor view; the callback can be set afterwards, since it is
 * read only when a change fires. The last accepted visible height is the state shared between
 * passes. Calling clearSoftKeyBoardChangeListener detaches the observer and drops the callback.
 */
package com.obdera.liveplus.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public class SoftKeyBoardListener {

    /**
     * Pixel jump the visible height must exceed before a change counts as the keyboard showing or
     * hiding.
     */
    public static final int KEY_BOARD_HEIGHT_CHANGED_MIN=200;
    /**
     * Baseline visible height; zero means no layout pass has been measured yet.
     */
    private View rootView;int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;
    private OnGlobalLayoutListener globalLayoutListener;
    public SoftKeyBoardListener(Activity activity) {
        // With a null activity or window, nothing is registered and rootView stays null, so
        // clearing later only drops the callback.
        if (activity == null) {
            return;
        }
        if (activity.getWindow() == null) {
            return;
        }
        //获取最外层的根视图
        rootView = activity.getWindow().getDecorView();
        ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
        //布局发生改变的时候回调
        globalLayoutListener = new OnGlobalLayoutListener() {
            //布局变化（包括键盘弹出隐藏）的时候会调用此方法。
            @Override
            public void onGlobalLayout() {
                //获取当前界面的可视部分不包括状态栏
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // 获取屏幕的可用高度（不包括状态栏的高度）
                int screenHeight = r.height();

                System.out.println(""+screenHeight);
                //此处可以获取到整个可用视图的尺寸变化。如果是键盘顶起屏幕，就相当于视图高度变小
                //首次引用获取到值高度是不变的，所有首次获取直接赋值
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = screenHeight;
                    return;
                }

                //此处只对高度不一样的视图处理。也就是软键盘唤醒或者隐藏的时候，键盘遮挡屏幕，所有的视图高度都会发生变化
                if (rootViewVisibleHeight == screenHeight) {
                    return;
                }

                //根据视图变化的高度，变小超过200就认为键盘升起，变大超过200就认为键盘隐藏。
                if (rootViewVisibleHeight - screenHeight > KEY_BOARD_HEIGHT_CHANGED_MIN) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - screenHeight);
                    }
                    // Changes of 200 or less, such as 150, leave the baseline unchanged, so later
                    // passes still compare against the older height.
                    rootViewVisibleHeight = screenHeight;
                } else if (screenHeight - rootViewVisibleHeight > KEY_BOARD_HEIGHT_CHANGED_MIN) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(screenHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = screenHeight;
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Builds a listener and attaches the callback in one step; the instance is not returned.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(onSoftKeyBoardChangeListener);
    }


    public void clearSoftKeyBoardChangeListener() {
        //释放视图
        if (rootView != null && globalLayoutListener != null ) {
            // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
            // observer stays registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        }
        onSoftKeyBoardChangeListener = null;
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        this.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);

    }


}
