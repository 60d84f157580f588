/*
 * Middle step of password recovery: it shows the phone number and username passed in from
 * RetrievePasswordActivity as read-only. The code button calls checkUserAndPhone; a successful
 * reply starts a one-minute countdown on that button, stores the returned uid in a field and in
 * PageExtra, and saves the code with an expiry time through VerifyCodeDao. Submitting needs a
 * typed code and a uid from an earlier successful request. It then calls checkVerifyCode with
 * both, and on success opens ResetPasswordActivity with the username and closes. The uid field is
 * the shared state linking the two requests, and release cancels any running countdown.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.phone.checkphone.VerifyCodeChecker;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.CheckUserAndPhoneBean;
import com.obdera.revenue.phone.entity.PageExtra;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/**
 * 密码验证页
 */
public class RetrevePswVerificationActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Prefilled from the "mobilephone" extra and locked against editing; requestCode reads it
     * back.
     */
    private EditText phoneEdit;
    private EditText usernameEdit;
    private TextView codeButton;
    private EditText codeEdit;
    private TextView timerView;
    private RelativeLayout submitLayout;
    private TextView backButton;
    private TextView title;
    /**
     * Taken from the intent in findViews; username, not the text field, is what gets forwarded to
     * ResetPasswordActivity.
     */
    private String phoneNumber;
    private String username;
    /**
     * Stays null until a code request succeeds; submitCode refuses to verify while it is empty.
     */
    private String uid;
    /**
     * Counts down on the code button while a sent code is fresh. It calls onTick once per interval
     * and onFinish when the time is up.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the original label and makes the button clickable again, so a new code can
            // be requested.
            codeButton.setText("获取验证码");
            codeButton.setClickable(true);
            codeButton.setBackgroundResource(R.drawable.icon_shape);
            timerView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeButton.setClickable(false);
            // Whole seconds left, truncated by integer division. For example 45300 ms shows "45秒".
            codeButton.setText(((millisUntilFinished / 1000)+"") + "秒");
            codeButton.setBackgroundResource(R.drawable.icon_shape);
            timerView.setClickable(true);
        }
    }
    // 计时操作
    private CodeCountDownTimer countDownTimer;

    /**
     * 点击登录检查验证码
     */
    private void submitCode() {
        String verifyCode = readCode();
        // An empty code is reported first. Only a non-empty code reaches the uid check, which
        // catches a submit made before any code was requested.
        if (verifyCode.equals("") || verifyCode.equals(null)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(uid)) {
            checkVerifyCode(verifyCode);
        } else {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
        }
    }

    private String readPhone() {
        return phoneEdit.getText().toString().trim();
    }

    private String readUsername() {
        return usernameEdit.getText().toString().trim();
    }

    private String readCode() {
        return codeEdit.getText().toString().trim();
    }

    /**
     * 获取验证码请求
     */
    private void requestCode() {
        // Final so the anonymous callback can save it with the received code.
        final String phone = readPhone();
        if (phone.equals("") || phone.equals(null)) {
            Toast.makeText(RetrevePswVerificationActivity.this,
                    "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (NetUtil.detectAvailable(this)) {
            // Blocks repeat taps while the request is pending. onError and onNext re-enable it,
            // and after a success each onTick disables it again until onFinish.
            codeButton.setClickable(false);
            UserAccountApi.getInstance().checkUserAndPhone(readUsername(), phone, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    codeButton.setClickable(true);
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    codeButton.setText("获取验证码");
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String response) {
                    codeButton.setClickable(true);
                    com.obdera.dlconfig.util.log.Logger.d("request", response);
                    try {
                        CheckUserAndPhoneBean baseBean = GsonUtil.getInstance().jsonStringToObject(CheckUserAndPhoneBean.class, response);
                        // No result object means no code was issued. The label is reset, no timer
                        // starts and uid keeps its previous value.
                        if (baseBean == null || baseBean.getResult() == null) {
                            codeButton.setText("获取验证码");
                            Log.v(TAG, "获取验证码");
                        } else {
                            CheckUserAndPhoneBean.ResultBean resultBean = baseBean.getResult();
                            // 验证码计时1分钟
                            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
                            countDownTimer.start();
                            String vertifyCode = resultBean.getVerifycode();
                            // The field feeds checkVerifyCode. The PageExtra copy is cleared by
                            // ResetPasswordActivity after a successful reset.
                            uid = resultBean.getUid();
                            PageExtra.setUid(uid);

                            VerifyCodeBean bean = new VerifyCodeBean();
                            bean.setPhoneNumber(phone);
                            bean.setVertifyCode(vertifyCode);
                            // The record keeps the phone number, the returned code and an expiry
                            // timestamp from TimeStampUtil.timestampAfterHalfHour.
                            bean.setProttime(TimeStampUtil.timestampAfterHalfHour());
                            VerifyCodeDao.saveVerifyCode(bean);
                            Toast.makeText(mContext, "验证码已成功发送到您的手机", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        codeButton.setText("获取验证码");
                        Log.v(TAG, e.getMessage());
                    }
                }
            });
        } else {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void findViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        codeButton = (TextView) findViewById(R.id.tv_code);
        codeEdit = (EditText) findViewById(R.id.et_code);
        timerView = (TextView) findViewById(R.id.tv_timer);
        submitLayout = (RelativeLayout) findViewById(R.id.btn_login_reset);
        backButton = (TextView) findViewById(R.id.ib_back);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("密码找回");
        // The keys "mobilephone" and "username" must match the extras that
        // RetrievePasswordActivity puts on its intent.
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("mobilephone");
        username = intent.getStringExtra("username");
        phoneEdit.setText(phoneNumber);
        usernameEdit.setText(username);
        // These six calls block focus, touch focus and clicks on both prefilled fields, so the
        // recovery stays tied to the account found in the first step.
        phoneEdit.setFocusable(false);
        phoneEdit.setFocusableInTouchMode(false);
        phoneEdit.setClickable(false);
        usernameEdit.setFocusable(false);
        usernameEdit.setFocusableInTouchMode(false);
        usernameEdit.setClickable(false);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void init() {
        new VerifyCodeChecker(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.tv_code://验证码
                requestCode();
                break;
            //重置密码页面
            case R.id.btn_login_reset:
                submitCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.retrieve_psw_verification);
    }

    @Override
    protected void setListeners() {
        codeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitLayout.setClickable(false);
        submitLayout.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {

    }


    /**
     * 验证
     *
     * @param verifyCode 手动输入的验证码
     */
    private void checkVerifyCode(String verifyCode) {
        // Sends the uid from the last successful code request together with the code the user
        // typed.
        if (NetUtil.detectAvailable(this)) {
            UserAccountApi.getInstance().checkVerifyCode(uid, verifyCode, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String response) {
                    com.obdera.dlconfig.util.log.Logger.d("request", response);
                    try {
                        Type type = new TypeToken<BaseBean<String>>() {
                        }.getType();

                        BaseBean<String> baseBean = GsonUtil.getInstance().<BaseBean<String>>jsonStringToObject(type, response);
                        // Only an exact "true" in success passes. Anything else, including a null
                        // bean, shows the verification error toast.
                        if (baseBean == null || !TextUtils.equals("true", baseBean.getSuccess())) {
                            Toast.makeText(getApplicationContext(), "验证码验证错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, ResetPasswordActivity.class);
                            // The username field from the intent is forwarded, and
                            // ResetPasswordActivity reads it under the same key.
                            intent.putExtra("username", username);
                            startActivity(intent);
                            // Closing this screen means Back from the reset page skips the
                            // verification step.
                            finish();
                        }
                    } catch (Exception e) {
                        Log.v(TAG, e.getMessage());
                        // A parse error is reported the same way as a rejected code.
                        Toast.makeText(getApplicationContext(), "验证码验证错误", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        } else {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void release() {
        // The timer is null if no code was ever sent. Cancelling stops further ticks from touching
        // this activity's views after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }
}
