/*
 * Runs a phone-number and SMS-code login screen. Tapping the code button asks CourseApi to send a
 * code. On a success flag it starts a 60-second countdown, saves the returned code with an expiry
 * through VerifyCodeDao, and records the server's userflag in a field. Tapping login, only with
 * the agreement box checked, validates the typed code with VerifyCodeChecker and then, if the
 * recorded userflag is "1", logs in through thirdPartyLogin. handleLoginUser copies the returned
 * profile into PageExtra and the preference stores and routes to the next screen. Losing focus on
 * the phone field separately asks the server whether the number is bound.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.ApiCache;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.CourseApi;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.prefs.AppPreferences;
import com.obdera.revenue.faq.widget.CenterToast;
import com.obdera.revenue.phone.checkphone.VerifyCodeChecker;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.CheckUserNameBean;
import com.obdera.revenue.phone.entity.GetVerificationBean;
import com.obdera.revenue.phone.entity.LoginUser;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.TextToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;
import com.obdera.revenue.prepare.ui.X5WebActivity;
import app.dialog.LoadingDialog;
import app.prefs.SessionPrefs;

/**
 * <p>description :手机号码和验证码登录
 */

public class PhoneumberLoginActivity extends BaseModelFragmentActivity
        implements View.OnClickListener {

    private ImageView backButton;
    private RelativeLayout loginButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    /**
     * Created in init and used by checkCodeAndLogin to validate the typed code for the typed phone
     * number.
     */
    private VerifyCodeChecker phoneCodeChecker;
    /**
     * Assigned only when a send-code response carries flag "1" or "-1", so it stays null until
     * then.
     */
    private VerifyCodeChecker.VerifyCodeCountDownTimer codeTimer;
    private TextView codeTimerText;
    private TextView userAgreementText;
    private TextView privacyPolicyText;
    private CheckBox agreeCheckBox;
    /**
     * Flag from the most recent send-code response. It starts empty, so pressing login with a
     * correct code does nothing until a code request has returned "1" (login) or "-2"
     * (unregistered message).
     */
    private String userflag = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.phone_number_login_tel);
    }

    @Override
    public ActionBarView createTitleBar() {
        return null;
    }

    @Override
    protected void init() {
        phoneCodeChecker = new VerifyCodeChecker(this);
    }

    @Override
    protected void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        loginButton = (RelativeLayout) findViewById(R.id.btn_login);
        phoneEdit = (EditText) findViewById(R.id.phone_number_edit);
        codeEdit = (EditText) findViewById(R.id.verify_code_edit);
        getCodeButton = (Button) findViewById(R.id.bt_verify_code);
        codeTimerText = (TextView) findViewById(R.id.get_code_timer_text);
        userAgreementText = (TextView) findViewById(R.id.tv_user_agreement);
        privacyPolicyText = (TextView) findViewById(R.id.tv_privacy_policy);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agree);
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Focus changes on the phone field trigger the bound-number check in focusListener.
        phoneEdit.setOnFocusChangeListener(focusListener);
        privacyPolicyText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
    }

    //当手机号框失去焦点, 验证是否符合规范
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String phone = phoneEdit.getText().toString();
            // Acts only when the field loses focus. An empty field shows a format toast without a
            // request, and a non-empty number is checked only when a network is available; offline
            // nothing happens.
            if (!hasFocus) {
                Logger.i(TAG, "hasFocus 3 " + hasFocus);
                if (phone != null && !phone.equals("")) {
                    if (NetUtil.detectAvailable(mContext)) {
                        checkUserBinding(phone);
                    }
                } else {
                    Toast.makeText(PhoneumberLoginActivity.this, "手机号码不符合规范", Toast
                            .LENGTH_LONG).show();
                }
            } else {
                Logger.i(TAG, "hasFocus 4 " + hasFocus);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // and return after super.onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = getWindow();
        // The translucent flag is cleared and system-bar background drawing enabled so that the
        // colour set below actually shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.blue_3496ff));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_verify_code://获取验证码
                requestVerifyCode();
                break;
            case R.id.btn_login://登录
                // Login is blocked until the agreement checkbox is ticked; otherwise only a
                // reminder toast appears.
                if (agreeCheckBox.isChecked()) {//已经选择
                    checkCodeAndLogin();
                } else {//提示选择
                    Toast.makeText(this, R.string.tip_check_agreement, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_privacy_policy://隐私政策
                Intent privacyPolicyIntent = new Intent(mContext, X5WebActivity.class);
                privacyPolicyIntent.putExtra("theme", "隐私政策");
                // The privacy page uses the PRIVACY_POLICY property when online and the policy
                // property when offline, so it can still open without a network.
                if (NetUtil.detectAvailable(mContext)) {
                    privacyPolicyIntent.putExtra("filepath", property.getProperty("PRIVACY_POLICY"));
                } else {
                    privacyPolicyIntent.putExtra("filepath", property.getProperty("policy"));
                }
                mContext.startActivity(privacyPolicyIntent);
                break;
            case R.id.tv_user_agreement://用户协议点击事件
                Intent userAgreementIntent = new Intent(mContext, X5WebActivity.class);
                userAgreementIntent.putExtra("theme", "用户使用协议");
                // The user agreement always uses the USER_AGREEMENT property, whatever the network
                // state.
                userAgreementIntent.putExtra("filepath", property.getProperty("USER_AGREEMENT"));
                mContext.startActivity(userAgreementIntent);
                break;
        }

    }

    /**
     * An empty code gives a prompt first. A valid code then branches on the stored userflag: "-2"
     * reports an unregistered number, "1" logs in when online, and any other value, including the
     * initial empty string, does nothing. An invalid code shows an error toast.
     */
    private void checkCodeAndLogin() {
        String code = codeEdit.getText().toString();
        if (code.equals("") || code.equals(null)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            if (phoneCodeChecker.checkVerifyCode(code, phoneEdit.getText().toString())) { //验证码正确
                String userflag = getUserflag();
                if (userflag.equals("-2")) {
                    Toast.makeText(this, "手机号尚未注册,请检查账号", Toast.LENGTH_SHORT).show();
                } else if (userflag.equals("1")) {
                    if (NetUtil.detectAvailable(mContext)) {
                        String phoneNumber = phoneEdit.getText().toString();
                        if (agreeCheckBox.isChecked()) {//已经选择
                            //登录
                            loginWithThirdParty("1", phoneEdit.getText().toString());
                        } else {//提示选择
                            Toast.makeText(this, R.string.tip_check_agreement, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } else if (!phoneCodeChecker.checkVerifyCode(code, phoneEdit.getText()
                    .toString())) { //验证码错误
                Toast.makeText(this, "验证码输入错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requires a non-empty number and a network. It sends type "1" and passes the button and timer
     * text so the callback can drive the countdown.
     */
    private void requestVerifyCode() {
        String phone = phoneEdit.getText().toString();
        if (phone.equals("") || phone.equals(null)) {
            Toast.makeText(PhoneumberLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            if (NetUtil.detectAvailable(this)) {
                //请求网络，请求验证码
                sendVerifyCode("1", phone, getCodeButton, codeTimerText);
            } else {
                Toast.makeText(PhoneumberLoginActivity.this, "请连接网络", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * A notify value of 0 opens NewPhoneNumberActivity tagged with FORM_TAG "login". Any other
     * value finishes LoginActivity through the application's activity manager and opens
     * MainActivity with fromSplash true. Both paths finish this screen.
     */
    private void navigateAfterLogin(int notify) {
        if (notify == 0) {
            Intent intent = new Intent();
            intent.putExtra("FORM_TAG", "login");
            intent.setClass(PhoneumberLoginActivity.this, NewPhoneNumberActivity.class);
            startActivity(intent);
            finish();
        } else {
            ModelApplication mApplication = (ModelApplication) PhoneumberLoginActivity.this
                    .getApplicationContext();
            mApplication.getActivityManager().finishActivity(LoginActivity.class);
            Intent intent = new Intent();
            intent.putExtra("fromSplash", true);
            intent.setClass(PhoneumberLoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * 验证手机号
     */
    private void checkUserBinding(final String userName) {
        // Asks the server about the number. Its result goes into a local variable, not the
        // userflag field, so it never changes what login does.
        UserAccountApi.getInstance().checkUserName(userName, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // Network errors show the same unlinked-phone icon toast as an unparseable reply.
                DialogHelper.showToastWidget(PhoneumberLoginActivity.this.mContext, R.drawable.toast_icon_unlink_phone, R.string.tip_phone_login_fail_04);
                Log.v(TAG, String.valueOf(e.getMessage()));

            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                // The subscription is handed to addDisposable in the base activity.
                addDisposable(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                Logger.d("request", result);
                try {
                    CheckUserNameBean bean = GsonUtil.getInstance().jsonStringToObject(CheckUserNameBean.class, result);
                    // A missing body or result is treated like a request failure.
                    if (bean == null || bean.getResult() == null) {
                        DialogHelper.showToastWidget(PhoneumberLoginActivity.this.mContext, R.drawable.toast_icon_unlink_phone, R.string.tip_phone_login_fail_04);
                        return;
                    }
                    String userflag = bean.getResult().getUserflag();
                    // Only flag "2" produces the "phone not bound" toast; every other flag is
                    // silent.
                    if (!userflag.equals("1") && userflag.equals("2")) {
                        Toast.makeText(PhoneumberLoginActivity.this, "手机未绑定请使用其他方式", Toast
                                .LENGTH_LONG).show(); //手机号未注册
                    }
                } catch (Exception e) {
                    Log.v(TAG, e.getMessage());
                }
            }
        });
    }




    /**
     * Written by sendVerifyCode's success callback and read by checkCodeAndLogin.
     */
    public void setUserflag(String userflag) {
        this.userflag = userflag;
    }

    public String getUserflag() {
        return userflag;
    }


    /**
     * 获取验证码
     *
     * @param getCodeButton
     * @param codeTimerText
     */
    private void sendVerifyCode(final String sendType, final String phoneNumber,
                                final TextView getCodeButton, final TextView codeTimerText) {
        // On error the button becomes clickable again and its label is reset so the user can
        // retry.
        CourseApi.getInstance().sendPhoneVerifyCode(sendType, phoneNumber, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                getCodeButton.setClickable(true);
                Toast.makeText(PhoneumberLoginActivity.this, e.getMessage(),
                        Toast.LENGTH_SHORT).show();
                getCodeButton.setText("获取验证码");
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                try {
                    GetVerificationBean getVerificationBean = GsonUtil.getInstance().jsonStringToObject(GetVerificationBean.class, result);
                    // A null response or result is ignored, leaving the button's clickable state
                    // untouched.
                    if (getVerificationBean != null && getVerificationBean.getResult() != null) {
                        GetVerificationBean.ResultBean bean = getVerificationBean.getResult();
                        String userflag = bean.getUserflag();
                        // The flag is stored before branching, so later login attempts see even a
                        // "-2" or failure flag.
                        setUserflag(userflag);
                        getCodeButton.setClickable(true);
                        // Both "1" and "-1" count as sent. The timer runs 60000 ms in 1000 ms
                        // ticks, which is 60 ticks before it finishes.
                        if (userflag.equals("1")
                                || userflag.equals("-1")) {
                            // 1. 发送成功, 倒计时开始
                            codeTimer = new VerifyCodeChecker
                                    .VerifyCodeCountDownTimer
                                    (60000L, 1000L, getCodeButton, codeTimerText);
                            codeTimer.start();
                            // 2. 保存本地验证码
                            try {
                                String codeVerify = bean.getCodeVerify();
                                VerifyCodeBean verifyCodeBean = new VerifyCodeBean();
                                verifyCodeBean.setPhoneNumber(phoneNumber);
                                verifyCodeBean.setVertifyCode(codeVerify);
                                // The expiry comes from TimeStampUtil.timestampAfterHalfHour and
                                // is stored with the phone number so the checker can match code to
                                // number.
                                verifyCodeBean.setProttime(TimeStampUtil.timestampAfterHalfHour());
                                VerifyCodeDao.saveVerifyCode(verifyCodeBean);
                            } catch (Exception e) {
                                // A failed local save is only logged; the countdown has already
                                // started and the success toast still shows.
                                Logger.e(TAG, e.toString());
                            }
                            // 3. 弹出提示
                            Toast.makeText(PhoneumberLoginActivity.this, "验证码已成功发送到您的手机",
                                    Toast.LENGTH_SHORT).show();
                        } else if (userflag.equals("-2")) {
                            // "-2" means the number is not registered; the button label is reset
                            // and no timer runs.
                            Toast.makeText(PhoneumberLoginActivity.this, "手机未绑定请使用其他方式", Toast.LENGTH_LONG).show(); //手机号未注册
                            getCodeButton.setText("获取验证码");
                        } else {
                            // Any other flag is reported as a failed send.
                            Toast.makeText(PhoneumberLoginActivity.this, "获取验证码失败",
                                    Toast.LENGTH_SHORT).show();
                            getCodeButton.setText("获取验证码");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures re-enable the button so another request can be made.
                    getCodeButton.setClickable(true);
                }
            }
        });
    }

    /**
     * 以手机号作为第三方账号进行登录
     */
    public void loginWithThirdParty(String type, final String userName) {
        // The loading dialog is dismissed in both onError and onNext. The type argument is not
        // sent to the server; it is only stored in PageExtra as the login type.
        LoadingDialog.show(mContext, "登录中…");
        UserAccountApi.getInstance().thirdPartyLogin(userName, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LoadingDialog.dismiss(mContext);
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onNext(@NonNull String result) {
                LoadingDialog.dismiss(mContext);
                try {
                    LoginUser user = GsonUtil.getInstance().jsonStringToObject(LoginUser.class, result);
                    // A null user or result dismisses the dialog with no message.
                    if (user != null && user.getResult() != null) {
                        LoginUser.User loginUser = user.getResult();
                        // These third-party fields are written before the userflag is inspected,
                        // so they are set even when handleLoginUser reports a failure.
                        PageExtra.setIsThird(true);
                        PageExtra.setloginType(type);
                        PageExtra.setUnionID(userName);
                        PageExtra.setSchoolId(loginUser.getSchoolID());
                        handleLoginUser(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The try block also covers handleLoginUser, so an exception during the
                    // profile copy or navigation shows this failure toast.
                    Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * A userflag of "0" means success and copies the profile. "-5" shows a text toast with
     * secondary text resource 0, "2" shows an icon toast, and any other flag shows the raw code,
     * for example "登录失败, 错误码：3".
     */
    private void handleLoginUser(LoginUser user) {
        LoginUser.User loginUser = user.getResult();
        if ("0".equals(user.getResult().getUserflag())) {// 登陆成功
            int notify = loginUser.getNotify();
            String uid = loginUser.getUid();
            PageExtra.setUserName(loginUser.getUsername());
            // The phone number is stored keyed by uid.
            PageExtra.setPhone(uid, loginUser.getMobilephone());
            PageExtra.setUid(uid);

            /**
             * 保存用户信息
             */
            PageExtra.setSign(loginUser.getSign());
            PageExtra.setSid(loginUser.getSid());
            PageExtra.setLogin(true);
            PageExtra.setIsMen("1".equals(loginUser.getSex()));
            PageExtra.setAppId(loginUser.getAppid());
            // The cache flag is the uid appended to "login.html"; uid "42" gives "login.html42".
            ApiCache.setNowCacheFlag("login.html" + uid);
            SessionPrefs.getInstance().setUid(PageExtra.getUid());
            //头像
            AppPreferences.getInstance().setImageUrl(uid, loginUser.getIconurl());
            AppPreferences.getInstance().setFullName(uid, loginUser.getFullname());
            // An exception while reading school fields is only printed, so login still proceeds to
            // navigation.
            try {
                PageExtra.setSchoolId(loginUser.getSchoolID());
                PageExtra.setSchoolName(loginUser.getSchoolName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            SessionPrefs.getInstance().setUid(uid);

            PageExtra.setSchoolId(loginUser.getSchoolID());
            // The server's notify value picks the next screen in navigateAfterLogin.
            navigateAfterLogin(notify);
        } else if ("-5".equals(user.getResult().getUserflag())) {// 登录失败
            showConfirmDialog(R.string.tip_phone_login_fail_02, 0);
        } else if ("2".equalsIgnoreCase(user.getResult().getUserflag())) {
            showTipDialog(R.drawable.toast_icon_warn2, 2131821220);
        } else {
            CenterToast.show(mContext, "登录失败, 错误码：" + user.getResult().getUserflag(), Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows an IconToast with the given drawable and text resource.
     */
    public void showTipDialog(int drawRes, int messageRes) {
        ToastBuilder toastBuilder = new IconToast(this.mContext);
        toastBuilder.setIconRes(drawRes);
        toastBuilder.setTextRes(messageRes);
        toastBuilder.show();
    }

    /**
     * Shows a TextToast with main and secondary text. The "-5" branch passes 0 as the secondary
     * resource.
     */
    public void showConfirmDialog(int messageRes, int subMessageRes) {
        ToastBuilder toastBuilder = new TextToast(this.mContext);
        toastBuilder.setTextRes(messageRes);
        toastBuilder.setSecondaryTextRes(subMessageRes);
        toastBuilder.show();
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void release() {
        // Null when no code was ever sent successfully.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

}
