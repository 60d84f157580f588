/*
 * First step of password recovery: the user types an account name and the text of a locally drawn
 * captcha. Submit checks both are present, compares the captcha with CaptchaGenerator's code
 * ignoring case, and with a network calls checkUserName. A userflag of "1" opens
 * RetrevePswVerificationActivity with the returned phone number and username and closes this
 * screen. "2" shows a no-mobile toast, and any other outcome shows the account-not-found toast. A
 * shared TextWatcher enables the submit area only while both fields hold text.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.util.CaptchaGenerator;
import com.obdera.revenue.phone.entity.CheckUserNameBean;

import io.reactivex.disposables.Disposable;

/**
 * 账号验证页
 */
public class RetrievePasswordActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    private EditText accountEdit;
    private EditText captchaEdit;
    private TextView hintView;
    private RelativeLayout submitLayout;
    private ImageView captchaImage;
    private ImageView refreshCaptchaButton;
    private TextView backButton;
    private TextView title;
    /**
     * Submit compares the typed captcha with this object's getCode().
     */
    private CaptchaGenerator captchaManager;

    @Override
    protected void findViews() {
        accountEdit = (EditText) findViewById(R.id.et_username_check);
        captchaEdit = (EditText) findViewById(R.id.et_code_check);
        hintView = (TextView) findViewById(R.id.tv_tip_check);
        submitLayout = (RelativeLayout) findViewById(R.id.btn_submit_check);
        captchaImage = (ImageView) findViewById(R.id.iv_checkcode);
        refreshCaptchaButton = (ImageView) findViewById(R.id.img_change);
        backButton = (TextView) findViewById(R.id.ib_back);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("找回密码");
        // Draws the first captcha so one is visible before any refresh.
        captchaManager = CaptchaGenerator.getInstance();
        Bitmap bitmap = captchaManager.createImage();
        captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.img_change:
                //刷新验证码
                captchaManager =
                        CaptchaGenerator.getInstance();
                Bitmap bitmap = captchaManager.createImage();
                captchaImage.setImageBitmap(bitmap);
                break;
            case R.id.btn_submit_check:
                // Checks run in order: empty account, empty captcha, captcha match, then network.
                // For example typed "ab3k" matches a code "AB3K", because equalsIgnoreCase ignores
                // case.
                String code = captchaEdit.getText().toString().trim();
                String limit_code = captchaManager.getCode();
                String account = readAccount();

                if (TextUtils.isEmpty(account)) {
                    Toast.makeText(this, "账号不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                } else if (code.equalsIgnoreCase(limit_code)) {
                    if (NetUtil.detectAvailable(this)) {

                        checkAccount(account);
                    } else {
                        // The network check happens here, so checkAccount itself assumes a
                        // connection.
                        DialogHelper.showToastWidget(this, R.drawable.ic_error,
                                R.string.toast_net_error);
                    }
                } else {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.retrieve_password);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        // One watcher serves both fields, and every change rechecks the lengths of both.
        SubmitEnableWatcher submitEnableWatcher = new SubmitEnableWatcher();
        refreshCaptchaButton.setOnClickListener(this);
        accountEdit.addTextChangedListener(submitEnableWatcher);
        captchaEdit.addTextChangedListener(submitEnableWatcher);
        submitLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {

    }


    @Override
    protected void release() {

    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    class SubmitEnableWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabled only when both fields are non-empty. Lengths are untrimmed, so an account of
            // "  " enables the button, but readAccount trims it to "" and submit shows the
            // empty-account toast.
            if (accountEdit.getText().length() > 0 & captchaEdit.getText().length() > 0) {
                submitLayout.setEnabled(true);
            } else {
                submitLayout.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private String readAccount() {
        return accountEdit.getText().toString().trim();
    }

    private void checkAccount(String account) {

        // Prevents a second submit while the check is pending. Both onError and onNext make it
        // clickable again.
        submitLayout.setClickable(false);

        UserAccountApi.getInstance().checkUserName(account, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // Transport or server errors are shown as the account-not-found message.
                DialogHelper.showToastWidget(mContext, R.drawable.ic_error, R.string.toast_secreen_not_exsit);
                submitLayout.setClickable(true);
                Log.v(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String response) {
                submitLayout.setClickable(true);
                com.obdera.dlconfig.util.log.Logger.d("request", response);
                try {
                    CheckUserNameBean baseBean = GsonUtil.getInstance().jsonStringToObject(CheckUserNameBean.class, response);

                    // A reply without a result object is treated as an unknown account.
                    if (baseBean == null || baseBean.getResult() == null) {
                        DialogHelper.showToastWidget(mContext, R.drawable.ic_error, R.string.toast_secreen_not_exsit);
                    } else {
                        CheckUserNameBean.ResultBean resultBean = baseBean.getResult();
                        String userflag = resultBean.getUserflag();
                        // The flag is compared as a string. A null userflag throws inside the try
                        // block and ends in the catch branch's not-found toast.
                        if (userflag.equals("1")) {
                            String mobilephone = resultBean.getMobilephone();
                            String username = resultBean.getUsername();

                            Intent intent = new Intent(mContext, RetrevePswVerificationActivity.class);
                            // The keys "mobilephone" and "username" must match what
                            // RetrevePswVerificationActivity reads in findViews.
                            intent.putExtra("mobilephone", mobilephone);
                            intent.putExtra("username", username);
                            startActivity(intent);
                            finish();
                        } else if (userflag.equals("2")) {
                            DialogHelper.showToastWidget(mContext, R.drawable.ic_error, R.string.toast_without_mobile);
                        } else {
                            DialogHelper.showToastWidget(mContext, R.drawable.ic_error, R.string.toast_secreen_not_exsit);
                        }
                    }
                } catch (Exception e) {
                    DialogHelper
                            .showToastWidget(mContext, R.drawable.ic_error,
                                    R.string.toast_secreen_not_exsit);
                    submitLayout.setClickable(true);
                    Log.v(TAG, e.getMessage());
                }
            }


        });
    }

}
