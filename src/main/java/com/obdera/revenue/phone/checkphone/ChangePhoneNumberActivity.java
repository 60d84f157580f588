/*
 * Screen for replacing the account's phone number, where the user enters the current number and a
 * new one. findViews binds the inputs and header, hides the header title, shows the change-phone
 * hint and schedules the soft keyboard; setListeners then attaches the confirm, focus and back
 * handlers. Leaving the old-number field validates it and enables or disables the confirm button.
 * Confirm re-runs every check before passing the new number to PhoneNumberActivity and closing.
 * Each error appears as an icon toast through showTip.
 */
package com.obdera.revenue.phone.checkphone;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.PhoneNumberActivity;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;

/**
 * 更换手机号码
 */
public class ChangePhoneNumberActivity extends BaseModelFragmentActivity {
    private Button confirmButton;//确认更改按钮
    private View headerView;//顶部标题栏
    private EditText newPhoneInput;//新手机号
    private EditText phoneInput;//原手机号码
    private TextView backText;//顶部标题栏返回按钮
    private TextView hintText;//标题栏文字
    private TextView titleText;//标题栏标题(隐藏)

    @Override protected void init() {

    }

    /**
     * titleText, backText and hintText are looked up inside headerView, so the header has to be
     * found before them.
     */
    @Override protected void findViews() {
        newPhoneInput = (EditText) findViewById(com.pritaren.liveplus.R.id.newphone_input);
        phoneInput = (EditText) findViewById(com.pritaren.liveplus.R.id.phoneingetphone);
        confirmButton = (Button) findViewById(com.pritaren.liveplus.R.id.button_confirm);
        headerView = findViewById(com.pritaren.liveplus.R.id.header);
        titleText = (TextView) headerView.findViewById(com.pritaren.liveplus.R.id.title);
        backText = (TextView) headerView.findViewById(com.pritaren.liveplus.R.id.backtext);
        hintText = (TextView) headerView.findViewById(com.pritaren.liveplus.R.id.hint_text);
        titleText.setVisibility(View.GONE);
        hintText.setText(getResources().getString(com.pritaren.liveplus.R.string.changephone));
        showSoftKeyboard();
    }

    /** 弹出软键盘 */
    public void showSoftKeyboard() {

        // The toggle runs 100 ms later on a handler of the calling thread rather than inside
        // findViews; toggleSoftInput shows the keyboard if hidden and hides it if shown.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                ((InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100L);
    }

    @Override protected void setContentView() {
        setContentView(com.pritaren.liveplus.R.layout.activity_change_phone_set);
    }

    @Override protected void updateUI() {

    }

    @Override protected void handleMessage() {

    }

    @Override protected void release() {

    }

    /**
     * Returns null instead of a title bar; the visible header is the header view found in
     * findViews.
     */
    @Override public ActionBarView createTitleBar() {
        return null;
    }

    @Override protected void setListeners() {
        confirmButton.setOnClickListener(confirmListener);
        phoneInput.setOnFocusChangeListener(focusListener);
        backText.setOnClickListener(backListener);
    }

    /** 确认 */
    protected View.OnClickListener confirmListener = new View.OnClickListener() {
        // Checks run in order and stop at the first failure: empty old number, old number not
        // equal to the phone PageExtra holds for the current uid, empty new number, new number not
        // 11 characters long, new number not starting with 1. For example, "1381234567" has 10
        // characters and shows the phonenumber tip, while "23812345678" passes the length check
        // but fails on its prefix.
        @Override public void onClick(View v) {
            String oldValue = phoneInput.getText().toString().trim();
            String value = newPhoneInput.getText().toString().trim();
            if (oldValue.equals("")) {
                showTip(com.pritaren.liveplus.R.string.phonenull);
            } else if (!oldValue.equals(PageExtra.getPhone(PageExtra.getUid()))) {
                showTip(com.pritaren.liveplus.R.string.errorphone);
            } else if (value.equals("")) {
                showTip(com.pritaren.liveplus.R.string.phonenull);
            } else if (value.length() != 11) {
                showTip(com.pritaren.liveplus.R.string.phonenumber);
            } else if (!value.startsWith("1")) {
                showTip(com.pritaren.liveplus.R.string.phonenumber);
            } else {
                // The new number is sent before finish, so PhoneNumberActivity is started from
                // this screen and this one then closes.
                sendNewNumber(value);//传递新手机
                finish();
            }
        }
    };
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View v, boolean hasFocus) {
            // Only losing focus triggers validation, so typing raises no tips. An empty or
            // mismatched old number leaves the confirm button unclickable until a later blur finds
            // the number correct.
            if (!hasFocus) {
                String value = phoneInput.getText().toString().trim();
                // 非空验证
                if (value.equals("")) {
                    showTip(com.pritaren.liveplus.R.string.phonenull);
                    confirmButton.setClickable(false);
                } else if (!value.equals(PageExtra.getPhone(PageExtra.getUid()))) {
                    showTip(com.pritaren.liveplus.R.string.errorphone);
                    confirmButton.setClickable(false);
                } else {
                    // 有效的手机号码
                    confirmButton.setClickable(true);
                }
            }
        }
    };
    /** 返回 */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            ChangePhoneNumberActivity.this.finish();
        }
    };

    /** 传递新手机 */
    private void sendNewNumber(String value) {
        // The number travels under the "newNumber" extra key, so the receiving screen must read it
        // under that same key.
        Intent mIntent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("newNumber", value);
        mIntent.setClass(ChangePhoneNumberActivity.this, PhoneNumberActivity.class);
        mIntent.putExtras(mBundle);
        ChangePhoneNumberActivity.this.startActivity(mIntent);
    }

    /** 验证的提示 */
    public void showTip(int strResID) {

        // Each call builds a new IconToast with the error icon and the given string resource.
        ToastBuilder toastBuilder = new IconToast(this);
        toastBuilder.setIconRes(com.pritaren.liveplus.R.mipmap.icon_error_msg);
        toastBuilder.setTextRes(strResID);
        toastBuilder.show();
    }
}
