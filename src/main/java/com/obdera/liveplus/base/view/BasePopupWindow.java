/*
 * Wraps a PopupWindow around a content view inflated from the subclass layout, sized from the
 * layout root and re-measured before each show. show and updateAtCenter place it at the centre of
 * a parent, and a touch listener on the content moves it by drag offsets from that centre. dismiss
 * runs the exit animation first and closes the window only after the animation ends, guarded by
 * flags so it cannot run twice. The dismiss listeners fire for real dismissals only, not for the
 * hide and re-show that recentring uses.
 */
package com.obdera.liveplus.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup shown in the middle of its parent, built from the layout of getContentView(). The
 * content can be dragged; onGestureEnd is told when a drag ends so a subclass can pull the popup
 * back on screen. The enter animation plays on the content when shown, the exit animation before
 * it is dismissed.
 */
public abstract class BasePopupWindow {
    /** The only gesture reported: a drag of the content. */
    public static final int GESTURE_DRAG = 1;

    /**
     * Called after a real dismissal, after any PopupWindow.OnDismissListener that is set.
     */
    public interface OnPopupDismissListener {
        void onDismiss();
    }

    protected Context mContext;
    protected PopupWindow mPopupWindow;
    protected int popupWindowWidth;
    protected int popupWindowHeight;
    private View mContentView;
    private View mParent;
    private OnPopupDismissListener mOnPopupDismissListener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * True while an exit animation runs, so a second dismiss() during it is ignored.
     */
    private boolean mDismissing;
    /**
     * True only while updateAtCenter hides the window, so listeners treat that as no dismissal.
     */
    private boolean mRecentring;
    private DragTouchListener mDragTouchListener;

    /**
     * getContentView and onViewCreated are called from here, before the subclass constructor body
     * runs, so subclass fields are still at their defaults inside them.
     */
    public BasePopupWindow(Context context) {
        mContext = context;
        // Inflated against a throwaway parent so the layout's own root size is kept.
        mContentView = LayoutInflater.from(context).inflate(getContentView(), new FrameLayout(context), false);
        // The root keeps its declared width and height only because it was inflated with a parent;
        // without params the window falls back to WRAP_CONTENT on both sides.
        ViewGroup.LayoutParams size = mContentView.getLayoutParams();
        mPopupWindow = new PopupWindow(mContentView,
                size != null ? size.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                size != null ? size.height : ViewGroup.LayoutParams.WRAP_CONTENT, false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cleared on every dismissal, so the guard cannot stay stuck after the window
                // closes by another path.
                mDismissing = false;
                if (mRecentring) {
                    return;
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
                if (mOnPopupDismissListener != null) {
                    mOnPopupDismissListener.onDismiss();
                }
            }
        });
        mDragTouchListener = new DragTouchListener();
        mContentView.setOnTouchListener(mDragTouchListener);
        onViewCreated();
        // Runs after onViewCreated, so the content the subclass filled in counts in the measured
        // size.
        refreshPopWinSize();
    }

    protected abstract int getContentView();

    protected abstract Animation getEnterAnimation();

    protected abstract Animation getExitAnimation();

    protected abstract void onViewCreated();

    /**
     * Called when a drag of the content ends. hotAreaRatio is the share of the content still on
     * screen (1 when nothing is known).
     */
    public void onGestureEnd(int gesture, float hotAreaRatio, MotionEvent event) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public void show(View parent) {
        // A null parent or a popup already showing makes the call a no-op.
        if (parent == null || isShowing()) {
            return;
        }
        mParent = parent;
        refreshPopWinSize();
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The window is back at the centre, so the next drag starts from a zero offset.
        mDragTouchListener.offsetX = 0;
        mDragTouchListener.offsetY = 0;
        Animation enter = getEnterAnimation();
        if (enter != null) {
            mContentView.startAnimation(enter);
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        // Ignored when the popup is already hidden or already animating out.
        if (!mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation exit = getExitAnimation();
        if (exit == null) {
            mPopupWindow.dismiss();
            return;
        }
        // Set before the animation starts so a repeated dismiss() inside the window is caught.
        mDismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismiss is posted to run after the animation callback returns, and isShowing
                // is checked again because the window may have closed by another path in the
                // meantime.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                        // Also cleared here because, if the window had already closed, the dismiss
                        // listener will not run again to clear it.
                        mDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContentView.startAnimation(exit);
    }

    /** Measures the content again, so the popup takes the size of what it now shows. */
    public void refreshPopWinSize() {
        // A fixed layout width such as 600 gives an EXACTLY spec of 600; WRAP_CONTENT (-2) and
        // MATCH_PARENT (-1) are not positive, so the content measures unconstrained. Height is
        // always unconstrained.
        int width = mPopupWindow.getWidth();
        mContentView.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindowWidth = mContentView.getMeasuredWidth();
        popupWindowHeight = mContentView.getMeasuredHeight();
        if (mPopupWindow.isShowing()) {
            // A hidden window takes the new size at its next show, which calls this method again.
            mPopupWindow.update(popupWindowWidth, popupWindowHeight);
        }
    }

    /** Moves a shown popup back to the middle of its parent. */
    public void updateAtCenter() {
        if (!mPopupWindow.isShowing() || mParent == null) {
            return;
        }
        refreshPopWinSize();
        // The flag covers only the dismiss() call itself, so the dismiss listener skips its
        // callbacks when it runs during that call.
        mRecentring = true;
        mPopupWindow.dismiss();
        mRecentring = false;
        mPopupWindow.showAtLocation(mParent, Gravity.CENTER, 0, 0);
        mDragTouchListener.offsetX = 0;
        mDragTouchListener.offsetY = 0;
    }

    /**
     * Nothing calls this by itself; the owner must forward configuration changes so the popup is
     * re-measured and recentred.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateAtCenter();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        mOnPopupDismissListener = listener;
    }

    /** Drags the popup with the finger; offsets are kept relative to the centred position. */
    private class DragTouchListener implements View.OnTouchListener {
        /**
         * Screen coordinates of the finger at ACTION_DOWN.
         */
        private float downRawX;
        private float downRawY;
        /**
         * Current offsets from the centred position, as last passed to update().
         */
        private int offsetX;
        private int offsetY;
        /**
         * Offsets at the press, so a new drag continues from where the last one left the popup.
         */
        private int startOffsetX;
        private int startOffsetY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startOffsetX = offsetX;
                    startOffsetY = offsetY;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - downRawX);
                    int dy = (int) (event.getRawY() - downRawY);
                    // Eight pixels of combined movement start a drag: dx 5 and dy 4 sum to 9,
                    // which is over 8. Once started, it lasts until the finger lifts.
                    if (!dragging && Math.abs(dx) + Math.abs(dy) > 8) {
                        dragging = true;
                    }
                    if (dragging) {
                        offsetX = startOffsetX + dx;
                        offsetY = startOffsetY + dy;
                        // Width and height of -1 keep the current size; only the position moves.
                        mPopupWindow.update(offsetX, offsetY, -1, -1, true);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // The ratio is always passed as 1 because no on-screen share is computed
                        // here.
                        onGestureEnd(GESTURE_DRAG, 1f, event);
                        return true;
                    }
                    // A press that never became a drag counts as a click, so click listeners on
                    // the content still fire.
                    return v.performClick();
                default:
                    // Other actions, such as a second pointer, are not consumed.
                    return false;
            }
        }
    }
}
