/*
 * Login form built on BasePopupView: the inflated login_form_layout becomes the Activity's
 * content, and its @ViewId fields are filled during construction. It gives read access to the
 * trimmed user name and password, focus and text-watcher hooks, clearing, and an icon toast.
 * Clicks on the form's controls all go to the hosting context, so that context must implement
 * View.OnClickListener.
 */
package com.obdera.revenue.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.revenue.R;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;

@LayoutId(R.layout.login_form_layout)
public class LoginFormView extends BasePopupView {
      /**
       * These fields are filled by reflection in the superclass constructor, so they must keep no
       * initializer, or it would reset them to null afterwards.
       */
      @ViewId(R.id.container)
      public RelativeLayout container;
      @ViewId(R.id.edtPsw)
      public EditText passwordEdit;
      @ViewId(R.id.ivPswToggle)
      public ImageView passwordToggleIcon;
      @ViewId(R.id.ivPswClear)
      public ImageView passwordClearIcon;
      @ViewId(R.id.edtUserName)
      public EditText userNameEdit;
      @ViewId(R.id.ivUserNameClear)
      public ImageView userNameClearIcon;
      @ViewId(R.id.tvLoginHint)
      private TextView hintText;
      @ViewId(R.id.tvLoginAction)
      private TextView actionText;
      @ViewId(R.id.tvRegister)
      private TextView registerText;
      @ViewId(R.id.tvForgetPsw)
      private TextView forgetPasswordText;
      @ViewId(R.id.cbUserProtocol)
      private CheckBox agreeCheckBox;

     @ViewId(R.id.footer_content)
      private View footerView;

    public LoginFormView(Context context) {
        super(context);
    }

    @Override
    public CharSequence getInputText() {
        // Returns the live Editable of the user name box, so BasePopupView.moveCursorToEnd can
        // place the cursor in it.
        return userNameEdit.getText();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void setPopupHeight(int height) {
    }

    public EditText getUserNameInput() {
        return userNameEdit;
    }

    public String getUserName() {
        // Leading and trailing spaces are removed, so " bob " is returned as "bob".
        return userNameEdit.getText().toString().trim();
    }

    public String getPassword() {
        return passwordEdit.getText().toString().trim();
    }

    public void requestUserNameFocus() {
        userNameEdit.requestFocus();
    }

    public void requestPasswordFocus() {
        passwordEdit.requestFocus();
    }

    public void setUserNameFocusListener(View.OnFocusChangeListener onFocusChangeListener) {
        userNameEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setPasswordFocusListener(View.OnFocusChangeListener onFocusChangeListener) {
        passwordEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void bindClickListeners() {
        // Delegates to the inherited varargs method, which makes the hosting context the click
        // listener for each view listed here.
        bindClickListeners(container,  passwordToggleIcon, userNameClearIcon, hintText,  actionText, registerText, forgetPasswordText,agreeCheckBox);
    }

    public void addPasswordWatcher(TextWatcher watcher) {
        passwordEdit.addTextChangedListener(watcher);
    }

    public void clearUserName() {
        userNameEdit.setText("");
    }

    public void clearPassword() {
        passwordEdit.setText("");
    }

    public boolean isAgreeChecked() {
        return agreeCheckBox.isChecked();
    }

    public void setTextColor(int color) {
        userNameEdit.setTextColor(color);
        passwordEdit.setTextColor(color);
    }
    public View getFooterView() {
        return footerView;
    }

    /**
     * Unlike BasePopupView.showCustomDialog, this takes the message as a String and not as a
     * resource id.
     */
    public void showToast(int iconResId, String message) {
        ToastBuilder builder = new IconToast(context);
        builder.setIconRes(iconResId);
        builder.setMessage(message);
        builder.show();
    }

   @Override
    protected boolean shouldSetContentView() {
        return true;
    }
}
