/*
 * Screen for changing the account password, with an old and a new field that each have a clear
 * button, an eye button that toggles masking, and an underline recolored on focus. Submitting
 * trims both inputs and checks in order: both non-empty, old equal to the stored password when one
 * is stored, new different from old. It then calls UserAccountApi.updatePassword only when the
 * network is reachable, showing a loading dialog until a result. A response whose success field is
 * "true" clears the login state in PageExtra and opens LoginActivity with a logout extra; other
 * outcomes show a toast.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.LoadingDialog;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.dlconfig.util.utils.KeyUtil;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.MyToast;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.startup.UserDao;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.init.config.ChannelConfig;
import com.obdera.revenue.phone.entity.PageExtra;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 修改密码界面
 */

public class UpdatePswActivity extends BaseModelFragmentActivity implements android.view.View.OnClickListener {

    private ImageView oldEyeButton;
    private ImageView oldClearButton;
    private ImageView newEyeButton;
    private ImageView newClearButton;
    private EditText oldPswEdit;
    private EditText newPswEdit;
    private TextView submitButton;
    private View oldUnderline;
    private View newUnderline;
    /**
     * Underline colors applied by the focus listeners: the first when a field loses focus, the
     * second when it gains it.
     */
    private final int unfocusedColor = Color.parseColor("#cccccc");
    private final int focusedColor = Color.parseColor("#21c4ce");

    /**
     * Empties the session id and user id and clears the logged-in and third-party flags in
     * PageExtra; called after a successful change, before the login screen opens.
     */
    public static void clearLoginSession() {
        PageExtra.setSid("");
        PageExtra.setUid("");
        PageExtra.setLogin(false);
        PageExtra.setIsThird(false);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_update_psw);
    }

    @Override
    protected void findViews() {
        mTitleBar.getTitle_text().setText("密码修改");

        oldPswEdit = (EditText) findViewById(R.id.updatepsw_old_edit);
        oldClearButton = (ImageView) findViewById(R.id.updatepsw_old_clear_button);
        oldEyeButton = (ImageView) findViewById(R.id.updatepsw_old_eye_button);
        oldUnderline = findViewById(R.id.updatepsw_old_underline);

        newPswEdit = (EditText) findViewById(R.id.updatepsw_new_edit);
        newClearButton = (ImageView) findViewById(R.id.updatepsw_new_clear_button);
        newEyeButton = (ImageView) findViewById(R.id.updatepsw_new_eye_button);
        newUnderline = findViewById(R.id.updatepsw_new_underline);

        submitButton = (TextView) findViewById(R.id.updatepsw_submit_button);
        // A tag of true means masked. bindPasswordToggle unboxes this tag on every click, so
        // without these lines the first tap on an eye button would throw NullPointerException.
        oldEyeButton.setTag(true);
        newEyeButton.setTag(true);
    }


    @Override
    public void onClick(View v) {
        // Only the two clear buttons register this activity as their listener; setting empty text
        // also fires the text watcher, which hides the tapped clear button.
        switch (v.getId()) {
            case R.id.updatepsw_old_clear_button:
                oldPswEdit.setText("");
                break;
            case R.id.updatepsw_new_clear_button:
                newPswEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showKeyboard();
    }

    /**
     * Posts to a Handler on the calling thread's looper and, after 100 ms, toggles the soft
     * keyboard, which shows it if hidden and hides it if shown; HIDE_NOT_ALWAYS is passed as the
     * hide flag.
     */
    public void showKeyboard() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListeners() {
        // Every listener set here dereferences views assigned in findViews, so this method must
        // run after it.
        mTitleBar.getLeft_button().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading and trailing spaces never reach the checks or the server:
                // an entry of " abc " is handled as "abc".
                String oldPsw = oldPswEdit.getEditableText().toString().trim();
                String newPsw = newPswEdit.getEditableText().toString().trim();
                checkAndSubmit(oldPsw, newPsw);
            }
        });

        bindPasswordToggle(oldEyeButton, oldPswEdit);
        bindPasswordToggle(newEyeButton, newPswEdit);
        oldClearButton.setOnClickListener(this);
        newClearButton.setOnClickListener(this);

        oldPswEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int focusColor = hasFocus ? focusedColor : unfocusedColor;
                oldUnderline.setBackgroundColor(focusColor);
            }
        });

        newPswEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                int focusColor = hasFocus ? focusedColor : unfocusedColor;
                newUnderline.setBackgroundColor(focusColor);
            }
        });

        // Watchers react only to later edits, so the clear buttons keep their layout visibility
        // until the first change to each field.
        addClearVisibilityWatcher(oldPswEdit, oldClearButton);
        addClearVisibilityWatcher(newPswEdit, newClearButton);
    }

    @Override
    protected void updateUI() {

    }

    /**
     * Each failed check shows a centered toast and returns, so at most one message appears and the
     * request is sent only when all checks pass.
     */
    private void checkAndSubmit(String oldPsw, String newPsw) {
        if (TextUtils.isEmpty(oldPsw)) {
            MyToast.showAtCenter(getApplicationContext(), "请输入您的原密码");
            return;
        }
        if (TextUtils.isEmpty(newPsw)) {
            MyToast.showAtCenter(getApplicationContext(), "请输入您的新密码");
            return;
        }
        // An empty configured channel id falls back to the device Android ID key; if that lookup
        // throws, the trace is printed and the configured value is kept for the lookup below.
        String channelId = ChannelConfig.channelId;
        try {
            if (TextUtils.isEmpty(channelId)) {
                channelId = KeyUtil.getKeyAndroidId(BaseVolleyApplication.appContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 检查原密码是否为当前密码
        String password = UserDao.getPassword(PageExtra.getUid(), channelId);
        // When no password is stored for this user and channel, the old-password check is skipped
        // and only the server can reject it; when one is stored, a mismatch stops here.
        if (!TextUtils.isEmpty(password)) {
            if (!oldPsw.equals(password)) {
                MyToast.showAtCenter(getApplicationContext(), "原密码输入错误");
                return;
            }
        }
        // Runs after the stored-password check, so with stored "abc", old "abc" and new "abc" the
        // user sees the same-password message.
        if (oldPsw.equals(newPsw)) {
            MyToast.showAtCenter(getApplicationContext(), "新密码不能和原密码一致");
            return;
        }
        sendUpdatePassword(oldPsw, newPsw);
    }

    private void sendUpdatePassword(String oldPsw, String newPsw) {
        // Offline submits stop here, before any loading dialog is shown or request made.
        if (!NetUtil.detectAvailable(this)) {
            MyToast.showAtCenter(getApplicationContext(), "请连接网络");
            return;
        }
        UserAccountApi.getInstance().updatePassword(oldPsw ,newPsw,new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LoadingDialog.dismiss(UpdatePswActivity.this);
                MyToast.showAtCenter(getApplicationContext(), e.getMessage());
                Log.v(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                // Registering the disposable with the base activity ties the request to it; the
                // dialog shown here is dismissed in both onError and onNext.
                addDisposable(d);
                LoadingDialog.show(UpdatePswActivity.this, "正在提交...");
            }

            @Override
            public void onNext(@NonNull String s) {
                Logger.d("request", s);
                LoadingDialog.dismiss(UpdatePswActivity.this);
                try {
                    Type type = new TypeToken<BaseBean<String>>() {}.getType();
                    BaseBean<String> baseBean = (BaseBean<String>) GsonUtil.getInstance().jsonStringToObject(type, s);
                    // Success requires the success field to equal the string "true"; a null bean,
                    // any other value, or a parse exception all end in the failure toast.
                    if (baseBean == null || !TextUtils.equals("true", baseBean.getSuccess())) {
                        MyToast.showAtCenter(getApplicationContext(), "密码修改失败");
                        return;
                    }
                    MyToast.showAtCenter(getApplicationContext(), "密码修改成功");
                    // Session state is cleared before the login screen starts, so it opens logged
                    // out.
                    clearLoginSession();
                    Intent intent = new Intent(UpdatePswActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes any activities above an existing LoginActivity in the
                    // task, so going back from login does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("EXTRA_LOGOUT", "EXTRA_LOGOUT");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    MyToast.showAtCenter(getApplicationContext(), "密码修改失败");
                }
            }
        });
    }

    /**
     * 增加是否显示清空图标的监听器
     */
    public void addClearVisibilityWatcher(EditText editText, final ImageView clearButton) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the field does not shift
                // as text appears or is cleared.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 绑定切换密码可见和不可见的事件
     */
    public void bindPasswordToggle(final ImageView eyeButton, final EditText pswEdit) {
        eyeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the tag set in findViews: true means masked, so the click shows plain text
                // with the show icon and stores false; the else branch reverses all three.
                if ((Boolean) v.getTag() == true) {
                    v.setTag(false);
                    pswEdit.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());// 显示密码
                    eyeButton.setImageResource(R.drawable.login_show_button);
                } else {
                    v.setTag(true);
                    pswEdit.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());// 隐藏密码
                    eyeButton.setImageResource(R.drawable.login_hide_button);
                }
                pswEdit.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = pswEdit.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }
}
