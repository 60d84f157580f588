/*
 * Base for a centered popup whose layout comes from the subclass and must contain the anim view.
 * The constructor inflates the layout, wires the outside view to dismiss on click, and sizes the
 * anim view and the PopupWindow. It then records a measured size and calls the subclass's
 * initViews. show and dismiss wrap the popup in the subclass's show and dismiss animations, and
 * the window is really closed only when the dismiss animation ends. Single-finger drags on the
 * content are fed through TouchGestureDetector into onGestureBegin and onGestureChange, which move
 * the window by the finger's raw-coordinate delta.
 */
package com.obdera.live.component.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import app.log.Logger2;
import app.color.IdRes2;
import app.control.TouchGestureDetector;
import app.helper.DensityUtil2;
import app.helper.OrientationUtil;
import app.helper.ScreenUtil2;

public abstract class BasePopupWindow2 implements View.OnClickListener,
        TouchGestureDetector.GestureListener {
    public static final String TAG = BasePopupWindow2.class.getSimpleName();
    protected PopupWindow popupWindow;
    protected View outsideView;
    protected View animView;
    protected Context context;
    protected int popupWidth;
    protected int popupHeight;
    private View contentView;
    private boolean multiTouch = false;
    private boolean outsideTouchable = true;
    private TouchGestureDetector touchHandler;
    private DismissListener dismissListener;
    /**
     * Set when an outside tap starts a dismiss and cleared when the dismiss animation ends, so
     * repeated taps during the animation do not start it again.
     */
    private boolean dismissing = false;
    private int screenWidth;
    private int screenHeight;

    /**
     * Raw screen position of the last move event seen. Each drag step is measured from here.
     */
    private float lastX;
    private float lastY;

    public BasePopupWindow2(Context context) {
        this(context, 0, 0);
    }

    public BasePopupWindow2(Context context, int popupWidth, int popupHeight) {
        this.context = context;
        this.screenWidth = ScreenUtil2.getScreenWidth(context);
        this.screenHeight = ScreenUtil2.getScreenHeight(context);
        OrientationUtil.isPortrait(this.context);
        // getLayoutId is called from this constructor, so a subclass must return a constant that
        // does not depend on its own fields.
        this.contentView = LayoutInflater.from(this.context).inflate(
                getLayoutId(), null);
        this.outsideView = findView(IdRes2.id_popup_window_outside_view);
        if (this.outsideView != null) {
            this.outsideView.setOnClickListener(this);
        }
        this.animView = findView(IdRes2.id_popup_window_anim_view);

        this.touchHandler = new TouchGestureDetector(this);

        // Giving the content a click listener that does nothing makes it clickable, so taps inside
        // the popup are consumed by the content rather than handled as outside taps.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes to the gesture detector first. Returning false still lets the
                // content's normal click handling see the event.
                if (touchHandler != null) {
                    touchHandler.onTouch(v, event);
                }
                return false;
            }
        });

        // animView must exist in the layout, since its layout params are read without a null
        // check. The constructor's popupWidth and popupHeight are in dp and shadow the pixel
        // fields of the same name. A value of 0 keeps the size declared in the layout.
        ViewGroup.LayoutParams linearParams = animView.getLayoutParams();
        if (popupWidth > 0) {
            linearParams.width = DensityUtil2.dpToPx(this.context, popupWidth);
        }
        if (popupHeight > 0) {
            linearParams.height = DensityUtil2.dpToPx(this.context, popupHeight);
        }
        animView.setLayoutParams(linearParams);

        // The popup takes the anim view's final width and height, which may be the layout's own
        // values when no size was passed.
        this.popupWindow = new PopupWindow(contentView, linearParams.width,
                linearParams.height);
        popupWindow.setClippingEnabled(false);
        Logger2.printDebug(TAG, "BasePopupWindow measure width="
                + linearParams.width + " height=" + linearParams.height);
        // The layout listener is registered before initViews and initPopupSize. The synchronous
        // measure below fills the size fields first, and the first real layout later overwrites
        // them.
        observeLayout();
        initViews();
        initPopupSize();
    }

    private void initPopupSize() {
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            contentView.measure(widthSpec, heightSpec);
            int height = contentView.getMeasuredHeight();
            int width = contentView.getMeasuredWidth();

            Logger2.printDebug(TAG, "initPopWindowSize measure width=" + width
                    + " height=" + height);

            // A content view that measures to 0 falls back to 400 dp wide and 300 dp high,
            // converted by DensityUtil2.
            this.popupWidth = (width > 0 ? width : DensityUtil2.dpToPx(context,
                    400.0F));
            this.popupHeight = (height > 0 ? height : DensityUtil2.dpToPx(
                    context, 300.0F));
            Logger2.printDebug(TAG, "initPopWindowSize measure popupWindowWidth=" + width+" popupWindowHeight="+height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    protected abstract int getLayoutId();

    protected void observeLayout() {
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener is only available from Jelly Bean on, so
                        // older releases use the older method name. Removing the listener at once
                        // makes this a one-shot read of the laid-out size.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        } else {
                            contentView.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        }
                        BasePopupWindow2.this.popupWidth = contentView.getWidth();
                        BasePopupWindow2.this.popupHeight = contentView
                                .getHeight();
                        Logger2.debug(TAG,
                                "BasePopupWindow OnGlobalLayoutListener width="
                                        + popupWidth + " height="
                                        + popupHeight);
                    }
                });
    }

    protected abstract void initViews();

    protected abstract Animation createShowAnimation();

    protected abstract Animation createDismissAnimation();

    public void updatePopup() {
        try {
            // With force set, the popup is repositioned to offset 0,0 relative to its gravity.
            this.popupWindow.update(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        OrientationUtil.isPortrait(context);
        updatePopup();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.id_popup_window_outside_view) {
            // Only the outside view triggers a dismiss, and only when outside taps are allowed and
            // no dismiss is already running.
            if (outsideTouchable && !dismissing) {
                dismissing = true;
                dismiss();
            }
        }
    }

    protected <T extends View> T findView(int resId) {
        return (T) contentView.findViewById(resId);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnDismissListener(
            PopupWindow.OnDismissListener dismissListener) {
        popupWindow.setOnDismissListener(dismissListener);
    }

    public void show(View anchorView) {
        // A popup that is already showing, or a null anchor, makes this a no-op. The anchor only
        // supplies the window to attach to, because placement is always the center with no offset.
        if (isShowing() || null == anchorView) {
            return;
        }

        try {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            animView.startAnimation(createShowAnimation());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Nothing happens when the popup is not showing, so neither listener fires in that case.
        if (popupWindow != null && popupWindow.isShowing()) {
            Animation animation = createDismissAnimation();
            animation
                    .setAnimationListener(new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // The window is closed only after the dismiss animation finishes.
                                // This triggers any PopupWindow.OnDismissListener before the flag
                                // is reset and the DismissListener is told.
                                popupWindow.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissing = false;
                            if (dismissListener != null) {
                                dismissListener.onDismiss();
                            }
                        }
                    });
            animView.startAnimation(animation);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onGestureBegin(int type, MotionEvent event) {
        // Only move events are handled. Dropping back to one pointer re-enables dragging, and the
        // current raw point becomes the new reference so the window does not jump.
        if (event != null && MotionEvent.ACTION_MOVE == event.getAction()) {
            if (event.getPointerCount() == 1) {
                multiTouch = false;
            }
            if (!multiTouch) {
                lastX = event.getRawX();
                lastY = event.getRawY();
                Logger2.printDebug(TAG, "onGestureBegin  lastX: " + lastX
                        + " lastY: " + lastY + " screenWidth: " + screenWidth
                        + " screenHeight:" + screenHeight);
            }
        }
    }

    public void moveBy(int offsetX, int offsetY) {
        moveWindow(offsetX, offsetY);
    }

    /**
     * The window's current x and y are read from the WindowManager.LayoutParams of the content's
     * parent, or else of its root view. If neither carries window params, the offset is added to
     * 0. Example: the window is at x 50 and the finger moved 30 px right, so it is updated to x
     * 80.
     */
    private void moveWindow(int offsetX, int offsetY) {
        int tempX = 0;
        int tempY;
        if (popupWindow.getContentView().getParent() instanceof ViewGroup) {
            // current window position from the parent's window layout params
            if (!(((ViewGroup) popupWindow.getContentView().getParent()).getLayoutParams() instanceof WindowManager.LayoutParams)) {
                tempY = 0;
            } else {
                WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) ((ViewGroup) popupWindow
                        .getContentView().getParent()).getLayoutParams();
                tempY = windowParams.y;
                tempX = windowParams.x;
                Logger2.printDebug(TAG, "onGestureChange1 tempX: " + tempX
                        + " tempY: " + tempY);
            }
        } else if (!(popupWindow.getContentView().getRootView() instanceof ViewGroup)
                || !(((ViewGroup) popupWindow.getContentView().getRootView())
                .getLayoutParams() instanceof WindowManager.LayoutParams)) {
            tempY = 0;
        } else {
            // current window position from the root view's window layout params
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) ((ViewGroup) popupWindow
                    .getContentView().getRootView()).getLayoutParams();
            tempY = windowParams.y;
            tempX = windowParams.x;
            Logger2.printDebug(TAG, "onGestureChange2 tempX: " + tempX
                    + " tempY: " + tempY);
        }
        int xPos = offsetX + tempX;
        int yPos = offsetY + tempY;
        // Passing -1 for width and height tells PopupWindow.update to keep the current size and
        // change only the position.
        popupWindow.update(xPos, yPos, -1, -1, true);
        Logger2.printDebug(TAG, "onGestureChange  width: "
                + popupWidth + " height: " + popupHeight + " xPos: "
                + xPos + " yPos: " + yPos + " tempX: " + tempX
                + " tempY: " + tempY);
    }

    @Override
    public void onGestureChange(int type, float level, MotionEvent event) {
        if (event != null && MotionEvent.ACTION_MOVE == event.getAction()) {
            // Once a second pointer appears, dragging stays off until onGestureBegin sees a single
            // pointer again.
            if (event.getPointerCount() > 1) {
                multiTouch = true;
            }
            if (!multiTouch) {
                // The delta is truncated to int, while lastX keeps the full float. Example: lastX
                // 100.0 and raw 130.6 give a move of 30, and the next delta is measured from
                // 130.6.
                int desX = (int) (event.getRawX() - lastX);
                lastX = event.getRawX();

                int desY = (int) (event.getRawY() - lastY);
                lastY = event.getRawY();

                moveWindow(desX, desY);
            }
        }
    }

    @Override
    public void onGestureEnd(int type, float level, MotionEvent event) {
        Logger2.printDebug(TAG, "onGestureEnd  type: " + type + " level: "
                + level + " event: " + event.toString());
    }

    /**
     * Notified after the popup has been dismissed through dismiss().
     */
    public interface DismissListener {
        public void onDismiss();
    }

    /**
     * Supplies empty start and repeat callbacks, so dismiss only has to override onAnimationEnd.
     */
    private abstract class AnimationListenerAdapter implements
            Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
