/*
 * Last step of password recovery: it shows the username passed in from the previous screen as
 * read-only and takes a new password twice. It validates the pair locally, then sends the new
 * password through UserAccountApi.updatePwd when a network is available. On a success response it
 * clears the uid and code held in PageExtra, opens LoginActivity and closes itself. The base class
 * drives setup through the findViews and setListeners hooks; setListeners relies on the views that
 * findViews assigns.
 */
package com.obdera.revenue.phone.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.phone.entity.PageExtra;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

/**
 * 密码重置页
 */
public class ResetPasswordActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    /**
     * Holds the username from the "username" intent extra; findViews makes it read-only, so it is
     * display only.
     */
    private EditText userNameEdit;
    private EditText confirmNewPsdEdit;
    private EditText newPsdEdit;
    private TextView backButton;
    private TextView title;
    private RelativeLayout btnLogin;

    @Override
    protected void findViews() {
        backButton = (TextView) findViewById(R.id.ib_back);
        title = (TextView) findViewById(R.id.tv_title);
        title.setText("密码找回");
        userNameEdit = (EditText) findViewById(R.id.et_username);
        newPsdEdit = (EditText) findViewById(R.id.et_psw_new);
        confirmNewPsdEdit = (EditText) findViewById(R.id.et_psw_recently);
        btnLogin = (RelativeLayout) findViewById(R.id.btn_login_reset);
        // Filled by RetrevePswVerificationActivity, which puts its username under the same
        // "username" key before starting this screen.
        String name = getIntent().getStringExtra("username");
        userNameEdit.setText(name);
        // Together with the next two calls this blocks keyboard focus, touch focus and clicks, so
        // the username cannot be edited.
        userNameEdit.setFocusable(false);
        userNameEdit.setFocusableInTouchMode(false);
        userNameEdit.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_login_reset:
                // Index 0 must be the new password and index 1 the confirmation, because
                // validatePasswords tests them in that order.
                validatePasswords(new String[]{newPsdEdit.getEditableText().toString(),
                        confirmNewPsdEdit.getEditableText().toString()});
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.new_psw);
    }

    @Override
    protected void handleMessage() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        btnLogin.setClickable(false);
        backButton.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void release() {
    }

    @Override
    public ActionBarView createTitleBar() {
        // No ActionBarView is supplied; the layout's own ib_back button and tv_title view act as
        // the title bar.
        return null;
    }


    /**
     * Checks run in order: new password empty, confirmation empty, then equality. For example
     * "abc" and "abd" show the mismatch toast, while "abc" and "abc" call requestReset("abc").
     * Values are not trimmed, so " abc" and "abc" count as different.
     */
    protected void validatePasswords(String[] passwords) {
        if (passwords[0].equals("")) {
            DialogHelper.showToastWidget(this, R.drawable.ic_error,
                    R.string.toast_new_psw_empty);
        } else if (passwords[1].equals("")) {
            DialogHelper.showToastWidget(this, R.drawable.ic_error,
                    R.string.toast_confirm_new_psw_empty);

        } else if (passwords[0].equals(passwords[1])) {
            requestReset(passwords[0]);
        } else {
            DialogHelper.showToastWidget(this, R.drawable.ic_error,
                    R.string.toast_unmatched_psw);
        }
    }

    /**
     * The button is made unclickable before the request so it cannot be sent twice. Both onError
     * and onNext make it clickable again.
     */
    public void requestReset(String password) {


        if (NetUtil.detectAvailable(this)) {
            btnLogin.setClickable(false);
            UserAccountApi.getInstance().updatePwd(password, new ResultCallback<String>() {
                @Override
                public void onError(@NonNull Throwable e) {
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.v(TAG, String.valueOf(e.getMessage()));
                    btnLogin.setClickable(true);
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // Registers the subscription with the base activity's disposable tracking.
                    addDisposable(d);
                }

                @Override
                public void onNext(@NonNull String response) {
                    Logger.d("request", response);
                    btnLogin.setClickable(true);
                    try {
                        // The anonymous TypeToken subclass captures the full generic type
                        // BaseBean<String>, which a plain Class object cannot express for Gson.
                        Type type = new TypeToken<BaseBean<String>>() {
                        }.getType();
                        BaseBean<String> baseBean = GsonUtil.getInstance().<BaseBean<String>>jsonStringToObject(type, response);
                        // Success needs getSuccess() to equal the exact string "true". A null
                        // bean, "false" or a missing field all show the failure toast;
                        // TextUtils.equals tolerates a null value.
                        if (baseBean == null || !TextUtils.equals("true", baseBean.getSuccess())) {
                            Toast.makeText(mContext, "密码重置失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "重置密码成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            // 清空可能存在的uid和vertifyCode
                            PageExtra.setUid("");
                            PageExtra.setcode("");
                            // Finishing removes the reset screen, so Back from the login screen
                            // does not return here.
                            finish();
                        }
                    } catch (Exception e) {
                        Log.v(TAG, e.getMessage());
                        Toast.makeText(mContext, "密码重置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Without a network nothing is sent and the button state is left unchanged.
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

}
