/*
 * Shows a fixed 300 by 225 popup that wraps an inflated layout and can be dragged with one finger.
 * The constructor wires a touch listener that moves the popup from raw screen coordinates kept in
 * lastRawX and lastRawY, and a dismiss listener that forwards to an optional
 * FloatPopupDismissListener. Callers place content with setView, which adds to the inner
 * RelativeLayout, then call show to place the popup by orientation, and updatePosition to re-place
 * it after the screen size changes. A multiTouch flag stops dragging once a second finger shows up
 * during a move, until a later single-finger down.
 */
package app.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.helper.OrientationUtil;
import app.helper.ScreenUtil2;
import app.log.Logger2;
import app.res.IdRes2;
import app.res.LayoutRes2;

/**
 * <pre>
 *     desc   :  悬浮窗
 * </pre>
 */
public class FloatingPopupWindow2 {
    private Context context;
    private View currentView;
    private RelativeLayout floatingLayout;
    private PopupWindow popupWindow;
    private boolean multiTouch = false;
    private float lastRawX;
    private float lastRawY;

    private View contentView;

    private int screenWidth;
    private int screenHeight;

    private FloatPopupDismissListener dismissListener;

    public FloatingPopupWindow2(Context context) {
        this.context = context;
        // The screen size fields are set only here and in updatePosition, so show() uses the size
        // from construction time, apart from the landscape height, which it reads when called.
        screenWidth = ScreenUtil2.getScreenWidth(context);
        screenHeight = ScreenUtil2.getScreenHeight(context);

        // 一个自定义的布局，作为显示的内容
        contentView = LayoutInflater.from(this.context).inflate(LayoutRes2.popup_window_floating, null);

        // The popup size is fixed here, and show, updatePosition and the drag code all reuse it:
        // 300 and 225, and their halves 150 and 112.
        popupWindow = new PopupWindow(contentView, 300, 225);

        floatingLayout = (RelativeLayout) contentView.findViewById(IdRes2.floating_layout);

        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // 单指按下时重置多点触控标识
                        if (event.getPointerCount() == 1) {
                            multiTouch = false;
                        }

                        if (!multiTouch) {
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        if (event.getPointerCount() > 1) {
                            // 标识有多点触控
                            multiTouch = true;
                        }

                        if (!multiTouch) {
                            // Each delta is taken before lastRawX and lastRawY move to the current
                            // point, so the next move measures from here.
                            int dx = (int) (event.getRawX() - lastRawX);
                            lastRawX = event.getRawX();
                            int dy = (int) (event.getRawY() - lastRawY);
                            lastRawY = event.getRawY();

                            // The new top-left is the current pointer plus the step, minus half
                            // the popup size; for example, moving from raw x 400 to 410 gives dx
                            // 10 and x = 10 + 410 - 150 = 270.
                            popupWindow.update(dx + (int) lastRawX - 150, dy + (int) lastRawY - 112, -1, -1, true);
                        }

                        break;

                }
                // Every event is consumed, which claims the gesture at ACTION_DOWN so the
                // following ACTION_MOVE events reach this listener.
                return true;
            }
        });

        //popupWindow消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger2.debug("FloatingPopupWindow", "onDismiss");
                // No listener is required, so a dismiss with none set only logs.
                if (dismissListener != null) {
                    dismissListener.floatPopupWindowDismiss();
                }
            }
        });
    }

    public void clearViews() {
        if (floatingLayout != null) {
            floatingLayout.removeAllViews();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow.isShowing();
    }

    public void setDismissListener(FloatPopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show(View anchorView) {
        // A popup that is already visible is not moved; use updatePosition for that.
        if (isPopupShowing()) {
            return;
        }
        int x = 0;
        int y = 0;
        if (OrientationUtil.isPortrait(context)) {
            // Portrait sets the popup's right edge at the screen's right edge, a third of the way
            // down; with a width of 1080 and a height of 1920 it lands at (780, 640). Landscape
            // sets it at the bottom-left corner.
            x = screenWidth - 300;
            y = (screenHeight / 3);
        } else {
            x = 0;
            y = (ScreenUtil2.getScreenHeight(context) - 225);
        }
        try {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);// 显示
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePosition(View anchorView) {

        // Re-reads the screen size, so the cached fields also serve later show calls.
        screenWidth = ScreenUtil2.getScreenWidth(context);
        screenHeight = ScreenUtil2.getScreenHeight(context);
        int x = 0;
        int y = 0;
        if (OrientationUtil.isPortrait(context)) {
            x = screenWidth - 300;
            y = (screenHeight / 3);
        } else {
            x = 0;
            y = (screenHeight - 225);
        }
        try {
            // Passing -1 for width and height makes PopupWindow.update keep the current size and
            // change only the position.
            popupWindow.update(x, y, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setView(View view) {
        currentView = view;
        if (floatingLayout != null) {
            // A view can have only one parent, so the view is detached from any current ViewGroup
            // before it is added. Existing children stay in place; call clearViews first to
            // replace them.
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
            }

            floatingLayout.addView(view);
        }
    }

    public void dismiss() {
        // Dismissing only a showing popup keeps onDismiss, and so the listener, from firing for a
        // popup that isn't shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface FloatPopupDismissListener {

        void floatPopupWindowDismiss();
    }
}
