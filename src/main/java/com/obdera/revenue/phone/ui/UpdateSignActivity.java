/*
 * Screen for editing the user's signature: the field is prefilled from the "sign" intent extra,
 * limited to 30 characters on input, and saved from the title bar's right button. A non-empty
 * trimmed entry is sent through UserAccountApi.updateUserDataTax under the key "sign" when the
 * network is up; a response whose success field is "true" stores the new text in PageExtra and
 * closes the screen, and anything else shows a failure toast.
 */
package com.obdera.revenue.phone.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.LoadingDialog;

import com.obdera.dlconfig.dlutil.GsonUtil;
import com.obdera.dlconfig.util.log.Logger;
import com.obdera.framework.callback.ResultCallback;
import com.obdera.framework.utils.NetUtil;
import com.obdera.revenue.R;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.app.entity.BaseBean;
import com.obdera.revenue.app.ui.BaseModelFragmentActivity;
import com.obdera.revenue.phone.entity.PageExtra;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 修改签名档
 */
public class UpdateSignActivity extends BaseModelFragmentActivity {


    /** 内容输入区域 */
    private EditText signEdit;

    protected void setContentView() {
        setContentView(R.layout.activity_update_sign);
    }


    protected void init() {

    }

    /** 网络提交签名 */
    private void submitSign(final String sign) {
        // Offline saves stop here with a toast, before the loading dialog or any request.
        if (!NetUtil.detectAvailable(this)) {
            Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }
        UserAccountApi.getInstance().updateUserDataTax("sign", sign, new ResultCallback<String>() {
            @Override
            public void onError(@NonNull Throwable e) {
                LoadingDialog.dismiss(UpdateSignActivity.this);
                Toast.makeText(getApplicationContext(), "签名档修改失败", Toast.LENGTH_SHORT).show();
                Log.v(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                // Ties the request to the activity through the base class and shows the dialog
                // that onError and onNext dismiss.
                addDisposable(d);
                LoadingDialog.show(UpdateSignActivity.this, "正在提交...");
            }

            @Override
            public void onNext(@NonNull String s) {
                Logger.d("request", s);
                LoadingDialog.dismiss(UpdateSignActivity.this);
                try {
                    Type type = new TypeToken<BaseBean<String>>() {}.getType();
                    BaseBean<String> baseBean = (BaseBean<String>) GsonUtil.getInstance().jsonStringToObject(type, s);
                    if (baseBean == null || !TextUtils.equals("true", baseBean.getSuccess())) {
                        Toast.makeText(getApplicationContext(), "签名档修改失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "签名档修改成功", Toast.LENGTH_SHORT).show();
                    // The local signature changes only after the server reports success, so a
                    // failed save leaves PageExtra untouched.
                    PageExtra.setSign(sign);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "签名档修改失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showKeyboard();
    }

    /**
     * After 100 ms the soft keyboard is shown if hidden and hidden if shown, the same delayed
     * toggle the password screen uses.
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
    protected void findViews() {
        mTitleBar.getTitle_text().setText("签名档");
        mTitleBar.getRight_button().setVisibility(View.VISIBLE);
        mTitleBar.getRight_button().setText("保存");
        signEdit = (EditText) findViewById(R.id.update_sign_input_text);
        // An empty value for the extra leaves the field blank.
        String sign = getIntent().getExtras().getString("sign");
        if (!TextUtils.isEmpty(sign)) {
            signEdit.setText(sign);
        }
        // Caps input at 30 characters counted on the whole current text: with 28 characters,
        // pasting "abcde" keeps "ab"; at exactly 30, 30 plus 1 exceeds the cap and an empty string
        // is returned, so nothing is inserted.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){
                // Text longer than 30 characters arrives when the prefill is longer, since setText
                // runs before this filter is installed; such text then accepts no new characters.
                if (dest.length() > 30) {
                    return "";
                }
                if (dest.length() + source.length() > 30) {
                    return source.subSequence(0, 30 - dest.length());
                }
                return source;
            }
        };
        // setFilters replaces any filters from the layout, so this is the only length rule on the
        // field.
        signEdit.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    protected void setListeners() {
        mTitleBar.getRight_button().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed before the empty check, so an entry of only spaces is refused with the
                // prompt.
                String sign = signEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(sign)) {
                    Toast.makeText(getApplicationContext(), "请输入您的签名", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitSign(sign);
            }
        });
        mTitleBar.getLeft_button().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void updateUI() {

    }

}
