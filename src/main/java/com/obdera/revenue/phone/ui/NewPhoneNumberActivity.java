/*
 * Lets the user change the bound mobile number in two steps: request a code, then submit it. The
 * code button checks the typed number and calls UserAccountApi.checkBindUser. On userflag "1" it
 * starts a 60-second VerifyCodeTimer and saves the returned codeVerify, with an expiry stamp,
 * through VerifyCodeDao. The submit area signs the typed code with the configured notify key, and
 * checkVerifyCode matches that signature against the entries saved for the phone field. A match
 * deletes those entries and calls updateUserDataTax, and a successful reply opens MainActivity.
 * Back, by key or title image, goes to LoginActivity.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.obdera.baseui.activity.view.ActionBarView;
import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.crypto.SignUtil;
import com.obdera.framework.utils.BaseConfig;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.checkphone.VerifyCodeChecker;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.CheckBindUserBean;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 更换绑定手机号
 *
 */
public class NewPhoneNumberActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private Button getCodeButton;
    private RelativeLayout submitLayout;
    /**
     * Stays null until a code request gets userflag "1", which is why release() checks it before
     * cancelling.
     */
    private VerifyCodeTimer countDownTimer;
    private ImageView backImage;

    @Override
    protected void findViews() {
        phoneEdit = findViewById(R.id.phone_edit);
        verifyCodeEdit = findViewById(R.id.verify_code_edit);
        getCodeButton = findViewById(R.id.phone_get_verify_code_btn);
        submitLayout = findViewById(R.id.rl_phone_sumbit_verifycode);
        backImage = findViewById(R.id.title_back_image);
    }


    /**
     * Title back image uses this listener rather than the activity's onClick, so it leads to the
     * same LoginActivity exit as the back key.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            goToLogin();
        }
    };

    /**
     * Attached to the phone field in setListeners but reacts to nothing; focus changes are driven
     * by VerifyCodeTimer instead.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {

        }
    };

    @Override
    public void onClick(View v) {
        // Only the code button and the submit area route here; any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.phone_get_verify_code_btn:
                // Without a network nothing is validated and only the connect-network toast is
                // shown.
                if (NetUtil.detectAvailable(this)) {
                    String phone = getPhoneNumber();
                    // Checks run in order: empty, then length 11, then a leading "1". Example: a
                    // 10-digit "1381234567" passes the first check and fails the length check with
                    // phone_is_error.
                    if (phone.equals("") || phone.equals(null)) {
                        showErrorDialog(R.string.phone_no_number);
                    } else if (phone.length() != 11) {
                        showErrorDialog(R.string.phone_is_error);
                    } else if (!phone.startsWith("1")) {
                        showErrorDialog(R.string.phone_is_error);
                    } else {
                        // This in-progress label stays until a requestVerifyCode callback or the
                        // timer replaces it.
                        getCodeButton.setText("获取中...");
                        String notify = PageExtra.getNotify();
                        // The notify value is only logged here; the request below does not take
                        // it.
                        Logger.v(TAG, phone.toString() + notify);

                        requestVerifyCode(phone);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_phone_sumbit_verifycode:
                // Trimmed, so a code typed with surrounding spaces still matches.
                String code = verifyCodeEdit.getText().toString().trim();
                if (code.equals("")) {
                    showErrorDialog(R.string.phone_code_no_number);
                } else {

                    // The raw code is never compared; the sign of the code followed by the notify
                    // key is what must equal a stored codeVerify. Example: code "123456" with key
                    // K is checked as sign("123456" + K).
                    String sign = SignUtil.sign(code + getNotifyKey());
                    verifyCode(sign);
                }
                break;
            default:
                break;
        }
    }

    private String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * 读取配置中的通知密钥
     */
    private String getNotifyKey() {
        String notifyKey = BaseConfig.getInstance().getConfig()
                .getProperty("USER_NOTIFY_KEY");
        return notifyKey;
    }

    /**
     * 进入LoginActivity
     */
    public void goToLogin() {
        // Finishing here keeps this screen off the back stack once LoginActivity opens.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        NewPhoneNumberActivity.this.startActivity(intent);
        NewPhoneNumberActivity.this.finish();
    }

    /**
     * 进入首页
     */
    private void returnToMain() {
        // The cast requires the running Application to be a ModelApplication, otherwise it throws
        // ClassCastException.
        ModelApplication application = (ModelApplication) getApplicationContext();
        application.getActivityManager().finishActivitiesUntil(LoginActivity.class);

        Intent showIntent = new Intent();
        // Extra read by MainActivity to tell how it was launched.
        showIntent.putExtra("fromSplash", true);
        showIntent.setClass(this, MainActivity.class);
        this.startActivity(showIntent);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key replaces the default finish with the LoginActivity exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogin();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar tint is applied only when the base class reports it is needed.
        if (isNeedSetBar()) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.colorPrimary)
                    .init();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_change_phone_number);
    }

    @Override
    public ActionBarView createTitleBar() {
        // No action bar; the layout's own back image serves as navigation.
        return null;
    }

    @Override
    protected void setListeners() {
        getCodeButton.setOnClickListener(this);
        backImage.setOnClickListener(backClickListener);
        submitLayout.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(focusChangeListener);
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void release() {
        // Cancelling stops further onTick/onFinish calls from touching views of a released screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void verifyCode(String verifyCode) {
        if (verifyCode.equals("") && verifyCode.equals(null)) {
            Toast.makeText(this.getApplicationContext(), "您输入的验证码有误,请重新输入!", Toast.LENGTH_SHORT).show();
            return;
        }
        new VerifyCodeChecker(this);
        PageExtra.getNotify();
        // Saved codes are looked up under the number in the field at submit time; during the
        // countdown onTick makes that field unfocusable.
        String phoneNumber = getPhoneNumber();
        boolean isPass = checkVerifyCode(verifyCode, phoneNumber);
        if (isPass) {
            changePhoneNumber(phoneNumber);
        } else {
            Toast.makeText(this.getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
        }

    }

    private void requestVerifyCode(final String phoneNumber) {
        // Blocks repeat taps while the request is in flight; both onError and onNext make it
        // clickable again.
        getCodeButton.setClickable(false);
        UserAccountApi.getInstance().checkBindUser(phoneNumber, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                getCodeButton.setClickable(true);
                getCodeButton.setText("获取验证码");
                Log.v(TAG, String.valueOf(e.getMessage()));
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Subscription is handed to the base class's disposable collection.
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String result) {
                // Re-enabled at once; for flag "1" the timer's first onTick disables it again.
                getCodeButton.setClickable(true);
                Logger.d("request", result);
                try {
                    BaseBean<CheckBindUserBean.ResultBean> beans = GsonUtil.getInstance().jsonStringToObject(CheckBindUserBean.class, result);
                    // A missing body or result only resets the label, with no toast.
                    if (beans == null || beans.getResult() == null) {
                        getCodeButton.setText("获取验证码");
                        Log.v(TAG, "获取验证码");
                        return;
                    }
                    CheckBindUserBean.ResultBean verifyBean = beans.getResult();

                    Logger.d("nodecode", result);
                    String userflag = verifyBean.getUserflag();
                    // A null userflag throws here and lands in the catch below, giving the
                    // send-failed toast.
                    if (userflag.equals("1")) {
                        // 60000 ms in 1000 ms steps; the label shows whole seconds left, so 45000
                        // ms remaining reads 45秒.
                        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000);
                        countDownTimer.start();

                        String codeVerify = verifyBean.getCodeVerify();
                        VerifyCodeBean bean = new VerifyCodeBean();
                        bean.setPhoneNumber(phoneNumber);
                        bean.setVertifyCode(codeVerify);
                        // Expiry stamp that checkVerifyCode compares against the current stamp; a
                        // code is accepted only while now is not later than it.
                        bean.setProttime(TimeStampUtil.timestampAfterHalfHour());
                        // Saved per phone number, so checkVerifyCode can find every code requested
                        // for that number.
                        VerifyCodeDao.saveVerifyCode(bean);
                        Toast.makeText(getApplicationContext(), "验证码已经发送到您的手机，请注意查收", Toast.LENGTH_SHORT).show();
                    } else if (userflag.equals("-100")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "手机号码有误", Toast.LENGTH_SHORT).show();
                    } else if (userflag.equals("2")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "请求次数过多", Toast.LENGTH_SHORT).show();
                    } else if (userflag.equals("101")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "请求超时！", Toast.LENGTH_SHORT).show();
                    } else if (userflag.equals("-2")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "手机号已被绑定", Toast.LENGTH_SHORT).show();
                    } else {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    getCodeButton.setText("获取验证码");
                    Toast.makeText(getApplicationContext(), "验证码发送失败", Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * 显示错误提示框
     */
    public void showErrorDialog(int tips) {
        // Shows the message with the small failure icon instead of a dialog.
        ToastBuilder toast = new IconToast(this);

        toast.setIconRes(R.drawable.icon_update_fail_small);
        toast.setTextRes(tips);
        toast.show();
    }

    /**
     * 变更绑定手机号
     */
    public void changePhoneNumber(String phoneNumber) {
        if (NetUtil.detectAvailable(this)) {
            // Sends the new number as the "mobilePhone" field of the user data.
            UserAccountApi.getInstance().updateUserDataTax("mobilePhone", phoneNumber, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String result) {
                    Logger.d("request", result);
                    try {
                        // TypeToken keeps the generic BaseBean<String> type so Gson can parse the
                        // reply.
                        Type type = new TypeToken<BaseBean<String>>() {
                        }.getType();
                        BaseBean<String> b = GsonUtil.getInstance().jsonStringToObject(type,
                                result);
                        // Success requires getSuccess to be exactly "true"; TextUtils.equals
                        // treats a null value as not equal rather than throwing.
                        if (b == null || !TextUtils.equals("true",
                                b.getSuccess())) {
                            Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The toast uses the application context, so it still shows after
                        // returnToMain finishes this activity.
                        returnToMain();
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } else {
            Toast.makeText(this.getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 核对验证码是否正确
     */
    private boolean checkVerifyCode(String code, String phoneNumber) {
        ArrayList<VerifyCodeBean> verifyCodes = new ArrayList<VerifyCodeBean>();
        boolean isPass = false;
        try {
            verifyCodes = VerifyCodeDao.queryVerifyCodes(phoneNumber);
            // The first entry whose code matches and has not expired passes; later entries are not
            // checked.
            for (int i = 0; i < verifyCodes.size(); i++) {
                VerifyCodeBean verifyCodeBean = verifyCodes.get(i);
                String vertifyCode = verifyCodeBean.getVertifyCode();
                String prottime = verifyCodeBean.getProttime();
                String currentTimestamp = TimeStampUtil.currentTimestamp();
                // A non-numeric stamp throws and is caught below, so the method returns false
                // unless a match was already found.
                long currentNum = Long.parseLong(currentTimestamp);
                long pastNum = Long.parseLong(prottime);
                // Example: expiry 1000 with now 999 passes, now 1000 passes, now 1001 fails.
                if (code.equals(vertifyCode) && currentNum <= pastNum) {
                    isPass = true;
                    break;
                }
            }
            // 仅在验证通过后清除已保存的验证码
            if (isPass) {
                // Runs only on success, so a wrong attempt leaves the saved codes usable for
                // another try.
                VerifyCodeDao.deleteVerifyCodes(phoneNumber);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return isPass;
    }

    /**
     * 获取验证码的计时器
     */
    class VerifyCodeTimer extends CountDownTimer {

        /**
         * Both arguments are in milliseconds and go straight to CountDownTimer.
         */
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Undoes the locks set in onTick so the user can edit the number and request a new
            // code.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            phoneEdit.requestFocus();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied each tick, which overrides the re-enable done in requestVerifyCode's
            // onNext and keeps the number fixed while the code is live.
            getCodeButton.setClickable(false);
            phoneEdit.setFocusable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
