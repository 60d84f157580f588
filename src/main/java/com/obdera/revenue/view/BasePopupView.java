package com.obdera.revenue.view;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import app.dialog.LoadingDialog;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.TextToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;

public abstract class BasePopupView extends BaseLayoutView {
    protected PopupWindow popupWindow;

    public BasePopupView(Context context) {
        super(context);
        createView(context);
        // Runs after createView, so a subclass's setPopupHeight can already use its injected
        // views.
        applyScreenHeight(context);
        inflateLayout(context);
    }

    /**
     * This private method is separate from BaseLayoutView's private inflateLayout and does not
     * change the view field; the popup gets its own content view.
     */
    private void inflateLayout(Context context) {
        View view = View.inflate(context, R.layout.input_popup_layout, null);
        popupWindow = new PopupWindow(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void applyScreenHeight(Context context) {
        // 获取屏幕分辨率
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // heightPixels is the display height in pixels, so the subclass receives an absolute size
        // and not a fraction.
        setPopupHeight(metrics.heightPixels);
    }

    /**
     * Both arguments are resource ids, passed as the main and secondary text of a TextToast.
     */
    public void showDialogRange(int mainTextResId, int subTextResId) {
        ToastBuilder builder = new TextToast(context);
        builder.setTextRes(mainTextResId);
        builder.setSecondaryTextRes(subTextResId);
        builder.show();
    }
    public void showKeyboard() {
                LoadingDialog.dismiss(context);
    }

    public void moveCursorToEnd() {
        CharSequence text = getInputText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            // Setting a selection with the same start and end at text.length() places the cursor
            // after the last character. Text that is not Spannable is left unchanged.
            Selection.setSelection(spanText, text.length());
        }
    }

    protected abstract void setPopupHeight(int screenHeight);

    public abstract CharSequence getInputText() ;

    public void showMessage(String hintMessage) {
        LoadingDialog.show(context,hintMessage);
    }

    public void hideKeyboard(IBinder windowToken) {
        // A null token is ignored, so calling this before the window is attached does nothing.
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    public void showCustomDialog(int iconResId, int messageResId) {
        ToastBuilder builder = new IconToast(context);
        builder.setIconRes(iconResId);
        builder.setTextRes(messageResId);
        builder.show();
    }

    public void dismissPopup() {
        // Calling this when the popup is already hidden does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

}
