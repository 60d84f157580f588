/*
 * Base for small popup overlays. Construction inflates the subclass layout through initView, sizes
 * the popup to that layout's natural size, and applies touch, background and animation settings;
 * subclasses put their data on screen in show.
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.dlplayer.R;
import com.obdera.player.DLCorePlayer;

public abstract class BasePlayerDialog extends PopupWindow {
    private static final String TAG = "BasePlayerDialog";
    protected View mRootView;
    protected LayoutInflater inflater;

    public BasePlayerDialog(Context context) {
        super(context);
        initPopupSet(context);
    }

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPopupSet(context);
    }

    /**
     * initView runs from the superclass constructor, before subclass field initializers. Any
     * subclass field set in initView must therefore have no explicit initializer, or it would be
     * reset after this returns.
     */
    private void initPopupSet(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        if (mRootView == null) {
            DLCorePlayer.w(TAG,"preShow mRootView is null, return!");
            return;
        }

        // Measuring with UNSPECIFIED in both directions gives the content's wrap size, which then
        // becomes the popup's fixed width and height.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(mRootView.getMeasuredWidth());
        setHeight(mRootView.getMeasuredHeight());
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.player_popup_toast_anim);
        setContentView(mRootView);
    }


    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 准备显示数据
     */
    protected abstract void show(Object... args);

}
