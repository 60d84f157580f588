/*
 * Small draggable floating window with a 16:9 shape, hosting one borrowed view inside its floating
 * layout. addView moves a view out of its current parent into the popup, show places the popup at
 * a corner position that depends on orientation, and update recomputes that position after
 * rotation. Single-finger drags move the window, and a second finger stops dragging until the next
 * single-finger touch starts. Dismissal, whether direct or by the system, is forwarded to the
 * registered dismiss listener.
 */
package com.obdera.liveplus.live.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.obdera.liveplus.livepluscomponent.R;
import com.obdera.liveplus.utils.DensityUtil;
import com.obdera.liveplus.utils.PortraitUtil;
import com.obdera.liveplus.utils.ScreenUtil;
import com.pritaren.liveplus.log.LPLog;

public class FloatingPopupWindow {
    /**
     * Static, so every instance shares the size; each constructor overwrites it, and the getters
     * return whatever the latest construction set.
     */
    private static int POPUP_WINDOW_WIDTH = 360;
    private static int POPUP_WINDOW_HEIGHT = POPUP_WINDOW_WIDTH * 9 / 16;

    private Context mContext;

    private FloatPopupWindowDismissListener mFloatPopupWindowDismissListener;

    private int screenWidth;
    private int screenHeight;

    private float lastX;
    private float lastY;

    private PopupWindow mPopupWindow;
    private RelativeLayout mFloatingLayout;

    //弹窗的内容View，处理拖动
    private View mPopContentView;
    //当前显示在popwindow上的view
    private View mNowView;

    /**
     * Set once a move has more than one pointer; dragging is blocked until an ACTION_DOWN arrives
     * with a single pointer.
     */
    private boolean IsDouble = false;


    public FloatingPopupWindow(Context context) {
        mContext = context;

        screenWidth = ScreenUtil.getScreenWidth(mContext);
        screenHeight = ScreenUtil.getScreenHeight(mContext);

        // Width comes from DensityUtil.dp2px for 120 dp and height is 9/16 of it; at 360 pixels
        // wide, 360 * 9 / 16 gives 202 after integer division.
        POPUP_WINDOW_WIDTH = DensityUtil.dp2px(mContext, 120);
        POPUP_WINDOW_HEIGHT = POPUP_WINDOW_WIDTH * 9 / 16;

        mPopContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_floating, null);

        mPopupWindow = new PopupWindow(mPopContentView, POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
        mFloatingLayout = (RelativeLayout) mPopContentView.findViewById(R.id.floating_layout);
        mPopContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // A single-pointer down clears the multi-touch flag, so a new
                        // single-finger gesture can drag again.
                        if (event.getPointerCount() == 1) {
                            IsDouble = false;
                        }
                        if (!IsDouble) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() > 1) {
                            IsDouble = true;
                        }
                        if (!IsDouble) {
                            // dx and dy are taken against the previous raw point, and the last
                            // point is then moved to the current one.
                            int dx = (int) (event.getRawX() - lastX);
                            lastX = event.getRawX();
                            int dy = (int) (event.getRawY() - lastY);
                            lastY = event.getRawY();

                            // Centres the window on the finger and adds the latest step; with a
                            // width of 360, a move from x 500 to 510 gives 10 + 510 - 180 = 340.
                            int x = dx + (int) lastX - POPUP_WINDOW_WIDTH / 2;
                            int y = dy + (int) lastY - POPUP_WINDOW_HEIGHT / 2;
                            // Sizes of -1 keep the current width and height, and the final true
                            // forces the position update.
                            mPopupWindow.update(x, y, -1, -1, true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event on the content view, so the later move
                // events reach this listener.
                return true;
            }
        });


        // Runs for any dismissal of the popup, including the one made by dismiss, and then
        // notifies the registered listener.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                LPLog.D("FloatingPopupWindow","onDismiss");
                if (mFloatPopupWindowDismissListener != null) {
                    mFloatPopupWindowDismissListener.floatPopupWindowDismiss();
                }
            }
        });
    }

    /**
     * A view can have only one parent, so it is first detached from its current ViewGroup; earlier
     * children remain until removeAllView runs.
     */
    public void addView(View view) {
        // mNowView is stored even when the view is null or nothing is added.
        mNowView = view;
        if (mFloatingLayout != null && mNowView != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mNowView);
                }
            }
            mFloatingLayout.addView(mNowView);
        }
    }

    /**
     * Only a showing popup is dismissed, and any exception from dismissal is printed instead of
     * thrown.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public View getNowView() {
        return mNowView;
    }

    public int getPopHeight() {
        return POPUP_WINDOW_HEIGHT;
    }

    public int getPopWidth() {
        return POPUP_WINDOW_WIDTH;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void removeAllView() {
        if (mFloatingLayout != null) {
            mFloatingLayout.removeAllViews();
        }
    }

    public void setFloatPopupWindowDismissListener(FloatPopupWindowDismissListener floatPopupWindowDismissListener) {
        this.mFloatPopupWindowDismissListener = floatPopupWindowDismissListener;
    }

    /**
     * Returns early when already showing, so repeated calls neither move nor re-show the popup.
     */
    public void show(View anchor) {
        if(isShowing()){
            return;
        }
        int xoff = 0;
        int yoff = 0;
        // In portrait the popup sits at the right edge, one third of the way down. In landscape it
        // sits at the bottom-left corner, with y taken from the current screen height.
        if (PortraitUtil.isPortrait(mContext)) {
            // With Gravity.NO_GRAVITY the offsets count from the top-left; on a 1080 x 2340
            // portrait screen with a 360 width this gives x 720 and y 780.
            xoff = screenWidth - POPUP_WINDOW_WIDTH;
            yoff = screenHeight / 3;
        } else {
            xoff = 0;
            yoff = ScreenUtil.getScreenHeight(mContext) - POPUP_WINDOW_HEIGHT;
        }
        try {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(View anchor) {
        int xoff = 0;
        int yoff = 0;
        // The screen size is re-read here so the position follows rotation, while show() re-reads
        // only the landscape height.
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        screenHeight = ScreenUtil.getScreenHeight(mContext);
        if (PortraitUtil.isPortrait(mContext)) {
            xoff = screenWidth - POPUP_WINDOW_WIDTH;
            yoff = screenHeight / 3;
        } else {
            xoff = 0;
            yoff = screenHeight - POPUP_WINDOW_HEIGHT;
        }
        try {
            // Sizes of -1 keep the popup's current width and height and move only its position.
            mPopupWindow.update(xoff, yoff, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by callers that must react when the floating window closes.
     */
    public interface FloatPopupWindowDismissListener {
        void floatPopupWindowDismiss();
    }
}
