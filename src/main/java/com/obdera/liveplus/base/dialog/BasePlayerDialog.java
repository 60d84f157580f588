/*
 * Base for the player's floating popups: each subclass inflates its own layout in initView, and
 * the shared setup then sizes the popup to that layout's natural size, makes it close on outside
 * touches and applies a common animation. Callers then drive it through show, passing values that
 * the subclass unpacks by position.
 */
package com.obdera.liveplus.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.liveplus.livepluscomponent.R;

public abstract class BasePlayerDialog extends PopupWindow {
    private static final String TAG = "BasePlayerDialog";
    protected LayoutInflater inflater;
    /**
     * Must be assigned by initView; if it stays null, the popup keeps its default size and gets no
     * content.
     */
    protected View mRootView;

    public BasePlayerDialog(Context context) {
        super(context);
        initPopupSet(context);
    }

    private void initPopupSet(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Runs inside the superclass constructor, so any subclass field set here must have no
        // initializer, or that initializer would overwrite it afterwards.
        initView();
        if (mRootView == null) {
            return;
        }
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setWidth(mRootView.getMeasuredWidth());
        setHeight(mRootView.getMeasuredHeight());
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.player_popup_toast_anim);
        setContentView(mRootView);
    }

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupSet(context);
    }

    /**
     * 显示出来
     */
    protected abstract void show(Object... args);

    /**
     * 初始化View
     */
    protected abstract void initView();
}
