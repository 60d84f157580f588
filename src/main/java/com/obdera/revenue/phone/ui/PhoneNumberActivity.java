/*
 * An Android screen for binding a new phone number to the user's account. The number arrives as
 * the "newNumber" intent extra and fills the phone field. A request through
 * UserAccountApi.checkBindUser returns a code, which is stored locally with an expiry time through
 * VerifyCodeDao. On submit, the typed code is signed with a configured key and compared with the
 * stored, unexpired codes. A match sends the number to updateUserDataTax and closes the page on
 * success. The button handlers, the network callbacks and the CodeCountDownTimer all work on the
 * same view fields, so findViews must have run before any of them.
 */
package com.obdera.revenue.phone.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.phone.checkphone.VerifyCodeChecker;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeBean;
import com.obdera.revenue.phone.checkphone.verifycode.VerifyCodeDao;
import com.obdera.revenue.phone.entity.CheckBindUserBean;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.widget.IconToast;
import com.obdera.revenue.phone.ui.widget.ToastBuilder;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;


public class PhoneNumberActivity extends BaseModelFragmentActivity implements View.OnClickListener {


    private View headerView;
    private Button getCodeButton;
    private Button submitButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private TextView hiddenText;
    private TextView titleText;
    private TextView backText;
    /**
     * Created only when a code request returns user flag "1"; release cancels it and clears it so
     * no tick touches views after teardown.
     */
    private CodeCountDownTimer codeTimer;
    private TextView hintText;
    private Button bindButton;
    /**
     * Holds the number from the launching intent; changePhoneNumber uses its own parameter of the
     * same name, not this field.
     */
    private String newNumber;


    private String getPhoneInput() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * The property "USER_NOTIFY_KEY" is appended to the typed code before signing, so a submitted
     * code matches only if the stored value was built with the same key.
     */
    private String getNotifyKey() {
        return BaseConfig.getInstance().getConfig().getProperty("USER_NOTIFY_KEY");
    }

    @Override
    protected void handleMessage() {

    }



    /**
     * The launching intent must carry extras, because the bundle is read without a null check; a
     * missing "newNumber" key only leaves the phone field empty.
     */
    private void initPhoneNumber() {
        Bundle bundle = this.getIntent().getExtras();
        newNumber = bundle.getString("newNumber");
        phoneEdit.setText(newNumber);
        phoneEdit.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        bindButton.setVisibility(View.GONE);
    }

    @Override
    protected void findViews() {
        phoneEdit = findViewById(R.id.edit_phone);
        hintText = findViewById(R.id.tv_hint_text);
        codeEdit = findViewById(R.id.edit_verify_code);
        getCodeButton = findViewById(R.id.btn_get_verify_code);
        submitButton = findViewById(R.id.btn_submit);
        bindButton = findViewById(R.id.btn_bind_phone);
        headerView = findViewById(R.id.header_view);
        hiddenText = headerView.findViewById(R.id.textview_actionbar_rightarea);
        backText = headerView.findViewById(R.id.textview_actionbar_leftarea);
        titleText = headerView.findViewById(R.id.textview_actionbar_title);
        hiddenText.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.txt_bind_newphone));

        //初始化手机号码
        initPhoneNumber();
    }

    @Override
    public void onClick(View view) {
        String phoneNumber;
        switch (view.getId()){
            // Shows the phone field and hides the hint and bind button, resetting the code button
            // to "get code" for a fresh request.
            case R.id.btn_bind_phone:
                getCodeButton.setText("获取验证码");
                phoneEdit.setVisibility(View.VISIBLE);
                phoneEdit.setHint("手机号");
                hintText.setVisibility(View.GONE);
                bindButton.setVisibility(View.GONE);
                break;
            // Checks the trimmed input in order: empty, then length exactly 11, then a leading
            // "1". For example, "13800000000" passes, "1380000000" fails the length check and
            // "23800000000" fails the last branch.
            case R.id.btn_get_verify_code:
                if (NetUtil.detectAvailable(this)) {
                    phoneNumber = getPhoneInput();
                    if (phoneNumber.equals("") || phoneNumber.equals(null)) {
                        showErrorDialog(R.string.txt_input_height_wrong);
                    } else if (phoneNumber.length() != 11) {
                        showErrorDialog(R.string.txt_phone_wrong);
                    } else if (phoneNumber.startsWith("1")) {
                        // The "fetching…" label stays until a request callback resets it or the
                        // countdown takes it over.
                        getCodeButton.setText("获取中...");
                        String notifyKey = PageExtra.getNotify();

                        Logger.v(TAG, phoneNumber.toString() + notifyKey);
                        requestVerifyCode(phoneNumber);
                    } else {
                        showErrorDialog(R.string.txt_phone_wrong);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_submit:
                String verifyCode = codeEdit.getText().toString().trim();
                if (verifyCode.equals("")) {
                    showErrorDialog(R.string.txt_verifyCode_null);
                } else {
                    // The trimmed code plus the notify key is signed, and the signed value, not
                    // the raw digits, is what checkVerifyCode compares against the stored codes.
                    String key = SignUtil.sign(verifyCode + getNotifyKey());
                    verifyCode(key);
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly instead of using the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public ActionBarView createTitleBar() {
        // Returns null because this screen uses the header_view from its own layout for the title
        // and back text.
        return null;
    }



    @Override
    protected void release() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_phone_number);
    }

    @Override
    protected void updateUI() {

    }


    @Override
    protected void setListeners() {
        // Needs the views from findViews; the code and submit buttons go to onClick, and the left
        // header text closes the page.
        getCodeButton.setOnClickListener(this);
        backText.setOnClickListener(finishListener);
        submitButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(focusListener);
    }

    @Override
    protected void init() {

    }

    private View.OnClickListener finishListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            closePage();

        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };


    /**
     * 验证验证码
     */
    private void verifyCode(String key) {
        if (key.equals("") && key.equals(null)) {
            Toast.makeText(getApplicationContext(), "您输入的验证码有误,请重新输入!", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            new VerifyCodeChecker(this);
            PageExtra.getNotify();
            // The number is read again from the field at submit time, so the number checked and
            // saved is whatever the field holds now, not the one the code was requested for.
            String phoneNumber = getPhoneInput();
            boolean isVerifySame = checkVerifyCode(key,phoneNumber);
            if(isVerifySame){
                changePhoneNumber(phoneNumber);
            }else{
                Toast.makeText(getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * Loads every stored code for the number and succeeds on the first one that equals userKey and
     * whose expiry is not yet past. For example, a code saved at request time with an expiry half
     * an hour later matches up to that instant. Any query or parse exception is logged and returns
     * false.
     */
    private boolean checkVerifyCode(String userKey,String phoneNumber) {
        boolean key = false;
        ArrayList<VerifyCodeBean> arr = new ArrayList<>();
        try {
                arr = VerifyCodeDao.queryVerifyCodes(phoneNumber);
                key = false;
                for (int i = 0; i < arr.size(); i++) {
                    VerifyCodeBean beanVerify = arr.get(i);
                    String realKey = beanVerify.getVertifyCode();
                    String proKey = beanVerify.getProttime();
                    // Both timestamps are parsed as longs, so TimeStampUtil must give the current
                    // time and the stored expiry in the same numeric format.
                    long nowTime = Long.parseLong(TimeStampUtil.currentTimestamp());
                    long proTime = Long.parseLong(proKey);
                    if (userKey.equals(realKey) && nowTime <= proTime) {
                        key = true;
                        break;
                    }

                }
            // stored codes are removed only after a successful match
            if (key) {
                try {
                    // Deletes every stored code for this number so a matched code cannot be used
                    // twice; a failed delete is logged, but the match is still reported.
                    VerifyCodeDao.deleteVerifyCodes(phoneNumber);
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return key;

    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(final String phone) {
        // Asks the server whether the number can be bound and get a code; the outcome reaches the
        // callbacks below, which run on the views of this activity.
        UserAccountApi.getInstance().checkBindUser(phone, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                getCodeButton.setClickable(true);
                getCodeButton.setText("获取验证码");
                Log.v(TAG,String.valueOf(e.getMessage()));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is handed to the base activity so it can be disposed with the
                // page.
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String data) {
                // Re-enables the button before parsing, so every server answer lets the user try
                // again until a countdown disables it.
                getCodeButton.setClickable(true);
                Logger.d("request",data);
                //反序列化
                try {
                    CheckBindUserBean mCheckBindUserBean = GsonUtil.getInstance().jsonStringToObject(CheckBindUserBean.class, data);

                    // A missing body or result only resets the button label, with no message to
                    // the user.
                    if (mCheckBindUserBean==null || mCheckBindUserBean.getResult()==null){
                        getCodeButton.setText("获取验证码");
                        Log.v(TAG,"获取验证码");
                        return;
                    }
                    CheckBindUserBean.ResultBean checkBindUserBean = mCheckBindUserBean.getResult();
                    Logger.d("nodecode",data);
                    String userFlag = checkBindUserBean.getUserflag();
                    // Only flag "1" starts the countdown and stores a code; "-100", "2", "101",
                    // "-2" and any other value reset the button and show a message. A null flag
                    // throws here and ends in the catch below.
                    if (userFlag.equals("1")) {
                        // Runs 60 seconds in 1-second ticks; integer division in onTick shows
                        // whole seconds, so a tick with 42,500 ms left reads "42秒重新获取".
                        codeTimer = new CodeCountDownTimer(60000, 1000);
                        codeTimer.start();
                        String keyCode = checkBindUserBean.getCodeVerify();
                        VerifyCodeBean vBean = new VerifyCodeBean();
                        vBean.setPhoneNumber(phone);
                        vBean.setVertifyCode(keyCode);
                        // The stored expiry comes from timestampAfterHalfHour and is what
                        // checkVerifyCode later compares with the current time.
                        vBean.setProttime(TimeStampUtil.timestampAfterHalfHour());
                        VerifyCodeDao.saveVerifyCode(vBean);
                        Toast.makeText(getApplicationContext(),
                                "验证码已经发送到您的手机，请注意查收", Toast.LENGTH_SHORT).show();
                    } else if (userFlag.equals("-100")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "手机号码有误",
                                Toast.LENGTH_SHORT).show();
                    } else if (userFlag.equals("2")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "请求次数过多",
                                Toast.LENGTH_SHORT).show();
                    } else if (userFlag
                            .equals("101")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "请求超时！",
                                Toast.LENGTH_SHORT).show();
                    } else if (userFlag.equals("-2")) {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "手机号已被绑定",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        getCodeButton.setText("获取验证码");
                        Toast.makeText(getApplicationContext(), "验证码发送失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse or storage failure resets the label to "get code" without a
                    // message to the user.
                    getCodeButton.setText("获取验证码");
                   Log.v(TAG,e.getMessage());
                }

            }
        });


    }

    /**
     * 获取code的验证码的Timer
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button and the phone field usable again, so a new
            // code can be requested.
            getCodeButton.setText("获取验证码");
            getCodeButton.setClickable(true);
            phoneEdit.setFocusable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applies the lock on every tick, so the button stays disabled for the whole
            // countdown even though onNext made it clickable.
            getCodeButton.setClickable(false);
            phoneEdit.setFocusable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒重新获取");
        }
    }

    public void showErrorDialog(int resId) {
        // Shows the given string resource as an icon toast with the notice background.
        ToastBuilder build = new IconToast(this);
        build.setIconRes(R.drawable.toast_dilog_bg_notice);
        build.setTextRes(resId);
        build.show();
    }

    public void changePhoneNumber(String newNumber) {
        // Checks the network first; offline, no request is made and the user is asked to connect.
        if (!NetUtil.detectAvailable(this)) {
            Toast.makeText(getApplicationContext(), "请连接网络",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Writes the number to the account under the field name "mobilePhone"; the server's answer
        // decides success.
        UserAccountApi.getInstance().updateUserDataTax("mobilePhone", newNumber,  new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(getApplicationContext(), "修改失败",
                        Toast.LENGTH_SHORT).show();
                Log.v(TAG,String.valueOf(e.getMessage()));
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull String data) {
                Logger.d("request",data);
                //反序列化
                try {
                    // The TypeToken keeps the generic type BaseBean<String> for Gson. Success
                    // requires getSuccess to equal "true" exactly, and TextUtils.equals treats a
                    // null value as a plain mismatch.
                    BaseBean<String> baseBean = GsonUtil.getInstance().jsonStringToObject(new TypeToken<BaseBean<String>>(){}.getType(), data);
                    if (baseBean == null || !TextUtils.equals("true",baseBean.getSuccess())) {
                        Toast.makeText(getApplicationContext(), "手机号修改失败",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "手机号修改成功",
                                Toast.LENGTH_SHORT).show();
                        // The page closes only after a confirmed update; every failure path leaves
                        // it open for another try.
                        finish();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "手机号修改失败",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

}
