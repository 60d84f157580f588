/*
 * Base class for the player's popup overlays. The constructor gets a LayoutInflater and lets the
 * subclass build contentView in initViews. It then sizes the popup to that view's measured size,
 * makes it touchable and dismissible by outside touches, gives it a transparent background and the
 * toast animation. If initViews leaves contentView null, none of this configuration is applied.
 */
package com.obdera.live.component.base.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.color.AnimIds;

public abstract class BasePlayerDialog extends PopupWindow {

    protected LayoutInflater inflater;
    protected View contentView;

    public BasePlayerDialog(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This runs inside the superclass constructor, before subclass field initializers. A
        // subclass field set in initViews must not have its own initializer, or that initializer
        // would overwrite it.
        initViews();
        if (contentView == null) {
            return;
        }
        // Zero measure specs are UNSPECIFIED, so the popup takes the layout's natural width and
        // height.
        contentView.measure(0, 0);
        setWidth(contentView.getMeasuredWidth());
        setHeight(contentView.getMeasuredHeight());
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss a PopupWindow, and a zero
        // colour keeps it invisible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(AnimIds.player_popup_toast_anim);
        setContentView(contentView);
    }

    // Subclasses inflate their layout into contentView here
    protected abstract void initViews();

    public BasePlayerDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

}
