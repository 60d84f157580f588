/*
 * Abstract title-bar component whose subclasses build the view and may assign a left button, right
 * button and title text; this class only recolors the bar and hides buttons, each call doing
 * nothing while its target is still null.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ActionBarView extends BaseView {

    protected Button left_button;
    protected Button right_button;
    protected TextView title_text;


    public ActionBarView(Context context) {
        super(context);
    }
    /**
     * 设置标题栏背景色
     */
    public void setBackColor(int colorId) {
        // The argument goes straight to setBackgroundColor, so it must be a color value, not a
        // resource id.
        if (_view != null) {
            _view.setBackgroundColor(colorId);
        }

    }

    /**
     * 设置标题栏背景
     */
    public void setBackDrawable(int drawableId) {
        if (_view != null) {
            // Here the argument is a drawable resource id, resolved through the context given to
            // the constructor.
            Resources res = _context.getResources();
            _view.setBackgroundDrawable(res.getDrawable(drawableId));
        }
    }

    /**
     * 隐藏左按钮
     */
    public void hideLeftButton() {
        if (left_button != null) {
            // INVISIBLE keeps the button's space, so the title stays where it was.
            left_button.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏右按钮
     */
    public void hideRightButton() {
        if (right_button != null) {
            right_button.setVisibility(View.INVISIBLE);
        }
    }

    public Button getLeft_button() {
        if (left_button != null) {
            return left_button;
        }else {
            return null;
        }
    }

    public void setLeft_button(Button leftButton) {
        this.left_button = leftButton;
    }

    public Button getRight_button() {
        if (right_button != null) {
            return right_button;
        }else {
            return null;
        }
    }

    public void setRight_button(Button right_button) {
        this.right_button = right_button;
    }

    public TextView getTitle_text() {
        return title_text;
    }

    public void setTitle_text(TextView titleText) {
        title_text = titleText;
    }

}
